/*
 * Wraps one private SharedPreferences file named "app_state" in static getters and setters, each
 * reading or writing a single key. Most methods use the context stored by init, so init must run
 * first. setPrevFinish, setPauseBaseAct and the three long getters with a Context parameter use
 * their argument instead, and setDropTime uses the static context only when given null. Login
 * state, the token and the secret key are written with commit. All other setters use apply. When a
 * key is absent, getters return a fixed default.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.dialog.NotificationDialog;

import ru.zallalio.AppDelegate;

public class AppState {

  /**
   * Null until init runs; until then, every method that reads it throws NullPointerException.
   */
  public static Context context;

  /**
   * Only the context is kept; the delegate argument is not stored.
   */
  public static void init(Context context, AppDelegate delegate) {
    AppState.context = context;
  }

  public static boolean isLoggedIn() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return prefs.getBoolean("login_in", false);
  }

  public static void setLoggedIn(boolean status) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("login_in", status);
    // commit writes to disk synchronously on the calling thread, so the login flag is stored when
    // this returns.
    editor.commit();
  }

  public static void setFonPath(String path) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("fon_path", path);
    // apply updates the in-memory value at once and writes to disk in the background.
    editor.apply();
  }

  public static String getFonPath() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    // Returns an empty string when no path has been stored.
    return prefs.getString("fon_path", "");
  }

  public static boolean isRegistrationFinished() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    // Defaults to true, so registration counts as finished until something explicitly stores
    // false.
    return prefs.getBoolean("registration_finish", true);
  }

  public static void setRegistrationFinished(boolean status) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("registration_finish", status);
    editor.apply();
  }

  public static boolean isScreenOff() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return prefs.getBoolean("screen_off", false);
  }

  public static void setLockscreenCity(Boolean settings_lockscreen_city) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // The key string must match the one in getLockscreenCity exactly; otherwise the reader falls
    // back to false.
    editor.putBoolean("settings_lockcreen_city", settings_lockscreen_city);
    editor.apply();
  }

  public static Boolean getLockscreenCity() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return prefs.getBoolean("settings_lockcreen_city", false);
  }

  public static void setLockscreenWallpaperStatus(int settings_lockscreen_city) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // Read by getLockscreenWallpaperStatus, which returns 0 when nothing is stored.
    editor.putInt("settings_lockcreen_wallpaper_status", settings_lockscreen_city);
    editor.apply();
  }

  public static Integer getLockscreenWallpaperStatus() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return Integer.valueOf(prefs.getInt("settings_lockcreen_wallpaper_status", 0));
  }

  public static void setUserGpsLongitude(Double userGpsLongitude) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // SharedPreferences has no double type, so the value is stored as its Double.toString text. A
    // null argument throws NullPointerException when it is unboxed.
    editor.putString("user_gps_longitude", Double.toString(userGpsLongitude));
    editor.apply();
  }

  public static void setUserGpsLatitude(Double userGpsLatitude) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("user_gps_latitude", Double.toString(userGpsLatitude));
    editor.apply();
  }

  public static String getUserGpsLatitude() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    // Returns the stored text, or "0" when no coordinate has been saved; callers must parse it.
    return prefs.getString("user_gps_latitude", "0");
  }

  public static String getUserGpsLongitude() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return prefs.getString("user_gps_longitude", "0");
  }

  public static String getUserToken() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    // Returns an empty string when no token has been stored.
    return prefs.getString("user_token", "");
  }

  public static void setUserToken(String token) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("user_token", token);
    editor.commit();
    // Storing the literal "error" as the token also clears the login flag, and both writes are
    // committed synchronously. TextUtils.equals accepts null, so a null token leaves the flag
    // alone.
    if (TextUtils.equals(token, "error")) {
      setLoggedIn(false);
    }
  }

  public static void setSecretKey(String secretKey) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("secret_key", secretKey);
    editor.commit();
  }

  public static void setScreenOff(boolean status) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("screen_off", status);
    editor.apply();
  }

  public static void setLsgop(int lsgop) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // PeriodicSyncTask resets this counter to 0, together with LSYOP and LSFP, before a daily
    // sync.
    editor.putInt("LSGOP", lsgop);
    editor.apply();
  }

  public static void setLsyop(int lsyop) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("LSYOP", lsyop);
    editor.apply();
  }

  public static void setLsfp(int lsfp) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("LSFP", lsfp);
    editor.apply();
  }

  public static Integer getWeatherStart() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return Integer.valueOf(prefs.getInt("WeatherStart", 0));
  }

  public static Integer getGad() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return Integer.valueOf(prefs.getInt("GAD", 0));
  }

  public static Integer getGylTime() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return Integer.valueOf(prefs.getInt("GYLTime", 0));
  }

  public static Integer getLsfp() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return Integer.valueOf(prefs.getInt("LSFP", 0));
  }

  public static Integer getLsgop() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return Integer.valueOf(prefs.getInt("LSGOP", 0));
  }

  public static Integer getLsyop() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return Integer.valueOf(prefs.getInt("LSYOP", 0));
  }

  public static void incrementLsfs() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // Reads the current value, with 0 when absent, and stores it plus one. For example, an absent
    // key becomes 1 and then 2 on the next call.
    editor.putInt("LSFS", prefs.getInt("LSFS", 0) + 1);
    editor.apply();
  }

  public static void incrementLsyl() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("LSYL", prefs.getInt("LSYL", 0) + 1);
    editor.apply();
  }

  public static void incrementLsgl() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("LSGL", prefs.getInt("LSGL", 0) + 1);
    editor.apply();
  }

  public static void incrementLsys() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("LSYS", prefs.getInt("LSYS", 0) + 1);
    editor.apply();
  }

  public static void incrementLsyo() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("LSYO", prefs.getInt("LSYO", 0) + 1);
    editor.apply();
  }

  public static void incrementLsyop() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // Increments the same LSYOP key that setLsyop overwrites and getLsyop reads.
    editor.putInt("LSYOP", prefs.getInt("LSYOP", 0) + 1);
    editor.apply();
  }

  public static void setScreenOffTime(Long screenOffTime) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // Unboxes the Long argument, so null throws. The key is read by both getScreenOffTimeMillis
    // and getScreenOffTime.
    editor.putLong("screen_off_time", screenOffTime);
    editor.apply();
  }

  public static void setScreenBanTime(Long screenBanTime) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("screen_ban_time", screenBanTime);
    editor.apply();
  }

  /**
   * Reads the same "screen_off_time" key as getScreenOffTime and returns the same value.
   */
  public static Long getScreenOffTimeMillis() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return prefs.getLong("screen_off_time", 0L);
  }

  public static void setScreenYTime(Long screenOnTime) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // Stored under "screen_y_time", which getScreenYTime reads back with a default of 0.
    editor.putLong("screen_y_time", screenOnTime);
    editor.apply();
  }

  public static Long getScreenYTime() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return prefs.getLong("screen_y_time", 0L);
  }

  public static Long getScreenOnTime() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    // Returns 0 when the key is absent.
    return prefs.getLong("screen_on_time", 0L);
  }

  public static Long getScreenOffTime() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return prefs.getLong("screen_off_time", 0L);
  }

  public static Long getScreenGTime() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    // Returns 0 when the key is absent.
    return prefs.getLong("screen_g_time", 0L);
  }

  public static void showBookmarkHint(Activity activity) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    // The hint shows on every call while "first_bookmark_key" is false or absent. This method
    // never sets the flag; setFlag(true, "first_bookmark_key") stops it.
    if (!prefs.getBoolean("first_bookmark_key", false)) {
      NotificationDialog.show(activity, activity.getFragmentManager(), "notification_bookmark", "");
    }
  }

  public static void showBlackListHint(Activity activity) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    // Likewise shows on each call until "first_trash_key" is stored as true, for example through
    // setFlag.
    if (!prefs.getBoolean("first_trash_key", false)) {
      NotificationDialog.show(activity, activity.getFragmentManager(), "notification_black_list", "");
    }
  }

  /**
   * Writes a boolean under any caller-supplied key in the same file, so a name such as "login_in"
   * would overwrite a key used by other methods here.
   */
  public static void setFlag(boolean status, String name) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(name, status);
    editor.apply();
  }

  /**
   * Uses the context argument rather than the static one, so it works before init. It stores the
   * current epoch time in milliseconds.
   */
  public static void setPrevFinish(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("PrevFinish", System.currentTimeMillis());
    editor.apply();
  }

  public static void setPauseBaseAct(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("PauseBaseAct", System.currentTimeMillis());
    editor.apply();
  }

  public static void setDropTime(Context context) {
    // Falls back to the static context only when the argument is null; if both are null, the next
    // line throws NullPointerException.
    Context _context = context != null ? context : AppState.context;
    SharedPreferences prefs = _context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("DropTime", System.currentTimeMillis());
    editor.apply();
  }

  /**
   * Param1, Param2 and Param3 are plain ints with a default of 0. Param2 and Param3 are also
   * exposed as the lock flags and the lock type.
   */
  public static void setParam1(int p) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("Param1", p);
    editor.apply();
  }

  public static void setParam2(int p) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("Param2", p);
    editor.apply();
  }

  public static void setParam3(int p) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("Param3", p);
    editor.apply();
  }

  public static Integer getParam1() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return Integer.valueOf(prefs.getInt("Param1", 0));
  }

  public static Integer getParam2() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return Integer.valueOf(prefs.getInt("Param2", 0));
  }

  public static Integer getParam3() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return Integer.valueOf(prefs.getInt("Param3", 0));
  }

  public static long getScreenOff(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    // "ScreenOff" is a different key from the "screen_off" boolean and the "screen_off_time" long,
    // so this returns 0 unless something writes that exact key.
    return prefs.getLong("ScreenOff", 0L);
  }

  public static long getDropTime(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    // Returns the epoch milliseconds stored by setDropTime, or 0 if it has never run.
    return prefs.getLong("DropTime", 0L);
  }

  public static long getPauseBaseAct(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return prefs.getLong("PauseBaseAct", 0L);
  }

  public static Integer getWeatherMode() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    return Integer.valueOf(prefs.getInt("weather_mode", 0));
  }

  public static void setWeatherMode(int mode) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("weather_mode", mode);
    editor.apply();
  }

  public static void resetWeatherMode() {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // Removing the key makes getWeatherMode return its default of 0, the same value
    // setWeatherMode(0) would give, but leaves no entry in the file.
    editor.remove("weather_mode");
    editor.apply();
  }

  public static void setLockScreenActive(int active) {
    SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // Stored as an int under "lock_screen_active", not as a boolean.
    editor.putInt("lock_screen_active", active);
    editor.apply();
  }

  /** The lock screen's system-bar flags are Param2 (0 none, 1 status bar, 2 navigation, 3 both). */
  public static Integer getLockFlags() {
    return getParam2();
  }

  public static void setLockFlags(int flags) {
    // Writes Param2, so setParam2 and setLockFlags change the same stored value.
    setParam2(flags);
  }

  /** The lock-screen type is Param3 (1: the swipe family FR/R/YR, else F/R/G/Y). */
  public static Integer getLockType() {
    return getParam3();
  }

  public static void setLockType(int type) {
    // Writes Param3, so setParam3 and setLockType change the same stored value.
    setParam3(type);
  }
}
