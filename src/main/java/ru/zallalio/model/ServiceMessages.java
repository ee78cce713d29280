/*
 * Stores service messages in a local table, merges batches received from the server into it, and
 * tracks what must be reported back. Each incoming item carries a query. syncNow sends update
 * items to update, which overwrites only the fields present and marks the row "update" with sync
 * status 0. A syn item confirms a row, and a TRUNCATE item empties the table. getNeedToSyncList
 * turns pending rows into outgoing UpdateMessage objects: rows changed locally through setStatus
 * go out with their status, and rows written by update go out as an id-only acknowledgment. After
 * each batch, NOTIFY rows are gathered for a notification and the unread count is broadcast.
 */
package ru.zallalio.model;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.core.events.EventMessage;
import app.notifications.MessageIconLoadTask;
import app.notifications.MessagesNotificationState;
import app.notifications.MessagesNotificationTarget;
import app.core.util.EventBus;

import ru.zallalio.model.update.UpdateMessage;

@Table(name = "service_messages")
public class ServiceMessages extends Model {

    /**
     * Values of the status column: UNREAD rows feed the unread counts, and NOTIFY rows are the
     * ones syncNow gathers for the notification.
     */
    public static final int UNREAD = 0, READ = 1, NOTIFY = 2;


    /* ========================================================================================== */
    @Column(name = "tid")
    @SerializedName("id")
    @Expose
    public long tId;

