/*
 * Parses a response JSON with db_weather and db_category arrays and runs analize on it, which
 * stores the rows in the database. The test then checks the stored state through the models' own
 * queries. The data is chosen to exercise updating a row by weather time, a time-window filter,
 * and skipping a repeated category id.
 */
package app.shared;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.CacheHelper;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.model.Category;
import ru.zallalio.model.WeatherPool;

/** A response's db_* rows are stored by analize and read back by the models' own queries. */
@RunWith(RobolectricTestRunner.class)
public class ResponseStorageTest {

    /**
     * Builds one weather row whose "query" is "update", the mode the test relies on to replace a
     * row with the same weather_time.
     */
    private static String weather(int time, String type, int temp) {
        return "{\"weather_time\":" + time + ",\"weather_type\":\"" + type + "\",\"weather_temp\":" + temp
                + ",\"query\":\"update\"}";
    }

    @Test
    public void analizeStoresRowsThatModelQueriesReadBack() {
        // A fixed epoch second, so the offsets below give known distances from "now".
        int now = 1_700_000_000;
        // Four rows over three distinct times: now+3600 twice (sun 5, then sun 7), now−3600 and
        // now+20000. The last one is about 5.6 h away, outside the ±3 h (10800 s) window. That
        // gives 2 rows in the window, with the later sun row carrying temperature 7, and 3 stored
        // rows in total.
        String json = "{\"status\":\"success\",\"db_weather\":[" + weather(now + 3600, "sun", 5) + ","
                + weather(now - 3600, "cloud", 3) + "," + weather(now + 20000, "fog_day", 1) + ","
                + weather(now + 3600, "sun", 7) + "],"
                + "\"db_category\":[{\"id_category\":11,\"category_name\":\"Еда\",\"query\":\"syn\"},"
                + "{\"id_category\":12,\"category_name\":\"Спорт\",\"query\":\"syn\"},"
                + "{\"id_category\":11,\"category_name\":\"Еда\",\"query\":\"syn\"}]}";

        CacheHelper.options.fromJson(json, BaseResponse.class).analize(RuntimeEnvironment.getApplication());

        // update is an upsert by weather_time; the window query keeps +-3 h, earliest first
        List<WeatherPool> window = WeatherPool.getWeatherNow(now);
        assertEquals(2, window.size());
        assertEquals(now - 3600, window.get(0).getWeatherTime());
        assertEquals("sun", window.get(1).getWeatherType());
        assertEquals(7, window.get(1).getWeatherTemp());
        // Three rows and not four, because the second now+3600 row replaced the first.
        assertEquals(3, WeatherPool.getModelsList().size());
        // syn stores an unknown id once; a repeated id finds the stored row
        assertEquals(2, Category.getRowCount());
    }
}
