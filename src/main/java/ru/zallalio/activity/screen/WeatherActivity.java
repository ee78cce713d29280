/*
 * Builds a forecast screen from stored weather points three hours apart: a header with the clock,
 * date, city and current conditions, then rows for today and panels for the next four days.
 * onCreate picks the background from a saved wallpaper status and the storage permissions, counts
 * the visit in SharedPreferences, and calls updateWeatherViews only when WeatherPool.getWeatherNow
 * returns at least two points. updateWeatherViews binds and hides every row, loads
 * WeatherPool.getWeatherWeek from local midnight, and drops each point into a fixed 3-hour window,
 * showing only the rows and panels that receive one. It also wires the day buttons, so onClick can
 * fire only after it has run.
 */
package ru.zallalio.activity.screen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.zallalio.R;
import app.util.AppState;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import ru.zallalio.model.Parameters;
import ru.zallalio.model.WeatherPool;

/**
 * Holds every view reference for this screen as a public, non-final field. Java starts each one at
 * null, so any read before its view is bound throws NullPointerException.
 *
 * Forecast screen: a header with time, date, city and current conditions, then up to five days of
 * 3-hour forecast rows. It listens for clicks on the four day buttons, so clicks arrive in this
 * activity's onClick.
 */
public class WeatherActivity extends AppCompatActivity implements View.OnClickListener {

    /* header */
    public TextView headerText1;
    public TextView headerText2;
    public ScrollView mainScroll;

    /* day 1 */
    public TextView day1Text1;
    public TextView day1Text2;
    public TextView day1Text3;
    public ScrollView day1DetailsScroll;
    public ConstraintLayout day1Panel;
    public Button actionButton1;

    /* day 2 */
    public TextView day2Text1;
    public TextView day2Text2;
    public TextView day2Text3;
    public Button actionButton2;
    public ConstraintLayout day2Panel;
    public ScrollView day2DetailsScroll;

    /* day 3 */
    public TextView day3Text1;
    public TextView day3Text2;
    public TextView day3Text3;
    public Button actionButton3;
    public ConstraintLayout day3Panel;
    public ScrollView day3DetailsScroll;
    public LinearLayout day3Layout;

    /* day 4 */
    public TextView day4Text1;
    public TextView day4Text2;
    public TextView day4Text3;
    public Button actionButton4;
    public ConstraintLayout day4Panel;
    public ScrollView day4DetailsScroll;

    public ImageView iconImage1;
    public ImageView iconImage2;
    public ImageView iconImage3;
    public ImageView iconImage4;
    public ImageView iconImage5;
    public ImageView iconImage6;
    public ImageView iconImage7;
    public ImageView iconImage8;
    public ImageView iconImage9;
    public ImageView iconImage10;
    public ImageView iconImage11;
    public ImageView iconImage12;
    public ImageView iconImage13;
    public ImageView iconImage14;
    public ImageView iconImage15;
    public ImageView iconImage16;
    public ImageView iconImage17;
    public ImageView iconImage18;
    public ImageView iconImage19;
    public ImageView iconImage20;
    public ImageView iconImage21;
    public ImageView iconImage22;
    public ImageView iconImage23;
    public ImageView iconImage24;
    public ImageView iconImage25;
    public ImageView iconImage26;
    public ImageView iconImage27;
    public ImageView iconImage28;
    public ImageView iconImage29;
    public ImageView iconImage30;
    public ImageView iconImage31;
    public ImageView iconImage32;
    public ImageView iconImage33;
    public ImageView iconImage34;
    public ImageView iconImage35;
    public ImageView iconImage36;
    public ImageView iconImage37;
    public ImageView iconImage38;
    public ImageView iconImage39;
    public ImageView iconImage40;
    public ImageView iconImage41;
    public ImageView iconImage42;
    public ImageView iconImage43;
    public ImageView iconImage44;
    public ImageView iconImage45;
    public ImageView iconImage46;
    public ImageView iconImage47;
    public ImageView iconImage48;
    public ImageView iconImage49;
    public ImageView iconImage50;
    public ImageView iconImage51;
    public ImageView iconImage52;
    public ImageView iconImage53;
    public ImageView iconImage54;
    public ImageView iconImage55;
    public ImageView iconImage56;
    public ImageView iconImage57;
    public ImageView iconImage58;
    public ImageView iconImage59;
    public ImageView iconImage60;
    public ImageView iconImage61;
    public ImageView iconImage62;
    public ImageView iconImage63;
    public ImageView iconImage64;
    public ImageView iconImage65;
    public ImageView iconImage66;
    public ImageView iconImage67;
    public ImageView iconImage68;
    public ImageView iconImage69;
    public ImageView iconImage70;
    public ImageView iconImage71;
    public ImageView iconImage72;
    public ImageView iconImage73;
    public ImageView iconImage74;
    public ImageView iconImage75;
    public ImageView iconImage76;
    public ImageView iconImage77;
    public ImageView iconImage78;
    public ImageView iconImage79;
    public ImageView iconImage80;
    public ImageView iconImage81;
    public ImageView iconImage82;
    public ImageView iconImage83;
    public ImageView iconImage84;
    public ImageView iconImage85;
    public ImageView iconImage86;
    public ImageView iconImage87;
    public ImageView iconImage88;
    public ImageView iconImage89;
    public ImageView iconImage90;

    public TextView labelText1;
    public TextView labelText2;
    public TextView labelText3;
    public TextView labelText4;
    public TextView labelText5;
    public TextView labelText6;
    public TextView labelText7;
    public TextView labelText8;
    public TextView labelText9;
    public TextView labelText10;
    public TextView labelText11;
    public TextView labelText12;
    public TextView labelText13;
    public TextView labelText14;
    public TextView labelText15;
    public TextView labelText16;
    public TextView labelText17;
    public TextView labelText18;
    public TextView labelText19;
    public TextView labelText20;
    public TextView labelText21;
    public TextView labelText22;
    public TextView labelText23;
    public TextView labelText24;
    public TextView labelText25;
    public TextView labelText26;
    public TextView labelText27;
    public TextView labelText28;
    public TextView labelText29;
    public TextView labelText30;
    public TextView labelText31;
    public TextView labelText32;
    public TextView labelText33;
    public TextView labelText34;
    public TextView labelText35;
    public TextView labelText36;
    public TextView labelText37;
    public TextView labelText38;
    public TextView labelText39;
    public TextView labelText40;
    public TextView labelText41;
    public TextView labelText42;
    public TextView labelText43;
    public TextView labelText44;
    public TextView labelText45;
    public TextView labelText46;
    public TextView labelText47;
    public TextView labelText48;
    public TextView labelText49;
    public TextView labelText50;
    public TextView labelText51;
    public TextView labelText52;
    public TextView labelText53;
    public TextView labelText54;
    public TextView labelText55;
    public TextView labelText56;
    public TextView labelText57;
    public TextView labelText58;
    public TextView labelText59;
    public TextView labelText60;
    public TextView labelText61;
    public TextView labelText62;
    public TextView labelText63;
    public TextView labelText64;
    public TextView labelText65;
    public TextView labelText66;
    public TextView labelText67;
    public TextView labelText68;
    public TextView labelText69;
    public TextView labelText70;
    public TextView labelText71;
    public TextView labelText72;
    public TextView labelText73;
    public TextView labelText74;
    public TextView labelText75;
    public TextView labelText76;
    public TextView labelText77;
    public TextView labelText78;
    public TextView labelText79;
    public TextView labelText80;
    public TextView labelText81;
    public TextView labelText82;
    public TextView labelText83;
    public TextView labelText84;
    public TextView labelText85;
    public TextView labelText86;
    public TextView labelText87;
    public TextView labelText88;
    public TextView labelText89;
    public TextView labelText90;

    public LinearLayout rowLayout1;
    public LinearLayout rowLayout2;
    public LinearLayout rowLayout3;
    public LinearLayout rowLayout4;
    public LinearLayout rowLayout5;
    public LinearLayout rowLayout6;
    public LinearLayout rowLayout7;
    public LinearLayout rowLayout8;
    public LinearLayout rowLayout9;
    public LinearLayout rowLayout10;
    public LinearLayout rowLayout11;
    public LinearLayout rowLayout12;
    public LinearLayout rowLayout13;
    public LinearLayout rowLayout14;
    public LinearLayout rowLayout15;
    public LinearLayout rowLayout16;
    public LinearLayout rowLayout17;
    public LinearLayout rowLayout18;
    public LinearLayout rowLayout19;
    public LinearLayout rowLayout20;
    public LinearLayout rowLayout21;
    public LinearLayout rowLayout22;
    public LinearLayout rowLayout23;
    public LinearLayout rowLayout24;
    public LinearLayout rowLayout25;
    public LinearLayout rowLayout26;
    public LinearLayout rowLayout27;
    public LinearLayout rowLayout28;
    public LinearLayout rowLayout29;
    public LinearLayout rowLayout30;
    public LinearLayout rowLayout31;
    public LinearLayout rowLayout32;
    public LinearLayout rowLayout33;
    public LinearLayout rowLayout34;
    public LinearLayout rowLayout35;
    public LinearLayout rowLayout36;
    public LinearLayout rowLayout37;
    public LinearLayout rowLayout38;
    public LinearLayout rowLayout39;
    public LinearLayout rowLayout40;
    public LinearLayout rowLayout41;
    public LinearLayout rowLayout42;
    public LinearLayout rowLayout43;
    public LinearLayout rowLayout44;
    public LinearLayout rowLayout45;

    public TextView labelText91;
    public TextView labelText92;
    public TextView labelText93;
    public TextView labelText94;
    public TextView labelText95;
    public TextView labelText96;
    public TextView labelText97;
    public TextView labelText98;

    public ImageView iconImage91;
    public ImageView iconImage92;
    public ImageView iconImage93;
    public ImageView iconImage94;
    public ImageView iconImage95;
    public ImageView iconImage96;

    public TextView labelText99;
    public TextView labelText100;
    public TextView labelText101;
    public TextView labelText102;
    public TextView labelText103;

    public ConstraintLayout summaryPanel;

    /**
     * True means that day's detail scroll is hidden and its label reads Подробнее (more details).
     * onClick flips the flag together with the scroll's visibility and the label. Starting at true
     * matches updateWeatherViews, which sets all four scrolls to GONE, so the first click on each
     * button expands. The flag is the only record of the state: onClick decides from it and never
     * reads the scroll's actual visibility.
     */
    public boolean day1Collapsed = true;
    public boolean day2Collapsed = true;
    public boolean day3Collapsed = true;
    public boolean day4Collapsed = true;



    public TextView day2Label;