    /**
     * The server id is unique with REPLACE on conflict, so saving a second object with the same id
     * replaces the stored row instead of failing. update and syn find rows by this column.
     */
    @Column(name = "service_message_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("service_message_id")
    @Expose
    public long id;

    /**
     * Stored in seconds; getDateTime scales it by 1000 to get milliseconds.
     */
    @Column(name = "service_message_datetime")
    @SerializedName("service_message_datetime")
    @Expose
    public Long datetime;

    @Column(name = "service_message_sender")
    @SerializedName("service_message_sender")
    @Expose
    public String sender;

    @Column(name = "service_message_icon_url")
    @SerializedName("service_message_icon_url")
    @Expose
    public String imageUrl;

    @Column(name = "service_message_text")
    @SerializedName("service_message_text")
    @Expose
    public String text;

    @Column(name = "service_message_status")
    @SerializedName("service_message_status")
    @Expose
    public Integer status;

    @Column(name = "service_message_datetime_get")
    @SerializedName("service_message_datetime_get")
    @Expose
    public Long datetimeGet;

    /* ========================================================================================== */
    @Expose
    @SerializedName("query")
    @Column(name = "query")
    public String mQuery = "syn";

    /**
     * 0 means getNeedToSyncList still has to send the row, and 1 means it was sent or confirmed.
     * Together with mQuery ("syn" for local changes, "update" for rows written from a server
     * batch) it decides what is sent.
     */
    @Expose
    @SerializedName("service_message_synchronization_status")
    @Column(name = "service_message_synchronization_status")
    public int synchronizationStatus;

    /**
     * Queues a local change for upload: with mQuery "syn" and status 0, getNeedToSyncList sends
     * the row as a full update until syn confirms it. It saves at once, so each effective
     * setStatus call writes to the database.
     */
    private void dataChanged() {
        mQuery = "syn";
        synchronizationStatus = 0;
        this.save();
    }

    public static void deleteAll(){
        new Delete().from(ServiceMessages.class).execute();
    }

    /**
     * Returns one row per sender for a per-sender list, with the groups ordered by datetime,
     * newest first.
     */
    public static List<ServiceMessages> getListGroupBySender() {
        return new Select().from(ServiceMessages.class).groupBy("service_message_sender").orderBy("service_message_datetime DESC").execute();
    }

    /**
     * @return  Список из реальной базы данных
     */
    public static List<ServiceMessages> getModelsList() {
        return new Select().from(ServiceMessages.class).execute();
    }

    /**
     * @return  Список из реальной базы данных
     */
    public static List<ServiceMessages> getModelsList(String sender) {
        return new Select().from(ServiceMessages.class).where("service_message_sender = ?", String.valueOf(sender)).execute();
    }


    /**
     * @return  Список из записей требующих обновления
     */
    public static List<UpdateMessage> getNeedToSyncList() {

        // Only rows not yet sent or confirmed are loaded.
        List<ServiceMessages> serviceMessagesList = new Select().from(ServiceMessages.class).where("service_message_synchronization_status = 0").execute();

        final List<UpdateMessage> list = new ArrayList<>();

        for (ServiceMessages item : serviceMessagesList) {

            // A local change keeps status 0 here, so it is sent again on every call until syn sets
            // the row to 1.
            if(TextUtils.equals(item.mQuery, "syn")) {
                list.add(item.toUpdate());
            }
            else {
                // A row written from a server batch is acknowledged with just its id. Marking it 1
                // before returning means it is sent only once.
                item.synchronizationStatus = 1;
                item.save();
                list.add(item.toSync());
            }

        }

        return list;
    }


    public static List<ServiceMessages> getNotificationMessages() {

        return new Select().from(ServiceMessages.class).where("service_message_status = ?", ServiceMessages.NOTIFY).execute();
    }


    public static int getRowCount() {
        return new Select().from(ServiceMessages.class).count();
    }

    public static int getUnreadCount() {
        // Counts across all senders; syncNow broadcasts this total after each batch.
        return new Select().from(ServiceMessages.class).where("service_message_status = ?", ServiceMessages.UNREAD).count();
    }

    public static int getUnreadCount(String sender) {
        return  new Select().from(ServiceMessages.class).where("service_message_sender = ? AND service_message_status = ?", String.valueOf(sender), ServiceMessages.UNREAD).count();
    }


    public static void syn(Context context, ServiceMessages messages) {

        // The server confirmed the row. Status 1 removes it from getNeedToSyncList, and mQuery
        // stays as it was. A confirmation for a row no longer stored changes nothing.
        ServiceMessages model = new Select().from(ServiceMessages.class).where("service_message_id = ?", messages.id).executeSingle();
        if(model == null) {
            return;
        }
        model.synchronizationStatus = 1;
        model.save();
    }


    /**
     * Синхронизация пулов
     *
     * @param list Список на синхранизацию
     * @return true, если были обновлённые записи
     */
    public static boolean syncNow(Context context, List<ServiceMessages> list) {

        boolean refresh = false;

        // The query strings are exclusive, so each item takes at most one branch, and an item with
        // any other query is skipped. A TRUNCATE item empties the table, so rows written by
        // earlier items in the same list are lost, while later items are still applied.
        for (ServiceMessages messages : list) {

            if (TextUtils.equals(messages.getQuery(), "update")) {
                update(context, messages);
                // refresh only tracks update items, so a list holding only TRUNCATE or syn items
                // returns false.
                refresh = true;
            }

            if (TextUtils.equals(messages.getQuery(), "TRUNCATE")) {
                deleteAll();
            }

            if (TextUtils.equals(messages.getQuery(), "syn")) {
                syn(context, messages);
            }
        }

        MessagesNotificationState state = new MessagesNotificationState();
        // The NotificationManager is kept in a static field of MessagesNotificationState and
        // fetched only when that field is still null.
        if(MessagesNotificationState.notificationManager == null) {
            MessagesNotificationState.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Queried after the loop, so rows given NOTIFY status by this batch are included.
        state.messages = getNotificationMessages();
        if(state.messages != null && state.messages.size() > 0) {

            state.total = state.messages.size();

            for (int i = 0; i < state.total; i++) {

                // One null placeholder per message keeps bitmaps aligned with messages by index,
                // so slot i always belongs to message i.
                state.bitmaps.add(null);
                String url = state.messages.get(i).getIconUrl();
                if(!TextUtils.isEmpty(url)) {
                    MessagesNotificationTarget target = new MessagesNotificationTarget(state, i, context);
                    state.targets.add(target);
                    // Each icon load is posted to the main thread. A message without a URL gets no
                    // target and keeps its null bitmap.
                    new Handler(Looper.getMainLooper()).post(new MessageIconLoadTask(state, context, i, target));
                }
            }
            // With no icon to wait for, no target calls back, so the batch is posted at once.
            if(state.targets.isEmpty()) {
                new MessagesNotificationTarget(state, 0, context).onResourceReady(null, null);
            }
        }

        // Counted after the batch is applied, and posted even when the list was empty.
        final int unreadCount = getUnreadCount();
        EventBus.post(new EventMessage(unreadCount));

        return refresh;
    }

    /**
     * Обновление пулов
     *
     * @param context       Контекст
     * @param messages      Модель
     */
    public static void update(Context context, ServiceMessages messages) {

        // Found by the server id; if no row exists, a new object is made with that id.
        ServiceMessages model = new Select().from(ServiceMessages.class).where("service_message_id = ?", messages.id).executeSingle();
        if(model == null) {
            model = new ServiceMessages();
            model.id = messages.id;
        }

        RunLoadImg task = new RunLoadImg();

        // Only fields present in the incoming item replace stored ones. A null or empty value
        // keeps what is stored, so an item carrying only a new status changes just that column.
        if(messages.datetime != null) {
            model.datetime = messages.datetime;
        }
        if (!TextUtils.isEmpty(messages.sender)) {
            model.sender = messages.sender;
        }
        if (!TextUtils.isEmpty(messages.text)) {
            model.text = messages.text;
        }
        if(messages.status != null) {
            model.status = messages.status;
        }
        if(messages.datetimeGet != null) {
            model.datetimeGet = messages.datetimeGet;
        }


        // The icon is replaced and a load started only when the URL changed and the new one is not
        // empty; an empty incoming URL keeps the old one. Loads go to the serial executor, so they
        // run one after another.
        if (!TextUtils.equals(model.getIconUrl(), messages.getIconUrl())) {
            if(!TextUtils.isEmpty(messages.imageUrl)) {
                model.imageUrl = messages.imageUrl;

                InputParamsLoad inputParams = new InputParamsLoad(context, model, false);
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new InputParamsLoad[]{inputParams});
            }
        }
        // Marking the row "update" with status 0 makes getNeedToSyncList send an id-only
        // acknowledgment for it.
        model.mQuery = "update";
        model.synchronizationStatus = 0;
        model.save();
    }


    /* GETTERS ================================================================================== */
    public String getIconUrl() {
        return imageUrl;
    }

    public Long getDateTime() {
        // Converts stored seconds to milliseconds; for example, 1,600,000,000 becomes
        // 1,600,000,000,000.
        return this.datetime * 1000L;
    }

    public String getQuery() {
        return mQuery;
    }

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    public Integer getStatus() {
        return status;
    }


    /* SETTERS ================================================================================== */
    public void setQuery(String query) {
        mQuery = query;
    }

    public void setStatus(Integer status) {
        // Only a real change queues the row for upload, so setting the same status saves nothing.
        // The values are compared as ints, because two Integer objects can differ by reference.
        if(this.status.intValue() != status.intValue()) {
            this.status = status;
            dataChanged();
        }
    }

    public void setSynchronizationStatus(int synchronizationStatus) {
        this.synchronizationStatus = synchronizationStatus;
    }
    /* ========================================================================================== */

    public UpdateMessage toSync() {

        // Carries only the id. It serves as the acknowledgment for rows written from a server
        // batch and as the base of toUpdate.
        UpdateMessage update = new UpdateMessage();
        update.setId(this.id);
        return update;
    }

    public UpdateMessage toUpdate() {

        UpdateMessage update = this.toSync();
        // Adds the locally changed status and datetimeGet and tags the message with the query
        // "update".
        update.setStatus(status);
        update.setDatetimeGet(datetimeGet);
        update.setQuery("update");
        return update;
    }
}
