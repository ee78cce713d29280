/*
 * Drives the main screen against a fresh StubServer, starting as a signed-in user. The launcher is
 * created, and the MainActivity it requests is then created too. Tests open sections by clicking
 * drawer rows and reach the shown fragment through the main container, or through its child
 * fragments. They pump the main looper and the drawer's scrolling in fixed steps until loaders
 * working on other threads have answered. Some tests point the app at an unreachable address to
 * force failures. PostedWebView records what the game page posts, so the test can replay it to the
 * server itself.
 */
package ru.zallalio.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.model.value.AdCountChangedEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;

import app.core.util.EventBus;
import app.dialog.AlarmDialog;
import app.dialog.ConfirmDialog;
import app.form.bookmark.BookmarkFormFragment;
import app.form.company.CompanyFormFragment;
import app.form.message.MessageFormFragment;
import app.form.widget.WidgetFormFragment;
import app.model.value.SearchQueryArg;
import app.model.value.TimestampedText;
import app.ui.fragment.SearchToolbarFragment;
import app.ui.pager.WidgetPagerAdapter;
import app.ui.holder.BannerViewHolder;
import app.zallalio.R;
import ru.zallalio.activity.SettingsActivity;
import ru.zallalio.activity.enter.LauncherActivity;
import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.body.SyncBody;
import ru.zallalio.fragment.UserBonusFragment;
import ru.zallalio.fragment.company.CompanyAdsFragment;
import ru.zallalio.fragment.faq;
import ru.zallalio.fragment.main.ad_near.AdNearFragment;
import ru.zallalio.fragment.main.category.AdCategoryFragment;
import ru.zallalio.fragment.main.company.CompanyAllFragment;
import ru.zallalio.fragment.main.company.CompanyFragment;
import ru.zallalio.fragment.main.from_widget.FromWidgetFragment;
import ru.zallalio.fragment.main.messages.MessagesFragment;
import ru.zallalio.fragment.main.messages.MessagesSenderFragment;
import ru.zallalio.fragment.main.search.SearchAdFragment;
import ru.zallalio.fragment.main.search.SearchCompanyFragment;
import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Company;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.ServiceMessages;
import ru.zallalio.widget.TabWithCount;
import stubserver.StubServer;

