package ru.zallalio.activity.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.drawer.DrawerItem;
import app.model.value.SearchRequest;
import app.core.util.EventBus;

/**
 * Butter Knife binding for MainActivity. The constructor fills the toolbar and both drawer fields
 * and wires the search button. unbind reverses both.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View searchButtonView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.lay_drawer, "field 'mDrawer'", LinearLayout.class);
    // The button is kept in a field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'OnSearchClick'");
    searchButtonView = view;
    // The debouncing listener ignores taps until it resets, so a quick double tap posts one
    // SearchRequest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // body of MainActivity.OnSearchClick
        EventBus.post(new SearchRequest(DrawerItem.SEARCH));
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mDrawer = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
