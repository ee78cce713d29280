/*
 * Keeps two shared pieces of state: a Gson instance and the cache directory. The Gson skips final,
 * transient and static fields and writes null fields explicitly. initCacheDir picks the directory
 * once, trying external cache, then internal cache, then a fixed path, and later calls leave it
 * unchanged.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.lang.reflect.Modifier;

public class CacheHelper {

  /**
   * volatile makes the double-checked locking in initCacheDir publish the reference correctly, so
   * other threads never see a half-set value.
   */
  public static volatile File cacheDir;

  public static Gson options;

  static {
    GsonBuilder builder = new GsonBuilder();
    // This replaces Gson's default exclusion of transient and static fields with a set that also
    // excludes final fields, so final fields are neither written nor read.
    builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
    builder.serializeNulls();
    options = builder.create();
  }

  @SuppressLint("SdCardPath")
  public static void initCacheDir(Context context) {
    // The check outside the lock skips synchronization once a directory is set. The check inside
    // stops two threads from both assigning it. Calls made with a different context later have no
    // effect.
    if (cacheDir == null) {
      synchronized (CacheHelper.class) {
        if (cacheDir == null) {
          // Returns null when external storage is not available, which leads to the internal cache
          // and then to the fixed path.
          cacheDir = context.getExternalCacheDir();
          if (cacheDir == null) {
            cacheDir = context.getCacheDir();
          }
          if (cacheDir == null) {
            cacheDir = new File("/data/data/app.example/cache/");
          }
        }
      }
    }
  }

}
