/*
 * Stores ads and messages as ActiveAndroid rows in the "advertisement" table, with ad_id unique,
 * and keeps them in step with the server. Server lists enter through syncNow, which sends each
 * item by its query field to update (merge fields, start image loads), deleteAll or syn (mark
 * acknowledged), then rebuilds the notification batch from type-2, show-status-2 rows. Local
 * changes go through the status setters, which mark the row pending; getNeedToSyncList turns
 * pending rows into UpdateAd payloads. Static queries pick feed, bookmark and message lists by
 * type, status and the current time window, while needToDelete and canForget*Photo decide what may
 * be pruned.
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

import app.util.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import app.model.value.AdCountChangedEvent;
import app.notifications.AdImageLoadTask;
import app.notifications.AdNotificationState;
import app.notifications.AdNotificationTarget;
import app.core.util.EventBus;

import ru.zallalio.model.update.UpdateAd;

/**
 * Модель рекламного объявления.
 * Также используется как уведомление.
 */

@Table(name = "advertisement")
public class Advertisement extends Model implements Ad {

    public static final int TYPE_TRASH = 0; // блок-лист
    public static final int TYPE_NORMAL = 1; // обычное объявление в ленте
    /**
     * type == 2 и ShowStatus == 2 Notification
     */
    public static final int SHOW_NO = 0;
    public static final int SHOW_YES = 1;
    /**
     * Values of ad_bookmark_status; getOldBookmarkAdList also selects the value 2.
     */
    public static final int BOOKMARK_NO = 0;
    public static final int BOOKMARK_YES = 1;
    public static final int BONUS_NO = 0;
    public static final int BONUS_YES = 1;
    public static final int JUMP_NO = 0;
    public static final int JUMP_YES = 1;
    /**
     * Server id, separate from ActiveAndroid's own row id; saving a row whose ad_id is already
     * stored replaces the old row because of REPLACE.
     */
    @Column(name = "ad_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @Expose
    @SerializedName("ad_id")
    public long id;
    /**
     * Values used in this class: 0 block list, 1 feed ad, 2 message (a notification when show
     * status is 2); type 3 matters only to needToDelete.
     */
    @Column(name = "ad_type")
    @Expose
    @SerializedName("ad_type")
    public Integer type;
    @Column(name = "ad_image_url")
    @Expose
    @SerializedName("ad_image_url")
    public String imageUrl;
    @Column(name = "ad_image_bigger_url")
    @Expose
    @SerializedName("ad_image_bigger_url")
    public String imageBiggerUrl;
    @Column(name = "ad_header_name")
    @Expose
    @SerializedName("ad_header_name")
    public String headerName;
    @Column(name = "ad_body_text")
    @Expose
    @SerializedName("ad_body_text")
    public String bodyText;
    /**
     * Seconds since the epoch; update resets it to the local receive time, getToMessageList orders
     * by it and needToDelete ages shown feed ads from it.
     */
    @Column(name = "ad_datetime_get")
    @Expose
    @SerializedName("ad_datetime_get")
    public Long datetimeGet;
    @Column(name = "ad_datetime_show")
    @Expose
    @SerializedName("ad_datetime_show")
    public Long datetimeShow;
    /**
     * Both window bounds are in seconds and are compared with the current second by
     * actualTimeQuery and needToDelete.
     */
    @Column(name = "ad_datetime_show_before")
    @Expose
    @SerializedName("ad_datetime_show_before")
    public Long datetimeShowBefore;
    @Column(name = "ad_datetime_show_until")
    @Expose
    @SerializedName("ad_datetime_show_until")
    public Long datetimeShowUntil;
    @Column(name = "id_gps_pool")
    @Expose
    @SerializedName("id_gps_pool")
    public Long idGpsPool;
    @Column(name = "ad_footer_text")
    @Expose
    @SerializedName("ad_footer_text")
    public String footerText;
    @Column(name = "ad_footer_text_view")
    @Expose
    @SerializedName("ad_footer_text_view")
    public Integer footerTextView;
    @Column(name = "ad_footer_url")
    @Expose
    @SerializedName("ad_footer_url")
    public String footerUrl;
    @Column(name = "ad_link_url")
    @Expose
    @SerializedName("ad_link_url")
    public String linkUrl;
    @Column(name = "ad_link_view")
    @Expose
    @SerializedName("ad_link_view")
    public Integer linkView;
    @Column(name = "ad_secret_key")
    @Expose
    @SerializedName("ad_secret_key")
    public String secretKey;
    @Column(name = "ad_background_color")
    @Expose
    @SerializedName("ad_background_color")
    public String backgroundColor;
    @Column(name = "ad_show_status")
    @Expose
    @SerializedName("ad_show_status")
    public Integer showStatus;
    @Column(name = "ad_bonus_status")
    @Expose
    @SerializedName("ad_bonus_status")
    public Integer bonusStatus;
    @Column(name = "ad_jump_status")
    @Expose
    @SerializedName("ad_jump_status")
    public Integer jumpStatus;
    @Column(name = "ad_bookmark_status")
    @Expose
    @SerializedName("ad_bookmark_status")
    public Integer bookmarkStatus;

    @Column(name = "ad_synchronization_status")
    @Expose
    @SerializedName("ad_synchronization_status")
    public int synchronizationStatus; // 0 - не было синхронизации, 1 - синхронизированно с сервером

    /**
     * Pending action of the row: "syn" marks a local change sent with full status through
     * toUpdate, while "update" marks a server-merged row that getNeedToSyncList acknowledges
     * through toSync. On items arriving from the server the same field carries the command
     * "update", "TRUNCATE" or "syn".
     */
    @Column(name = "query")
    @Expose
    @SerializedName("query")
    public String mQuery = "syn";

    /**
     * Возвращает SQL-условие по интервалу показа относительно текущего времени.
     *
     * @return SQL строку.
     */
    public static String actualTimeQuery() {
        // The clause starts with " AND " so callers append it to an existing condition, and each
        // bound reads the clock separately. For example, at second 1000 it yields " AND
        // ad_datetime_show_until <=1000 AND ad_datetime_show_before >=1000".
        String actualTimeQuery = QueryBuilder.builder(" AND ad_datetime_show_until <=")
                .append(Integer.toString((int) (System.currentTimeMillis() / 1000)))
                .append(" AND ad_datetime_show_before >=")
                .append(Integer.toString((int) (System.currentTimeMillis() / 1000)))
                .toString();
        return actualTimeQuery;
    }

    /**
     * Возвращает количество непоказанных актуальных сообщений (ad_type = 2).
     *
     * @return количество сообщений
     */
    public static int getToMessageListCount() {
        return QueryBuilder.selectFrom(Advertisement.class)
                .where(QueryBuilder.builder("ad_show_status = 0 AND ad_type = 2")
                        .append(actualTimeQuery())
                        .toString())
                .count();
    }

    /**
     * Помечает объявление как изменённое для последующей синхронизации с сервером и сохраняет его.
     */
    private void dataChanged() {
        mQuery = "syn";
        synchronizationStatus = 0;
        save();
    }

    /**
     * Применяет полученные от сервера команды к локальным объявлениям и обновляет уведомления.
     *
     * @param context .
     * @return true, если было хотя бы одно обновление
     */
    public static boolean syncNow(Context context, List<Advertisement> advertisements) {
        // The returned flag becomes true on any "update" item, whatever the merge itself changed.
        boolean toast = false;
        for (Advertisement advertisement : advertisements) {
            // Items are applied in list order with three separate checks, so a "TRUNCATE" item
            // removes rows saved by earlier items of the same list.
            if (TextUtils.equals(advertisement.getQuery(), "update")) {
                update(context, advertisement);
                toast = true;
            }
            if (TextUtils.equals(advertisement.getQuery(), "TRUNCATE")) {
                deleteAll();
            }
            if (TextUtils.equals(advertisement.getQuery(), "syn")) {
                syn(context, advertisement);
            }
        }
        // Обновляет список уведомлений по имеющимся в нём данным
        // The notification rebuild below always runs, even when the list is empty.
        EventBus.post(new AdCountChangedEvent());
        // A fresh batch is built on each call, while the NotificationManager is cached in a static
        // field shared by all batches.
        AdNotificationState adn = new AdNotificationState();
        if (AdNotificationState.notificationManager == null) {
            AdNotificationState.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        adn.ads = getNotificationMessages();
        // When no row has type 2 and show status 2, no target is created and nothing is posted.
        if (adn.ads != null && adn.ads.size() > 0) {
            adn.total = adn.ads.size();
            // bitmaps gets one null slot per ad so that index current is valid for the target that
            // fills it later; only ads with an image URL get a target and a load task posted to
            // the main looper.
            for (int current = 0; current < adn.total; current++) {
                adn.bitmaps.add(null);
                if (!TextUtils.isEmpty(adn.ads.get(current).getImageUrl())) {
                    AdNotificationTarget target = new AdNotificationTarget(adn, current, context);
                    adn.targets.add(target);
                    new Handler(Looper.getMainLooper())
                            .post(new AdImageLoadTask(adn, context, current, target));
                }
            }
            // With no image to wait for, no target calls back, so the batch is posted at once.
            if (adn.targets.isEmpty()) new AdNotificationTarget(adn, 0, context).onResourceReady(null, null);
        }
        return toast;
    }

    /**
     * Помечает объявление как синхронизированное с сервером.
     *
     * @param context
     */
    public static void syn(Context context, Advertisement advertisement) {
        // An acknowledgement for an ad_id no longer stored, e.g. after a "TRUNCATE" earlier in
        // the same list, changes nothing.
        Advertisement edit = QueryBuilder.selectFrom(Advertisement.class)
                .where("ad_id = ?", advertisement.id)
                .executeSingle();
        if (edit == null) return;
        // Status 1 keeps the row out of getNeedToSyncList until a setter resets it to 0.
        edit.synchronizationStatus = 1;
        edit.save();
    }

    /**
     * Обновляет или создаёт объект рекламного события.<br/>
     *
     * @param context
     */
    public static void update(Context context, Advertisement advertisement) {
        boolean newMessage;
        Advertisement edit = QueryBuilder.selectFrom(Advertisement.class)
                .where("ad_id = ?", advertisement.id)
                .executeSingle();
        // A new row starts with only ad_id and the bookmark status copied; every other field comes
        // from the merge below.
        if (edit == null) {
            edit = new Advertisement();
            edit.id = advertisement.id;
            // newMessage is true only for an unknown ad_id whose type is not 2 (or not given).
            newMessage = advertisement.type == null || advertisement.type != 2;
            if (advertisement.bookmarkStatus != null)
                edit.bookmarkStatus = advertisement.bookmarkStatus;
        } else {
            newMessage = false;
        }
        RunLoadImg mAsyncLoader = new RunLoadImg();
        // Merge rule: a null number or an empty string from the server keeps the stored value, so
        // a field cannot be cleared this way; datetimeGet alone is always reset to the current
        // second.
        if (!TextUtils.isEmpty(advertisement.bodyText)) edit.bodyText = advertisement.bodyText;
        if (advertisement.datetimeShow != null)
            edit.datetimeShow = advertisement.datetimeShow;
        edit.datetimeGet = System.currentTimeMillis() / 1000;
        if (advertisement.datetimeShowBefore != null)
            edit.datetimeShowBefore = advertisement.datetimeShowBefore;
        if (advertisement.datetimeShowUntil != null)
            edit.datetimeShowUntil = advertisement.datetimeShowUntil;
        if (advertisement.type != null)
            edit.type = advertisement.type;
        if (!TextUtils.isEmpty(advertisement.footerText))
            edit.footerText = advertisement.footerText;
        if (!TextUtils.isEmpty(advertisement.footerUrl))
            edit.footerUrl = advertisement.footerUrl;
        if (!TextUtils.isEmpty(advertisement.headerName))
            edit.headerName = advertisement.headerName;
        if (!TextUtils.isEmpty(advertisement.linkUrl)) edit.linkUrl = advertisement.linkUrl;
        if (!TextUtils.isEmpty(advertisement.secretKey))
            edit.secretKey = advertisement.secretKey;
        if (!TextUtils.isEmpty(advertisement.backgroundColor))
            edit.backgroundColor = advertisement.backgroundColor;
        if (advertisement.showStatus != null)
            edit.showStatus = advertisement.showStatus;
        if (advertisement.bonusStatus != null)
            edit.bonusStatus = advertisement.bonusStatus;
        if (advertisement.jumpStatus != null)
            edit.jumpStatus = advertisement.jumpStatus;
        if (advertisement.footerTextView != null)
            edit.footerTextView = advertisement.footerTextView;
        if (advertisement.idGpsPool != null)
            edit.idGpsPool = advertisement.idGpsPool;
        if (advertisement.linkView != null)
            edit.linkView = advertisement.linkView;
        // Computed after the field merge but before the image URLs are copied, so it compares
        // stored URLs with incoming ones. Stored small "x" and big null against incoming "x" and
        // null gives false, and no load starts; a null URL and an empty one count as different.
        boolean different = !(TextUtils.equals(edit.getImageUrl(), advertisement.getImageUrl()) &&
                (TextUtils.equals(edit.getImageBiggerUrl(), advertisement.getImageBiggerUrl())));
        // Existing rows and new type-2 rows are saved at once as a pending "update", whether or
        // not an image load started; the load tasks hold the same object.
        if (!newMessage) {
            if (different) {
                // An empty incoming URL keeps the stored one and starts no load, even when
                // different is true.
                if (!TextUtils.isEmpty(advertisement.imageUrl)) {
                    edit.imageUrl = advertisement.imageUrl;
                    InputParamsLoad inputParamsLoad = new InputParamsLoad(context, edit, false, newMessage);
                    mAsyncLoader.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new InputParamsLoad[]{inputParamsLoad});
                }
                if (!TextUtils.isEmpty(advertisement.imageBiggerUrl)) {
                    edit.imageBiggerUrl = advertisement.imageBiggerUrl;
                    InputParamsLoad inputParamsLoad = new InputParamsLoad(context, edit, true, newMessage);
                    // An AsyncTask can only be executed once, so the bigger image gets its own task
                    new RunLoadImg().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new InputParamsLoad[]{inputParamsLoad});
                }
            }
            edit.mQuery = "update";
            edit.synchronizationStatus = 0;
            edit.save();
        } else {
            // New non-type-2 rows always load any non-empty image; edit is handed to the loaders
            // with newMessage true, which save it once an image is in. A row without images is
            // saved here, as a pending "update" like the branch above.
            if (!TextUtils.isEmpty(advertisement.imageUrl)) {
                edit.imageUrl = advertisement.imageUrl;
                InputParamsLoad inputParamsLoad = new InputParamsLoad(context, edit, false, newMessage);
                mAsyncLoader.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new InputParamsLoad[]{inputParamsLoad});
            }
            if (!TextUtils.isEmpty(advertisement.imageBiggerUrl)) {
                edit.imageBiggerUrl = advertisement.imageBiggerUrl;
                InputParamsLoad inputParamsLoad = new InputParamsLoad(context, edit, true, newMessage);
                // An AsyncTask can only be executed once, so the bigger image gets its own task
                new RunLoadImg().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new InputParamsLoad[]{inputParamsLoad});
            }
            if (TextUtils.isEmpty(advertisement.imageUrl) && TextUtils.isEmpty(advertisement.imageBiggerUrl)) {
                edit.mQuery = "update";
                edit.synchronizationStatus = 0;
                edit.save();
            }
        }
    }

    /**
     * Every row, unordered; canForgetSmallPhoto and canForgetBigPhoto scan this whole list.
     */
    public static List<Advertisement> getModelsList() {
        return new Select()
                .from(Advertisement.class)
                .execute();
    }

    /**
     * Возвращает объявления (ad_type = 1) с заданным статусом показа.
     *
     * @return List<Model>
     */
    public static List<Advertisement> getAdToLockList(int showStaus) {
        // showStaus is concatenated straight into the SQL text; status 0 comes back unordered,
        // other statuses oldest received first.
        String where = QueryBuilder.concat("ad_type = 1 AND ad_show_status = ", showStaus);
        if (showStaus == 0) {
            return new Select()
                    .from(Advertisement.class)
                    .where(where)
                    .execute();
        } else {
            return new Select()
                    .from(Advertisement.class)
                    .where(where)
                    .orderBy("ad_datetime_get ASC")
                    .execute();
        }
    }

    /**
     * Возвращает количество строк сообщений.
     *
     * @return int
     */
    public static int getRowCount() {
        return new Select()
                .from(Advertisement.class)
                .count();
    }

    /**
     * Возвращает список рекламных событий, по которым выводятся уведомления.
     * <p>
     * type == 2 и ShowStatus == 2 Notification
     *
     * @return сообщение.
     */
    public static List<Advertisement> getNotificationMessages() {
        // syncNow reads this to rebuild the notification batch; no time-window filter applies
        // here.
        return new Select()
                .from(Advertisement.class)
                .where("ad_type = 2 AND ad_show_status = 2")
                .execute();
    }

    /**
     * Возвращает актуальные сообщения (ad_type = 2), новые сначала.
     *
     * @return сообщение.
     */
    public static List<Advertisement> getToMessageList() {
        // The ORDER BY is appended inside the where text, after the window clause.
        return QueryBuilder.selectFrom(Advertisement.class)
                .where(QueryBuilder.builder("ad_type = 2")
                        .append(actualTimeQuery())
                        .append(" ORDER BY ad_datetime_get DESC")
                        .toString())
                .execute();
    }

    /**
     * Возвращает список новых закладок.
     *
     * @return List<Model>
     */
    public static List<Advertisement> getNewBookmarkAdList() {
        // Any type except the block list (0) qualifies; status 1 marks new bookmarks here and 2
        // old ones in getOldBookmarkAdList.
        return new Select()
                .from(Advertisement.class)
                .where("ad_bookmark_status = 1 AND ad_type != 0")
                .execute();
    }

    /**
     * Возвращает список старых закладок.
     *
     * @return List<Model>
     */
    public static List<Advertisement> getOldBookmarkAdList() {
        return new Select()
                .from(Advertisement.class)
                .where("ad_bookmark_status = 2 AND ad_type != 0")
                .execute();
    }

    /**
     * Возвращает список новых актуальных объявлений.
     *
     * @return List<Model>
     */
    public static List<Advertisement> getNewAdList() {
        // Unshown, not yet jumped feed ads whose window holds at the current second.
        String where = QueryBuilder.builder("ad_type = 1 AND ad_show_status = 0 AND ad_jump_status = 0")
                .append(actualTimeQuery())
                .toString();
        List<Advertisement> advertisements = QueryBuilder.selectFrom(Advertisement.class)
                .where(where)
                .execute();
        return advertisements;
    }

    /**
     * Возвращает список показанных объявлений, последние показанные сначала.
     *
     * @return List<Model>
     */
    public static List<Advertisement> getOldAdList() {
        return new Select()
                .from(Advertisement.class)
                .where("ad_type = 1 AND ad_show_status = 1")
                .orderBy("ad_datetime_show DESC")
                .execute();
    }

    /**
     * Возвращает список объявлений для отправки на сервер.
     *
     * @return List<Model>
     */
    public static List<UpdateAd> getNeedToSyncList() {
        // Rows with "syn" stay at status 0 here and are sent with full status, so they are sent
        // again on every call until syn() acknowledges them. Rows with any other query are marked
        // synced and saved now, then sent with only id, secret key and type.
        List<Advertisement> advertisements = new Select()
                .from(Advertisement.class)
                .where("ad_synchronization_status = 0")
                .execute();
        List<UpdateAd> list = new ArrayList<>();
        for (Advertisement advertisement : advertisements) {
            if (TextUtils.equals(advertisement.mQuery, "syn")) {
                list.add(advertisement.toUpdate());
            } else {
                advertisement.synchronizationStatus = 1;
                advertisement.save();
                list.add(advertisement.toSync());
            }
        }
        return list;
    }

    /**
     * Deletes the type-2 rows inside the current window, the same rows getToMessageList returns.
     */
    public static void deleteActions() {
        new Delete()
                .from(Advertisement.class)
                .where(QueryBuilder.builder("ad_type = 2")
                        .append(actualTimeQuery())
                        .toString())
                .execute();
    }

    /**
     * Clears the whole table without a condition; syncNow calls it on a "TRUNCATE" item.
     */
    public static void deleteAll() {
        new Delete()
                .from(Advertisement.class)
                .execute();
    }

    /**
     * Проверяет, подлежит ли объявление удалению.
     */
    public boolean needToDelete() {
        // Parameters are read from the database twice, once for each limit.
        long now = System.currentTimeMillis() / 1000;
        long limitAdOldTime = Parameters.getFromDB().getLimitAdOldTime();
        long limitAdOldNumber = Parameters.getFromDB().getLimitAdOldNumber();
        // Any one of four cases makes a row deletable: a synced block-list row; a row past
        // show-before that is unbookmarked and unshown; a synced, unbookmarked, shown type-1 row
        // older than limitAdOldTime since receipt; a synced, unbookmarked type-3 row. For example,
        // with a limit of 3600, datetimeGet 1000 and now 4601, 4600 < 4601 gives true.
        boolean needToDelete = synchronizationStatus == 1 && type == 0
                || now > datetimeShowBefore && bookmarkStatus == BOOKMARK_NO && showStatus == SHOW_NO
                || type == 1 && synchronizationStatus == 1 && bookmarkStatus == 0 && showStatus == 1 && datetimeGet + limitAdOldTime < now
                || type == 3 && bookmarkStatus == 0 && synchronizationStatus == 1;
        // For a shown, synced, unbookmarked type-1 row, this is true when more such rows with a
        // larger ad_id exist than limitAdOldNumber. For example, limit 50 with 51 such rows gives
        // true. Other rows (bookmarks, unshown ads) are never counted out this way.
        boolean startMoreCountQuery = type == 1 && synchronizationStatus == 1 && bookmarkStatus == 0 && showStatus == 1
                && QueryBuilder.selectFrom(Advertisement.class)
                .where(QueryBuilder.builder("ad_id > ")
                        .append(id)
                        .append(" AND ad_type = 1 AND ad_synchronization_status = 1 AND ad_bookmark_status = 0 AND ad_show_status = 1")
                        .toString())
                .count() > limitAdOldNumber;
        if (needToDelete || startMoreCountQuery) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Проверяет возможность удалить фото из кеша. Условие в том, что данное фото больше не нужно совершенно.
     *
     * @return boolean
     */
    public boolean canForgetSmallPhoto() {
        // Compares with every row, this one included, so the result is false whenever this row
        // itself is not deletable; true only when every row sharing the small URL is deletable.
        boolean canForgetSmallPhoto = true;
        List<Advertisement> models = getModelsList();
        for (int i = 0; models != null && i < models.size(); i++) {
            if (TextUtils.equals(imageUrl, models.get(i).getImageUrl())) {
                if (!models.get(i).needToDelete()) {
                    return false;
                }
            }
        }
        return canForgetSmallPhoto;
    }

    /**
     * Проверяет возможность удалить фото из кеша, по нужности адреса другим объявлениям.
     *
     * @return boolean
     */
    public boolean canForgetBigPhoto() {
        boolean canForgetBigPhoto = true;
        List<Advertisement> models = getModelsList();
        for (int i = 0; models != null && i < models.size(); i++) {
            // Unlike the small-photo check, this skips the row itself by ad_id, so only other rows
            // sharing the big URL can keep the photo.
            if (TextUtils.equals(imageBiggerUrl, models.get(i).getImageBiggerUrl()) && id != models.get(i).getItemId()) {
                if (!models.get(i).needToDelete()) {
                    return false;
                }
            }
        }
        return canForgetBigPhoto;
    }

    public void setSynchronizationStatus(int synchronizationStatus) {
        this.synchronizationStatus = synchronizationStatus;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        this.mQuery = query;
    }

    public Long getIdGpsPool() {
        return this.idGpsPool;
    }

    public String getHeaderName() {
        return this.headerName;
    }

    public String getBodyText() {
        return this.bodyText;
    }

    public String getFooterText() {
        return this.footerText;
    }

    public Integer getFooterTextView() {
        return this.footerTextView;
    }

    public String getFooterUrl() {
        return this.footerUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Integer getLinkView() {
        return linkView;
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setShowStatus(Integer showStatus) {
        // An unchanged value does nothing. Moving to 1 stamps datetimeShow in seconds and posts
        // AdCountChangedEvent before the new status is stored and the row is saved as pending.
        if (this.showStatus.intValue() != showStatus.intValue()) {
            if (showStatus == 1) {
                datetimeShow = System.currentTimeMillis() / 1000;
                EventBus.post(new AdCountChangedEvent());
            }
            this.showStatus = showStatus;
            dataChanged();
        }
    }

    public Integer getShowStatus() {
        return this.showStatus;
    }

    public Integer getBonusStatus() {
        return this.bonusStatus;
    }

    public void setBonusStatus(Integer bonusStatus) {
        // Same pattern as setShowStatus: only a real change marks the row pending and saves it.
        if (this.bonusStatus.intValue() != bonusStatus.intValue()) {
            this.bonusStatus = bonusStatus;
            dataChanged();
        }
    }

    public Integer getJumpStatus() {
        return this.jumpStatus;
    }

    public void setJumpStatus(Integer jumpStatus) {
        if (this.jumpStatus.intValue() != jumpStatus.intValue()) {
            this.jumpStatus = jumpStatus;
            dataChanged();
        }
    }

    public boolean isBookmarked() {
        // Null counts as not bookmarked, and status 2 (old bookmark) also returns false.
        boolean status = !(bookmarkStatus == null);
        if (status) {
            return bookmarkStatus == 1;
        } else {
            return false;
        }
    }

    public Integer getBookmarkStatus() {
        return this.bookmarkStatus;
    }

    public void setBookMarkStatus(Integer bookmarkStatus) {
        if (this.bookmarkStatus.intValue() != bookmarkStatus.intValue()) {
            this.bookmarkStatus = bookmarkStatus;
            dataChanged();
        }
    }

    public void setDatetimeGet(Long datetimeGet) {
        this.datetimeGet = datetimeGet;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getImageBiggerUrl() {
        return this.imageBiggerUrl;
    }

    public boolean isBlackList() {
        return type == 0;
    }

    public void setType(Integer type) {
        if (this.type.intValue() != type.intValue()) {
            this.type = type;
            dataChanged();
        }
    }

    @Override
    public long getItemId() {
        // Returns the server ad_id, not ActiveAndroid's row id.
        return this.id;
    }

    /**
     * Full payload for a locally changed row: the id, secret key and type from toSync plus
     * statuses and both timestamps, with query "update".
     */
    public UpdateAd toUpdate() {
        UpdateAd update = toSync();
        update.setJumpStatus(jumpStatus);
        update.setBookmarkStatus(bookmarkStatus);
        update.setShowStatus(showStatus);
        update.setQuery("update");
        update.setDatetimeGet(datetimeGet);
        update.setDatetimeShow(datetimeShow);
        return update;
    }

    /**
     * Minimal acknowledgement payload; no query is set here.
     */
    public UpdateAd toSync() {
        UpdateAd sync = new UpdateAd();
        sync.setId(id);
        sync.setSecretKey(secretKey);
        sync.setType(type);
        return sync;
    }
}
