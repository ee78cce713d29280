/*
 * Extends the advertisement list with one extra row after the last ad, which uses its own layout
 * and view type 1. While fantomEnabled is set, binding row p marks the ad at p - 1 as shown.
 * setFantomVisible marks ad 0. For 3 ads there are rows 0 to 3, and binding rows 1, 2 and 3 marks
 * ads 0, 1 and 2.
 */
package app.drawer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ads.click.AdvertisementAdapter;
import app.ui.holder.BannerViewHolder;
import app.zallalio.R;

import java.util.List;

import ru.zallalio.model.Advertisement;

public class FantomAdvertisementAdapter extends AdvertisementAdapter {
    public boolean fantomEnabled = false;

    public FantomAdvertisementAdapter(Activity activity, List<Advertisement> advertisements, Boolean loadImages) {
        super(activity, advertisements, loadImages);
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.w_fantom_advertisement, viewGroup, false);
            return new BannerViewHolder(view);

        } else {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // The extra row at index advertisements.size() has no ad, so only real rows get the base
        // binding.
        if (position < advertisements.size()) {
            super.onBindViewHolder(holder, position);
        }

        if (fantomEnabled && position >= 1) {
            Advertisement ad = advertisements.get(position - 1);
            ad.getImageBiggerUrl();
            ad.setShowStatus(1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the extra last row is the fantom item
        if (position == advertisements.size()) return 1;
        return super.getItemViewType(position);
    }

    public void setFantomVisible(boolean enable) {
        fantomEnabled = enable;
        // Binding never marks ad 0, because the rule needs p >= 1, so enabling marks it here when
        // the list is non-null and non-empty.
        if (fantomEnabled && advertisements != null && advertisements.size() > 0) {
            Advertisement ad = advertisements.get(0);
            ad.getImageBiggerUrl();
            ad.setShowStatus(1);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the ad count, for the trailing extra row; an empty list still shows that
        // row.
        return advertisements.size() + 1;
    }
}
