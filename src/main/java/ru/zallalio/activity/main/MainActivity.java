/*
 * Hosts the app's main sections: drawer picks and bus events decide which fragment fills the
 * content area, and each switch posts the section index so other listeners can track it. onCreate
 * may start the ad and analytics SDKs, chooses the starting section from intent flags or opens the
 * drawer, starts background work through AppDelegate, asks for notification and overlay
 * permissions, and stores the FCM token in app_state preferences. selectSection, onMenuClicked and
 * onCategorySelect share currentSection, searchQuery, categoryId and sectionIndex; SEARCH_AD reads
 * the query and category left by earlier events. onResume reposts sectionIndex.
 */
package ru.zallalio.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.zallalio.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.otto.Subscribe;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

import app.util.AppUtils;

import app.ui.LocationActivity;
import app.ui.ToolbarHost;
import app.model.value.DrawerIconClickEvent;
import app.model.value.AdCountChangedEvent;
import app.model.value.IntArgOffset;
import app.model.value.IntArgPosition;
import app.model.value.SearchRequest;
import app.model.value.StringArgQuery;
import app.model.value.TimestampedText;
import app.drawer.DrawerMenu;
import app.drawer.DrawerItem;
import app.util.AppState;
import app.core.util.EventBus;
import app.dialog.AlarmDialog;
import app.dialog.NotificationDialog;
import app.dialog.ShowDialogTask;
import app.form.bookmark.BookmarkFormFragment;
import app.form.company.CompanyFormFragment;
import app.form.message.MessageFormFragment;
import app.form.widget.WidgetFormFragment;
import app.server.ServerUrls;
import app.ui.fragment.SearchToolbarFragment;

import ru.zallalio.AppDelegate;
import ru.zallalio.fragment.UserBonusFragment;
import ru.zallalio.fragment.faq;
import ru.zallalio.fragment.game;
import ru.zallalio.fragment.main.ad_near.AdNearFragment;
import ru.zallalio.fragment.main.category.AdCategoryFragment;
import ru.zallalio.fragment.main.recommendation.RecommendationFragment;
import ru.zallalio.fragment.main.search.SearchAdFragment;
import ru.zallalio.fragment.main.search.SearchCompanyFragment;
import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Parameters;

/**
 * Main screen with a drawer menu. It swaps content fragments by DrawerItem and posts the current
 * section index on EventBus.
 */
