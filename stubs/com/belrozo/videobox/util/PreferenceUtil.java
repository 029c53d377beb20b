/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run (a join or
 * start URL opens a simulated conference that reports its states through the bridges the code listens to, no audio or
 * video).
 * The SDK's preference store: SharedPreferences of the SDK's context once ZoomSDK is initialized; values saved
 * before that are kept in memory and win over stored ones for the life of the process. */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.HashMap;
import java.util.Map;

public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "ZoomSDK.preference";
    private static final Map<String, Boolean> sBooleanValues = new HashMap<>();

    public static synchronized boolean readBooleanValue(String key, boolean defaultValue) {
        Boolean value = sBooleanValues.get(key);
        if (value != null) {
            return value;
        }
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getBoolean(key, defaultValue) : defaultValue;
    }

    public static synchronized void saveBooleanValue(String key, boolean value) {
        sBooleanValues.put(key, value);
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    private static SharedPreferences getPreferences() {
        VideoBoxApplication application = VideoBoxApplication.getInstance();
        return application != null ? application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE) : null;
    }
}
