package ru.zallalio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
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
import ru.zallalio.model.Interests;
import ru.zallalio.model.ServiceMessages;

/** Rules a sync answer applies to the stored rows (analize → Model.syncNow). */
@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void answer(String json) {
        new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create()
                .fromJson(json, BaseResponse.class).analize(context);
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

        answer("{\"db_category\":[{\"query\":\"TRUNCATE\"}]}");

        assertEquals(0, Category.getRowCount());
        assertEquals(1, Interests.getRowCount());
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

        message.setStatus(ServiceMessages.READ);
        assertEquals(1, new SyncBody("synchronization_form").mServiceMessages.size());
        assertEquals("update", new SyncBody("synchronization_form").mServiceMessages.get(0).getQuery());

        answer("{\"db_service_messages\":[{\"service_message_id\":7,\"query\":\"syn\"}]}");

        assertTrue(new SyncBody("synchronization_form").mServiceMessages.isEmpty());
        assertEquals(ServiceMessages.READ, (int) ServiceMessages.getModelsList().get(0).getStatus());
    }

    @Test
    public void notificationsGoOutWhenImagesAreMissingOrFailAndOpenTheirOwnSender() throws Exception {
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
        Collections.sort(senders);
        assertEquals("[Sender 1, Sender 2]", senders.toString());
    }
}
