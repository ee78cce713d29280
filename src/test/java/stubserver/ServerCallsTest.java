/*
 * Runs the app's network loaders and its sync call synchronously against a local StubServer,
 * checking the state number each response maps to and what the app stores afterwards. setUp starts
 * the server and writes its base URL to the server_url preference before calling
 * ApiFactory.onNewServerDetect; tearDown stops the server. Captcha texts and SMS codes are never
 * predicted; logged reads them back from the server's log. The expected numbers rest on the
 * server's demo data: these phone numbers, tokens, the promo code, the secret key and the ad ids.
 */
package stubserver;

import android.app.Activity;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import app.network.load.AdLoader;
import app.network.load.CaptchaLoader;
import app.network.load.CompanyAdsLoader;
import app.network.load.InitLoader;
import app.network.load.PhoneAuthLoader;
import app.network.load.RegLoader;
import app.network.load.SignInLoader;
import app.network.load.SmsCodeLoader;
import app.util.AppState;
import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.body.SyncBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Interests;
import ru.zallalio.model.Parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's own loaders and sync against the server replacement (stubs/java/stubserver). */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    /**
     * Two phones the server treats differently: ANNA goes through captcha and SMS to a token (77),
     * while OLEG gets 106 after its captcha.
     */
    static final String ANNA = "79001112233", OLEG = "79005556677";
    StubServer server;
    Context ctx;
    Activity activity;

    @Before
    public void setUp() {
        // Port 0 lets the system choose a free port, so tests do not clash with a fixed one.
        server = StubServer.start(0);
        ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("app_state", 0).edit().putString("server_url", server.baseUrl()).commit();
        ApiFactory.onNewServerDetect();
        // getStateInt takes an Activity, so each test gets a created one.
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Calls loadInBackground on the test thread instead of through a LoaderManager, so the answer
     * is ready on return; the cast expects every loader here to produce a BaseResponse.
     */
    BaseResponse load(android.content.AsyncTaskLoader<?> loader) {
        return (BaseResponse) loader.loadInBackground();
    }

    /** The last code the server wrote to its log after the given text (captcha text or SMS code). */
    String logged(String after) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--)
            if (log.get(i).contains(after)) return log.get(i).split(after)[1].replaceAll("^\\D*(\\d+).*", "$1");
        // Fails the test when no log line holds the marker.
        throw new AssertionError("not logged: " + after);
    }

    @Test
    public void initStoresTheCatalogueAndEndsItsSyncRound() {
        AppState.setUserToken("demo-token-anna");
        BaseResponse r = load(new InitLoader(ctx));
        // 200 is the success state; the six rows are the server's interest catalogue stored
        // locally.
        assertEquals(200, r.getStateInt(activity));
        assertEquals(6, Interests.getRowCount());
        // analize sent the follow-up sync with the receipts, and that answer asked for nothing more
        List<String> log = server.log();
        // The server log's newest line must be the follow-up sync, so nothing was requested after
        // it.
        assertEquals("call sync -> success null", log.get(log.size() - 1));
        assertEquals(0, Interests.getNeedToSyncInterestList().size());
    }

    @Test
    public void initWithAnUnknownTokenLogsOut() {
        AppState.setUserToken("no-such-token");
        assertEquals(0, load(new InitLoader(ctx)).getStateInt(activity));
        // A rejected token gives state 0 and the stored token becomes the text "error".
        assertEquals("error", AppState.getUserToken());
    }

    @Test
    public void signInGoesThroughCaptchaAndSmsCode() {
        // Expected states in order: 3 after the sign-in form, 4 for the wrong captcha "x", 5 for
        // the logged captcha, 6 for the wrong code "x", then 77 with the returned token stored.
        assertEquals(3, load(new SignInLoader(ctx, ANNA, "sing_in_form")).getStateInt(activity));
        assertEquals(4, load(new CaptchaLoader(ctx, ANNA, "x")).getStateInt(activity));
        assertEquals(5, load(new CaptchaLoader(ctx, ANNA, logged("CAPTCHA for " + ANNA + ":"))).getStateInt(activity));
        assertEquals(6, load(new SmsCodeLoader(ctx, ANNA, "x")).getStateInt(activity));
        BaseResponse r = load(new SmsCodeLoader(ctx, ANNA, logged("Zallalio code:")));
        assertEquals(77, r.getStateInt(activity));
        assertEquals(r.mToken, AppState.getUserToken());
    }

    @Test
    public void unknownPhoneRegistersOnlyWithAKnownPromoCode() {
        // 9 for an unknown phone on sign-in; then 8 when registering ANNA's known phone, 10 with
        // the unknown promo NOPE, and 3 with WELCOME.
        assertEquals(9, load(new SignInLoader(ctx, "79990000000", "sing_in_form")).getStateInt(activity));
        assertEquals(8, load(new RegLoader(ctx, ANNA, "registration_form", "", 1L, 1L, "20000101", 1)).getStateInt(activity));
        assertEquals(10, load(new RegLoader(ctx, "9990000000", "registration_form", "NOPE", 1L, 1L, "20000101", 1)).getStateInt(activity));
        assertEquals(3, load(new RegLoader(ctx, "9990000000", "registration_form", "WELCOME", 1L, 1L, "20000101", 1)).getStateInt(activity));
    }

    @Test
    public void phoneVerificationSignsInWithItsToken() {
        load(new SignInLoader(ctx, OLEG, "sing_in_form"));
        // OLEG's state 106 survives into init; PhoneAuthLoader then gives 13 with an empty id
        // token and 77 with one.
        assertEquals(106, load(new CaptchaLoader(ctx, OLEG, logged("CAPTCHA for " + OLEG + ":"))).getStateInt(activity));
        assertEquals(106, load(new InitLoader(ctx)).getStateInt(activity));
        assertEquals(13, load(new PhoneAuthLoader(ctx, "8888888888", "", "sms_code_phone_form")).getStateInt(activity));
        assertEquals(77, load(new PhoneAuthLoader(ctx, "8888888888", "id-token", "sms_code_phone_form")).getStateInt(activity));
    }

    @Test
    public void nearAdsComeNearestFirstAndPageToAnEmptyList() {
        AppState.setUserToken("demo-token-anna");
        // With these coordinates the server's nearest ad has pool id 101; offset 100 lies past its
        // five ads and gives an empty page.
        AppState.setUserGpsLatitude(55.7601);
        AppState.setUserGpsLongitude(37.6186);
        BaseResponse first = load(new AdLoader(ctx, "ad_near_form", 0));
        assertEquals(200, first.getStateInt(activity));
        List<Advertisement> ads = first.getAdList();
        assertEquals(5, ads.size());
        assertEquals(101L, (long) ads.get(0).getIdGpsPool());
        assertTrue(load(new AdLoader(ctx, "ad_near_form", 100)).getAdList().isEmpty());
    }

    @Test
    public void companyAdsNeedTheSecretKey() {
        AppState.setUserToken("demo-token-anna");
        // The wrong key gives state 12; the right key returns the company's three ads.
        assertEquals(12, load(new CompanyAdsLoader(ctx, 1, true, "wrong", 0)).getStateInt(activity));
        assertEquals(3, load(new CompanyAdsLoader(ctx, 1, true, "a1-91c2", 0)).getAdList().size());
    }

    @Test
    public void aCityChosenOnThePageArrivesWithTheNextSync() throws Exception {
        AppState.setUserToken("demo-token-anna");
        load(new InitLoader(ctx));
        // Posts to the server's page directly, as a browser would, outside the app's API client,
        // choosing city id 2 for ANNA.
        URL page = new URL(server.baseUrl() + "select_city.php");
        HttpURLConnection c = (HttpURLConnection) page.openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("user_token=demo-token-anna&city=2".getBytes(StandardCharsets.UTF_8));
        }
        // The delimiter \A makes the Scanner return the whole body as one token.
        assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("Казань"));
        // A plain sync followed by analize must bring the city from the page into the stored
        // Parameters.
        ApiFactory.getBackendService(ctx).syn(new SyncBody("synchronization_form")).analize(ctx);
        assertEquals("Казань", Parameters.getFromDB().getWeatherCity());
    }
}
