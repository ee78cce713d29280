/*
 * Fills the fragment's tab layout and pager fields from an inflated view, looking each one up by
 * id and failing if it is absent or of the wrong type. It clears both fields again on unbind.
 */
package ru.zallalio.fragment.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class PagerFragmentWithCustomTabs_ViewBinding implements Unbinder {
  public PagerFragmentWithCustomTabs target;

  public PagerFragmentWithCustomTabs_ViewBinding(PagerFragmentWithCustomTabs target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PagerFragmentWithCustomTabs target = this.target;
    // A second unbind on the same binding is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