/** The main screen, reached from the app's start as a signed-in user, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.PostedWebView.class)
public class MainScreenTest {

    /** Keeps what the app posts to a web page (the host's WebView loads nothing). */
    @Implements(WebView.class)
    public static class PostedWebView extends ShadowWebView {
        /**
         * The URL and UTF-8 text of the last postUrl call; null until the page posts.
         */
        String url, body;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            this.body = new String(postData, StandardCharsets.UTF_8);
        }
    }

    private StubServer server;
    private Application app;
    private MainActivity main;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Signed in on a fresh server; the launcher runs its start (init call, stored rows) and opens the main screen. */
    @Before
    public void startApp() {
        // Port 0 gives each test its own server on a free port, with its own data and log.
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // Stored together: the server address, the signed-in flag and the user's token, which
        // reappears in the bonus page URL.
        app.getSharedPreferences("app_state", 0).edit().putString("server_url", server.baseUrl())
                .putBoolean("login_in", true).putString("user_token", "demo-token-anna").commit();
        // Called after the address changes, in the same way pointAt does.
        ApiFactory.onNewServerDetect();
        // Grants the permission to draw over other apps before any screen starts.
        ShadowSettings.setCanDrawOverlays(true);
        // The same fixed package signature the sign-in tests set.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100")};
        start(LauncherActivity.class, null);
        // screens now holds the launcher at index 0 and the main screen at index 1; the widget
        // test relies on index 1.
        main = start(MainActivity.class, started(MainActivity.class));
    }

    /**
     * Robolectric does not end what finish() ends: stop the screens so they leave the event bus. It also drops
     * the main looper's messages after a test, where a device goes on: an image load (RunLoadImg) would then wait
     * forever for Glide's main-thread callback and hold AsyncTask's serial executor for the next test. Let the
     * loads end first.
     */
    @After
    public void stop() {
        // Must run before the screens are destroyed and the looper's messages are dropped.
        drainImageLoads();
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        server.stop();
    }

    private void drainImageLoads() {
        final boolean[] loaded = {false};
        // The serial executor runs tasks in the order they were submitted, so this flag only turns
        // true after every image load queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> loaded[0] = true);
        waitUntil("the image loads", () -> loaded[0]);
    }

    @Test
    public void drawerHighlightsOpensSectionsCategoryTreeAndSettings() {
        // The drawer starts open.
        assertTrue(main.mDrawerLayout.isDrawerOpen(main.mDrawer));
        TextView company = tapDrawer(R.string.company);
        assertTrue(shown() instanceof CompanyFormFragment);
        // The chosen row's title turns bold, and the drawer closes.
        assertEquals(Typeface.DEFAULT_BOLD, company.getTypeface());
        assertFalse(main.mDrawerLayout.isDrawerOpen(main.mDrawer));
        // The toolbar's image button is pressed to open the drawer again.
        for (int i = 0; i < main.mToolbar.getChildCount(); i++) {
            if (main.mToolbar.getChildAt(i) instanceof ImageButton) main.mToolbar.getChildAt(i).performClick();
        }
        idle();
        assertTrue(main.mDrawerLayout.isDrawerOpen(main.mDrawer));

        tapDrawer(R.string.category);
        // The first RecyclerView in the drawer, depth-first, is the category tree.
        RecyclerView tree = categoryTree(main.mDrawer);
        assertEquals(View.VISIBLE, tree.getVisibility());
        // Opens the "Еда" group with a touch, then clicks the container of the child row "Кафе"
        // that appears.
        tap(tree, find(tree, "Еда"));
        click(tree.findContainingItemView(find(tree, "Кафе")).findViewById(R.id.container));
        final AdCategoryFragment cafes = (AdCategoryFragment) shown();
        waitUntil("the category's ads", () -> !cafes.loading && !cafes.ads.isEmpty());
        // The stub's café ads have ids 1 to 5; any other id means the list was not filtered by
        // category.
        for (Advertisement ad : cafes.ads) assertTrue(ad.getHeaderName(), ad.getItemId() <= 5); // the cafés' ads

        tapDrawer(R.string.setting);
        // "Settings" is a row inside the settings section of the drawer; clicking it must request
        // SettingsActivity.
        click(find(main.mDrawer, main.getString(R.string.settings)));
        started(SettingsActivity.class);
    }

    @Test
    public void nearAdsPageUntilTheServerHasNoMore() {
        tapDrawer(R.string.ad_near);
        final AdNearFragment near = (AdNearFragment) shown();
        waitUntil("the first page", () -> !near.loading && near.adapter.getItemCount() > 0);
        // The first page holds five ads.
        assertEquals(5, near.ads.size());
        // Each round scrolls far past the end to trigger the next page; at most ten pages are
        // tried before the assertion.
        for (int i = 0; i < 10 && !near.endReached; i++) {
            near.mRecyclerView.scrollBy(0, 100000);
            waitUntil("the next page", () -> !near.loading);
        }
        assertTrue(near.endReached);
        assertTrue(near.ads.size() > 5);
        // The adapter shows every ad loaded, with no extra rows such as a loading footer.
        assertEquals(near.ads.size(), near.adapter.getItemCount());
    }

    @Test
    public void searchItemOpensAdAndCompanySearchAndANewSearchShowsOnlyItsOwnResults() {
        tapDrawer(R.string.recommendation);
        ((SearchToolbarFragment) shown()).onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        idle();
        final SearchAdFragment ads = (SearchAdFragment) shown();
        // Queries arrive through the event bus, as the toolbar posts them.
        EventBus.post(new SearchQueryArg("кофе"));
        waitUntil("the ads found", () -> !ads.loading && !ads.ads.isEmpty());
        List<Long> found = new ArrayList<>();
        for (Advertisement ad : ads.ads) found.add(ad.getItemId());
        // "кофе" must find ad 2 and must not find ad 6.
        assertTrue(found.toString(), found.contains(2L) && !found.contains(6L));
        EventBus.post(new SearchQueryArg("ужин")); // a restaurant's ad: not among anna's recommendations
        waitUntil("no ad found", () -> !ads.loading);
        // The second query's empty result replaces the first query's ads instead of adding to
        // them.
        assertEquals(0, ads.adapter.getItemCount());

        tapDrawer(R.string.company);
        ((CompanyFormFragment) shown()).onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        idle();
        final SearchCompanyFragment companies = (SearchCompanyFragment) shown();
        EventBus.post(new SearchQueryArg("техно"));
        // Exactly one company matches "техно".
        waitUntil("the companies found", () -> !companies.loading && companies.companies.size() == 1);
        assertEquals("Техно Плюс", companies.companies.get(0).getHeaderName());
        EventBus.post(new SearchQueryArg("zzzz-нет-такого"));
        waitUntil("no company found", () -> !companies.loading);
        assertEquals(0, companies.adapter.getItemCount());
        pointAt("http://127.0.0.1:1/"); // a search that fails lets the next one run
        EventBus.post(new SearchQueryArg("стиль"));
        // The failed request must still finish, so loading goes back to false.
        waitUntil("the failed search", () -> !companies.loading);
        pointAt(server.baseUrl());
        // The same query, asked again once the address works, must run and not be skipped.
        EventBus.post(new SearchQueryArg("стиль"));
        waitUntil("the company found", () -> !companies.loading && companies.companies.size() == 1);
    }

    @Test
    public void starredCompanyIsSubscribedTrashedOneIsFilteredAndBothAreSynced() {
        tapDrawer(R.string.company);
        // The list of all companies is a child fragment of the company form.
        final CompanyAllFragment all = find(CompanyAllFragment.class);
        waitUntil("the companies", () -> !all.loading && all.adapter.getItemCount() == 5);
        Company starred = all.companies.get(0), trashed = all.companies.get(1);
        // The star and trash views of the first two rows are clicked.
        click(holder(all.mRecyclerView, 0).starView);
        click(holder(all.mRecyclerView, 1).trashView);
        // Status 2 marks the starred company and status 1 the trashed one.
        assertEquals(starred.getItemId(), Company.getCompanyByStatus(2).get(0).getItemId());
        assertEquals(trashed.getItemId(), Company.getCompanyByStatus(1).get(0).getItemId());

        all.reloadList();
        waitUntil("the reload", () -> !all.loading && all.adapter.getItemCount() > 0);
        for (Company c : all.companies) assertTrue(c.getHeaderName(), c.getItemId() != trashed.getItemId());
        all.mRecyclerView.scrollBy(0, 100000); // the list's end shows: the next page
        waitUntil("the next page", () -> !all.loading);
        assertEquals(4, all.companies.size()); // it starts after the five received, the trashed one too
        boolean listed = false;
        for (Fragment f : shown().getChildFragmentManager().getFragments()) {
            // Looks through every CompanyFragment child for the starred company; the star must put
            // it into a list.
            if (f instanceof CompanyFragment) for (Company c : ((CompanyFragment) f).companies) listed |= c.getItemId() == starred.getItemId();
        }
        assertTrue(listed);

        // Two local changes, the star and the trash, are waiting to be synced.
        assertEquals(2, Company.getNeedToSyncList().size());
        sync();
        assertTrue(Company.getNeedToSyncList().isEmpty()); // the server took both changes
        // A reload against an unreachable port must end without loading stuck on true.
        pointAt("http://127.0.0.1:1/");
        all.reloadList();
        waitUntil("the failed reload", () -> !all.loading);
    }

    @Test
    public void aPageStillLoadingAtARefreshIsDroppedAndAFailedPageLetsTheListAskAgain() throws Exception {
        tapDrawer(R.string.ad_near);
        final AdNearFragment near = (AdNearFragment) shown();
        waitUntil("the near ads", () -> !near.loading && near.ads.size() == 5);
        // Runs the same checks on two list kinds: nearby ads, then a category list.
        refreshWhileTheNextPageLoads(near.mRecyclerView, near.mSwipeRefreshLayout, () -> near.ads, () -> near.loading);
        // A TimestampedText event for category 1 "Еда" opens that category's ad list.
        EventBus.post(new TimestampedText(1, "Еда"));
        idle();
        final AdCategoryFragment food = (AdCategoryFragment) shown();
        waitUntil("the food ads", () -> !food.loading && food.ads.size() == 5);
        refreshWhileTheNextPageLoads(food.mRecyclerView, food.mSwipeRefreshLayout, () -> food.ads, () -> food.loading);
    }

    /**
     * Starts the next page, then refreshes before it answers. The page that was in flight must be
     * dropped, so the list keeps exactly the first page. Then a page that fails must not stop the
     * list from asking again once the server is back.
     */
    private void refreshWhileTheNextPageLoads(RecyclerView list, SwipeRefreshLayout swipe, Supplier<List<Advertisement>> ads,
                                              BooleanSupplier loading) throws Exception {
        List<Long> first = ids(ads.get());
        list.scrollBy(0, 100000); // the next page starts
        // The refresh listener is read from SwipeRefreshLayout's private field by reflection, so
        // onRefresh can be called without a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh(); // pulled meanwhile
        final int[] turns = {0};
        // More than 20 checks after loading stops give the dropped page time to arrive, if it were
        // going to be added by mistake.
        waitUntil("the refresh and a while", () -> !loading.getAsBoolean() && ++turns[0] > 20);
        // The ids match the first page exactly, so the stale next page was not appended.
        assertEquals(first, ids(ads.get()));

        pointAt("http://127.0.0.1:1/");
        // Scrolling back to the top and down again makes the list see its end again and ask for
        // the page.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        waitUntil("the failed page", () -> !loading.getAsBoolean());
        pointAt(server.baseUrl());
        // The same scroll repeats the request after the failed one, now against the working
        // server.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        // More than five ads means the next page was added after the failure.
        waitUntil("the next page", () -> !loading.getAsBoolean() && ads.get().size() > 5);
    }

    /**
     * Writes the address with commit() and tells the API factory, so the next request goes to the
     * new address.
     */
    private void pointAt(String url) {
        app.getSharedPreferences("app_state", 0).edit().putString("server_url", url).commit();
        ApiFactory.onNewServerDetect();
    }

    @Test
    public void adCardStarBookmarksTrashHidesLinkOpensThePageAndEachSectionShowsItsOwnPages() {
        tapDrawer(R.string.ad_near);
        final AdNearFragment near = (AdNearFragment) shown();
        waitUntil("the first page", () -> !near.loading && near.adapter.getItemCount() > 0);
        Advertisement starred = near.ads.get(0), trashed = near.ads.get(1);
        // The star bookmarks the ad.
        click(holder(near.mRecyclerView, 0).starView);
        assertTrue(starred.isBookmarked());
        // Trashing removes the ad from the list.
        click(holder(near.mRecyclerView, 1).trashView);
        assertFalse(near.ads.contains(trashed));
        click(holder(near.mRecyclerView, 0).clickableView);
        Intent page;
        // Skips other started intents until it reaches the first ACTION_VIEW, the one the link
        // opened.
        do page = shadowOf(app).getNextStartedActivity(); while (!Intent.ACTION_VIEW.equals(page.getAction()));
        assertEquals("https://zerno.example", page.getDataString());

        // each tabbed section shows its own pages after another one
        tapDrawer(R.string.company);
        // find returns null until a view with this exact text is laid out.
        waitUntil("the companies", () -> find(shown().getView(), "Кофейня «Зерно»") != null);
        tapDrawer(R.string.bookmark);
        assertTrue(shown() instanceof BookmarkFormFragment);
        // The bookmarks section must list the ad starred above, found by its footer text.
        waitUntil("the starred ad", () -> find(shown().getView(), starred.getFooterText()) != null);
        tapDrawer(R.string.messages);
        // The messages section's pager must have child pages.
        assertTrue(((MessageFormFragment) shown()).mViewPager.getChildCount() > 0);
        tapDrawer(R.string.company);
        // The company section shows its pages again after the other sections.
        waitUntil("the companies again", () -> find(shown().getView(), "Кофейня «Зерно»") != null);
    }

    @Test
    public void companysAdsOpenFromTheAdsFooter() {
        tapDrawer(R.string.ad_near);
        final AdNearFragment near = (AdNearFragment) shown();
        waitUntil("the first page", () -> !near.loading && near.adapter.getItemCount() > 0);
        // The position of the ad with id 1, whose footer links to its company.
        int card = ids(near.ads).indexOf(1L); // its footer opens the company's ads
        // Scrolled into view so that the holder at that position is bound before it is clicked.
        near.mRecyclerView.scrollToPosition(card);
        idle();
        click(holder(near.mRecyclerView, card).footerView);
        FromFooterAd footer = start(FromFooterAd.class, started(FromFooterAd.class));
        final CompanyAdsFragment list = (CompanyAdsFragment) footer.getFragmentManager().findFragmentById(R.id.fr_container);
        // The company's ads load asynchronously; more than one must arrive.
        waitUntil("the company's ads", () -> !list.ads.isEmpty());
        assertTrue(list.ads.size() > 1);
    }

    @Test
    public void fromTheWidgetNewTabListsTheSyncedAdsAndSeenOnesMoveToTheSeenTab() {
        Parameters params = Parameters.getFromDB();
        // Written to the stored parameters before the section opens.
        params.widgetNew = 1; // as a server sending widget_new 1 (the catalogue's 0 shows the seen tab only)
        params.save();
        // new ads are stored once their images are in Glide's cache (its callbacks need the main looper)
        waitUntil("the synced ads", () -> Advertisement.getNewAdList().size() == 5);
        tapDrawer(R.string.from_widget);
        WidgetFormFragment form = (WidgetFormFragment) shown();
        WidgetPagerAdapter tabs = (WidgetPagerAdapter) form.mViewPager.getAdapter();
        // Tab 0 holds the seen ads and tab 1 the new ones.
        assertEquals(2, tabs.getCount());
        assertTrue(tabs.fragments.get(0).advertisements.isEmpty());
        // Before anything is shown, all five synced ads are new.
        assertEquals("[1, 2, 6, 7, 11]", ids(tabs.fragments.get(1).advertisements).toString());

        form.mViewPager.setCurrentItem(1); // the new tab shown: its rows count as seen
        idle();
        // screens.get(1) is MainActivity; pausing and resuming it makes the tabs read their lists
        // again.
        screens.get(1).pause().resume(); // back to the app: the tabs read their lists again
        idle();
        List<Long> seen = ids(tabs.fragments.get(0).advertisements), fresh = ids(tabs.fragments.get(1).advertisements);
        // Ad 1 has moved to the seen tab.
        assertTrue(seen.contains(1L));
        seen.addAll(fresh);
        java.util.Collections.sort(seen);
        // Seen and new together still hold exactly the five ads: none lost and none duplicated.
        assertEquals("[1, 2, 6, 7, 11]", seen.toString());
    }

    private static List<Long> ids(List<Advertisement> ads) {
        List<Long> ids = new ArrayList<>();
        for (Advertisement ad : ads) ids.add(ad.getItemId());
        return ids;
    }

    @Test
    public void messagesCountUnreadOpenASenderAndDeleteAllAfterConfirm() {
        // new ads and messages are stored once their images have loaded, after the sync posted its
        // counts: the counts are asked again, as the next sync round does
        drainImageLoads();
        EventBus.post(new AdCountChangedEvent());
        UpdateMessagesCount.start();
        // The drawer row that contains the messages title; its child at index 2 shows the count.
        ViewGroup row = (ViewGroup) find(main.mDrawer, main.getString(R.string.messages)).getParent();
        // The drawer shows the sum of unread service messages and action-ad messages.
        waitUntil("drawer count", () -> Integer.toString(ServiceMessages.getUnreadCount() + Advertisement.getToMessageListCount())
                .equals(((TextView) row.getChildAt(2)).getText().toString()));
        tapDrawer(R.string.messages);
        MessageFormFragment form = (MessageFormFragment) shown();
        // Tab 1 is the service tab; its custom view is a TabWithCount.
        TabWithCount service = (TabWithCount) form.mTabLayout.getTabAt(1).getCustomView();
        waitUntil("tab count", () -> Integer.toString(ServiceMessages.getUnreadCount()).equals(service.countView.getText().toString()));

        // Page 1 is the service messages list, found afterwards among the form's child fragments.
        form.mViewPager.setCurrentItem(1);
        idle();
        MessagesFragment messages = find(MessagesFragment.class);
        // Clicks the row of the sender "Zallalio", which must start MessagesSenderActivity.
        click(messages.mRecyclerView.findContainingItemView(find(messages.mRecyclerView, "Zallalio")));
        MessagesSenderActivity sender = start(MessagesSenderActivity.class, started(MessagesSenderActivity.class));
        MessagesSenderFragment one = (MessagesSenderFragment) sender.getFragmentManager().findFragmentById(R.id.fr_container);
        // That sender has two messages.
        assertEquals(2, one.messages.size());

        form.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        // Two delete taps before the looper runs must still add only one ConfirmDialog.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.delete)); // a second tap before the dialog shows
        idle();
        int dialogs = 0;
        for (Fragment f : main.getFragmentManager().getFragments()) if (f instanceof ConfirmDialog) dialogs++;
        assertEquals(1, dialogs);
        ConfirmDialog confirm = (ConfirmDialog) main.getFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Every service message row is gone.
        assertEquals(0, ServiceMessages.getRowCount());
        // The tab's count view is hidden, which setCount does for a zero count.
        assertEquals(View.GONE, service.countView.getVisibility());
    }

    @Test
    public void faqAndBonusPagesLoadFromTheServer() {
        tapDrawer(R.string.faq);
        WebView faqPage = (WebView) ((faq) shown()).getView().findViewById(R.id.web_view_faq);
        // The FAQ page must load from the stub server's port.
        assertTrue(shadowOf(faqPage).getLastLoadedUrl(), shadowOf(faqPage).getLastLoadedUrl().startsWith("http://127.0.0.1:" + server.port()));
        tapDrawer(R.string.webview);
        WebView bonus = (WebView) ((UserBonusFragment) shown()).getView().findViewById(R.id.web_view_bonus);
        // The bonus page URL carries the user token stored in startApp.
        assertEquals(server.baseUrl() + "bonus.php?user_token=demo-token-anna", shadowOf(bonus).getLastLoadedUrl());
    }

    @Test
    public void gamePrizeNoticeInTheNextSyncShowsTheAlarmDialog() throws Exception {
        tapDrawer(R.string.game);
        // Shadow.extract returns the PostedWebView shadow, because the class config installs it
        // for WebView.
        PostedWebView game = (PostedWebView) Shadow.extract(main.findViewById(R.id.web_view_game));
        // the page is posted as the WebView would post it; the server keeps a notice for the next sync
        HttpURLConnection c = (HttpURLConnection) new URL(game.url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(game.body.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        sync();
        AlarmDialog alert = (AlarmDialog) main.getFragmentManager().findFragmentByTag(AlarmDialog.class.getName());
        TextView message = alert.getDialog().findViewById(R.id.tv_message);
        // The alarm dialog shows the notice text exactly as the server sent it.
        assertEquals("Приз! +10 бонусов, всего 30.", message.getText().toString());
    }

    @Test
    public void backAtTheRootLeavesWithResultSeven() {
        tapDrawer(R.string.company);
        main.onBackPressed();
        // Back on a top-level section finishes the screen with result code 7.
        assertEquals(7, shadowOf((Activity) main).getResultCode());
        assertTrue(main.isFinishing());
    }

    private void sync() {
        // Makes one sync call on the test thread and stores its answer through analize; the idle
        // that follows lets any dialog it opens show.
        ApiFactory.getBackendService(app).syn(new SyncBody("synchronization_form")).analize(app);
        idle();
    }

    /**
     * Each controller is recorded so teardown can pause, stop and destroy it.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Waits until an activity of the given class is started and returns its intent. */
    private Intent started(Class<? extends Activity> cls) {
        // A one-element array, because the lambda below cannot assign a local variable.
        final Intent[] found = new Intent[1];
        waitUntil(cls.getSimpleName() + " to start", () -> {
            // Drains the started-activity queue until a matching intent is found; intents for
            // other classes are consumed and dropped.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A finger's tap on a row: the expandable list opens its groups on touch, not on click. */
    private void tap(RecyclerView list, View inRow) {
        View row = list.findContainingItemView(inRow);
        // The row's centre, in the list's coordinates, since getLeft and getTop are relative to
        // the list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later, at the same point, make up a tap.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static RecyclerView categoryTree(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = categoryTree(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private TextView tapDrawer(int titleRes) {
        TextView title = (TextView) find(main.mDrawer, main.getString(titleRes));
        // The click goes to the row around the title, not to the title itself.
        click((View) title.getParent());
        return title;
    }

    private Fragment shown() {
        // The fragment shown in the main container, which every section replaces.
        return main.getFragmentManager().findFragmentById(R.id.fr_container);
    }

    private <T extends Fragment> T find(Class<T> cls) {
        // Looks only one level down, among the shown fragment's own child fragments.
        for (Fragment f : shown().getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static BannerViewHolder holder(RecyclerView list, int position) {
        // Returns null for a position with no bound holder, which is why one test scrolls first.
        return (BannerViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters, so a styled CharSequence still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks as a user would: ButterKnife's debounce lets one click through per main-looper turn. */
    private void click(View view) {
        // The idle before the click lets the debounce of the previous click expire; the idle after
        // runs the effects of this one.
        idle();
        view.performClick();
        idle();
    }

    /** A second of the main looper, with the draw passes the host leaves out (they move the drawer). */
    private void idle() {
        // Ten steps of 100 ms. After each step the drawer's computeScroll moves its open or close
        // animation on.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (main != null) main.mDrawerLayout.computeScroll();
        }
    }

    /** Runs the main looper until cond holds (loaders answer from worker threads), at most ~10 s. */
    private void waitUntil(String what, BooleanSupplier cond) {
        // At most 400 rounds, each with one second of looper time and 25 ms of real sleep, so
        // worker threads can answer between rounds.
        for (int i = 0; i < 400; i++) {
            idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
