/*
 * Builds the initialization request body. Each count field is filled from its model's getRowCount
 * when the object is constructed, so every InitBody reports the local table sizes as they stand at
 * that moment, and Gson sends them under the db_*_count keys.
 */
package ru.zallalio.api.body.enter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.zallalio.api.body.BaseBody;
import ru.zallalio.model.Category;
import ru.zallalio.model.Company;
import ru.zallalio.model.GpsPool;
import ru.zallalio.model.Interests;
import ru.zallalio.model.Notification;
import ru.zallalio.model.ServiceMessages;

/**
 * Исходящий объект инициализации с количеством записей в локальных таблицах
 */
public class InitBody extends BaseBody {

    /**
     * Field initializers run in declaration order before the empty constructor body, making one
     * count query per field for each new InitBody.
     */
    @Expose
    @SerializedName("db_interests_count")
    public int mInterestCount = Interests.getRowCount();

    @Expose
    @SerializedName("db_category_count")
    public int mCategoryCount = Category.getRowCount();

    @Expose
    @SerializedName("db_notifications_count")
    public int mNotificationsCount = Notification.getRowCount();

    @Expose
    @SerializedName("db_company_count")
    public int mCompanyCount = Company.getRowCount();

    @Expose
    @SerializedName("db_gps_pool_count")
    public int mGpsPoolCount = GpsPool.getRowCount();

    @Expose
    @SerializedName("db_service_messages_count")
    public int mServiceMessagesCount = ServiceMessages.getRowCount();

    public InitBody(){}
}
