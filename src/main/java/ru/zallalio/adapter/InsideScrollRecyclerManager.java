/*
 * Lays out a vertical, non-reversed list and forces the RecyclerView to one fixed size: the drawer
 * width from resources by a height that arrives over the event bus. onCategoryHeightChange stores
 * each new height, and onMeasure applies both on the next measure pass, so the height stays 1 px
 * until the first event.
 */
package ru.zallalio.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import app.model.value.FloatArg;
import app.core.util.EventBus;

import com.squareup.otto.Subscribe;

public class InsideScrollRecyclerManager extends LinearLayoutManager {
    public int drawerWidth;
    public int categoryHeight = 1;//Категории

    public Context mContext;

    public InsideScrollRecyclerManager(Context context) {
        super(context, VERTICAL, false);
        mContext = context;
        // Registered in the constructor so onCategoryHeightChange receives events as soon as the
        // manager exists.
        EventBus.bus.register(this);
    }

    @Subscribe
    public void onCategoryHeightChange(FloatArg floatArg) {
        // The cast truncates toward zero, so a ratio of 240.7 gives a height of 240 px.
        categoryHeight = (int) floatArg.ratio;

    }

    // Размер: ширина бокового меню на высоту категорий
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        drawerWidth = (int) mContext.getResources().getDimension(R.dimen.drawer_width);
        // Runs after super, so it replaces whatever size super measured; widthSpec and heightSpec
        // have no effect on the result.
        setMeasuredDimension(drawerWidth, categoryHeight);
    }
}
