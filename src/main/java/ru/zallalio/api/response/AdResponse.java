/*
 * Reply whose ad list is read from the advertisement key.
 */
package ru.zallalio.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.zallalio.model.Advertisement;

/**
 * Реализация конкретного класса ответа с рекламой
 * {@link BaseResponse}
 */
public class AdResponse extends BaseResponse {

    @SerializedName("advertisement")
    public List<Advertisement> mAds;

    @Override
    public List<Advertisement> getAdList() {
        // Overrides the base getter, so callers get this list instead of db_advertisement.
        return mAds;
    }
}
