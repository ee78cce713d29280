/*
 * Holds map entries from the maps key and can order them by nearness to the user. sort fills each
 * entry's distance from the coordinates in AppState, then sorts the list in place, using a Content
 * instance as the comparator.
 */
package ru.zallalio.api.response;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.AppState;

/**
 * Реализация конкретного класса ответа о карте
 * {@link BaseResponse}
 */
public class MapsResponse extends BaseResponse {

    @SerializedName("maps")
    public List<Content> mapsResponses;

    public List<Content> getMapsResponses() {
        return mapsResponses;
    }

    /**
     * Сортировка списка по принципу наимельшей близости к юзверу
     */
    public void sort() {
        // Precondition: mapsResponses is non-null and AppState holds coordinates that
        // Float.parseFloat accepts, otherwise it throws. Doubles are narrowed to float before
        // AppUtils.distanceBetween.
        for(Content content : mapsResponses){
            // Distances are recomputed on every call from the current AppState coordinates,
            // overwriting any earlier values.
            content.distance = AppUtils.distanceBetween(Float.parseFloat(AppState.getUserGpsLatitude()),
                    Float.parseFloat(AppState.getUserGpsLongitude()), (float)content.latitude, (float)content.longitude);
        }
        // Ascending order: distances 5.2, 0.8 and 3.0 come out as 0.8, 3.0, 5.2. Collections.sort
        // is stable, so entries with equal distances keep their server order.
        Collections.sort(mapsResponses, new Content()); // сортировка
    }

    /**
     * Inner class, so new Content() in sort is tied to the enclosing MapsResponse; that extra
     * instance serves only as the comparator.
     */
    public class Content implements Comparator<Content> {
        @SerializedName("gps_latitude")
        public double latitude;
        @SerializedName("gps_longitude")
        public double longitude;
        @SerializedName("company_header_name")
        public String headerName;
        @SerializedName("company_site_name")
        public String siteName;
        @SerializedName("company_site_url")
        public String url;
        @SerializedName("company_contact_tel_number")
        public String telNumber;
        @SerializedName("company_address")
        public String address;
        @SerializedName("company_working_hours")
        public String workingHour;

        /**
         * Has no SerializedName; unless the reply carries a distance key, it stays 0 until sort
         * runs.
         */
        public float distance;


        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getHeaderName() {
            return headerName;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getUrl() {
            return url;
        }

        public String getTelNumber() {
            return telNumber;
        }

        public String getAddress() {
            return address;
        }

        public String getWorkingHour() {
            return workingHour;
        }

        public float getDistance() {
            return distance;
        }

        @Override
        public int compare(Content lhs, Content rhs) {
            // Float.compare orders NaN after every number, so an entry whose distance comes out as
            // NaN sorts last.
            return Float.compare(lhs.distance, rhs.distance);
        }
    }
}
