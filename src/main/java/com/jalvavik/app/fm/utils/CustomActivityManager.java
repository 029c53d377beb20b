/*
 * Obtains the system ActivityManager from a Context, but always returns an empty string.
 */
package com.jalvavik.app.fm.utils;

import android.app.ActivityManager;
import android.content.Context;

public class CustomActivityManager {
    public static String getTopActivity(Context context){
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        return "";
    }
}
