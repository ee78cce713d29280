/*
 * Stores three sunny WeatherPool forecast rows: one an hour ago, one an hour ahead and one at
 * tomorrow's noon. It then builds WeatherActivity through its full lifecycle. The test expects the
 * second-day panel to show the noon row's temperature, and day2Button to open and close the day's
 * detail scroll while swapping its label.
 */
package ru.zallalio.activity.screen;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.zallalio.model.WeatherPool;

/** The weather screen built from the stored forecast, with a details toggle per day. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    /**
     * Saves one forecast row at the given epoch second; only the time and temperature change
     * between calls.
     */
    private static void row(long time, int temp) {
        WeatherPool w = new WeatherPool();
        // The int cast keeps the value unchanged only while epoch seconds stay below
        // Integer.MAX_VALUE.
        w.WeatherTime = (int) time;
        w.WeatherType = "sun";
        w.WeatherTemp = temp;
        w.WeatherSpeed = 3;
        w.save();
    }

    @Test
    public void showsTomorrowFromTheForecastAndTogglesItsDetails() {
        long now = System.currentTimeMillis() / 1000;
        long dayStart = DateTime.now().withTimeAtStartOfDay().getMillis() / 1000;
        row(now - 3600, 4);
        row(now + 3600, 6);
        // dayStart is today's local midnight, so +36 h is tomorrow 12:00 and +600 s puts the row
        // at 12:10, inside the noon slot.
        row(dayStart + 36 * 3600 + 600, 11); // tomorrow's 12 o'clock row

        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.day2Panel.getVisibility());
        assertEquals("11°C", activity.day2Hour12TempText.getText().toString());
        assertEquals(View.GONE, activity.day2Scroll.getVisibility());

        // The first click expands the details and the second collapses them again, so the label
        // must alternate.
        activity.day2Button.performClick();
        assertEquals(View.VISIBLE, activity.day2Scroll.getVisibility());
        assertEquals("Свернуть", activity.day2MoreText.getText().toString());
        activity.day2Button.performClick();
        assertEquals(View.GONE, activity.day2Scroll.getVisibility());
        assertEquals("Подробнее", activity.day2MoreText.getText().toString());
    }
}
