/*
 * Binds a list of Advertisement items into RecyclerView rows. Each item is sorted into a type by
 * which of header, body and bigger image URL are non-null, and that type picks both the layout and
 * which views get filled. A row click opens the link through JumpClickListener. The star and trash
 * buttons change the item in place, post BookmarksChangedEvent and refresh the whole list. The
 * list reference is shared with the caller, and the trash action removes from it directly.
 */
package app.ads.click;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import app.model.value.BookmarksChangedEvent;
import app.ui.holder.BannerViewHolder;
import app.util.AppState;
import app.core.util.EventBus;
import app.dialog.NotificationDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.util.AppUtils;

import java.util.List;

import ru.zallalio.model.Advertisement;

/**
 * RecyclerView adapter for advertisement cards. The type from getItemViewType() picks the layout and which
 * fields are bound. The adapter registers itself on the EventBus when it is constructed.
 */
public class AdvertisementAdapter extends RecyclerView.Adapter<BannerViewHolder> {
    public Activity activity;
    public List<Advertisement> advertisements;
    /**
     * Unboxed on every bind: true caches the source image on disk, false turns disk caching off.
     */
    public Boolean cacheOnDisk;

    public AdvertisementAdapter(Activity activity, List<Advertisement> advertisements, Boolean cacheOnDisk) {
        this.activity = activity;
        this.advertisements = advertisements;
        this.cacheOnDisk = cacheOnDisk;
        EventBus.bus.register(this);
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the full layout; types 1, 2 and 3 all get the image layout, since both
        // inflate branches below are the same.
        int layoutId;
        if (viewType == 0) { // Full advertisement
            layoutId = R.layout.w_advertisement;
        } else {
            layoutId = R.layout.w_advertisement_image;
        }
        if (viewType != 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
            return new BannerViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BannerViewHolder holder, final int position) {
        final Advertisement item = advertisements.get(position);

        DiskCacheStrategy strategy = cacheOnDisk ? DiskCacheStrategy.SOURCE : DiskCacheStrategy.NONE;
        // Four units scaled by horizontal dpi into pixels; for example an xdpi of 320 gives 320 /
        // 160 * 4 = 8 px.
        int corner = Math.round((activity.getResources().getDisplayMetrics().xdpi / 160) * 4);
        // The color is stored without the leading hash; Color.parseColor throws
        // IllegalArgumentException for a malformed value. With no color, the holder's current
        // background stays as it is.
        if (!TextUtils.isEmpty(item.getBackgroundColor())) {
            int backgroundColor = Color.parseColor("#" + item.getBackgroundColor());
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(backgroundColor);
            gradientDrawable.setCornerRadius(corner);
            holder.rootView.setBackground(gradientDrawable);
        }

        // Type 3 rows get only the background above, and none of their views are bound.
        if (getItemViewType(position) < 3) {

            if (getItemViewType(position) == 0) {
                holder.titleView.setText(Html.fromHtml(item.getHeaderName()));
                holder.descriptionView.setText(Html.fromHtml(item.getBodyText()));
            }
            String imageUrl = item.getImageUrl();
            // Big image rows use the larger URL; types 0 and 1 keep the regular one.
            if (getItemViewType(position) == 2) {
                imageUrl = item.getImageBiggerUrl();
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                if (getItemViewType(position) == 2) {
                    // This is a substring check, so a URL with .gif anywhere in it, such as in a
                    // query, also takes the GIF path.
                    if (imageUrl.contains(".gif")) {
                        // Load the image as an animated GIF request
                        Glide.with(activity).load(imageUrl).asGif()
                                .diskCacheStrategy(strategy)
                                .into(holder.iconView);
                    } else {
                        Glide.with(activity).load(imageUrl).diskCacheStrategy(strategy).into(holder.iconView);
                    }
                } else {
                    Glide.with(activity).load(imageUrl).diskCacheStrategy(strategy).into(holder.iconView);
                }
            }

            // Only link view 1 shows the browser marker; LinkClickListener also sends value 2 to
            // the browser, but without the marker.
            if (item.getLinkView() == 1) {
                holder.browserView.setVisibility(View.VISIBLE);
            } else {
                holder.browserView.setVisibility(View.GONE);
            }

            holder.clickableView.setOnClickListener(new JumpClickListener(item, activity));

            holder.starView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the bookmark, then posts BookmarksChangedEvent and rebinds the same
                    // list.
                    if (item.isBookmarked()) {
                        // Show the remove-bookmark notice unless its flag is set
                        if (!AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getBoolean("remove_bookmark_key", false)) {
                            NotificationDialog.show(activity, activity.getFragmentManager(), "notification_remove_bookmark", "");
                        }
                        item.setBookMarkStatus(0);
                    } else {
                        AppState.showBookmarkHint(activity);
                        item.setBookMarkStatus(1);
                    }
                    EventBus.post(new BookmarksChangedEvent());
                    // setAdvertisements with the same list notifies again, so the list is
                    // refreshed twice.
                    notifyDataSetChanged();
                    setAdvertisements(advertisements);

                }

            });

            holder.trashView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets type and bookmark on the item before dropping it. The item is removed
                    // at the row's current position, which moves when earlier rows go.
                    AppState.showBlackListHint(activity);
                    // Type and bookmark are reset on the shared object, so anything else holding
                    // this Advertisement sees the reset after the row is gone.
                    item.setType(0);
                    item.setBookMarkStatus(0);
                    advertisements.remove(holder.getAdapterPosition());
                    notifyDataSetChanged();
                    EventBus.post(new BookmarksChangedEvent());
                    setAdvertisements(advertisements);

                }
            });

            // The bookmark, distance and footer views are filled by AppUtils helpers that write
            // into the same holder.
            AppUtils.bindBookmarkState(activity,item, holder);
            if (item.getBonusStatus() == 1) {
                holder.bonusView.setVisibility(View.VISIBLE);
            } else {
                holder.bonusView.setVisibility(View.GONE);
            }
            AppUtils.bindDistance(activity,item, holder);
            AppUtils.bindFooter(activity,item, holder,true);


        }
    }

    /**
     * @param advertisements сообщения
     */
    public void setAdvertisements(List<Advertisement> advertisements) {
        // Assigns the reference without copying, so later changes to the passed list appear after
        // the next notify.
        this.advertisements = advertisements;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return advertisements.size();
    }

    @Override
    public int getItemViewType(int position) {
        Advertisement advertisement = advertisements.get(position);
        // Checks run in order. Type 0 needs header and body but no bigger image, type 1 needs none
        // of the three, and type 2 needs only the bigger image. Any other mix, such as a header
        // with a null body, falls to type 3.
        if ((advertisement.getHeaderName() != null && advertisement.getBodyText() != null) && advertisement.getImageBiggerUrl() == null) {
            return 0; // Full view
        } else if (advertisement.getHeaderName() == null && advertisement.getBodyText() == null && advertisement.getImageBiggerUrl() == null) {
            return 1; // Small image view
        } else if (advertisement.getHeaderName() == null && advertisement.getBodyText() == null && advertisement.getImageBiggerUrl() != null) {
            return 2; // Big image view
        } else {
            return 3; // Nothing
        }
    }
}
