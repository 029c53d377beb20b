/* Stand-in for the Zoom SDK's us.zoom.androidlib.util.TimeUtil (the SDK is not served): call-duration and
 * message-time formatting. */
package us.zoom.androidlib.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Locale;

public class TimeUtil {

    /**
     * A duration in seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formateDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Date and time of a message (milliseconds since the epoch), with the first letter in capitals.
     */
    public static String formatDateTimeCap(Context context, long timeInMillis) {
        String text = DateUtils.formatDateTime(context, timeInMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_MONTH);
        if (text == null || text.isEmpty()) {
            return "";
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }
}