    /**
     * Empties both bound containers and closes the screen with finish() instead of calling
     * super.onBackPressed(). mainLayout and backgroundLayout are both assigned in onCreate before
     * any user input can arrive, so they are non-null here even when updateWeatherViews was
     * skipped. removeAllViews only detaches the children; the containers themselves and the window
     * remain until the activity is destroyed.
     */
    @Override
    public void onBackPressed() {
        mainLayout.removeAllViews();
        backgroundLayout.removeAllViews();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every findViewById in this class depends on ac_weather having been inflated here. Before
        // this call each lookup returns null, and the first method call on the result throws
        // NullPointerException.
        setContentView(R.layout.ac_weather);

        // bgImg is the view whose background gets either the decoded image file or a transparent
        // drawable that lets the system wallpaper show through the window.
        backgroundLayout = findViewById(R.id.bgImg);
        // A status of 1 selects the system wallpaper; any other value selects the image file at
        // AppState.getFonPath(). intValue() is called on the returned object, so a null status
        // throws NullPointerException before either branch runs. Both branches may rewrite the
        // status, which changes the branch the next onCreate takes. Without read permission below
        // API 21 the wallpaper falls back to status 0, and the file image switches to status 1
        // when its read permission is missing.
        if (AppState.getLockscreenWallpaperStatus().intValue() == 1) {
            // From API 21 the window itself draws the wallpaper, so this path needs no storage
            // permission and loads no image. The view and window backgrounds are made transparent,
            // and FLAG_SHOW_WALLPAPER asks the system to draw the wallpaper behind the window.
            if (Build.VERSION.SDK_INT >= 21) {
                backgroundLayout.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // setFlags takes the flag bits and a mask. Passing FLAG_SHOW_WALLPAPER for both
                // sets only that bit and leaves every other window flag as it was.
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER,
                        WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);

                // Without a transparent window background, the theme's own window background would
                // cover the wallpaper even though the flag is set. setStatusBarColor exists only
                // from API 21, which the enclosing check guarantees.
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getWindow().setStatusBarColor(Color.TRANSPARENT);

            } else {
                // Below API 21 the wallpaper is copied into the view as a Drawable through
                // WallpaperManager.getDrawable. This path tries that only when
                // READ_EXTERNAL_STORAGE has been granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
                    backgroundLayout.setBackgroundDrawable(wallpaperDrawable);
                } else {
                    // Without that permission the screen falls back to the image file and stores
                    // status 0. Later reads of the status through AppState then take the
                    // file-image branch instead of retrying the wallpaper.
                    AppState.setLockscreenWallpaperStatus(0);
                    // Drawable.createFromPath returns null when the path cannot be opened or
                    // decoded. In that case the background keeps whatever the layout defines.
                    Drawable d = Drawable.createFromPath(AppState.getFonPath());
                    if(d != null) backgroundLayout.setBackgroundDrawable(d);
                }
            }
        } else {
            // For any status other than 1, the image file is decoded first, and every later step
            // runs only if that worked. A null result leaves both the layout background and the
            // stored status untouched.
            Drawable d = Drawable.createFromPath(AppState.getFonPath());
            if(d != null) {

                // From API 33, image files are read under READ_MEDIA_IMAGES; below that,
                // READ_EXTERNAL_STORAGE covers the same access. That is why there are two parallel
                // permission checks.
                if (Build.VERSION.SDK_INT >= 33) {

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        backgroundLayout.setBackgroundDrawable(d);
                    } else {
                        // When the permission is denied on API 33+, the status becomes 1 and
                        // nothing else changes in this pass, so this visit keeps the layout's own
                        // background. The next onCreate sees status 1 and, on these API levels,
                        // takes the transparent-window wallpaper path.
                        AppState.setLockscreenWallpaperStatus(1);
                    }

                } else {

                    // Below API 33 the check mirrors the branch above, using
                    // READ_EXTERNAL_STORAGE.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        backgroundLayout.setBackgroundDrawable(d);
                    } else {
                        // When the permission is denied below API 33, the status is set to 1. From
                        // API 21 the same transparent-window steps as the wallpaper branch run at
                        // once, so the wallpaper already appears on this visit. Below API 21 only
                        // the status changes. The next onCreate then tries WallpaperManager, which
                        // needs the same missing permission, and so resets the status to 0 again.
                        AppState.setLockscreenWallpaperStatus(1);
                        if (Build.VERSION.SDK_INT >= 21) {
                            backgroundLayout.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER,
                                    WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);

                            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            getWindow().setStatusBarColor(Color.TRANSPARENT);
                        }
                    }

                }
            }
        }

        // Count how many times the weather screen was opened
        SharedPreferences sharedPreferences = AppState.context.getSharedPreferences("app_state",0);
        // The count lives in the "app_state" preferences file, opened through AppState.context;
        // mode 0 is MODE_PRIVATE. It is bumped in every onCreate, so each recreation of this
        // activity adds one, and it is bumped even when the forecast check below then fails.
        SharedPreferences.Editor spe;
        spe = sharedPreferences.edit();
        // getInt falls back to 0 when the key is absent, so the first visit stores 1 and a second
        // visit reads 1 and stores 2. The read and the write happen in one statement, so no other
        // value for the key is read in between.
        spe.putInt("WeatherStart", sharedPreferences.getInt("WeatherStart", 0) + 1);
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so onCreate does not wait on disk. A read through the same SharedPreferences right
        // afterwards already sees the new value.
        spe.apply();

        // mainLayout is bound here as well as in updateWeatherViews, so onBackPressed can use it
        // even when the forecast check below skips updateWeatherViews.
        mainLayout = findViewById(R.id.mainLayout);

        // FLAG_TRANSLUCENT_STATUS, available from API 19, lets the content draw under a
        // translucent status bar. It is added after the background branches, so on API 21+ with
        // the wallpaper path both this flag and the transparent status bar colour end up set.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Whole seconds since the Unix epoch, truncated by the integer division. The int cast
        // holds the value as long as that count stays below 2^31.
        int timenow = (int) (System.currentTimeMillis()/1000);
        // Only the size of this list is used. updateWeatherViews runs its own query,
        // WeatherPool.getWeatherWeek from local midnight, so the two results can differ.
        List<WeatherPool> ww = WeatherPool.getWeatherNow(timenow);

        // At least two points are required because the current-temperature step pairs a point with
        // the one before it. On the failure path a long toast says the forecast failed and to try
        // again later. updateWeatherViews does not run, the views keep their layout state, and the
        // four day buttons get no listener, so onClick is never reached.
        if(ww.size() >= 2) updateWeatherViews();
        else Toast.makeText(this, "Ошибка прогноза погоды, повторите попытку позже", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the four buttons registered in
        // updateWeatherViews can reach this method, and any other id falls through the switch with
        // no effect.
        switch (v.getId()) {
            // Each case runs the same toggle for a different day. When collapsed, it shows the
            // scroll, clears the flag and sets the label to Свернуть (collapse). When expanded, it
            // hides the scroll with GONE so it takes no space, sets the flag and restores
            // Подробнее. Flag, label and visibility must change together, because the next click
            // decides from the flag alone.
            case (R.id.day1button):
                if (day1Collapsed) {
                    day2Scroll.setVisibility(View.VISIBLE);
                    day1Collapsed = false;
                    day2MoreText.setText("Свернуть");
                } else {
                    day2Scroll.setVisibility(View.GONE);
                    day1Collapsed = true;
                    day2MoreText.setText("Подробнее");
                }
                // Without this break the click would fall into the next case and toggle the
                // following day's scroll too.
                break;
            // The views count the days 2 to 5: day1button is day 2, day1button2 day 3, day1button23
            // day 4 and day1button234 day 5; the collapsed flags count them 1 to 4.
            case (R.id.day1button2):
                if (day2Collapsed) {
                    day3Scroll.setVisibility(View.VISIBLE);
                    day2Collapsed = false;
                    day3MoreText.setText("Свернуть");
                } else {
                    day3Scroll.setVisibility(View.GONE);
                    day2Collapsed = true;
                    day3MoreText.setText("Подробнее");
                }
                break;
            case (R.id.day1button23):
                if (day3Collapsed) {
                    day4Scroll.setVisibility(View.VISIBLE);
                    day3Collapsed = false;
                    day4MoreText.setText("Свернуть");
                } else {
                    day4Scroll.setVisibility(View.GONE);
                    day3Collapsed = true;
                    day4MoreText.setText("Подробнее");
                }
                break;
            case (R.id.day1button234):
                if (day4Collapsed) {
                    day5Scroll.setVisibility(View.VISIBLE);
                    day4Collapsed = false;
                    day5MoreText.setText("Свернуть");
                } else {
                    day5Scroll.setVisibility(View.GONE);
                    day4Collapsed = true;
                    day5MoreText.setText("Подробнее");
                }
                break;
        }
    }



    /**
     * updateWeatherViews binds the fields below. Their names count days from today: day1 is today
     * and dayN is N−1 days later. HourNN is the start of a 3-hour window measured from that day's
     * midnight, so day2Hour09 covers at33h up to at36h. Hour24 is the window from 24 to 27 hours,
     * the same span as the next day's Hour00. Each window has a Layout row, an Icon, a WindArrow,
     * a TempText and a SpeedText.
     */
    public Button day3Button;
    public ImageView day2Hour21Icon;
    public ImageView day3Hour18WindArrow;
    public TextView day5Hour21TempText;
    public LinearLayout day1Hour03Layout;
    /**
     * Icon in the day-2 panel header. The 12:00 point's icon always goes here. A point in any
     * other day-2 window replaces it only when its type is not one of the clear, partly cloudy,
     * cloudy or fog names tested in updateWeatherViews.
     */
    public ImageView day2HeaderIcon;
    public ImageView day3Hour21Icon;
    public ImageView day4Hour18WindArrow;
    public TextView day1Hour24TempText;
    public LinearLayout day1Hour06Layout;
    public ImageView day3HeaderIcon;
    public ScrollView day3Scroll;
    public ImageView day4Hour21Icon;
    public ImageView day5Hour18WindArrow;
    public TextView day2Hour24TempText;
    public LinearLayout day1Hour09Layout;
    public ImageView day4HeaderIcon;
    public TextView day4NameText;
    public ImageView day5Hour21Icon;
    public ImageView day1Hour21WindArrow;
    public TextView day3Hour24TempText;
    public LinearLayout day1Hour12Layout;
    public ImageView day5HeaderIcon;
    public TextView day4DateText;
    public ImageView day1Hour24Icon;
    public ImageView day2Hour21WindArrow;
    public TextView day4Hour24TempText;
    public LinearLayout day1Hour15Layout;
    /**
     * Shows the icon of the first point at or after the current second, not of the point before
     * it, even though the temperature beside it blends both.
     */
    public ImageView currentWeatherIcon;
    public TextView day4MoreText;
    public ImageView day2Hour24Icon;
    public ImageView day3Hour21WindArrow;
    public TextView day5Hour24TempText;
    public LinearLayout day1Hour18Layout;
    /**
     * updateWeatherViews hides this arrow and never rotates it, so the header shows the wind only
     * as text in currentWindText.
     */
    public ImageView currentWindArrow;
    public Button day4Button;
    public ImageView day3Hour24Icon;
    public ImageView day4Hour21WindArrow;
    public TextView day1Hour00SpeedText;
    public LinearLayout day1Hour21Layout;
    /**
     * Today's range over every point in the windows from dayStart up to at27h. That span includes
     * the window past midnight, which day 2 also shows.
     */
    public TextView minMaxText;
    public ImageView day4Hour24Icon;
    public ImageView day5Hour21WindArrow;
    public TextView day2Hour00SpeedText;
    public LinearLayout day1Hour24Layout;
    public TextView currentWindText;
    public ScrollView day4Scroll;
    public ImageView day5Hour24Icon;
    public ImageView day1Hour24WindArrow;
    public TextView day3Hour00SpeedText;
    public LinearLayout day2Hour00Layout;
    /**
     * Holds the interpolated current temperature with a bare degree sign, unlike the rows, which
     * add °C.
     */
    public TextView currentTempText;
    public LinearLayout mainLayout;
    public ImageView day1Hour00WindArrow;
    public ImageView day2Hour24WindArrow;
    public TextView day4Hour00SpeedText;
    public LinearLayout day2Hour03Layout;
    /**
     * Left blank when AppState.getLockscreenCity() is true; otherwise it shows the city from the
     * stored Parameters.
     */
    public TextView cityText;
    public TextView day5NameText;
    public ImageView day2Hour00WindArrow;
    public ImageView day3Hour24WindArrow;
    public TextView day5Hour00SpeedText;
    public LinearLayout day2Hour06Layout;
    /**
     * Made visible, with mainLayout hidden, when no list item from index 1 on is at or after the
     * current second.
     */
    public TextView bagText;
    public TextView day5DateText;
    public ImageView day3Hour00WindArrow;
    public ImageView day4Hour24WindArrow;
    public TextView day1Hour03SpeedText;
    public LinearLayout day2Hour09Layout;
    /**
     * Container whose background onCreate chooses; onBackPressed removes its children before
     * finishing.
     */
    public ConstraintLayout backgroundLayout;
    public TextView day5MoreText;
    public ImageView day4Hour00WindArrow;
    public ImageView day5Hour24WindArrow;
    public TextView day2Hour03SpeedText;
    public LinearLayout day2Hour12Layout;
    public Button day5Button;
    public ImageView day5Hour00WindArrow;
    public TextView day1Hour00TempText;
    public TextView day3Hour03SpeedText;
    public LinearLayout day2Hour15Layout;
    /**
     * Starts GONE and becomes visible as soon as any point falls in day 5's windows, at96h up to
     * at123h.
     */
    public ConstraintLayout day5Panel;
    public ImageView day1Hour03WindArrow;
    public TextView day2Hour00TempText;
    public TextView day4Hour03SpeedText;
    public LinearLayout day2Hour18Layout;
    /**
     * Day 5's detail scroll, toggled by the button with id day1button234 under the day4Collapsed
     * flag.
     */
    public ScrollView day5Scroll;
    public ImageView day2Hour03WindArrow;
    public TextView day3Hour00TempText;
    public TextView day5Hour03SpeedText;
    public LinearLayout day2Hour21Layout;
    public ImageView day1Hour00Icon;
    public ImageView day3Hour03WindArrow;
    public TextView day4Hour00TempText;
    public TextView day1Hour06SpeedText;
    public LinearLayout day2Hour24Layout;
    public ImageView day2Hour00Icon;
    public ImageView day4Hour03WindArrow;
    public TextView day5Hour00TempText;
    public TextView day2Hour06SpeedText;
    public LinearLayout day3Hour00Layout;
    public ImageView day3Hour00Icon;
    public ImageView day5Hour03WindArrow;
    public TextView day1Hour03TempText;
    public TextView day3Hour06SpeedText;
    public LinearLayout day3Hour03Layout;
    public ImageView day4Hour00Icon;
    public ImageView day1Hour06WindArrow;
    public TextView day2Hour03TempText;
    public TextView day4Hour06SpeedText;
    public LinearLayout day3Hour06Layout;
    public ImageView day5Hour00Icon;
    public ImageView day2Hour06WindArrow;
    public TextView day3Hour03TempText;
    public TextView day5Hour06SpeedText;
    public LinearLayout day3Hour09Layout;
    public ImageView day1Hour03Icon;
    public ImageView day3Hour06WindArrow;
    public TextView day4Hour03TempText;
    public TextView day1Hour09SpeedText;
    public LinearLayout day3Hour12Layout;
    public ImageView day2Hour03Icon;
    public ImageView day4Hour06WindArrow;
    public TextView day5Hour03TempText;
    public TextView day2Hour09SpeedText;
    public LinearLayout day3Hour15Layout;
    public ImageView day3Hour03Icon;
    public ImageView day5Hour06WindArrow;
    public TextView day1Hour06TempText;
    public TextView day3Hour09SpeedText;
    public LinearLayout day3Hour18Layout;
    public ImageView day4Hour03Icon;
    public ImageView day1Hour09WindArrow;
    public TextView day2Hour06TempText;
    public TextView day4Hour09SpeedText;
    public LinearLayout day3Hour21Layout;
    public ImageView day5Hour03Icon;
    public ImageView day2Hour09WindArrow;
    public TextView day3Hour06TempText;
    public TextView day5Hour09SpeedText;
    public LinearLayout day3Hour24Layout;
    public ImageView day1Hour06Icon;
    public ImageView day3Hour09WindArrow;
    public TextView day4Hour06TempText;
    public TextView day1Hour12SpeedText;
    public LinearLayout day4Hour00Layout;
    public ImageView day2Hour06Icon;
    public ImageView day4Hour09WindArrow;
    public TextView day5Hour06TempText;
    public TextView day2Hour12SpeedText;
    public LinearLayout day4Hour03Layout;
    public ImageView day3Hour06Icon;
    public ImageView day5Hour09WindArrow;
    public TextView day1Hour09TempText;
    public TextView day3Hour12SpeedText;
    public LinearLayout day4Hour06Layout;
    public ImageView day4Hour06Icon;
    public ImageView day1Hour12WindArrow;
    public TextView day2Hour09TempText;
    public TextView day4Hour12SpeedText;
    public LinearLayout day4Hour09Layout;
    public ImageView day5Hour06Icon;
    public ImageView day2Hour12WindArrow;
    public TextView day3Hour09TempText;
    public TextView day5Hour12SpeedText;
    public LinearLayout day4Hour12Layout;
    public ImageView day1Hour09Icon;
    public ImageView day3Hour12WindArrow;
    public TextView day4Hour09TempText;
    public TextView day1Hour15SpeedText;
    public LinearLayout day4Hour15Layout;
    public ImageView day2Hour09Icon;
    public ImageView day4Hour12WindArrow;
    public TextView day5Hour09TempText;
    public TextView day2Hour15SpeedText;
    public LinearLayout day4Hour18Layout;
    public ImageView day3Hour09Icon;
    public ImageView day5Hour12WindArrow;
    public TextView day1Hour12TempText;
    public TextView day3Hour15SpeedText;
    public LinearLayout day4Hour21Layout;
    public ImageView day4Hour09Icon;
    public ImageView day1Hour15WindArrow;
    public TextView day2Hour12TempText;
    public TextView day4Hour15SpeedText;
    public LinearLayout day4Hour24Layout;
    public ImageView day5Hour09Icon;
    public ImageView day2Hour15WindArrow;
    public TextView day3Hour12TempText;
    public TextView day5Hour15SpeedText;
    public LinearLayout day5Hour00Layout;
    public ImageView day1Hour12Icon;
    public ImageView day3Hour15WindArrow;
    public TextView day4Hour12TempText;
    public TextView day1Hour18SpeedText;
    public LinearLayout day5Hour03Layout;
    public ImageView day2Hour12Icon;

    /**
     * Views updateWeatherViews looks up; only the lookups named them.
     */
    public LinearLayout day1Hour00Layout;
    public LinearLayout day5Hour06Layout;
    public LinearLayout day5Hour09Layout;
    public LinearLayout day5Hour12Layout;
    public LinearLayout day5Hour15Layout;
    public LinearLayout day5Hour18Layout;
    public LinearLayout day5Hour21Layout;
    public LinearLayout day5Hour24Layout;
    public ImageView day1Hour15Icon;
    public ImageView day1Hour18Icon;
    public ImageView day1Hour21Icon;
    public ImageView day2Hour15Icon;
    public ImageView day2Hour18Icon;
    public ImageView day3Hour12Icon;
    public ImageView day3Hour15Icon;
    public ImageView day3Hour18Icon;
    public ImageView day4Hour12Icon;
    public ImageView day4Hour15Icon;
    public ImageView day4Hour18Icon;
    public ImageView day5Hour12Icon;
    public ImageView day5Hour15Icon;
    public ImageView day5Hour18Icon;
    public ImageView day1Hour18WindArrow;
    public ImageView day2Hour18WindArrow;
    public ImageView day4Hour15WindArrow;
    public ImageView day5Hour15WindArrow;
    public TextView day1Hour15TempText;
    public TextView day1Hour18TempText;
    public TextView day1Hour21TempText;
    public TextView day2Hour15TempText;
    public TextView day2Hour18TempText;
    public TextView day2Hour21TempText;
    public TextView day3Hour15TempText;
    public TextView day3Hour18TempText;
    public TextView day3Hour21TempText;
    public TextView day4Hour15TempText;
    public TextView day4Hour18TempText;
    public TextView day4Hour21TempText;
    public TextView day5Hour12TempText;
    public TextView day5Hour15TempText;
    public TextView day5Hour18TempText;
    public TextView day1Hour21SpeedText;
    public TextView day1Hour24SpeedText;
    public TextView day2Hour18SpeedText;
    public TextView day2Hour21SpeedText;
    public TextView day2Hour24SpeedText;
    public TextView day3Hour18SpeedText;
    public TextView day3Hour21SpeedText;
    public TextView day3Hour24SpeedText;
    public TextView day4Hour18SpeedText;
    public TextView day4Hour21SpeedText;
    public TextView day4Hour24SpeedText;
    public TextView day5Hour18SpeedText;
    public TextView day5Hour21SpeedText;
    public TextView day5Hour24SpeedText;
    /**
     * Shows "min°C/max°C" over day 2's windows, at24h up to at51h, including the 48–51 h point
     * that day 3 shows as well.
     */
    public TextView day2TempRangeText;
    public TextView day3TempRangeText;
    public TextView day4TempRangeText;
    public TextView day5TempRangeText;
    /**
     * Highest wind speed among the points matched in day 5's windows.
     */
    public TextView day5MaxSpeedText;
    public TextView day4MaxSpeedText;
    public TextView day3MaxSpeedText;
    public TextView day2MaxSpeedText;
    /**
     * Current wall-clock time as HH:mm, set once when updateWeatherViews runs; nothing in this
     * class refreshes it later.
     */
    public TextView timeText;
    public TextView dateText;
    public ScrollView todayScroll;
    public TextView day2DateText;
    public TextView day2NameText;
    public TextView day2MoreText;
    public ScrollView day2Scroll;
    /**
     * Button with id day1button. Registering this activity as its click listener in
     * updateWeatherViews is what routes its clicks to onClick.
     */
    public Button day2Button;
    public TextView day3DateText;
    public TextView day3NameText;
    public TextView day3MoreText;

    /**
     * Binds every forecast view, resets visibility, fills the header, then fills the rows from one
     * getWeatherWeek list. It must run after setContentView(R.layout.ac_weather): each lookup is
     * dereferenced without a null check, so an id missing from that layout throws
     * NullPointerException at its first use. The day scans share first_el and must run in order,
     * today first and then days 2 to 5, each starting at the index where the previous scan last
     * matched. A repeat call rebinds the same views and re-hides everything before refilling.
     */
    public final void updateWeatherViews() {
        // Returns the same views onCreate already bound, because both query the same content view.
        backgroundLayout = (ConstraintLayout) findViewById(R.id.bgImg);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        // Row ids follow Day{d}{hh}: d is the day from 1 to 5 and hh the window's start hour, 00
        // to 24 in steps of 3. So Day315 is day 3's 15:00 row. That makes nine rows per day and 45
        // in all.
        day1Hour00Layout = (LinearLayout) findViewById(R.id.Day100);
        day2Hour00Layout = (LinearLayout) findViewById(R.id.Day200);
        day3Hour00Layout = (LinearLayout) findViewById(R.id.Day300);
        day4Hour00Layout = (LinearLayout) findViewById(R.id.Day400);
        day5Hour00Layout = (LinearLayout) findViewById(R.id.Day500);
        day1Hour03Layout = (LinearLayout) findViewById(R.id.Day103);
        day2Hour03Layout = (LinearLayout) findViewById(R.id.Day203);
        day3Hour03Layout = (LinearLayout) findViewById(R.id.Day303);
        day4Hour03Layout = (LinearLayout) findViewById(R.id.Day403);
        day5Hour03Layout = (LinearLayout) findViewById(R.id.Day503);
        day1Hour06Layout = (LinearLayout) findViewById(R.id.Day106);
        day2Hour06Layout = (LinearLayout) findViewById(R.id.Day206);
        day3Hour06Layout = (LinearLayout) findViewById(R.id.Day306);
        day4Hour06Layout = (LinearLayout) findViewById(R.id.Day406);
        day5Hour06Layout = (LinearLayout) findViewById(R.id.Day506);
        day1Hour09Layout = (LinearLayout) findViewById(R.id.Day109);
        day2Hour09Layout = (LinearLayout) findViewById(R.id.Day209);
        day3Hour09Layout = (LinearLayout) findViewById(R.id.Day309);
        day4Hour09Layout = (LinearLayout) findViewById(R.id.Day409);
        day5Hour09Layout = (LinearLayout) findViewById(R.id.Day509);
        day1Hour12Layout = (LinearLayout) findViewById(R.id.Day112);
        day2Hour12Layout = (LinearLayout) findViewById(R.id.Day212);
        day3Hour12Layout = (LinearLayout) findViewById(R.id.Day312);
        day4Hour12Layout = (LinearLayout) findViewById(R.id.Day412);
        day5Hour12Layout = (LinearLayout) findViewById(R.id.Day512);
        day1Hour15Layout = (LinearLayout) findViewById(R.id.Day115);
        day2Hour15Layout = (LinearLayout) findViewById(R.id.Day215);
        day3Hour15Layout = (LinearLayout) findViewById(R.id.Day315);
        day4Hour15Layout = (LinearLayout) findViewById(R.id.Day415);
        day5Hour15Layout = (LinearLayout) findViewById(R.id.Day515);
        day1Hour18Layout = (LinearLayout) findViewById(R.id.Day118);
        day2Hour18Layout = (LinearLayout) findViewById(R.id.Day218);
        day3Hour18Layout = (LinearLayout) findViewById(R.id.Day318);
        day4Hour18Layout = (LinearLayout) findViewById(R.id.Day418);
        day5Hour18Layout = (LinearLayout) findViewById(R.id.Day518);
        day1Hour21Layout = (LinearLayout) findViewById(R.id.Day121);
        day2Hour21Layout = (LinearLayout) findViewById(R.id.Day221);
        day3Hour21Layout = (LinearLayout) findViewById(R.id.Day321);
        day4Hour21Layout = (LinearLayout) findViewById(R.id.Day421);
        day5Hour21Layout = (LinearLayout) findViewById(R.id.Day521);
        day1Hour24Layout = (LinearLayout) findViewById(R.id.Day124);
        day2Hour24Layout = (LinearLayout) findViewById(R.id.Day224);
        day3Hour24Layout = (LinearLayout) findViewById(R.id.Day324);
        day4Hour24Layout = (LinearLayout) findViewById(R.id.Day424);
        day5Hour24Layout = (LinearLayout) findViewById(R.id.Day524);

        // Icon ids follow getWeatherType{s}{d}. s is the slot from 1 to 9 (1 = 00, 2 = 03, … 9 =
        // 24), and d is the day minus one, left out for today. So getWeatherType7 is today's 18:00
        // icon and getWeatherType73 is day 4's 18:00 icon. The getWeatherDeg, getWeatherTemp and
        // getWeatherSpeed ids below use the same scheme.
        day1Hour00Icon = (ImageView)findViewById(R.id.getWeatherType1);
        day1Hour03Icon = (ImageView)findViewById(R.id.getWeatherType2);
        day1Hour06Icon = (ImageView)findViewById(R.id.getWeatherType3);
        day1Hour09Icon = (ImageView)findViewById(R.id.getWeatherType4);
        day1Hour12Icon = (ImageView)findViewById(R.id.getWeatherType5);
        day1Hour15Icon = (ImageView)findViewById(R.id.getWeatherType6);
        day1Hour18Icon = (ImageView)findViewById(R.id.getWeatherType7);
        day1Hour21Icon = (ImageView)findViewById(R.id.getWeatherType8);
        day1Hour24Icon = (ImageView)findViewById(R.id.getWeatherType9);
        day2Hour00Icon = (ImageView)findViewById(R.id.getWeatherType11);
        day2Hour03Icon = (ImageView)findViewById(R.id.getWeatherType21);
        day2Hour06Icon = (ImageView)findViewById(R.id.getWeatherType31);
        day2Hour09Icon = (ImageView)findViewById(R.id.getWeatherType41);
        day2Hour12Icon = (ImageView)findViewById(R.id.getWeatherType51);
        day2Hour15Icon = (ImageView)findViewById(R.id.getWeatherType61);
        day2Hour18Icon = (ImageView)findViewById(R.id.getWeatherType71);
        day2Hour21Icon = (ImageView)findViewById(R.id.getWeatherType81);
        day2Hour24Icon = (ImageView)findViewById(R.id.getWeatherType91);
        day3Hour00Icon = (ImageView)findViewById(R.id.getWeatherType12);
        day3Hour03Icon = (ImageView)findViewById(R.id.getWeatherType22);
        day3Hour06Icon = (ImageView)findViewById(R.id.getWeatherType32);
        day3Hour09Icon = (ImageView)findViewById(R.id.getWeatherType42);
        day3Hour12Icon = (ImageView)findViewById(R.id.getWeatherType52);
        day3Hour15Icon = (ImageView)findViewById(R.id.getWeatherType62);
        day3Hour18Icon = (ImageView)findViewById(R.id.getWeatherType72);
        day3Hour21Icon = (ImageView)findViewById(R.id.getWeatherType82);
        day3Hour24Icon = (ImageView)findViewById(R.id.getWeatherType92);
        day4Hour00Icon = (ImageView)findViewById(R.id.getWeatherType13);
        day4Hour03Icon = (ImageView)findViewById(R.id.getWeatherType23);
        day4Hour06Icon = (ImageView)findViewById(R.id.getWeatherType33);
        day4Hour09Icon = (ImageView)findViewById(R.id.getWeatherType43);
        day4Hour12Icon = (ImageView)findViewById(R.id.getWeatherType53);
        day4Hour15Icon = (ImageView)findViewById(R.id.getWeatherType63);
        day4Hour18Icon = (ImageView)findViewById(R.id.getWeatherType73);
        day4Hour21Icon = (ImageView)findViewById(R.id.getWeatherType83);
        day4Hour24Icon = (ImageView)findViewById(R.id.getWeatherType93);
        day5Hour00Icon = (ImageView)findViewById(R.id.getWeatherType14);
        day5Hour03Icon = (ImageView)findViewById(R.id.getWeatherType24);
        day5Hour06Icon = (ImageView)findViewById(R.id.getWeatherType34);
        day5Hour09Icon = (ImageView)findViewById(R.id.getWeatherType44);
        day5Hour12Icon = (ImageView)findViewById(R.id.getWeatherType54);
        day5Hour15Icon = (ImageView)findViewById(R.id.getWeatherType64);
        day5Hour18Icon = (ImageView)findViewById(R.id.getWeatherType74);
        day5Hour21Icon = (ImageView)findViewById(R.id.getWeatherType84);
        day5Hour24Icon = (ImageView)findViewById(R.id.getWeatherType94);


        // The scans later call animate().rotation on each matched arrow with the point's direction
        // in degrees. That angle is an absolute target reached through an animation, not added to
        // the arrow's current rotation.
        day1Hour00WindArrow = (ImageView)findViewById(R.id.getWeatherDeg1);
        day1Hour03WindArrow = (ImageView)findViewById(R.id.getWeatherDeg2);
        day1Hour06WindArrow = (ImageView)findViewById(R.id.getWeatherDeg3);
        day1Hour09WindArrow = (ImageView)findViewById(R.id.getWeatherDeg4);
        day1Hour12WindArrow = (ImageView)findViewById(R.id.getWeatherDeg5);
        day1Hour15WindArrow = (ImageView)findViewById(R.id.getWeatherDeg6);
        day1Hour18WindArrow = (ImageView)findViewById(R.id.getWeatherDeg7);
        day1Hour21WindArrow = (ImageView)findViewById(R.id.getWeatherDeg8);
        day1Hour24WindArrow = (ImageView)findViewById(R.id.getWeatherDeg9);
        day2Hour00WindArrow = (ImageView)findViewById(R.id.getWeatherDeg11);
        day2Hour03WindArrow = (ImageView)findViewById(R.id.getWeatherDeg21);
        day2Hour06WindArrow = (ImageView)findViewById(R.id.getWeatherDeg31);
        day2Hour09WindArrow = (ImageView)findViewById(R.id.getWeatherDeg41);
        day2Hour12WindArrow = (ImageView)findViewById(R.id.getWeatherDeg51);
        day2Hour15WindArrow = (ImageView)findViewById(R.id.getWeatherDeg61);
        day2Hour18WindArrow = (ImageView)findViewById(R.id.getWeatherDeg71);
        day2Hour21WindArrow = (ImageView)findViewById(R.id.getWeatherDeg81);
        day2Hour24WindArrow = (ImageView)findViewById(R.id.getWeatherDeg91);

        day3Hour00WindArrow = (ImageView)findViewById(R.id.getWeatherDeg12);
        day3Hour03WindArrow = (ImageView)findViewById(R.id.getWeatherDeg22);
        day3Hour06WindArrow = (ImageView)findViewById(R.id.getWeatherDeg32);
        day3Hour09WindArrow = (ImageView)findViewById(R.id.getWeatherDeg42);
        day3Hour12WindArrow = (ImageView)findViewById(R.id.getWeatherDeg52);
        day3Hour15WindArrow = (ImageView)findViewById(R.id.getWeatherDeg62);
        day3Hour18WindArrow = (ImageView)findViewById(R.id.getWeatherDeg72);
        day3Hour21WindArrow = (ImageView)findViewById(R.id.getWeatherDeg82);
        day3Hour24WindArrow = (ImageView)findViewById(R.id.getWeatherDeg92);

        day4Hour00WindArrow = (ImageView)findViewById(R.id.getWeatherDeg13);
        day4Hour03WindArrow = (ImageView)findViewById(R.id.getWeatherDeg23);
        day4Hour06WindArrow = (ImageView)findViewById(R.id.getWeatherDeg33);
        day4Hour09WindArrow = (ImageView)findViewById(R.id.getWeatherDeg43);
        day4Hour12WindArrow = (ImageView)findViewById(R.id.getWeatherDeg53);
        day4Hour15WindArrow = (ImageView)findViewById(R.id.getWeatherDeg63);
        day4Hour18WindArrow = (ImageView)findViewById(R.id.getWeatherDeg73);
        day4Hour21WindArrow = (ImageView)findViewById(R.id.getWeatherDeg83);
        day4Hour24WindArrow = (ImageView)findViewById(R.id.getWeatherDeg93);

        day5Hour00WindArrow = (ImageView)findViewById(R.id.getWeatherDeg14);
        day5Hour03WindArrow = (ImageView)findViewById(R.id.getWeatherDeg24);
        day5Hour06WindArrow = (ImageView)findViewById(R.id.getWeatherDeg34);
        day5Hour09WindArrow = (ImageView)findViewById(R.id.getWeatherDeg44);
        day5Hour12WindArrow = (ImageView)findViewById(R.id.getWeatherDeg54);
        day5Hour15WindArrow = (ImageView)findViewById(R.id.getWeatherDeg64);
        day5Hour18WindArrow = (ImageView)findViewById(R.id.getWeatherDeg74);
        day5Hour21WindArrow = (ImageView)findViewById(R.id.getWeatherDeg84);
        day5Hour24WindArrow = (ImageView)findViewById(R.id.getWeatherDeg94);


        // All 45 arrows start GONE and take no layout space. The rotations set later do not change
        // visibility, so the arrows stay hidden unless something else shows them.
        day1Hour00WindArrow.setVisibility(View.GONE);
        day1Hour03WindArrow.setVisibility(View.GONE);
        day1Hour06WindArrow.setVisibility(View.GONE);
        day1Hour09WindArrow.setVisibility(View.GONE);
        day1Hour12WindArrow.setVisibility(View.GONE);
        day1Hour15WindArrow.setVisibility(View.GONE);
        day1Hour18WindArrow.setVisibility(View.GONE);
        day1Hour21WindArrow.setVisibility(View.GONE);
        day1Hour24WindArrow.setVisibility(View.GONE);
        day2Hour00WindArrow.setVisibility(View.GONE);
        day2Hour03WindArrow.setVisibility(View.GONE);
        day2Hour06WindArrow.setVisibility(View.GONE);
        day2Hour09WindArrow.setVisibility(View.GONE);
        day2Hour12WindArrow.setVisibility(View.GONE);
        day2Hour15WindArrow.setVisibility(View.GONE);
        day2Hour18WindArrow.setVisibility(View.GONE);
        day2Hour21WindArrow.setVisibility(View.GONE);
        day2Hour24WindArrow.setVisibility(View.GONE);

        day3Hour00WindArrow.setVisibility(View.GONE);
        day3Hour03WindArrow.setVisibility(View.GONE);
        day3Hour06WindArrow.setVisibility(View.GONE);
        day3Hour09WindArrow.setVisibility(View.GONE);
        day3Hour12WindArrow.setVisibility(View.GONE);
        day3Hour15WindArrow.setVisibility(View.GONE);
        day3Hour18WindArrow.setVisibility(View.GONE);
        day3Hour21WindArrow.setVisibility(View.GONE);
        day3Hour24WindArrow.setVisibility(View.GONE);

        day4Hour00WindArrow.setVisibility(View.GONE);
        day4Hour03WindArrow.setVisibility(View.GONE);
        day4Hour06WindArrow.setVisibility(View.GONE);
        day4Hour09WindArrow.setVisibility(View.GONE);
        day4Hour12WindArrow.setVisibility(View.GONE);
        day4Hour15WindArrow.setVisibility(View.GONE);
        day4Hour18WindArrow.setVisibility(View.GONE);
        day4Hour21WindArrow.setVisibility(View.GONE);
        day4Hour24WindArrow.setVisibility(View.GONE);

        day5Hour00WindArrow.setVisibility(View.GONE);
        day5Hour03WindArrow.setVisibility(View.GONE);
        day5Hour06WindArrow.setVisibility(View.GONE);
        day5Hour09WindArrow.setVisibility(View.GONE);
        day5Hour12WindArrow.setVisibility(View.GONE);
        day5Hour15WindArrow.setVisibility(View.GONE);
        day5Hour18WindArrow.setVisibility(View.GONE);
        day5Hour21WindArrow.setVisibility(View.GONE);
        day5Hour24WindArrow.setVisibility(View.GONE);


        // Temperature labels. A matched row shows the point's whole-degree value with a °C suffix,
        // so 7 becomes "7°C".
        day1Hour00TempText = (TextView) findViewById(R.id.getWeatherTemp1);
        day1Hour03TempText = (TextView) findViewById(R.id.getWeatherTemp2);
        day1Hour06TempText = (TextView) findViewById(R.id.getWeatherTemp3);
        day1Hour09TempText = (TextView) findViewById(R.id.getWeatherTemp4);
        day1Hour12TempText = (TextView) findViewById(R.id.getWeatherTemp5);
        day1Hour15TempText = (TextView) findViewById(R.id.getWeatherTemp6);
        day1Hour18TempText = (TextView) findViewById(R.id.getWeatherTemp7);
        day1Hour21TempText = (TextView) findViewById(R.id.getWeatherTemp8);
        day1Hour24TempText = (TextView) findViewById(R.id.getWeatherTemp9);
        day2Hour00TempText = (TextView) findViewById(R.id.getWeatherTemp11);
        day2Hour03TempText = (TextView) findViewById(R.id.getWeatherTemp21);
        day2Hour06TempText = (TextView) findViewById(R.id.getWeatherTemp31);
        day2Hour09TempText = (TextView) findViewById(R.id.getWeatherTemp41);
        day2Hour12TempText = (TextView) findViewById(R.id.getWeatherTemp51);
        day2Hour15TempText = (TextView) findViewById(R.id.getWeatherTemp61);
        day2Hour18TempText = (TextView) findViewById(R.id.getWeatherTemp71);
        day2Hour21TempText = (TextView) findViewById(R.id.getWeatherTemp81);
        day2Hour24TempText = (TextView) findViewById(R.id.getWeatherTemp91);
        day3Hour00TempText = (TextView) findViewById(R.id.getWeatherTemp12);
        day3Hour03TempText = (TextView) findViewById(R.id.getWeatherTemp22);
        day3Hour06TempText = (TextView) findViewById(R.id.getWeatherTemp32);
        day3Hour09TempText = (TextView) findViewById(R.id.getWeatherTemp42);
        day3Hour12TempText = (TextView) findViewById(R.id.getWeatherTemp52);
        day3Hour15TempText = (TextView) findViewById(R.id.getWeatherTemp62);
        day3Hour18TempText = (TextView) findViewById(R.id.getWeatherTemp72);
        day3Hour21TempText = (TextView) findViewById(R.id.getWeatherTemp82);
        day3Hour24TempText = (TextView) findViewById(R.id.getWeatherTemp92);
        day4Hour00TempText = (TextView) findViewById(R.id.getWeatherTemp13);
        day4Hour03TempText = (TextView) findViewById(R.id.getWeatherTemp23);
        day4Hour06TempText = (TextView) findViewById(R.id.getWeatherTemp33);
        day4Hour09TempText = (TextView) findViewById(R.id.getWeatherTemp43);
        day4Hour12TempText = (TextView) findViewById(R.id.getWeatherTemp53);
        day4Hour15TempText = (TextView) findViewById(R.id.getWeatherTemp63);
        day4Hour18TempText = (TextView) findViewById(R.id.getWeatherTemp73);
        day4Hour21TempText = (TextView) findViewById(R.id.getWeatherTemp83);
        day4Hour24TempText = (TextView) findViewById(R.id.getWeatherTemp93);
        day5Hour00TempText = (TextView) findViewById(R.id.getWeatherTemp14);
        day5Hour03TempText = (TextView) findViewById(R.id.getWeatherTemp24);
        day5Hour06TempText = (TextView) findViewById(R.id.getWeatherTemp34);
        day5Hour09TempText = (TextView) findViewById(R.id.getWeatherTemp44);
        day5Hour12TempText = (TextView) findViewById(R.id.getWeatherTemp54);
        day5Hour15TempText = (TextView) findViewById(R.id.getWeatherTemp64);
        day5Hour18TempText = (TextView) findViewById(R.id.getWeatherTemp74);
        day5Hour21TempText = (TextView) findViewById(R.id.getWeatherTemp84);
        day5Hour24TempText = (TextView) findViewById(R.id.getWeatherTemp94);

        // Speed labels. A matched row shows the point's speed with an м/с suffix, so 4 becomes "4
        // м/с". The day maxima further down are computed from the same numbers.
        day1Hour00SpeedText = (TextView) findViewById(R.id.getWeatherSpeed1);
        day1Hour03SpeedText = (TextView) findViewById(R.id.getWeatherSpeed2);
        day1Hour06SpeedText = (TextView) findViewById(R.id.getWeatherSpeed3);
        day1Hour09SpeedText = (TextView) findViewById(R.id.getWeatherSpeed4);
        day1Hour12SpeedText = (TextView) findViewById(R.id.getWeatherSpeed5);
        day1Hour15SpeedText = (TextView) findViewById(R.id.getWeatherSpeed6);
        day1Hour18SpeedText = (TextView) findViewById(R.id.getWeatherSpeed7);
        day1Hour21SpeedText = (TextView) findViewById(R.id.getWeatherSpeed8);
        day1Hour24SpeedText = (TextView) findViewById(R.id.getWeatherSpeed9);
        day2Hour00SpeedText = (TextView) findViewById(R.id.getWeatherSpeed11);
        day2Hour03SpeedText = (TextView) findViewById(R.id.getWeatherSpeed21);
        day2Hour06SpeedText = (TextView) findViewById(R.id.getWeatherSpeed31);
        day2Hour09SpeedText = (TextView) findViewById(R.id.getWeatherSpeed41);
        day2Hour12SpeedText = (TextView) findViewById(R.id.getWeatherSpeed51);
        day2Hour15SpeedText = (TextView) findViewById(R.id.getWeatherSpeed61);
        day2Hour18SpeedText = (TextView) findViewById(R.id.getWeatherSpeed71);
        day2Hour21SpeedText = (TextView) findViewById(R.id.getWeatherSpeed81);
        day2Hour24SpeedText = (TextView) findViewById(R.id.getWeatherSpeed91);
        day3Hour00SpeedText = (TextView) findViewById(R.id.getWeatherSpeed12);
        day3Hour03SpeedText = (TextView) findViewById(R.id.getWeatherSpeed22);
        day3Hour06SpeedText = (TextView) findViewById(R.id.getWeatherSpeed32);
        day3Hour09SpeedText = (TextView) findViewById(R.id.getWeatherSpeed42);
        day3Hour12SpeedText = (TextView) findViewById(R.id.getWeatherSpeed52);
        day3Hour15SpeedText = (TextView) findViewById(R.id.getWeatherSpeed62);
        day3Hour18SpeedText = (TextView) findViewById(R.id.getWeatherSpeed72);
        day3Hour21SpeedText = (TextView) findViewById(R.id.getWeatherSpeed82);
        day3Hour24SpeedText = (TextView) findViewById(R.id.getWeatherSpeed92);
        day4Hour00SpeedText = (TextView) findViewById(R.id.getWeatherSpeed13);
        day4Hour03SpeedText = (TextView) findViewById(R.id.getWeatherSpeed23);
        day4Hour06SpeedText = (TextView) findViewById(R.id.getWeatherSpeed33);
        day4Hour09SpeedText = (TextView) findViewById(R.id.getWeatherSpeed43);
        day4Hour12SpeedText = (TextView) findViewById(R.id.getWeatherSpeed53);
        day4Hour15SpeedText = (TextView) findViewById(R.id.getWeatherSpeed63);
        day4Hour18SpeedText = (TextView) findViewById(R.id.getWeatherSpeed73);
        day4Hour21SpeedText = (TextView) findViewById(R.id.getWeatherSpeed83);
        day4Hour24SpeedText = (TextView) findViewById(R.id.getWeatherSpeed93);
        day5Hour00SpeedText = (TextView) findViewById(R.id.getWeatherSpeed14);
        day5Hour03SpeedText = (TextView) findViewById(R.id.getWeatherSpeed24);
        day5Hour06SpeedText = (TextView) findViewById(R.id.getWeatherSpeed34);
        day5Hour09SpeedText = (TextView) findViewById(R.id.getWeatherSpeed44);
        day5Hour12SpeedText = (TextView) findViewById(R.id.getWeatherSpeed54);
        day5Hour15SpeedText = (TextView) findViewById(R.id.getWeatherSpeed64);
        day5Hour18SpeedText = (TextView) findViewById(R.id.getWeatherSpeed74);
        day5Hour21SpeedText = (TextView) findViewById(R.id.getWeatherSpeed84);
        day5Hour24SpeedText = (TextView) findViewById(R.id.getWeatherSpeed94);

        // Range labels for days 2 to 5. The ids textNextDayTemp1, …12, …123 and …1234 gain one
        // digit per day, the same pattern the header icons and max-speed labels use.
        day2TempRangeText = (TextView) findViewById(R.id.textNextDayTemp1);
        day3TempRangeText = (TextView) findViewById(R.id.textNextDayTemp12);
        day4TempRangeText = (TextView) findViewById(R.id.textNextDayTemp123);
        day5TempRangeText = (TextView) findViewById(R.id.textNextDayTemp1234);

        // Max-wind labels, bound from day 5 down to day 2; the order of these lookups has no
        // effect. The ids textView14, 142, 1423 and 14234 belong to days 2, 3, 4 and 5.
        day5MaxSpeedText = (TextView) findViewById(R.id.textView14234);
        day4MaxSpeedText = (TextView) findViewById(R.id.textView1423);
        day3MaxSpeedText = (TextView) findViewById(R.id.textView142);
        day2MaxSpeedText = (TextView) findViewById(R.id.textView14);


        // Header views. imageView holds the current-weather icon, and imageView4, 42, 423 and 4234
        // are the icons of the day 2–5 panels.
        currentWeatherIcon = (ImageView) findViewById(R.id.imageView);
        day2HeaderIcon = (ImageView) findViewById(R.id.imageView4);
        day3HeaderIcon = (ImageView) findViewById(R.id.imageView42);
        day4HeaderIcon = (ImageView) findViewById(R.id.imageView423);
        day5HeaderIcon = (ImageView) findViewById(R.id.imageView4234);
        minMaxText = (TextView) findViewById(R.id.textMaxMin);
        currentWindText = (TextView) findViewById(R.id.textSpeed1Layout);

        currentTempText = (TextView) findViewById(R.id.textTemp);
        currentWindArrow = (ImageView) findViewById( R.id.getWeatherDeg1Layout);

        bagText=(TextView) findViewById(R.id.textBag);

        // Parameters are read from the database before the city choice below, even on the path
        // that leaves the city blank.
        Parameters parameters = Parameters.getFromDB();

        cityText = (TextView)findViewById(R.id.textCity);

        if(AppState.getLockscreenCity()){
            cityText.setText("");
        } else {

            cityText.setText(parameters.getWeatherCity());
        }

        currentWindArrow.setVisibility(View.GONE);


        // Every row starts GONE. A row becomes VISIBLE only when a point falls in its window, so a
        // slot without data takes no space and a partial first or last day shows only the rows it
        // has. Because this reset runs before the scans, rows from an earlier call cannot stay
        // visible.
        day1Hour00Layout.setVisibility(View.GONE);
        day1Hour03Layout.setVisibility(View.GONE);
        day1Hour06Layout.setVisibility(View.GONE);
        day1Hour09Layout.setVisibility(View.GONE);
        day1Hour12Layout.setVisibility(View.GONE);
        day1Hour15Layout.setVisibility(View.GONE);
        day1Hour18Layout.setVisibility(View.GONE);
        day1Hour21Layout.setVisibility(View.GONE);
        day1Hour24Layout.setVisibility(View.GONE);
        day2Hour00Layout.setVisibility(View.GONE);
        day2Hour03Layout.setVisibility(View.GONE);
        day2Hour06Layout.setVisibility(View.GONE);
        day2Hour09Layout.setVisibility(View.GONE);
        day2Hour12Layout.setVisibility(View.GONE);
        day2Hour15Layout.setVisibility(View.GONE);
        day2Hour18Layout.setVisibility(View.GONE);
        day2Hour21Layout.setVisibility(View.GONE);
        day2Hour24Layout.setVisibility(View.GONE);
        day3Hour00Layout.setVisibility(View.GONE);
        day3Hour03Layout.setVisibility(View.GONE);
        day3Hour06Layout.setVisibility(View.GONE);
        day3Hour09Layout.setVisibility(View.GONE);
        day3Hour12Layout.setVisibility(View.GONE);
        day3Hour15Layout.setVisibility(View.GONE);
        day3Hour18Layout.setVisibility(View.GONE);
        day3Hour21Layout.setVisibility(View.GONE);
        day3Hour24Layout.setVisibility(View.GONE);
        day4Hour00Layout.setVisibility(View.GONE);
        day4Hour03Layout.setVisibility(View.GONE);
        day4Hour06Layout.setVisibility(View.GONE);
        day4Hour09Layout.setVisibility(View.GONE);
        day4Hour12Layout.setVisibility(View.GONE);
        day4Hour15Layout.setVisibility(View.GONE);
        day4Hour18Layout.setVisibility(View.GONE);
        day4Hour21Layout.setVisibility(View.GONE);
        day4Hour24Layout.setVisibility(View.GONE);
        day5Hour00Layout.setVisibility(View.GONE);
        day5Hour03Layout.setVisibility(View.GONE);
        day5Hour06Layout.setVisibility(View.GONE);
        day5Hour09Layout.setVisibility(View.GONE);
        day5Hour12Layout.setVisibility(View.GONE);
        day5Hour15Layout.setVisibility(View.GONE);
        day5Hour18Layout.setVisibility(View.GONE);
        day5Hour21Layout.setVisibility(View.GONE);
        day5Hour24Layout.setVisibility(View.GONE);

        timeText = (TextView) findViewById(R.id.textTime);
        dateText = (TextView) findViewById(R.id.textDate);


        todayScroll = (ScrollView) findViewById(R.id.scrollTimeDay1);
        day2Panel = (ConstraintLayout) findViewById(R.id.TimeDay2Linear);

        day2DateText = (TextView) findViewById(R.id.textDayDate1);
        day2NameText = (TextView) findViewById(R.id.textNextDay1);

        day2MoreText = (TextView) findViewById(R.id.textDay1Dop);
        day2Scroll = (ScrollView) findViewById(R.id.scroll1Day);
        // This line and the three like it below are the only place the day buttons get a click
        // listener. Before it runs, tapping them does nothing in this class.
        day2Button =(Button) findViewById(R.id.day1button);
        day2Button.setOnClickListener(this);

        day3Panel = (ConstraintLayout) findViewById(R.id.TimeDay3Linear);
        day3DateText = (TextView) findViewById(R.id.textDayDate12);
        day3NameText = (TextView) findViewById(R.id.textNextDay12);
        day3MoreText = (TextView) findViewById(R.id.textDay1Dop2);
        day3Button =(Button) findViewById(R.id.day1button2);
        day3Scroll = (ScrollView) findViewById(R.id.scroll1Day2);
        day3Button.setOnClickListener(this);

        day4Panel = (ConstraintLayout) findViewById(R.id.TimeDay4Linear);
        day4DateText = (TextView) findViewById(R.id.textDayDate123);
        day4NameText = (TextView) findViewById(R.id.textNextDay123);
        day4MoreText = (TextView) findViewById(R.id.textDay1Dop23);
        day4Button =(Button) findViewById(R.id.day1button23);
        day4Scroll = (ScrollView) findViewById(R.id.scroll1Day23);
        day4Button.setOnClickListener(this);

        day5Panel = (ConstraintLayout) findViewById(R.id.TimeDay5Linear);

        day5DateText = (TextView) findViewById(R.id.textDayDate1234);

        day5NameText = (TextView) findViewById(R.id.textNextDay1234);
        day5MoreText = (TextView) findViewById(R.id.textDay1Dop234);
        day5Button =(Button) findViewById(R.id.day1button234);
        day5Scroll = (ScrollView) findViewById(R.id.scroll1Day234);
        day5Button.setOnClickListener(this);

        // One Date taken here feeds the clock, the date line, the four next-day labels and the
        // current-weather search, so they all describe the same instant. The slot bounds come from
        // a separate DateTime.now() call further down.
        Date date = new Date();

        //вывод текущего времени
        String timeString = new SimpleDateFormat("HH:mm",Locale.getDefault()).format(date);
        //вывод текущей даты
        String dateString = new SimpleDateFormat("dd.MM.yyyy",Locale.getDefault()).format(date);

        //получение текущего дня недели
        String dayName;
        // "EE" gives the abbreviated weekday. This formatter gets no Locale argument, so it falls
        // back to the default locale, the same one the two formatters above pass explicitly.
        dayName = new SimpleDateFormat("EE").format(date);

        timeText.setText(timeString);

        // The header date line reads the weekday, a space, then the dd.MM.yyyy date.
        dateText.setText(dayName+" "+dateString);
        //--------------------------------
        //next day date
        //---------------------------------
        String day2Date;
        // Tomorrow's labels: a new Calendar is set to the shared date and moved one day forward.
        // add(Calendar.DATE, n) carries across month and year ends, so the last day of a month
        // yields the first day of the next.
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        calendar.add(Calendar.DATE,1);
        Date date1 = calendar.getTime();
        // "EEEE" is the full weekday name, and "dd MMMM" is the two-digit day followed by the full
        // month name, both in the default locale.
        String day2Name = new SimpleDateFormat("EEEE").format(date1);
        day2Date = new SimpleDateFormat("dd MMMM").format(date1);

        day2DateText.setText(day2Date);
        day2NameText.setText(day2Name);

        //--------------------------------
        //next day 1 date
        //---------------------------------
        String day3Date;
        // Days 3 to 5 repeat the same steps with offsets 2, 3 and 4. Each block starts its own
        // Calendar from date, so every offset is measured from today and no block depends on the
        // one before it.
        Calendar calendar1 = Calendar.getInstance();

        calendar1.setTime(date);
        calendar1.add(Calendar.DATE,2);
        Date date2 = calendar1.getTime();
        String day3Name = new SimpleDateFormat("EEEE").format(date2);
        day3Date = new SimpleDateFormat("dd MMMM").format(date2);

        day3DateText.setText(day3Date);
        day3NameText.setText(day3Name);

        //--------------------------------
        //next day 2 date
        //---------------------------------
        String day4Date;
        // Offset 3 gives the label pair for day 4, the panel after the day-3 one.
        Calendar calendar2 = Calendar.getInstance();

        calendar2.setTime(date);
        calendar2.add(Calendar.DATE,3);
        Date date3 = calendar2.getTime();
        String day4Name = new SimpleDateFormat("EEEE").format(date3);
        day4Date = new SimpleDateFormat("dd MMMM").format(date3);

        day4DateText.setText(day4Date);
        day4NameText.setText(day4Name);

        //--------------------------------
        //next day 3 date
        //---------------------------------
        String day5Date;
        // Offset 4 gives the label pair for day 5, the last panel on the screen.
        Calendar calendar3 = Calendar.getInstance();

        calendar3.setTime(date);
        calendar3.add(Calendar.DATE,4);
        Date date4 = calendar3.getTime();
        String day5Name = new SimpleDateFormat("EEEE").format(date4);
        day5Date = new SimpleDateFormat("dd MMMM").format(date4);

        day5DateText.setText(day5Date);
        day5NameText.setText(day5Name);


        //СКРЫТЬ СЛЕДУЮЩЕЕ ВРЕМЯ
        day2Panel.setVisibility(View.GONE);
        // Panels for days 2 to 5 start GONE. Each reappears only when its scan below finds at
        // least one point in that day's windows.
        day3Panel.setVisibility(View.GONE);
        day4Panel.setVisibility(View.GONE);
        day5Panel.setVisibility(View.GONE);
        // The detail scrolls are set to GONE rather than INVISIBLE, so a collapsed day takes no
        // height in the list until its button expands it.
        day2Scroll.setVisibility(View.GONE);
        day3Scroll.setVisibility(View.GONE);
        day4Scroll.setVisibility(View.GONE);
        day5Scroll.setVisibility(View.GONE);


        // Joda DateTime in the default time zone. It is read separately from date above, so the
        // two can differ by the time between the calls; only dayStart and the slot bounds depend
        // on this value.
        DateTime now = DateTime.now();
        // withTimeAtStartOfDay gives the first valid instant of today in that zone. That is
        // normally 00:00, but not on a day whose midnight is skipped by a clock change.
        DateTime todayStart = now.withTimeAtStartOfDay();
        // Stepping forward a day before snapping to the start of day gives tomorrow's first
        // instant rather than today's.
        DateTime tomorrowStart = now.plusDays(1).withTimeAtStartOfDay();
        // A Joda Interval is half-open, so this covers today's start up to, but not including,
        // tomorrow's start.
        Interval today = new Interval(todayStart, tomorrowStart);

        // start of today in unix seconds
        int dayStart = (int) (todayStart.getMillis() / 1000L);

        // dayStart is local midnight in Unix seconds, truncated from milliseconds. The week list
        // is queried from that value, and every slot bound below is an offset from it.
        List<WeatherPool> listWeather =
                WeatherPool.getWeatherWeek(dayStart);

        for (int i = 0; i < listWeather.size(); i++) {
            String nm, nm1,nm2,nm3,nm4;
            nm = "врямя " + listWeather.get(i).getWeatherTime();
            nm1 =  "тип " + listWeather.get(i).getWeatherType();
            nm2 =  "температура " + listWeather.get(i).getWeatherTemp();
            nm3 =  "скорость ветра " + listWeather.get(i).getWeatherSpeed();
            nm4 =  "направление ветра "+ listWeather.get(i).getWeatherDeg();
        }

        // current weather: the first forecast point not earlier than now
        int date_time = (int) (date.getTime() / 1000L);
        // Set only when a current point is found. It stays false when the list has fewer than two
        // items, or when every item from index 1 on is earlier than the current second.
        boolean currentFound = false;
        // The loop starts at 1 so that index − 1 is always a valid previous point for the
        // interpolation. Item 0 serves only as a previous point and is never picked as the current
        // one.
        for (int index = 1; index < listWeather.size(); index++) {
            // Points strictly earlier than the current second are skipped, and the first point at
            // or after it ends the search. Because this takes the first match in list order, it is
            // the nearest future point only when the list is sorted by time ascending.
            if (date_time > listWeather.get(index).getWeatherTime()) {
                continue;
            }
            // The weather type string is used as a drawable resource name. getIdentifier returns 0
            // when no drawable of that name exists in this package; the same lookup appears in
            // every slot branch below.
            int resource = getResources().getIdentifier(listWeather.get(index).getWeatherType(), "drawable", getPackageName());
            currentWeatherIcon.setImageResource(resource);
            int previous = index - 1;
            // Seconds since the previous point. When that point is not later than now, the value
            // lies between 0 and the gap to the current point. If now comes before item 0, it is
            // negative, and the shift then extends the line backwards past item 0.
            int elapsed = date_time - listWeather.get(previous).getWeatherTime();
            // linear interpolation of the temperature between two 3-hour points
            int tempShift = (listWeather.get(index).getWeatherTemp()
                    - listWeather.get(previous).getWeatherTemp()) * elapsed / 10800;
            // Worked example: the previous point is 10° at 12:00 and the next is 16° at 15:00. At
            // 13:30, elapsed is 5400 and the shift is 6 × 5400 / 10800 = 3, so 13° is shown.
            // Integer division truncates toward zero: 10° falling to 8° with elapsed 3600 gives −2
            // × 3600 / 10800 = 0, so 10° is shown. With a 3-hour gap and now equal to the next
            // point's time, the result is that point's own temperature.
            currentTempText.setText(Integer.toString(listWeather.get(previous).getWeatherTemp() + tempShift) + "°");
            // The wind speed comes from the upcoming point as it is, without interpolation. The
            // label reads ветер (wind), the speed, then м/с.
            String speed = Integer.toString(listWeather.get(index).getWeatherSpeed()) + " м/с ";
            currentWindText.setText("ветер " + speed);
            currentFound = true;
            // break keeps the first match. Every later point also passes the time test and would
            // otherwise overwrite the header.
            break;
        }
        // With no current point, the whole forecast container is hidden and bagText is shown
        // instead. The scans below still run and fill the hidden rows.
        if (!currentFound) {
            mainLayout.setVisibility(View.GONE);
            bagText.setVisibility(View.VISIBLE);
        }

        // 3-hour slot bounds, counted from the start of today
        int at3h = dayStart + 3 * 3600;
        int at6h = dayStart + 6 * 3600;
        int at9h = dayStart + 9 * 3600;
        int at12h = dayStart + 12 * 3600;
        int at15h = dayStart + 15 * 3600;
        int at18h = dayStart + 18 * 3600;
        int at21h = dayStart + 21 * 3600;
        // at24h = dayStart + 86400, the start of tomorrow counted in elapsed seconds. Every bound
        // is a fixed second offset from dayStart, so each window is exactly 10800 s long whatever
        // the calendar does.
        int at24h = dayStart + 24 * 3600;
        int at27h = dayStart + 27 * 3600;
        int at30h = dayStart + 30 * 3600;
        int at33h = dayStart + 33 * 3600;
        int at36h = dayStart + 36 * 3600;
        int at39h = dayStart + 39 * 3600;
        int at42h = dayStart + 42 * 3600;
        int at45h = dayStart + 45 * 3600;
        // Day 3 begins at at48h, day 4 at at72h and day 5 at at96h. Each day's noon window starts
        // 12 hours after the day itself: at36h, at60h, at84h and at108h for days 2 to 5.
        int at48h = dayStart + 48 * 3600;
        int at51h = dayStart + 51 * 3600;
        int at54h = dayStart + 54 * 3600;
        int at57h = dayStart + 57 * 3600;
        int at60h = dayStart + 60 * 3600;
        int at63h = dayStart + 63 * 3600;
        int at66h = dayStart + 66 * 3600;
        int at69h = dayStart + 69 * 3600;
        int at72h = dayStart + 72 * 3600;
        int at75h = dayStart + 75 * 3600;
        int at78h = dayStart + 78 * 3600;
        int at81h = dayStart + 81 * 3600;
        int at84h = dayStart + 84 * 3600;
        int at87h = dayStart + 87 * 3600;
        int at90h = dayStart + 90 * 3600;
        int at93h = dayStart + 93 * 3600;
        int at96h = dayStart + 96 * 3600;
        int at99h = dayStart + 99 * 3600;
        int at102h = dayStart + 102 * 3600;
        int at105h = dayStart + 105 * 3600;
        int at108h = dayStart + 108 * 3600;
        int at111h = dayStart + 111 * 3600;
        int at114h = dayStart + 114 * 3600;
        int at117h = dayStart + 117 * 3600;
        int at120h = dayStart + 120 * 3600;
        // at123h closes the last window, day 5's Hour24 row. A point at or after it, or before
        // dayStart, matches no window and never appears in any row or range.
        int at123h = dayStart + 123 * 3600;

        // index of the last item shown; each next day starts from it
        int first_el = 0;
        // Sentinels far outside any real temperature. The first matched point replaces both; if
        // nothing matches they stay and are printed as they are.
        int maxT = -10000000;
        int minT = 10000000;

        //day1 all time
        for (int i = 0; i < listWeather.size(); i++) {
            // Today's scan covers the whole list. Each item is tested against all nine windows
            // with separate ifs. The windows are half-open [start, end) and do not overlap, so at
            // most one fires per item. If two items fall in one window, the later one in list
            // order overwrites that row.
            if((listWeather.get(i).getWeatherTime() >= dayStart) &&
                    (listWeather.get(i).getWeatherTime() < at3h) ){
                // Showing the row inside the match is what keeps slots without data hidden after
                // the reset above.
                day1Hour00Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day1Hour00Icon.setImageResource(resource);

                day1Hour00TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                // The two tests are separate ifs, so the first matched point sets minT and maxT
                // together. For example, temperatures 3, 7 and 5 end as min 3 and max 7.
                if(listWeather.get(i).getWeatherTemp() > maxT)
                    maxT = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < minT)
                    minT = listWeather.get(i).getWeatherTemp();

                day1Hour00SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");

                // animate() returns the view's ViewPropertyAnimator, which starts the rotation on
                // the next frame without an explicit start() call.
                day1Hour00WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                // first_el ends as the index of the last item that matched any of today's windows.
                // With a time-sorted list, that is the point in the 24–27 h window if one exists.
                // Day 2's scan starts there inclusively, so that point is read again as day 2's
                // 00:00 slot.
                first_el = i;
            }

            // at3h up to at6h covers points from 03:00:00 up to but not including 06:00:00 after
            // dayStart. For example, dayStart + 12600 (03:30) lands here.
            if((listWeather.get(i).getWeatherTime() >= at3h) &&
                    (listWeather.get(i).getWeatherTime() < at6h) ){
                day1Hour03Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day1Hour03Icon.setImageResource(resource);

                day1Hour03TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > maxT)
                    maxT = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < minT)
                    minT = listWeather.get(i).getWeatherTemp();

                day1Hour03SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");

                day1Hour03WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // A point at exactly dayStart + 21600 belongs to this 06 window, not to the 03 one,
            // because each window's upper bound is exclusive.
            if((listWeather.get(i).getWeatherTime() >= at6h) &&
                    (listWeather.get(i).getWeatherTime() < at9h) ){
                day1Hour06Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day1Hour06Icon.setImageResource(resource);

                day1Hour06TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > maxT)
                    maxT = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < minT)
                    minT = listWeather.get(i).getWeatherTemp();

                day1Hour06SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                day1Hour06WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // Like every branch, the 09 slot updates min and max, so today's range covers all
            // shown rows, including hours already past.
            if((listWeather.get(i).getWeatherTime() >= at9h) &&
                    (listWeather.get(i).getWeatherTime() < at12h)){
                day1Hour09Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day1Hour09Icon.setImageResource(resource);

                day1Hour09TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > maxT)
                    maxT = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < minT)
                    minT = listWeather.get(i).getWeatherTemp();

                day1Hour09SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                day1Hour09WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The noon window runs from dayStart + 43200 up to dayStart + 54000. For today it gets
            // no special header treatment; only the day 2–5 scans give noon a role.
            if((listWeather.get(i).getWeatherTime() >= at12h) &&
                    (listWeather.get(i).getWeatherTime() < at15h) ){
                day1Hour12Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day1Hour12Icon.setImageResource(resource);

                day1Hour12TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > maxT)
                    maxT = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < minT)
                    minT = listWeather.get(i).getWeatherTemp();

                day1Hour12SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                day1Hour12WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 15 window, dayStart + 54000 up to + 64800, fills the sixth row of today's panel.
            if((listWeather.get(i).getWeatherTime() >= at15h) &&
                    (listWeather.get(i).getWeatherTime() < at18h) ){
                day1Hour15Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day1Hour15Icon.setImageResource(resource);

                day1Hour15TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > maxT)
                    maxT = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < minT)
                    minT = listWeather.get(i).getWeatherTemp();

                day1Hour15SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                day1Hour15WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 18 window, dayStart + 64800 up to + 75600. Its row is the one with id Day118 and
            // its icon getWeatherType7.
            if((listWeather.get(i).getWeatherTime() >= at18h) &&
                    (listWeather.get(i).getWeatherTime() < at21h) ){
                day1Hour18Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day1Hour18Icon.setImageResource(resource);

                day1Hour18TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > maxT)
                    maxT = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < minT)
                    minT = listWeather.get(i).getWeatherTemp();

                day1Hour18SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                day1Hour18WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 21 window ends at at24h, the start of tomorrow. Points at or after that go to
            // the Hour24 branch next.
            if((listWeather.get(i).getWeatherTime() >= at21h) &&
                    (listWeather.get(i).getWeatherTime() < at24h)){
                day1Hour21Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day1Hour21Icon.setImageResource(resource);

                day1Hour21TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > maxT)
                    maxT = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < minT)
                    minT = listWeather.get(i).getWeatherTemp();

                day1Hour21SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                day1Hour21WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 24–27 h window is shown under today as its Hour24 row and read again by day 2's
            // scan as Hour00. Its temperature counts in today's min and max.
            if((listWeather.get(i).getWeatherTime() >= at24h) &&
                    (listWeather.get(i).getWeatherTime() < at27h) ){
                day1Hour24Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day1Hour24Icon.setImageResource(resource);

                day1Hour24TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > maxT)
                    maxT = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < minT)
                    minT = listWeather.get(i).getWeatherTemp();

                day1Hour24SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                day1Hour24WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // This text is rewritten on every pass, so after the loop it reflects all matched
            // points. With a non-empty list and no match it shows the sentinels, мин:10000000°
            // макс:-10000000°. With an empty list the loop never runs and the layout text stays.
            minMaxText.setText("мин:" + minT + "° макс:" + maxT + "°");

        }


        //2 day all time
        int max_temp1 = -10000000;
        // Day 2 gets its own temperature sentinels and a speed sentinel of −900, below any real
        // speed, so the first matched point replaces all three.
        int min_temp1 = 10000000;
        int max_speed1 = -900;
        // The scan starts at first_el inclusive; items before it in the list are skipped. With a
        // time-sorted list they all fall before the 24–27 h window, so day 2 loses nothing. If
        // today matched nothing, first_el is 0 and the whole list is scanned.
        for (int i = first_el; i < listWeather.size(); i++) {
            // The noon window, at36h up to at39h, comes first in the code, but the order of the
            // ifs does not matter, because each item matches at most one window. Its icon goes to
            // the header with no filter.
            if((listWeather.get(i).getWeatherTime() >= at36h) &&
                    (listWeather.get(i).getWeatherTime() < at39h) ){
                // Any matched window reveals the panel, so a day with only a single point is still
                // shown.
                day2Panel.setVisibility(View.VISIBLE);
                day2Hour12Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day2Hour12Icon.setImageResource(resource);
                day2HeaderIcon.setImageResource(resource);

                day2Hour12TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp1)
                    max_temp1 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp1)
                    min_temp1 = listWeather.get(i).getWeatherTemp();

                day2Hour12SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");

                if(listWeather.get(i).getWeatherSpeed() > max_speed1)
                    max_speed1 = listWeather.get(i).getWeatherSpeed();

                day2Hour12WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // From here on, each window also writes the header icon, but only when the type is not
            // one of the listed clear, partly cloudy, cloudy or fog names. With a sorted list the
            // final header is the last unlisted point after noon; failing that, the noon icon;
            // failing that, the last unlisted point before noon. Example: 09:00 unlisted, 12:00
            // "sun", 18:00 "clouds" leaves the 12:00 sun icon.
            if((listWeather.get(i).getWeatherTime() >= at24h) &&
                    (listWeather.get(i).getWeatherTime() < at27h)) {
                day2Panel.setVisibility(View.VISIBLE);
                day2Hour00Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(), "drawable", getPackageName());

                day2Hour00Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day2HeaderIcon.setImageResource(resource);
                }

                day2Hour00TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp()) + "°C");

                if (listWeather.get(i).getWeatherTemp() > max_temp1)
                    max_temp1 = listWeather.get(i).getWeatherTemp();
                if (listWeather.get(i).getWeatherTemp() < min_temp1)
                    min_temp1 = listWeather.get(i).getWeatherTemp();

                day2Hour00SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed()) + " м/с");

                if (listWeather.get(i).getWeatherSpeed() > max_speed1)
                    max_speed1 = listWeather.get(i).getWeatherSpeed();

                day2Hour00WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                // first_el moves on with every day-2 match. It ends at the last matched item,
                // normally the 48–51 h point that day 3 reads again as its 00:00 slot.
                first_el = i;
            }

            // The 03 window of day 2 spans dayStart + 97200 up to + 108000, i.e. 27 to 30 hours
            // after today's start.
            if((listWeather.get(i).getWeatherTime() >= at27h) &&
                    (listWeather.get(i).getWeatherTime() < at30h) ){
                day2Panel.setVisibility(View.VISIBLE);
                day2Hour03Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day2Hour03Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day2HeaderIcon.setImageResource(resource);
                }

                day2Hour03TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp1)
                    max_temp1 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp1)
                    min_temp1 = listWeather.get(i).getWeatherTemp();

                day2Hour03SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed1)
                    max_speed1 = listWeather.get(i).getWeatherSpeed();
                day2Hour03WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 06 window of day 2, at30h up to at33h, uses the same header filter as the 00 and
            // 03 slots.
            if((listWeather.get(i).getWeatherTime() >= at30h) &&
                    (listWeather.get(i).getWeatherTime() < at33h)){
                day2Panel.setVisibility(View.VISIBLE);
                day2Hour06Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day2Hour06Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day2HeaderIcon.setImageResource(resource);
                }

                day2Hour06TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp1)
                    max_temp1 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp1)
                    min_temp1 = listWeather.get(i).getWeatherTemp();

                day2Hour06SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed1)
                    max_speed1 = listWeather.get(i).getWeatherSpeed();
                day2Hour06WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 09 window, at33h up to at36h, is the last day-2 slot before noon. With a sorted
            // list the noon point comes next and replaces whatever header this slot set.
            if((listWeather.get(i).getWeatherTime() >= at33h) &&
                    (listWeather.get(i).getWeatherTime() < at36h) ){
                day2Panel.setVisibility(View.VISIBLE);
                day2Hour09Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day2Hour09Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day2HeaderIcon.setImageResource(resource);
                }

                day2Hour09TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp1)
                    max_temp1 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp1)
                    min_temp1 = listWeather.get(i).getWeatherTemp();

                day2Hour09SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed1)
                    max_speed1 = listWeather.get(i).getWeatherSpeed();
                day2Hour09WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 15 window, at39h up to at42h, is the first slot after noon. An unlisted type
            // here overrides the noon header icon.
            if((listWeather.get(i).getWeatherTime() >= at39h) &&
                    (listWeather.get(i).getWeatherTime() < at42h) ){
                day2Panel.setVisibility(View.VISIBLE);
                day2Hour15Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day2Hour15Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day2HeaderIcon.setImageResource(resource);
                }

                day2Hour15TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp1)
                    max_temp1 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp1)
                    min_temp1 = listWeather.get(i).getWeatherTemp();

                day2Hour15SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed1)
                    max_speed1 = listWeather.get(i).getWeatherSpeed();
                day2Hour15WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 18 window, at42h up to at45h, checks its wind speed against max_speed1 exactly
            // as the other day-2 slots do.
            if((listWeather.get(i).getWeatherTime() >= at42h) &&
                    (listWeather.get(i).getWeatherTime() < at45h) ){
                day2Panel.setVisibility(View.VISIBLE);
                day2Hour18Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day2Hour18Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day2HeaderIcon.setImageResource(resource);
                }

                day2Hour18TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp1)
                    max_temp1 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp1)
                    min_temp1 = listWeather.get(i).getWeatherTemp();

                day2Hour18SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed1)
                    max_speed1 = listWeather.get(i).getWeatherSpeed();
                day2Hour18WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 21 window, at45h up to at48h, ends at the start of day 3.
            if((listWeather.get(i).getWeatherTime() >= at45h) &&
                    (listWeather.get(i).getWeatherTime() < at48h) ){
                day2Panel.setVisibility(View.VISIBLE);
                day2Hour21Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day2Hour21Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day2HeaderIcon.setImageResource(resource);
                }

                day2Hour21TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp1)
                    max_temp1 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp1)
                    min_temp1 = listWeather.get(i).getWeatherTemp();

                day2Hour21SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed1)
                    max_speed1 = listWeather.get(i).getWeatherSpeed();
                day2Hour21WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // at48h up to at51h is day 2's Hour24 row and day 3's Hour00 row. Its values enter
            // both days' temperature ranges and maximum speeds.
            if((listWeather.get(i).getWeatherTime() >= at48h) &&
                    (listWeather.get(i).getWeatherTime() < at51h) ){
                day2Panel.setVisibility(View.VISIBLE);
                day2Hour24Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day2Hour24Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day2HeaderIcon.setImageResource(resource);
                }

                day2Hour24TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp1)
                    max_temp1 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp1)
                    min_temp1 = listWeather.get(i).getWeatherTemp();

                day2Hour24SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed1)
                    max_speed1 = listWeather.get(i).getWeatherSpeed();
                day2Hour24WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // Rewritten on every pass as "min°C/max°C", so 4 and 11 become "4°C/11°C". If no point
            // matched, it shows the sentinels, 10000000°C/-10000000°C.
            day2TempRangeText.setText(min_temp1 + "°C/" + max_temp1 +"°C");

            // Day 2's highest matched wind speed with a unit suffix, or −900 when nothing matched.
            // Like the range, it is set on every pass, so the value after the loop is final.
            day2MaxSpeedText.setText(max_speed1+" \u043c/c");

        }

        //3 day all time
        int max_temp2 = -10000000;
        // Day 3 repeats day 2's structure one day later: windows at48h up to at75h, noon at at60h,
        // with fresh sentinels.
        int min_temp2 = 10000000;
        int max_speed2 = -900;
        // Starts where day 2 left first_el, so the shared 48–51 h point is read again here.
        for (int i = first_el; i < listWeather.size(); i++){
            // The noon window of day 3 runs from dayStart + 216000 up to + 226800, and its icon
            // goes to the header unconditionally.
            if((listWeather.get(i).getWeatherTime() >= at60h) &&
                    (listWeather.get(i).getWeatherTime() < at63h) ){
                day3Panel.setVisibility(View.VISIBLE);
                day3Hour12Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day3Hour12Icon.setImageResource(resource);
                day3HeaderIcon.setImageResource(resource);

                day3Hour12TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp2)
                    max_temp2 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp2)
                    min_temp2 = listWeather.get(i).getWeatherTemp();

                day3Hour12SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed2)
                    max_speed2 = listWeather.get(i).getWeatherSpeed();
                day3Hour12WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // Day 3's 00:00 row uses the same window as day 2's Hour24 row, so one point can fill
            // both.
            if((listWeather.get(i).getWeatherTime() >= at48h) &&
                    (listWeather.get(i).getWeatherTime() < at51h)){
                day3Panel.setVisibility(View.VISIBLE);
                day3Hour00Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day3Hour00Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day3HeaderIcon.setImageResource(resource);
                }

                day3Hour00TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp2)
                    max_temp2 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp2)
                    min_temp2 = listWeather.get(i).getWeatherTemp();

                day3Hour00SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed2)
                    max_speed2 = listWeather.get(i).getWeatherSpeed();
                day3Hour00WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 03 window of day 3, at51h up to at54h, applies the header filter like the other
            // non-noon slots.
            if((listWeather.get(i).getWeatherTime() >= at51h) &&
                    (listWeather.get(i).getWeatherTime() < at54h)){
                day3Panel.setVisibility(View.VISIBLE);
                day3Hour03Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day3Hour03Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day3HeaderIcon.setImageResource(resource);
                }

                day3Hour03TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp2)
                    max_temp2 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp2)
                    min_temp2 = listWeather.get(i).getWeatherTemp();

                day3Hour03SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed2)
                    max_speed2 = listWeather.get(i).getWeatherSpeed();
                day3Hour03WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            if((listWeather.get(i).getWeatherTime() >= at54h) &&
                    (listWeather.get(i).getWeatherTime() < at57h) ){
                day3Panel.setVisibility(View.VISIBLE);
                day3Hour06Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day3Hour06Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day3HeaderIcon.setImageResource(resource);
                }

                day3Hour06TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp2)
                    max_temp2 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp2)
                    min_temp2 = listWeather.get(i).getWeatherTemp();

                day3Hour06SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed2)
                    max_speed2 = listWeather.get(i).getWeatherSpeed();
                day3Hour06WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 09 window of day 3, at57h up to at60h, ends exactly where the noon window
            // begins.
            if((listWeather.get(i).getWeatherTime() >= at57h) &&
                    (listWeather.get(i).getWeatherTime() < at60h) ){
                day3Panel.setVisibility(View.VISIBLE);
                day3Hour09Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day3Hour09Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day3HeaderIcon.setImageResource(resource);
                }

                day3Hour09TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp2)
                    max_temp2 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp2)
                    min_temp2 = listWeather.get(i).getWeatherTemp();

                day3Hour09SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed2)
                    max_speed2 = listWeather.get(i).getWeatherSpeed();
                day3Hour09WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            if((listWeather.get(i).getWeatherTime() >= at63h) &&
                    (listWeather.get(i).getWeatherTime() < at66h) ){
                day3Panel.setVisibility(View.VISIBLE);
                day3Hour15Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day3Hour15Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day3HeaderIcon.setImageResource(resource);
                }

                day3Hour15TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp2)
                    max_temp2 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp2)
                    min_temp2 = listWeather.get(i).getWeatherTemp();

                day3Hour15SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed2)
                    max_speed2 = listWeather.get(i).getWeatherSpeed();
                day3Hour15WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 18 window of day 3, at66h up to at69h, updates max_speed2 together with the
            // row's speed label.
            if((listWeather.get(i).getWeatherTime() >= at66h) &&
                    (listWeather.get(i).getWeatherTime() < at69h) ){
                day3Panel.setVisibility(View.VISIBLE);
                day3Hour18Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day3Hour18Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day3HeaderIcon.setImageResource(resource);
                }

                day3Hour18TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp2)
                    max_temp2 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp2)
                    min_temp2 = listWeather.get(i).getWeatherTemp();

                day3Hour18SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed2)
                    max_speed2 = listWeather.get(i).getWeatherSpeed();
                day3Hour18WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            if((listWeather.get(i).getWeatherTime() >= at69h) &&
                    (listWeather.get(i).getWeatherTime() < at72h) ){
                day3Panel.setVisibility(View.VISIBLE);
                day3Hour21Layout.setVisibility(View.VISIBLE);

                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day3Hour21Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day3HeaderIcon.setImageResource(resource);
                }

                day3Hour21TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp2)
                    max_temp2 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp2)
                    min_temp2 = listWeather.get(i).getWeatherTemp();

                day3Hour21SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed2)
                    max_speed2 = listWeather.get(i).getWeatherSpeed();
                day3Hour21WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }


            // The 72–75 h window is day 3's Hour24 row and day 4's Hour00 row; its values count in
            // both days' ranges.
            if((listWeather.get(i).getWeatherTime() >= at72h) &&
                    (listWeather.get(i).getWeatherTime() < at75h) ){
                day3Panel.setVisibility(View.VISIBLE);
                day3Hour24Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day3Hour24Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day3HeaderIcon.setImageResource(resource);
                }

                day3Hour24TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp2)
                    max_temp2 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp2)
                    min_temp2 = listWeather.get(i).getWeatherTemp();

                day3Hour24SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed2)
                    max_speed2 = listWeather.get(i).getWeatherSpeed();
                day3Hour24WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // Day 3's range, built exactly like day 2's, including the sentinel text when nothing
            // matched.
            day3TempRangeText.setText(min_temp2 + "°C/" + max_temp2 +"°C");

            // Day 3's highest matched wind speed, or −900 when nothing matched.
            day3MaxSpeedText.setText(max_speed2+" \u043c/c");

        }

        //4 day all time
        int max_temp3 = -10000000;
        // Day 4 covers at72h up to at99h, with noon at at84h. Its min, max and speed maxima start
        // from the same sentinels as the earlier days.
        int min_temp3 = 10000000;
        int max_speed3 = -900;
        // Starts at the index of day 3's last match, normally the 72–75 h point, which day 4 shows
        // as its 00:00 slot.
        for (int i = first_el; i < listWeather.size(); i++) {
            // The noon window of day 4 runs from dayStart + 302400 up to + 313200 and sets the
            // header icon with no filter.
            if((listWeather.get(i).getWeatherTime() >= at84h) &&
                    (listWeather.get(i).getWeatherTime() < at87h) ){
                day4Panel.setVisibility(View.VISIBLE);
                day4Hour12Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day4Hour12Icon.setImageResource(resource);
                day4HeaderIcon.setImageResource(resource);

                day4Hour12TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp3)
                    max_temp3 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp3)
                    min_temp3 = listWeather.get(i).getWeatherTemp();

                day4Hour12SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed3)
                    max_speed3 = listWeather.get(i).getWeatherSpeed();
                day4Hour12WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // Day 4's 00:00 row shares its window with day 3's Hour24 row.
            if((listWeather.get(i).getWeatherTime() >= at72h) &&
                    (listWeather.get(i).getWeatherTime() < at75h)) {
                day4Panel.setVisibility(View.VISIBLE);
                day4Hour00Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(), "drawable", getPackageName());

                day4Hour00Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day4HeaderIcon.setImageResource(resource);
                }

                day4Hour00TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp()) + "°C");

                if (listWeather.get(i).getWeatherTemp() > max_temp3)
                    max_temp3 = listWeather.get(i).getWeatherTemp();
                if (listWeather.get(i).getWeatherTemp() < min_temp3)
                    min_temp3 = listWeather.get(i).getWeatherTemp();

                day4Hour00SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed()) + " м/с");
                if (listWeather.get(i).getWeatherSpeed() > max_speed3)
                    max_speed3 = listWeather.get(i).getWeatherSpeed();
                day4Hour00WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            if((listWeather.get(i).getWeatherTime() >= at75h) &&
                    (listWeather.get(i).getWeatherTime() < at78h)){
                day4Panel.setVisibility(View.VISIBLE);
                day4Hour03Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day4Hour03Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day4HeaderIcon.setImageResource(resource);
                }

                day4Hour03TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp3)
                    max_temp3 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp3)
                    min_temp3 = listWeather.get(i).getWeatherTemp();

                day4Hour03SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed3)
                    max_speed3 = listWeather.get(i).getWeatherSpeed();
                day4Hour03WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 06 window of day 4, at78h up to at81h, fills the row with id Day406.
            if((listWeather.get(i).getWeatherTime() >= at78h) &&
                    (listWeather.get(i).getWeatherTime() < at81h) ){
                day4Panel.setVisibility(View.VISIBLE);
                day4Hour06Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day4Hour06Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day4HeaderIcon.setImageResource(resource);
                }

                day4Hour06TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp3)
                    max_temp3 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp3)
                    min_temp3 = listWeather.get(i).getWeatherTemp();

                day4Hour06SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed3)
                    max_speed3 = listWeather.get(i).getWeatherSpeed();
                day4Hour06WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            if((listWeather.get(i).getWeatherTime() >= at81h) &&
                    (listWeather.get(i).getWeatherTime() < at84h) ){
                day4Panel.setVisibility(View.VISIBLE);
                day4Hour09Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day4Hour09Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day4HeaderIcon.setImageResource(resource);
                }

                day4Hour09TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp3)
                    max_temp3 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp3)
                    min_temp3 = listWeather.get(i).getWeatherTemp();

                day4Hour09SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed3)
                    max_speed3 = listWeather.get(i).getWeatherSpeed();
                day4Hour09WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // The 15 window of day 4, at87h up to at90h, is the first slot after noon. An unlisted
            // type here replaces the noon header icon.
            if((listWeather.get(i).getWeatherTime() >= at87h) &&
                    (listWeather.get(i).getWeatherTime() < at90h)){
                day4Panel.setVisibility(View.VISIBLE);
                day4Hour15Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day4Hour15Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day4HeaderIcon.setImageResource(resource);
                }

                day4Hour15TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp3)
                    max_temp3 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp3)
                    min_temp3 = listWeather.get(i).getWeatherTemp();

                day4Hour15SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed3)
                    max_speed3 = listWeather.get(i).getWeatherSpeed();
                day4Hour15WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            if((listWeather.get(i).getWeatherTime() >= at90h) &&
                    (listWeather.get(i).getWeatherTime() < at93h) ){
                day4Panel.setVisibility(View.VISIBLE);
                day4Hour18Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day4Hour18Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day4HeaderIcon.setImageResource(resource);
                }

                day4Hour18TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp3)
                    max_temp3 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp3)
                    min_temp3 = listWeather.get(i).getWeatherTemp();

                day4Hour18SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed3)
                    max_speed3 = listWeather.get(i).getWeatherSpeed();
                day4Hour18WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            if((listWeather.get(i).getWeatherTime() >= at93h) &&
                    (listWeather.get(i).getWeatherTime() < at96h) ){
                day4Panel.setVisibility(View.VISIBLE);
                day4Hour21Layout.setVisibility(View.VISIBLE);

                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day4Hour21Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day4HeaderIcon.setImageResource(resource);
                }

                day4Hour21TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp3)
                    max_temp3 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp3)
                    min_temp3 = listWeather.get(i).getWeatherTemp();

                day4Hour21SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed3)
                    max_speed3 = listWeather.get(i).getWeatherSpeed();
                day4Hour21WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }


            // The 96–99 h window is day 4's Hour24 row and day 5's Hour00 row.
            if((listWeather.get(i).getWeatherTime() >= at96h) &&
                    (listWeather.get(i).getWeatherTime() < at99h)){
                day4Panel.setVisibility(View.VISIBLE);
                day4Hour24Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day4Hour24Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day4HeaderIcon.setImageResource(resource);
                }

                day4Hour24TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp3)
                    max_temp3 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp3)
                    min_temp3 = listWeather.get(i).getWeatherTemp();

                day4Hour24SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed3)
                    max_speed3 = listWeather.get(i).getWeatherSpeed();
                day4Hour24WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
                first_el = i;
            }

            // Day 4's range, rewritten on each pass like the earlier days.
            day4TempRangeText.setText(min_temp3 + "°C/" + max_temp3 +"°C");

            // Day 4's highest matched wind speed, or −900 when nothing matched.
            day4MaxSpeedText.setText(max_speed3+" \u043c/c");

        }

        //5 day all time
        int max_speed4 = -900;
        // Day 5 covers at96h up to at123h, with noon at at108h. Its sentinels match the other
        // days; only the declaration order differs.
        int min_temp4 = 10000000;
        int max_temp4 = -10000000;
        // Starts at the index of day 4's last match, normally the 96–99 h point, shown here as day
        // 5's 00:00 slot.
        for (int i = first_el; i < listWeather.size(); i++) {
            // The noon window of day 5, dayStart + 388800 up to + 399600, sets the header icon
            // unconditionally.
            if((listWeather.get(i).getWeatherTime() >= at108h) &&
                    (listWeather.get(i).getWeatherTime() < at111h)){
                day5Panel.setVisibility(View.VISIBLE);
                day5Hour12Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day5Hour12Icon.setImageResource(resource);
                day5HeaderIcon.setImageResource(resource);

                day5Hour12TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp4)
                    max_temp4 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp4)
                    min_temp4 = listWeather.get(i).getWeatherTemp();

                day5Hour12SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed4)
                    max_speed4 = listWeather.get(i).getWeatherSpeed();
                // Day 5 is the last scan, so none of its branches moves first_el; nothing later
                // reads it.
                day5Hour12WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
            }

            // Day 5's 00:00 row shares its window with day 4's Hour24 row.
            if((listWeather.get(i).getWeatherTime() >= at96h) &&
                    (listWeather.get(i).getWeatherTime() < at99h)){
                day5Panel.setVisibility(View.VISIBLE);
                day5Hour00Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day5Hour00Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day5HeaderIcon.setImageResource(resource);
                }

                day5Hour00TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp4)
                    max_temp4 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp4)
                    min_temp4 = listWeather.get(i).getWeatherTemp();

                day5Hour00SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed4)
                    max_speed4 = listWeather.get(i).getWeatherSpeed();
                day5Hour00WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
            }

            if((listWeather.get(i).getWeatherTime() >= at99h) &&
                    (listWeather.get(i).getWeatherTime() < at102h)){
                day5Panel.setVisibility(View.VISIBLE);
                day5Hour03Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day5Hour03Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day5HeaderIcon.setImageResource(resource);
                }

                day5Hour03TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp4)
                    max_temp4 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp4)
                    min_temp4 = listWeather.get(i).getWeatherTemp();

                day5Hour03SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed4)
                    max_speed4 = listWeather.get(i).getWeatherSpeed();
                day5Hour03WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
            }

            if((listWeather.get(i).getWeatherTime() >= at102h) &&
                    (listWeather.get(i).getWeatherTime() < at105h)){
                day5Panel.setVisibility(View.VISIBLE);
                day5Hour06Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day5Hour06Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day5HeaderIcon.setImageResource(resource);
                }

                day5Hour06TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp4)
                    max_temp4 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp4)
                    min_temp4 = listWeather.get(i).getWeatherTemp();

                day5Hour06SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed4)
                    max_speed4 = listWeather.get(i).getWeatherSpeed();
                day5Hour06WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
            }

            if((listWeather.get(i).getWeatherTime() >= at105h) &&
                    (listWeather.get(i).getWeatherTime() < at108h)){
                day5Panel.setVisibility(View.VISIBLE);
                day5Hour09Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day5Hour09Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day5HeaderIcon.setImageResource(resource);
                }

                day5Hour09TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp4)
                    max_temp4 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp4)
                    min_temp4 = listWeather.get(i).getWeatherTemp();

                day5Hour09SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed4)
                    max_speed4 = listWeather.get(i).getWeatherSpeed();
                day5Hour09WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
            }

            // The 15 window of day 5, at111h up to at114h, is the first slot after noon that can
            // replace the header icon.
            if((listWeather.get(i).getWeatherTime() >= at111h) &&
                    (listWeather.get(i).getWeatherTime() < at114h)){
                day5Panel.setVisibility(View.VISIBLE);
                day5Hour15Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day5Hour15Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day5HeaderIcon.setImageResource(resource);
                }

                day5Hour15TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp4)
                    max_temp4 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp4)
                    min_temp4 = listWeather.get(i).getWeatherTemp();

                day5Hour15SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed4)
                    max_speed4 = listWeather.get(i).getWeatherSpeed();
                day5Hour15WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
            }

            if((listWeather.get(i).getWeatherTime() >= at114h) &&
                    (listWeather.get(i).getWeatherTime() < at117h)){
                day5Panel.setVisibility(View.VISIBLE);
                day5Hour18Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day5Hour18Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day5HeaderIcon.setImageResource(resource);
                }

                day5Hour18TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp4)
                    max_temp4 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp4)
                    min_temp4 = listWeather.get(i).getWeatherTemp();

                day5Hour18SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed4)
                    max_speed4 = listWeather.get(i).getWeatherSpeed();
                day5Hour18WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
            }

            if((listWeather.get(i).getWeatherTime() >= at117h) &&
                    (listWeather.get(i).getWeatherTime() < at120h)){
                day5Panel.setVisibility(View.VISIBLE);
                day5Hour21Layout.setVisibility(View.VISIBLE);

                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day5Hour21Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day5HeaderIcon.setImageResource(resource);
                }

                day5Hour21TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp4)
                    max_temp4 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp4)
                    min_temp4 = listWeather.get(i).getWeatherTemp();

                day5Hour21SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed4)
                    max_speed4 = listWeather.get(i).getWeatherSpeed();
                day5Hour21WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
            }


            // The last window, at120h up to at123h. A point at or beyond at123h matches no branch
            // in any scan.
            if((listWeather.get(i).getWeatherTime() >= at120h) &&
                    (listWeather.get(i).getWeatherTime() < at123h)){
                day5Panel.setVisibility(View.VISIBLE);
                day5Hour24Layout.setVisibility(View.VISIBLE);
                int resource = getResources().getIdentifier(listWeather.get(i).getWeatherType(),"drawable", getPackageName());

                day5Hour24Icon.setImageResource(resource);

                if (!listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("sun")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_day")
                        && !listWeather.get(i).getWeatherType().equals("partly_cloudy_night")
                        && !listWeather.get(i).getWeatherType().equals("cloud")
                        && !listWeather.get(i).getWeatherType().equals("clouds")
                        && !listWeather.get(i).getWeatherType().equals("fog_day")) {
                    day5HeaderIcon.setImageResource(resource);
                }

                day5Hour24TempText.setText(Integer.toString(listWeather.get(i).getWeatherTemp())+ "°C");

                if(listWeather.get(i).getWeatherTemp() > max_temp4)
                    max_temp4 = listWeather.get(i).getWeatherTemp();
                if(listWeather.get(i).getWeatherTemp() < min_temp4)
                    min_temp4 = listWeather.get(i).getWeatherTemp();

                day5Hour24SpeedText.setText(Integer.toString(listWeather.get(i).getWeatherSpeed())+" м/с");
                if(listWeather.get(i).getWeatherSpeed() > max_speed4)
                    max_speed4 = listWeather.get(i).getWeatherSpeed();
                day5Hour24WindArrow.animate().rotation(listWeather.get(i).getWeatherDeg());
            }

            // Day 5's range, rewritten on each pass; it shows the sentinels when day 5 matched
            // nothing.
            day5TempRangeText.setText(min_temp4 + "°C/" + max_temp4 +"°C");

            // Day 5's highest matched wind speed, or −900 when no point fell in its windows.
            day5MaxSpeedText.setText(max_speed4+" \u043c/c");

        }



    }



}
