/*
 * Formats a Date with a caller-given pattern in the English locale, so month and day names do not
 * follow the device language.
 */
package app.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormats extends DateUtils {

  public static String format2(Date date, String format) {
    // A new SimpleDateFormat per call avoids sharing one across threads; for example, the pattern
    // "dd MMM" gives text such as "05 Mar".
    return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
  }

}
