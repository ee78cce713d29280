package ru.zallalio.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import app.model.value.FloatArg;
import app.base.util.event.EventDispatcher;

import j.g.a.h_2;

/**
 * Vertical list manager whose measured size is set from the drawer dimension and the last category
 * height received.
 */
public class InsideScrollRecyclerManager extends LinearLayoutManager {
    public int drawerWidth;
    /**
     * Starts at 1 so the list has a nonzero height before the first height event arrives.
     */
    public int categoryHeight = 1;//Категории

    public Context mContext;

    public InsideScrollRecyclerManager(Context context) {
        super(VERTICAL, false);
        mContext = context;
        // Registered in the constructor so OnCategoryHeightChange receives events as soon as the
        // manager exists.
        EventDispatcher.register(this);
    }

    @h_2
    public void OnCategoryHeightChange(FloatArg floatArg) {
        // The fraction is dropped, so a ratio of 120.7 gives a height of 120.
        categoryHeight = (int) floatArg.ratio;

    }

    // Размер: ширина бокового меню на высоту категорий
    @Override
    public void t0(RecyclerView.s recycler, RecyclerView.v state, int widthSpec, int heightSpec) {
        b_3.o(widthSpec, heightSpec);
        // Read again on every measure pass, and the pixel value is truncated to int.
        drawerWidth = (int) mContext.getResources().getDimension(R.dimen.drawer_width);
        RecyclerView.f(b_3, drawerWidth, categoryHeight);
    }
}
