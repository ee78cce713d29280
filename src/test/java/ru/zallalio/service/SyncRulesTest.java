/*
 * Feeds hand-written sync answers through BaseResponse.analize or straight into a model's syncNow
 * and checks the stored rows afterward. It covers table truncation, acknowledgements, ad deletion
 * limits, GPS distances, weather fields, image fetching and notifications. Rows are created with
 * save() before each answer, and later SyncBody instances show what the next sync would send.
 * Image fetches go to a local JDK HttpServer, and the test polls the main looper until the
 * expected requests or notifications arrive.
 */
package ru.zallalio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.zallalio.api.body.SyncBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Category;
import ru.zallalio.model.GpsPool;
import ru.zallalio.model.Interests;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.ServiceMessages;
import ru.zallalio.model.WeatherPool;

/** Rules a sync answer applies to the stored rows (analize → Model.syncNow). */
@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static BaseResponse parse(String json) {
        // Static and transient fields are skipped by default; excluding FINAL as well keeps Gson
        // from filling final fields during parsing.
        return new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create()
                .fromJson(json, BaseResponse.class);
    }

    private void answer(String json) {
        parse(json).analize(context);
    }

    private static Advertisement shownAd(long id, int bookmark) {
        Advertisement ad = new Advertisement();
        ad.id = id;
        ad.type = 1;
        ad.showStatus = 1;
        ad.bookmarkStatus = bookmark;
        ad.synchronizationStatus = 1;
        // Both times lie an hour ahead, so the ad stays current for the whole test.
        ad.datetimeGet = ad.datetimeShowBefore = System.currentTimeMillis() / 1000 + 3600;
        ad.save();
        return ad;
    }

    @Test
    public void truncateClearsOnlyItsOwnTable() {
        Category category = new Category();
        category.id = 5;
        category.name = "Food";
        category.save();
        Interests interest = new Interests();
        interest.id = 7;
        interest.name = "Sport";
        interest.save();

        // A TRUNCATE row for categories empties that table while the interest row stays.
        answer("{\"db_category\":[{\"query\":\"TRUNCATE\"}]}");

        assertEquals(0, Category.getRowCount());
        assertEquals(1, Interests.getRowCount());
    }

    @Test
    public void acknowledgementsAfterATruncateChangeNothing() {
        shownAd(3, 0);
        ServiceMessages message = new ServiceMessages();
        message.id = 7;
        message.save();

        // Each "syn" acknowledgement follows a TRUNCATE of its own table, so the acknowledged rows
        // are gone and stay gone.
        answer("{\"db_service_messages\":[{\"query\":\"TRUNCATE\"},{\"service_message_id\":7,\"query\":\"syn\"}],"
                + "\"db_advertisement\":[{\"query\":\"TRUNCATE\"},{\"ad_id\":3,\"query\":\"syn\"}]}");

        assertEquals(0, ServiceMessages.getRowCount());
        assertEquals(0, Advertisement.getRowCount());
    }

    @Test
    public void newAdsWithoutImagesOrTypeAreStored() {
        Advertisement.syncNow(context, parse("{\"db_advertisement\":[{\"ad_id\":4,\"ad_type\":1,\"query\":\"update\"},"
                + "{\"ad_id\":5,\"ad_header_name\":\"Sale\",\"query\":\"update\"}]}").mAdList);

        assertEquals(2, Advertisement.getRowCount());
    }

    @Test
    public void onlyShownUnbookmarkedAdsPastTheLimitAreDeletable() {
        Parameters parameters = Parameters.getFromDB();
        // No ad count is kept beyond the limit, and the time limit is one day.
        parameters.limitAdOldNumber = 0;
        parameters.limitAdOldTime = 86400;
        parameters.save();
        Advertisement bookmarked = shownAd(1, 1), older = shownAd(2, 0);
        shownAd(3, 0);

        // The bookmarked ad must survive the limits, while the older unbookmarked one is
        // deletable.
        assertFalse(bookmarked.needToDelete());
        assertTrue(older.needToDelete());
    }

    @Test
    public void pointsWithoutCoordinatesAreLeftOutOfTheDistance() {
        GpsPool.syncNow(parse("{\"db_gps_pool\":[{\"id_gps_pool\":9,\"id_gps\":1,\"query\":\"update\"},"
                + "{\"id_gps_pool\":9,\"id_gps\":2,\"gps_latitude\":0,\"gps_longitude\":0,\"query\":\"update\"}]}").mGpsPool);

        assertEquals("0 м", GpsPool.getShortestDistance(9));
    }

    @Test
    public void weatherUpdateKeepsItsCloudCover() {
        WeatherPool.syncNow(parse("{\"db_weather\":[{\"weather_time\":1000,\"weather_clouds\":75,\"query\":\"update\"}]}").mWeatherPool);

        assertEquals(75, WeatherPool.getModelsList().get(0).WeatherClouds);
    }

    @Test
    public void newImagesOfInterestsAndNotificationsAreFetched() throws Exception {
        final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 gives an ephemeral port; the handler runs on the server's thread, hence the
        // synchronized list.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            // -1 sends a 404 with no body, so each fetch fails after its path is recorded.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        http.start();

        Interests.syncNow(context, parse("{\"db_interests\":[{\"id_interest\":7,\"interest_name\":\"Sport\",\"interest_url\":\"http://127.0.0.1:"
                + http.getAddress().getPort() + "/sport.png\",\"query\":\"update\"}]}").mInterest);
        ru.zallalio.model.Notification.syncNow(context, parse("{\"db_notifications\":[{\"notification_name\":\"prize\",\"notification_image_url\":\"http://127.0.0.1:"
                + http.getAddress().getPort() + "/prize.png\",\"query\":\"update\"}]}").mNotifications);
        // Up to 100 passes of 50 ms each, leaving the loop once both paths have arrived.
        for (int i = 0; i < 100 && asked.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        http.stop(0);

        // The interest image must be requested before the notification image.
        assertEquals("[/sport.png, /prize.png]", asked.toString());
    }

    @Test
    public void notificationsGoOutWhenNoneHasAnImage() {
        Advertisement ad = new Advertisement();
        // Type 2 and show status 2, together with the NOTIFY message, should each raise a
        // notification even with empty sync lists.
        ad.type = ad.showStatus = 2;
        ad.save();
        ServiceMessages message = new ServiceMessages();
        message.sender = "Shop";
        message.status = ServiceMessages.NOTIFY;
        message.save();

        Advertisement.syncNow(context, Collections.<Advertisement>emptyList());
        ServiceMessages.syncNow(context, Collections.<ServiceMessages>emptyList());

        assertEquals(2, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void localChangeIsSentUntilTheServerAcknowledgesIt() {
        ServiceMessages message = new ServiceMessages();
        message.id = 7;
        message.sender = "Shop";
        message.text = "Hello";
        message.status = ServiceMessages.UNREAD;
        message.synchronizationStatus = 1;
        message.save();

        // Changing the status marks the row for sending, so each new sync form carries it as
        // "update" until acknowledged.
        message.setStatus(ServiceMessages.READ);
        assertEquals(1, new SyncBody("synchronization_form").mServiceMessages.size());
        assertEquals("update", new SyncBody("synchronization_form").mServiceMessages.get(0).getQuery());

        // The acknowledgement clears the pending change but keeps the READ status.
        answer("{\"db_service_messages\":[{\"service_message_id\":7,\"query\":\"syn\"}]}");

        assertTrue(new SyncBody("synchronization_form").mServiceMessages.isEmpty());
        assertEquals(ServiceMessages.READ, (int) ServiceMessages.getModelsList().get(0).getStatus());
    }

    @Test
    public void notificationsGoOutWhenImagesAreMissingOrFailAndOpenTheirOwnSender() throws Exception {
        // One pair has no image and the other an image address whose fetch is expected to fail;
        // both must still notify.
        String[][] items = {{"1", null}, {"2", "http://127.0.0.1:1/none.png"}};
        for (String[] item : items) {
            Advertisement ad = new Advertisement();
            ad.id = Long.parseLong(item[0]);
            ad.type = 2;
            ad.showStatus = 2;
            ad.headerName = "Ad " + item[0];
            ad.imageUrl = item[1];
            ad.save();
            ServiceMessages message = new ServiceMessages();
            message.id = ad.id;
            message.sender = "Sender " + item[0];
            message.text = "Hi";
            message.status = ServiceMessages.NOTIFY;
            message.imageUrl = item[1];
            message.save();
        }

        Advertisement.syncNow(context, Collections.<Advertisement>emptyList());
        ServiceMessages.syncNow(context, Collections.<ServiceMessages>emptyList());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Up to 200 passes of 50 ms each, until two ad and two message notifications exist.
        for (int i = 0; i < 200 && shadowOf(manager).size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        List<String> senders = new ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            if (tap.getBooleanExtra("startMessagesSender", false)) senders.add(tap.getStringExtra("sender"));
        }
        assertEquals(4, shadowOf(manager).size());
        // Sorted because the notifications can arrive in any order; each message notification must
        // open its own sender.
        Collections.sort(senders);
        assertEquals("[Sender 1, Sender 2]", senders.toString());
    }
}
