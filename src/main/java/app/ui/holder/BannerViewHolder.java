/*
 * Holds the views of one list row that can show a native ad banner, looking each one up once in
 * the constructor so binding code reads fields instead of searching the view tree on every bind.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

/**
 * ViewHolder элемента списка с нативным баннером Yandex.
 */
public class BannerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Only the banner field is final; the other fields are public and may be reassigned by binding
     * code.
     */
    public final NativeBannerView nativeBannerView;

    public View rootView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView footerView;
    public TextView distanceView;
    public ImageView iconView;
    public View bonusView;
    public ImageView starView;
    public View trashView;
    public View clickableView;
    public View gpsButton;
    public View browserView;

    /**
     * Each lookup yields null when the row layout lacks that id, so a layout may omit any of these
     * views.
     */
    public BannerViewHolder(View itemView) {
        super(itemView);

        rootView = itemView;
        // The casts throw ClassCastException if a layout declares one of these ids on a different
        // view type.
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        descriptionView = (TextView) itemView.findViewById(R.id.tv_text);
        footerView = (TextView) itemView.findViewById(R.id.tv_footer_text);
        distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        browserView = itemView.findViewById(R.id.v_browser);
        bonusView = itemView.findViewById(R.id.v_bonus);
        starView = (ImageView) itemView.findViewById(R.id.iv_star);
        trashView = itemView.findViewById(R.id.iv_trash);
        clickableView = itemView.findViewById(R.id.v_clicable);
        gpsButton = itemView.findViewById(R.id.btn_to_gps);

        // rootView is the same view as itemView, so this searches the whole row.
        nativeBannerView = (NativeBannerView) rootView.findViewById(R.id.native_template);
    }
}
