package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

import j.c.e.f;
import j.c.e.j_2;

import java.io.File;

public class CacheHelper {

  /**
   * Volatile so the double-checked locking in initCacheDir publishes the chosen directory to other
   * threads.
   */
  public static volatile File cacheDir;

  public static f options;

  static {
    // Built once at class load and shared through options.
    j_2 builder = new j_2();
    builder.b(16, 128, 8);
    builder.g = true;
    options = builder.a();
  }

  @SuppressLint("SdCardPath")
  public static void initCacheDir(Context context) {
    if (cacheDir == null) {
      synchronized (CacheHelper.class) {
        if (cacheDir == null) {
          // Fallback order is external cache, then internal cache, then a fixed path. The first
          // call wins, and later contexts are ignored.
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
