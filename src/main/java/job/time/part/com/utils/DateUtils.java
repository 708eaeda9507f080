/*
 * Returns the current device time as year-month-day hours:minutes:seconds on a 24-hour clock. A
 * new formatter is made on each call.
 */
package job.time.part.com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
