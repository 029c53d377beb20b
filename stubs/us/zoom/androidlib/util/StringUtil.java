/* Stand-in for the Zoom SDK's us.zoom.androidlib.util.StringUtil (the SDK is not served): string helpers. */
package us.zoom.androidlib.util;

public class StringUtil {

    /**
     * Null and the empty string count as the same value.
     */
    public static boolean isSameString(String s1, String s2) {
        String a = s1 == null ? "" : s1;
        String b = s2 == null ? "" : s2;
        return a.equals(b);
    }
}
