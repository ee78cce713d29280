/*
 * Lists the drawer's destinations as enum constants, each holding a string resource for its title
 * and two drawable resources for its normal and selected icon. Most constants reuse one drawable
 * for both states. Only SEARCH and SEARCH_AD use a separate selected icon, and those two share
 * their title and both icons.
 */
package app.drawer;

import app.zallalio.R;

public enum DrawerItem {
    WEBVIEW(R.string.webview, R.drawable.ic_h_webview, R.drawable.ic_h_webview),
    FAQ(R.string.faq, R.drawable.ic_h_faq, R.drawable.ic_h_faq),
    GAME(R.string.game, R.drawable.ic_h_game, R.drawable.ic_h_game),
    FROM_WIDGET(R.string.from_widget, R.drawable.ic_h_from_widget, R.drawable.ic_h_from_widget),
    NEAR(R.string.ad_near, R.drawable.ic_h_near, R.drawable.ic_h_near),
    RECOMMENDATION(R.string.recommendation, R.drawable.ic_h_recommendation, R.drawable.ic_h_recommendation),
    CATEGORY(R.string.category, R.drawable.ic_h_category, R.drawable.ic_h_category),
    COMPANY(R.string.company, R.drawable.ic_h_company, R.drawable.ic_h_company),
    BOOKMARK(R.string.bookmark, R.drawable.ic_h_bookmark, R.drawable.ic_h_bookmark),
    MESSAGES(R.string.messages, R.drawable.ic_h_messages, R.drawable.ic_h_messages),
    SETTING(R.string.setting, R.drawable.ic_h_settings, R.drawable.ic_h_settings),
    SEARCH(R.string.search, R.drawable.ic_home_my_tele2, R.drawable.ic_home_my_tele2_select),
    /**
     * Opens the search screens for the form named in SearchRequest.query; not listed in the drawer.
     */
    SEARCH_AD(R.string.search, R.drawable.ic_home_my_tele2, R.drawable.ic_home_my_tele2_select);

    /**
     * String resource id for the item's title; each of the three ids is final and set once per
     * constant.
     */
    public final int titleId;
    public final int iconId;
    /**
     * Drawable resource id for the selected state; it equals iconId for every constant except
     * SEARCH and SEARCH_AD.
     */
    public final int selectedIconId;

    DrawerItem(int titleId, int iconId, int selectedIconId) {
        this.titleId = titleId;
        this.iconId = iconId;
        this.selectedIconId = selectedIconId;
    }
}
