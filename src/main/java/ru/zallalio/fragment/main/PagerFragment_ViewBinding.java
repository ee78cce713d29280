/*
 * Looks up the tab layout and pager by id in the given root view and stores them in the fragment's
 * fields, requiring both to exist with the expected types. Unbind nulls those fields so the
 * fragment drops the views.
 */
package ru.zallalio.fragment.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class PagerFragment_ViewBinding implements Unbinder {
  public PagerFragment target;

  public PagerFragment_ViewBinding(PagerFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the check above rejects any later call.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
