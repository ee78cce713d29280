package ru.zallalio.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSettings;

import app.core.events.EventMessage;
import app.core.util.EventBus;
import app.dialog.AlarmDialog;
import app.dialog.ConfirmDialog;
import app.form.company.CompanyFormFragment;
import app.form.message.MessageFormFragment;
import app.model.value.IntArgOffset;
import app.model.value.SearchQueryArg;
import app.model.value.StringArgQuery;
import app.ui.holder.BannerViewHolder;
import app.zallalio.R;
import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.body.SyncBody;
import ru.zallalio.fragment.faq;
import ru.zallalio.fragment.main.ad_near.AdNearFragment;
import ru.zallalio.fragment.main.company.CompanyAllFragment;
import ru.zallalio.fragment.main.search.SearchAdFragment;
import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Company;
import ru.zallalio.model.ServiceMessages;
import ru.zallalio.widget.TabWithCount;
import stubserver.StubServer;

/** The main screen after sign-in, against the server replacement: drawer, lists, search, companies. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static StubServer server;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_state", 0).edit()
                .putString("server_url", server.baseUrl()).putBoolean("login_in", true)
                .putString("user_token", "demo-token-anna").commit();
        ShadowSettings.setCanDrawOverlays(true);
        ApiFactory.getBackendService(RuntimeEnvironment.getApplication()).syn(new SyncBody("synchronization_form"))
                .analize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void drawerOpensTheChosenSectionAndReopensFromTheToolbar() {
        assertTrue(activity.mDrawerLayout.isDrawerOpen(activity.mDrawer));
        TextView company = tapDrawer(R.string.company);
        assertTrue(shown() instanceof CompanyFormFragment);
        assertEquals(Typeface.DEFAULT_BOLD, company.getTypeface());
        assertFalse(activity.mDrawerLayout.isDrawerOpen(activity.mDrawer));

        for (int i = 0; i < activity.mToolbar.getChildCount(); i++) {
            if (activity.mToolbar.getChildAt(i) instanceof ImageButton) activity.mToolbar.getChildAt(i).performClick();
        }
        idle();
        assertTrue(activity.mDrawerLayout.isDrawerOpen(activity.mDrawer));
    }

    @Test
    public void unreadAndAdCountsReachDrawerAndTabs() {
        tapDrawer(R.string.messages);
        MessageFormFragment form = (MessageFormFragment) shown();
        EventBus.post(new IntArgOffset(2));
        EventBus.post(new EventMessage(3));
        TabWithCount service = (TabWithCount) form.mTabLayout.getTabAt(1).getCustomView();
        assertEquals("3", service.countView.getText().toString());
        TextView title = find(activity.mDrawer, activity.getString(R.string.messages));
        ViewGroup row = (ViewGroup) title.getParent();
        assertEquals("5", ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void syncedMessagesAreCountedAndDeletedAfterConfirm() {
        tapDrawer(R.string.messages);
        MessageFormFragment form = (MessageFormFragment) shown();
        TabWithCount service = (TabWithCount) form.mTabLayout.getTabAt(1).getCustomView();
        assertEquals(Integer.toString(ServiceMessages.getUnreadCount()), service.countView.getText().toString());
        assertTrue(ServiceMessages.getUnreadCount() > 0);

        form.mViewPager.setCurrentItem(1);
        form.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        idle();
        ConfirmDialog confirm = (ConfirmDialog) activity.getFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, ServiceMessages.getRowCount());
        assertEquals(View.GONE, service.countView.getVisibility());
    }

    @Test
    public void nearAdsPageUntilTheServerHasNoMore() {
        tapDrawer(R.string.ad_near);
        final AdNearFragment near = (AdNearFragment) shown();
        waitUntil("the first page", () -> !near.loading && near.adapter.getItemCount() > 0);
        for (int i = 0; i < 10 && !near.endReached; i++) {
            near.scrollListener.onScrolled(near.mRecyclerView, 0, 10);
            waitUntil("the next page", () -> !near.loading);
        }
        assertTrue(near.endReached);
        assertTrue(near.ads.size() > 5);
        assertEquals(near.ads.size(), near.adapter.getItemCount());
    }

    @Test
    public void searchItemOpensAdSearchThatListsMatchesOfTheTypedText() {
        tapDrawer(R.string.ad_near);
        ((AdNearFragment) shown()).onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        idle();
        final SearchAdFragment search = (SearchAdFragment) shown();
        EventBus.post(new SearchQueryArg("кофе"));
        waitUntil("the search answer", () -> !search.loading && !search.ads.isEmpty());
        boolean matched = false;
        for (Advertisement ad : search.ads) {
            matched |= (ad.getHeaderName() + ad.getBodyText()).toLowerCase().contains("кофе");
        }
        assertTrue(matched);
    }

    @Test
    public void trashedCompanyIsStoredAndFilteredFromAllCompanies() {
        tapDrawer(R.string.company);
        CompanyAllFragment all = null;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof CompanyAllFragment) all = (CompanyAllFragment) f;
        }
        final CompanyAllFragment list = all;
        waitUntil("the companies", () -> !list.loading && list.adapter.getItemCount() > 0);
        Company first = list.companies.get(0);
        ((BannerViewHolder) list.mRecyclerView.findViewHolderForAdapterPosition(0)).trashView.performClick();
        assertFalse(list.companies.contains(first));
        assertEquals(first.getItemId(), Company.getCompanyByStatus(1).get(0).getItemId());

        list.reloadList();
        waitUntil("the reload", () -> !list.loading && list.adapter.getItemCount() > 0);
        for (Company c : list.companies) assertTrue(c.getItemId() != first.getItemId());
    }

    @Test
    public void faqOpensOnTheConfiguredServer() {
        tapDrawer(R.string.faq);
        WebView web = (WebView) ((faq) shown()).getView().findViewById(R.id.web_view_faq);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:" + server.port()));
    }

    @Test
    public void serverAlertShowsTheAlarmDialog() {
        EventBus.post(new StringArgQuery("Вам начислены бонусы за игру"));
        idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag(AlarmDialog.class.getName()));
    }

    @Test
    public void backAtTheRootLeavesWithResultSeven() {
        tapDrawer(R.string.company);
        activity.onBackPressed();
        assertEquals(7, shadowOf((Activity) activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private TextView tapDrawer(int titleRes) {
        TextView title = find(activity.mDrawer, activity.getString(titleRes));
        ((View) title.getParent()).performClick();
        idle();
        return title;
    }

    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.fr_container);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until cond holds (loaders answer from worker threads), at most ~10 s. */
    private static void waitUntil(String what, BooleanSupplier cond) {
        for (int i = 0; i < 400; i++) {
            idle();
            if (cond.getAsBoolean()) return;
            Robolectric.flushBackgroundThreadScheduler();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