public class MainActivity extends LocationActivity implements ToolbarHost {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.lay_drawer)
    public LinearLayout mDrawer;
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;

    /**
     * Null until the first pick, so any first item passes the change check in selectSection.
     */
    public DrawerItem currentSection;
    public String searchQuery;
    public long categoryId;
    /**
     * Starts at 900 and is posted as is by onResume until a section sets it to an item ordinal, or
     * to 6 for a category.
     */
    public int sectionIndex = 900;  // Номер раздела меню

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }


    /**
     * Started for result with request code 1; onBackPressed sets result code 7 when leaving with
     * both back stacks empty.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, MainActivity.class);
        activity.startActivityForResult(starter, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DrawerItem menuNow = DrawerItem.MESSAGES; // Инициализация переключателя меню
        super.onCreate(savedInstanceState);
        Parameters parameters = Parameters.getFromDB();
        // The ad and analytics SDKs start only for a logged-in user whose widget setting is 0.
        if (AppState.isLoggedIn() && parameters.getUserWidgetOnoff()==0) {
            MobileAds.initialize(this, new InitializationListener() {
                @Override
                public void onInitializationCompleted() {
                    // Обратный вызов по завершении инициализации
                }
            });
            // инициализация SDK Yandex
            YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                    .build();
            // Инициализация AppMetrica SDK.
            YandexMetrica.activate(getApplicationContext(), config);
            // Отслеживание активности пользователей.
            YandexMetrica.enableActivityAutoTracking(this.getApplication());
        }
        setContentView(R.layout.ac_main);
        ButterKnife.bind(this);
        new DrawerMenu(this, mDrawer);

        if (getIntent().getBooleanExtra("startAd", false)) {
            // Clearing the flag means later reads of getIntent in this instance see false.
            getIntent().putExtra("startAd", false);
            selectSection(menuNow);
        } else if (getIntent().getBooleanExtra("startMessagesSender", false)){
            // Opens the sender's messages only if BackPressedTime was written less than 2000 ms
            // ago: stored 10000 and now 11500 give 1500 and it proceeds; a missing value reads as
            // 0, gives a huge elapsed time and falls to the drawer branch.
            long backPressedTime = AppState.context.getSharedPreferences("app_state", 0).getLong("BackPressedTime", 0);
            long now = System.currentTimeMillis();
            long elapsed = now - backPressedTime;
            if (elapsed < 2000) {
                selectSection(menuNow);
                // Clearing startMessagesSender here makes onBackPressed take the normal back-stack
                // path instead of finishing at once.
                getIntent().putExtra("startMessagesSender", false);
                MessagesSenderActivity.start(this,
                        getIntent().getStringExtra("sender"));
            }
            else {
                mToolbar.setTitle("Меню не выбрано");
                if (!mDrawerLayout.isDrawerOpen(mDrawer)) {
                    mDrawerLayout.openDrawer(mDrawer);
                };
            }
        } else {
            mToolbar.setTitle("Меню не выбрано");
            if (!mDrawerLayout.isDrawerOpen(mDrawer)) {
                mDrawerLayout.openDrawer(mDrawer);
            };
        }
        setupToolbar(mToolbar);

        // Marks the screen as on, then has the application refresh its screen service, restart
        // sync and look up the last location.
        AppState.setScreenOff(false);
        AppDelegate context = (AppDelegate) getApplication();
        context.refreshScreenService();
        context.restartSyncService();
        context.findLastLocation();

        // Проверка нового запроса на доступ к разрешению 33
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 on, posting notifications needs this runtime grant, so it is
            // requested only when missing.
            int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
            // If the permission is not granted, request it.
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.POST_NOTIFICATIONS }, 1001);
            }
        }
        // Для версии 10 Android доступ для создания окон поверх других окон
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Overlay access cannot be requested like a runtime permission, so a dialog is shown
            // each time onCreate runs without it.
            if (!Settings.canDrawOverlays(this)) {
                NotificationDialog.show(this, getFragmentManager(), "permission_system_alert_window","");
            }
        }
        // Получение и запись FCM токина
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure nothing is written, and any earlier fcm_user_key stays in
                        // place.
                        if (!task.isSuccessful()) {
                            task.getException();
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        // Запись токена в АппСтейт
                        SharedPreferences sharedPref = AppState.context.getSharedPreferences("app_state", 0);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("fcm_user_key", token);
                        // apply writes to disk in the background, while the new key is visible in
                        // memory at once.
                        editor.apply();
                    }
                });
    }

    /**
     * Swaps the content to the given drawer item. For items that build a fragment, replaceFragment
     * runs first, and only then are sectionIndex, the bus post and currentSection updated. Items
     * without a case close the drawer and return with nothing recorded.
     */
    public final void selectSection(DrawerItem item) {
        if (item != currentSection) {
            SearchToolbarFragment fragment = null;
            switch (item) {
                case MESSAGES: fragment = new MessageFormFragment(); currentSection = item; break;
                // SEARCH, CATEGORY and SETTING only publish their index and create no fragment.
                case SEARCH:  sectionIndex = item.ordinal(); EventBus.post(new IntArgPosition(sectionIndex)); currentSection = item; return;
                case SEARCH_AD:
                    String query = searchQuery;
                    if("company_all_form" == query) {
                        fragment = SearchCompanyFragment.newInstance(query);
                    } else {
                        fragment = SearchAdFragment.newInstance(query, categoryId);
                    }
                    break;
                case BOOKMARK:  fragment = new BookmarkFormFragment(); break;
                case COMPANY: fragment = new CompanyFormFragment(); currentSection = item;  break;
                case NEAR:  fragment = new AdNearFragment(); break;
                case RECOMMENDATION:  fragment = new RecommendationFragment(); break;
                case CATEGORY: sectionIndex = item.ordinal(); EventBus.post(new IntArgPosition(sectionIndex)); currentSection = item; return;
                case SETTING: sectionIndex = item.ordinal(); EventBus.post(new IntArgPosition(sectionIndex)); currentSection = item; return;
                case FROM_WIDGET:  fragment = new WidgetFormFragment(); break;
                // The bonus page URL is read from Parameters on every pick of this section.
                case WEBVIEW: fragment = UserBonusFragment.newInstance(ServerUrls.page(Parameters.getFromDB().getUserBonusUrl())); break;
                case FAQ: fragment = faq.newInstance(ServerUrls.page("https://faq.shop.example")); break;
                case GAME: fragment = game.newInstance("https://shop.example"); break;
                default: mDrawerLayout.closeDrawer(mDrawer); return;
            }
            // Web-backed sections need the network; without it a toast shows and currentSection
            // stays unchanged, so the same item can be picked again.
            if (item == DrawerItem.WEBVIEW || item == DrawerItem.FAQ || item == DrawerItem.GAME) {
                if (AppUtils.isNetworkAvailable(getApplicationContext())) { //проверка интернета
                    replaceFragment(fragment);
                    sectionIndex = item.ordinal();
                    EventBus.post(new IntArgPosition(sectionIndex));
                    currentSection = item;
                } else {
                    Toast.makeText(getApplicationContext(),"Нет подключения к сети", Toast.LENGTH_LONG).show();
                }
            } else {
                replaceFragment(fragment);
                sectionIndex = item.ordinal();
                EventBus.post(new IntArgPosition(sectionIndex));
                currentSection = item;
            }
        } else
            if (!item.equals(DrawerItem.CATEGORY) && !item.equals(DrawerItem.SETTING)) {
                mDrawerLayout.closeDrawer(mDrawer);
            }
    }

    public final void replaceFragment(Fragment fragment) {
        // An IllegalStateException from showFragment is swallowed, so the swap is skipped while
        // the caller still updates the section state.
        try {
            showFragment(fragment);
        } catch (IllegalStateException ex) {
            // do nothing
        }
        // The drawer closes 300 ms later through a new main-thread Handler, whether or not the
        // swap succeeded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.closeDrawer(mDrawer);
            }
        }, 300);
    }

    @Subscribe
    public void onMenuClicked(SearchRequest request) {
        // The query is stored before selectSection so the SEARCH_AD case reads the new value.
        searchQuery = request.query;
        selectSection(request.request);
    }

    @Subscribe
    public void onCategorySelect(TimestampedText categoryData) {
        // The category id arrives in the event's timestamp field; kept in categoryId, it also
        // filters a later SEARCH_AD search.
        categoryId = categoryData.timestamp;
        replaceFragment(AdCategoryFragment.newInstance(categoryId, categoryData.text));
        // Uses 6 directly, and setting currentSection to CATEGORY makes a following CATEGORY pick
        // in selectSection a reselection that leaves the drawer open.
        sectionIndex = 6;
        EventBus.post(new IntArgPosition(6));
        currentSection = DrawerItem.CATEGORY;
    }

    @Subscribe
    public void onDrawerIconClickEvent(DrawerIconClickEvent event) {
        if (!mDrawerLayout.isDrawerOpen(mDrawer)) {
            mDrawerLayout.openDrawer(mDrawer);
        };

    }

    @Subscribe
    public void onNeedUpdateAdCount(AdCountChangedEvent event) {
        // Recounts the ads for the message list on each change event and posts that count as an
        // IntArgOffset.
        int adCount = Advertisement.getToMessageListCount();
        EventBus.post(new IntArgOffset(adCount));
    }

    @Subscribe
    public void onNotif(StringArgQuery event) {
        android.app.FragmentManager fm = this.getFragmentManager();
        // No new dialog when an AlarmDialog is counted as opening or one is already attached under
        // its class-name tag, so repeated notifications do not stack dialogs.
        if (AlarmDialog.openCount > 0
                || fm.findFragmentByTag(AlarmDialog.class.getName()) != null) {
            // Диалог для уведомления уже отрывается / отрыт
        }
        else {
            // Posted to the main thread's queue, so the dialog is shown after the current event
            // handler returns.
            new Handler().post(new ShowDialogTask(this, event.query, fm));
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back closes it and leaves the activity only when both the
        // framework and the support fragment back stacks are empty.
        if (mDrawerLayout.isDrawerOpen(mDrawer)) {
            getFragmentManager().getBackStackEntryCount();
            mDrawerLayout.closeDrawer(mDrawer);
            if (getFragmentManager().getBackStackEntryCount() == 0 && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                getFragmentManager().getBackStackEntryCount();
                super.onBackPressed();
            }
        } else {
            getFragmentManager().getBackStackEntryCount();
            getSupportFragmentManager().getBackStackEntryCount();
            // When opened for a sender's messages, back finishes the activity; the flag is still
            // true unless onCreate consumed it within the 2000 ms window.
            if (this.getIntent().getBooleanExtra("startMessagesSender", false)) {
                finish();
                super.onBackPressed();
            }
            // Pops the framework stack first, then the support stack; only with both empty does it
            // set result 7 for the caller of start and go back.
            if (getFragmentManager().getBackStackEntryCount() != 0) {
                getFragmentManager().popBackStack();
            } else if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                setResult(7);
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reposts the index on every resume so listeners resynchronise with the visible section.
        EventBus.post(new IntArgPosition(sectionIndex));
    }
}
