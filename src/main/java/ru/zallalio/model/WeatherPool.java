/*
 * Caches weather forecast entries keyed by forecast time in seconds and merges sync batches into
 * them. syncNow applies an update item by overwriting the entry with the same weather_time, or
 * creating one, and a TRUNCATE item by clearing the table. Items with any other query change
 * nothing. Readers select entries in a time window around a given time, earliest first, and
 * deleteTimeOld removes entries more than a day older than the current time.
 */
package ru.zallalio.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "weather_pool")
public class WeatherPool extends Model {
    public static final String TAG = "ivan WeatherPool";

    
    @Column(name = "weather_time")
    @Expose
    @SerializedName("weather_time")
    public int WeatherTime;
    
    @Column(name = "weather_type")
    @Expose
    @SerializedName("weather_type")
    public String WeatherType = "";
    
    @Column(name = "weather_temp")
    @Expose
    @SerializedName("weather_temp")
    public int WeatherTemp;
    
    @Column(name = "weather_deg")
    @Expose
    @SerializedName("weather_deg")
    public int WeatherDeg;
    
    @Column(name = "weather_speed")
    @Expose
    @SerializedName("weather_speed")
    public int WeatherSpeed;

    @Column(name = "weather_clouds")
    @Expose
    @SerializedName("weather_clouds")
    public int WeatherClouds;


    @Expose
    @SerializedName("synchronization_status")
    @Column(name = "synchronization_status")
    @SuppressWarnings("unused")
    public int synchronizationStatus = 1;

    @Expose
    @SerializedName("query")
    @Column(name = "query")
    public String mQuery = "syn";



    
    public static void deleteAll(){
        new Delete().from(WeatherPool.class).execute();
    }


    public static void deleteTimeOld(){
        // The cutoff is the current time minus 86,400 seconds. At 1,700,000,000, rows with times
        // before 1,699,913,600 are deleted.
        int currentTime = (int)(System.currentTimeMillis() / 1000) - (24 * 3600); // минус сутки


        new Delete().from(WeatherPool.class)
                .where("weather_time<"+currentTime)
                .execute();
    }

    
    public static List<WeatherPool> getModelsList(){
        return new Select().from(WeatherPool.class).execute();
    }


    public static List<WeatherPool> getWeatherNow(final int currentTime){

        // Three hours on either side, with the start included and the end excluded. For 36,000
        // this selects times from 25,200 up to but not including 46,800.
        int startTime = currentTime-(3*3600);
        int endTime = currentTime+(3*3600);

        return new Select().from(WeatherPool.class).where("weather_time>="+startTime+" AND weather_time<"+endTime).orderBy("weather_time ASC").execute();
    }

    public static List<WeatherPool> getWeatherWeek(int currentTime){
        // No upper bound: every entry from currentTime on, earliest first.
        return new Select().from(WeatherPool.class).where("weather_time>="+currentTime).orderBy("weather_time ASC").execute();
    }


    /**
     * Синхронизация пулов
     *
     * @param list  Список на синхранизацию
     * @return      всегда false
     */
    public static boolean syncNow(List<WeatherPool> list) {

        // Nothing sets this to true, so callers always get false.
        boolean refresh = false;

        for (WeatherPool messages : list) {

            if (TextUtils.equals(messages.getQuery(), "update")) {
                update(messages);
            }

            // Clears the whole table, including entries written by earlier items of the same list;
            // later items are still applied.
            if (TextUtils.equals(messages.getQuery(), "TRUNCATE")) {
                deleteAll();
            }

            if (TextUtils.equals(messages.getQuery(), "syn")) {

            }
        }
        return refresh;
    }


    /**
     * Обновление пул
     *
     * @param messages    Модель
     */
    public static void update(WeatherPool messages) {

        // weather_time is the match key but is not declared unique, so executeSingle takes one
        // matching row. A new row is made when none matches.
        WeatherPool model = new Select().from(WeatherPool.class).where("weather_time = ?", messages.WeatherTime).executeSingle();
        if (model == null) {
            model = new WeatherPool();
        }

        // Every forecast field is copied as it is, even empty or zero, so this replaces the entry
        // rather than merging into it. mQuery and synchronizationStatus are left alone, so a new
        // row keeps its defaults "syn" and 1.
        model.WeatherTime       = messages.WeatherTime;
        model.WeatherType       = messages.WeatherType;
        model.WeatherTemp       = messages.WeatherTemp;
        model.WeatherDeg        = messages.WeatherDeg;
        model.WeatherSpeed      = messages.WeatherSpeed;
        model.WeatherClouds     = messages.WeatherClouds;

        model.save();
    }



    public String getWeatherType() {
        return WeatherType;
    }
    public int getWeatherTime() {
        return WeatherTime;
    }
    public int getWeatherTemp() {
        return WeatherTemp;
    }
    public int getWeatherDeg() {
        return WeatherDeg;
    }
    public int getWeatherSpeed() {
        return WeatherSpeed;
    }

    public String getQuery() {
        return mQuery;
    }
}
