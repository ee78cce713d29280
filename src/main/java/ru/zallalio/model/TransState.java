/*
 * Holds the reference list of states and seeds it once from a bundled JSON asset, the same way
 * TransCity does. A state's id is the value stored in the id_state column that
 * TransCity.getNamesListByStateId filters cities by.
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

@Table(name = "trans_state")
public class TransState extends Model {

    @SerializedName("id_state")
    @Column(name = "id_state")
    public long id;

    @SerializedName("name_state")
    @Column(name = "name_state")
    public String nameState;

    public long getStateId() {
        return id;
    }

    public static List<String> getNamesList() {

        // Loads every state; the names come back in query order without their ids, and the list is
        // empty until init has run.
        List<TransState> transStates = new Select().from(TransState.class).execute();
        ArrayList<String> names = new ArrayList<>();
        for (TransState item : transStates) {
            names.add(item.nameState);
        }
        return names;
    }


    public static void init(Context context){
        // Seeding happens only while the table is empty.
        if(new Select().from(TransState.class).count() < 1) {
            String json = AppUtils.readAsset(context, "trans_state.json");
            List<TransState> states = Arrays.asList(CacheHelper.options.fromJson(json, TransState[].class));
            ActiveAndroid.beginTransaction();
            new Delete().from(TransState.class).execute();
            // All rows are saved in one transaction. If any save throws, endTransaction in finally
            // rolls back and leaves the table empty for the next init.
            try {
                for (TransState state : states) {
                    state.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            }
            finally {
                ActiveAndroid.endTransaction();
            }
        }
    }
}
