/*
 * Shows a list of companies as banner rows. Each bind fills the title and body from HTML and loads
 * the image. It shows the browser marker when the link view value is 1 and attaches link, bookmark
 * and blacklist listeners. The bookmark and blacklist listeners read and change this adapter's
 * activity and companies list directly and call updateCompanies to redraw. The adapter registers
 * itself on the EventBus when it is built.
 */
package app.drawer.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.click.LinkClickListener;
import app.ui.holder.BannerViewHolder;
import app.zallalio.R;
import app.core.util.EventBus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.util.AppUtils;

import java.util.List;

import ru.zallalio.model.Company;

public class CompanyAdapter extends RecyclerView.Adapter<BannerViewHolder> {
    public Activity activity;
    public List<Company> companies;
    /**
     * Chooses Glide's disk caching for company images; it is unboxed on every bind, so it must not
     * be null.
     */
    public Boolean loadImages;

    public CompanyAdapter(Activity activity, List<Company> companies, Boolean loadImages) {
        this.activity = activity;
        this.companies = companies;
        this.loadImages = loadImages;
        EventBus.bus.register(this);
    }

    /**
     * Replaces the list reference and redraws every row; the listeners pass in the same list they
     * just changed.
     */
    public void updateCompanies(List<Company> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        BannerViewHolder h = holder;
        Company company = companies.get(position);

        // NONE keeps downloaded images out of Glide's disk cache; SOURCE stores the original data.
        DiskCacheStrategy imageLoadingStrategy = DiskCacheStrategy.NONE;
        if (loadImages) {
            imageLoadingStrategy = DiskCacheStrategy.SOURCE;
        }

        h.titleView.setText(Html.fromHtml(company.getHeaderName()));
        h.descriptionView.setText(Html.fromHtml(company.getBodyText()));

        if (!TextUtils.isEmpty(company.getImageUrl())) {
            Glide.with(activity)
                    .load(company.getImageUrl())
                    .diskCacheStrategy(imageLoadingStrategy)
                    .into(h.iconView);
        }

        if (company.getLinkView().intValue() == 1) {
            h.browserView.setVisibility(View.VISIBLE);
        } else {
            h.browserView.setVisibility(View.GONE);
        }

        h.clickableView.setOnClickListener(new LinkClickListener(company, activity));
        h.starView.setOnClickListener(new BookmarkClickListener(this, company, h));
        // Passes the holder, whose current position the blacklist listener uses to remove the row.
        h.trashView.setOnClickListener(new BlackListClickListener(this, company, h));
        // The bonus marker is hidden on every company row.
        h.bonusView.setVisibility(View.GONE);

        // The bookmark star, distance and footer are filled by AppUtils after the listeners are
        // attached.
        AppUtils.bindBookmarkState(activity, company, h);
        AppUtils.bindDistance(activity, company, h);
        AppUtils.bindFooter(activity, company, h, false);
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.w_advertisement, viewGroup, false);
        return new BannerViewHolder(view);
    }
}
