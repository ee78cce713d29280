package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import app.ads.click.FooterClickListener;
import app.ads.click.MapOpenListener;
import app.ui.holder.BannerViewHolder;

import ru.zallalio.model.Ad;
import ru.zallalio.model.GpsPool;

/**
 * The app's small helpers: card binding for ads and companies, browser, network, distance, phone,
 * asset and hash utilities.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Star and trash state of a card: the star is lit for a bookmark, which cannot be trashed. */
    public static void bindBookmarkState(Activity activity, Ad ad, BannerViewHolder h) {
        boolean bookmarked = ad.isBookmarked();
        if (h.starView != null) {
            h.starView.setImageResource(bookmarked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
        if (h.trashView != null) {
            h.trashView.setVisibility(bookmarked ? View.GONE : View.VISIBLE);
        }
    }

    /** Distance to the nearest point of the card's GPS pool, and the button that opens the map. */
    public static void bindDistance(Activity activity, Ad ad, BannerViewHolder h) {
        Long pool = ad.getIdGpsPool();
        boolean hasPlace = pool != null && pool != 0L;
        if (h.distanceView != null) {
            h.distanceView.setVisibility(hasPlace ? View.VISIBLE : View.GONE);
            if (hasPlace) h.distanceView.setText(GpsPool.getShortestDistance(pool));
        }
        if (h.gpsButton != null) {
            h.gpsButton.setVisibility(hasPlace ? View.VISIBLE : View.GONE);
            h.gpsButton.setOnClickListener(hasPlace ? new MapOpenListener(activity, ad) : null);
        }
    }

    /** Footer text of a card and its click action. */
    public static void bindFooter(Activity activity, Ad ad, BannerViewHolder h, boolean inApp) {
        if (h.footerView == null) return;
        if (TextUtils.isEmpty(ad.getFooterText())) {
            h.footerView.setVisibility(View.GONE);
            h.footerView.setOnClickListener(null);
        } else {
            h.footerView.setVisibility(View.VISIBLE);
            h.footerView.setText(Html.fromHtml(ad.getFooterText()));
            h.footerView.setOnClickListener(new FooterClickListener(ad, activity, inApp));
        }
    }

    /** Opens the URL in the browser. */
    public static void openInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Whether a network connection is available. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Distance in metres between two points given as latitude and longitude. */
    public static float distanceBetween(float lat1, float lon1, float lat2, float lon2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, result);
        return result[0];
    }

    /** A distance for display: metres below one kilometre, else kilometres with one decimal. */
    public static String formatDistance(float meters) {
        if (meters < 1000f) return Math.round(meters) + " м";
        return String.format(Locale.US, "%.1f км", meters / 1000f);
    }

    /** A phone number is valid when it holds exactly 10 digits. */
    public static boolean isValidPhone(String phone) {
        return digitsOf(phone).length() == 10;
    }

    /** The digits of the text, in order. */
    public static String digitsOf(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** Reads an asset file into a String (UTF-8). */
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lower-case hex MD5 of the string's UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether some activity can handle the intent. */
    public static boolean canHandle(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
