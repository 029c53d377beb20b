/*
 * Contract for display adapters: lifecycle hooks plus getResources, which returns Resources that
 * the implementation may adjust; DEFAULT_DISPLAY_ADAPTER is the type value passed to the factory.
 */
package com.jalvavik.app.fm.utils.display;

import android.content.res.Configuration;
import android.content.res.Resources;

public interface IDisplayAdapter {

    /**
     * 默认 displayadapter 类型
     */
    int DEFAULT_DISPLAY_ADAPTER = 1;


    void onCreate();

    void onResume();

    void onConfigurationChanged(Configuration newConfig);

    void cacheDefaultDisplayDensity();

    Resources getResources(Resources res);

}
