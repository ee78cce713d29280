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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.zallalio.R;
import app.util.AppState;
import ru.zallalio.model.WeatherPool;

public class WeatherActivity extends AppCompatActivity implements View.OnClickListener {

    public ScrollView day1DetailsScroll, day2DetailsScroll, day3DetailsScroll, day4DetailsScroll;
    public TextView day1ToggleText, day2ToggleText, day3ToggleText, day4ToggleText;

    public TextView day2Label;
    public boolean day1Collapsed = true;
    public boolean day2Collapsed = true;
    public boolean day3Collapsed = true;
    public boolean day4Collapsed = true;

    public LinearLayout mainLayout;
    public ConstraintLayout backgroundLayout;

    @Override
    public void onBackPressed() {
        mainLayout.removeAllViews();
        backgroundLayout.removeAllViews();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_weather);

        backgroundLayout = findViewById(R.id.bgImg);
        // Status 1 means the system wallpaper is shown behind the screen. On API 21+ the window
        // draws it via FLAG_SHOW_WALLPAPER, so the layout, window and status bar are all made
        // transparent for it to show.
        if (AppState.getLockscreenWallpaperStatus().intValue() == 1) {
            if (Build.VERSION.SDK_INT >= 21) {
                backgroundLayout.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER,
                        WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);

                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getWindow().setStatusBarColor(Color.TRANSPARENT);

            } else {
                // Below API 21 the wallpaper is copied into the layout as a drawable, and this
                // path is taken only with storage permission granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
                    backgroundLayout.setBackgroundDrawable(wallpaperDrawable);
                } else {
                    // Without permission the wallpaper mode is turned off for good and the stored
                    // image path is used. If that file can't be decoded, the layout keeps its
                    // default background.
                    AppState.setLockscreenWallpaperStatus(0);
                    Drawable d = Drawable.createFromPath(AppState.getFonPath());
                    if(d != null) backgroundLayout.setBackgroundDrawable(d);
                }
            }
        } else {
            Drawable d = Drawable.createFromPath(AppState.getFonPath());
            if(d != null) {

                if (Build.VERSION.SDK_INT >= 33) {

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        backgroundLayout.setBackgroundDrawable(d);
                    } else {
                        // On API 33+ the mode is switched to wallpaper, but nothing is drawn here,
                        // so the change only shows on the next onCreate.
                        AppState.setLockscreenWallpaperStatus(1);
                    }

                } else {

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        backgroundLayout.setBackgroundDrawable(d);
                    } else {
                        // Below API 33 the fallback to the wallpaper is applied at once, though
                        // only on API 21+.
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
        SharedPreferences.Editor spe;
        spe = sharedPreferences.edit();
        // A missing key reads as 0, so the first open stores 1.
        spe.putInt("WeatherStart", sharedPreferences.getInt("WeatherStart", 0) + 1);
        spe.apply();

        mainLayout = findViewById(R.id.mainLayout);

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ArrayList<WeatherPool> currentweatherpool = new ArrayList<>();
        // Seconds since the epoch, narrowed to int.
        int timenow = (int) (System.currentTimeMillis()/1000);
        List<WeatherPool> ww = WeatherPool.getWeatherNow(timenow);

        // Fewer than two entries counts as a failed forecast: the views are not filled and only
        // the toast is shown.
        if(ww.size() >= 2) updateWeatherViews();
        else Toast.makeText(this, "Ошибка прогноза погоды, повторите попытку позже", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.day1button):
                if (day1Collapsed) {
                    day1DetailsScroll.setVisibility(View.VISIBLE);
                    day1Collapsed = false;
                    day1ToggleText.setText("Свернуть");
                } else {
                    day1DetailsScroll.setVisibility(View.GONE);
                    day1Collapsed = true;
                    day1ToggleText.setText("Подробнее");
                }
                break;
            // The id day1button2 belongs to day 2, day1button23 to day 3 and day1button234 to day
            // 4.
            case (R.id.day1button2):
                if (day2Collapsed) {
                    day2DetailsScroll.setVisibility(View.VISIBLE);
                    day2Collapsed = false;
                    day2ToggleText.setText("Свернуть");
                } else {
                    day2DetailsScroll.setVisibility(View.GONE);
                    day2Collapsed = true;
                    day2ToggleText.setText("Подробнее");
                }
                break;
            case (R.id.day1button23):
                if (day3Collapsed) {
                    day3DetailsScroll.setVisibility(View.VISIBLE);
                    day3Collapsed = false;
                    day3ToggleText.setText("Свернуть");
                } else {
                    day3DetailsScroll.setVisibility(View.GONE);
                    day3Collapsed = true;
                    day3ToggleText.setText("Подробнее");
                }
                break;
            case (R.id.day1button234):
                if (day4Collapsed) {
                    day4DetailsScroll.setVisibility(View.VISIBLE);
                    day4Collapsed = false;
                    day4ToggleText.setText("Свернуть");
                } else {
                    day4DetailsScroll.setVisibility(View.GONE);
                    day4Collapsed = true;
                    day4ToggleText.setText("Подробнее");
                }
                break;
        }
    }



}
