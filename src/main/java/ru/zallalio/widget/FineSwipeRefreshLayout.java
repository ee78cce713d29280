/*
 * Subclass of SwipeRefreshLayout that adds no behaviour of its own; both constructors pass their
 * arguments straight to the superclass.
 */
package ru.zallalio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the list screens (layout_swipe).
 */
public class FineSwipeRefreshLayout extends SwipeRefreshLayout {

    public FineSwipeRefreshLayout(Context context) {
        super(context);
    }

    public FineSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
