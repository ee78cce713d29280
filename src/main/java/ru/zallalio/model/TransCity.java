/*
 * Holds the reference list of cities, each linked to a state by id_state, and seeds it once from a
 * bundled JSON asset. init must run before getNamesListByStateId can return anything. Because init
 * does nothing once the table has rows, later changes to the asset do not reach a table that is
 * already filled.
 */
package ru.zallalio.model;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.CacheHelper;

@Table(name = "trans_city")
public class TransCity extends Model {

    @SerializedName("id_city")
    @Column(name = "id_city")
    public long idCity;

    @SerializedName("id_state")
    @Column(name = "id_state")
    public long idState;

    @SerializedName("name_city")
    @Column(name = "name_city")
    public String nameCity;


    public long getCityId() {
        return idCity;
    }

    public static List<String> getNamesListByStateId(long id) {

        List<TransCity> transStates = new Select().from(TransCity.class).where("id_state = ?", id).execute();
        ArrayList<String> names = new ArrayList<>();
        // Names come in query order, and an unknown state id gives an empty list.
        for (TransCity item : transStates) {
            names.add(item.nameCity);
        }
        return names;
    }

    public static void init(Context context){
        // Seeding happens only while the table is empty.
        if(new Select().from(TransCity.class).count() < 1) {
            String json = AppUtils.readAsset(context, "trans_city.json");
            List<TransCity> cities = Arrays.asList(CacheHelper.options.fromJson(json, TransCity[].class));
            ActiveAndroid.beginTransaction();
            new Delete().from(TransCity.class).execute();
            // All rows are saved in one transaction. If any save throws, setTransactionSuccessful
            // is skipped and endTransaction in finally rolls back, leaving the table empty so the
            // next init tries again.
            try {
                for (TransCity item : cities) {
                    item.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            }
            finally {
                ActiveAndroid.endTransaction();
            }
        }
    }
}
