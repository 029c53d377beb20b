/*
 * Keeps app text at a fixed size by forcing the configuration's fontScale back to 1.0 whenever it
 * differs, then writing the configuration back into the Resources. Callers route their Resources
 * through getResources, which reads the configuration, runs updateConfiguration and returns the
 * same object. The lifecycle hooks only fetch Resources and change nothing. The density helpers
 * compare a stored default density with the configuration's densityDpi on API levels above M.
 */
package com.jalvavik.app.fm.utils.display;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.jalvavik.app.fm.XDJYApplication;

public class DisplayAdapterImpl implements IDisplayAdapter {

    private final static String TAG = "DisplayAdapterImpl";
    /**
     * Any other fontScale, such as one raised in the system text size settings, is overwritten
     * with this value.
     */
    private static final float DEFAULT_FONT_SCALE = 1.0f;
    public static final boolean IGNORE_FONT_SCALE_SETTINGS = true;
    /**
     * While this is false, getCacheDefaultDisplayDensity reads the stored value on API levels
     * above M.
     */
    public static final boolean IGNORE_DISPLAY_DENSITY_SETTINGS = false;
    private static final String DEFAULT_DISPLAY_DENSITY_CACHE_KEY = "default_display_density_cache";
    private Context context;

    /**
     * Mutable holder that isDisplayDensityChange fills with whether the density differs and, when
     * it does, the density to use instead.
     */
    public class DisplayDensityValue  {
        private boolean isChange = false ;
        private int displayDensity = 0 ;
    }
    public DisplayAdapterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        if(null != context){
            Resources res = context.getResources();
        }
    }

    @Override
    public void onResume() {
        if(null != context){
            Resources res = context.getResources();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(null != context){
            Resources res = context.getResources();
        }
    }

    @Override
    public void cacheDefaultDisplayDensity() {
    }

    /***
     * 将字体缩放重置为默认值后返回 Resources
     */
    @Override
    public Resources getResources(Resources res) {
        Configuration configuration = null ;
        if(null != res)
        {
            configuration = res.getConfiguration() ;
        }
        // With a null res the configuration stays null and updateConfiguration does nothing, so
        // null comes back unchanged.
        updateConfiguration(res,configuration);
        return res;
    }

    /**
     * 字体缩放不是默认值时重置为默认值并更新 Resources
     */
    private void updateConfiguration(Resources res , Configuration configuration ) {

        // The configuration is written back on every call, whether or not fontScale was changed.
        if (null != res && null != context && null != configuration) {
            // For example, a fontScale of 1.3 becomes 1.0, so text sized in sp renders as it would
            // at the default text size setting.
            if (isFontScaleChange(configuration)) {
                configuration.fontScale = DEFAULT_FONT_SCALE;
            }
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
    }

    /***
     * 字体缩放是否不是默认值
     */
    private boolean isFontScaleChange(Configuration configuration)
    {
        if(null != configuration && configuration.fontScale != DEFAULT_FONT_SCALE)
        {
            return true ;
        }
        return false ;
    }

    /***
     * 密度是否变化
     */
    private boolean isDisplayDensityChange(Configuration configuration,DisplayDensityValue value){
        // A null argument gets a local holder, so in that case the caller sees only the returned
        // boolean.
        if(null == value)
        {
            value = new DisplayDensityValue();
        }
        // API levels up to M, or a null configuration, always report no change.
        if((Build.VERSION.SDK_INT > Build.VERSION_CODES.M) && null != configuration)
        {
            int defaultDisplayDensity = getCacheDefaultDisplayDensity();
            // A stored value of 0 means nothing is cached and never counts as a change; with 440
            // cached and densityDpi 480, isChange becomes true and displayDensity becomes 440.
            if(defaultDisplayDensity > 0 && defaultDisplayDensity != configuration.densityDpi) {
                value.isChange = true ;
                value.displayDensity = defaultDisplayDensity;
            }else{
                value.isChange = false ;
            }
        }else{
            value.isChange = false;
        }
        return value.isChange ;
    }

    /***
     * 获取原厂的缺省密度
     */
    private int getDefaultDisplayDensity(){
        // DisplayUtils returns 0 when the density cannot be determined.
        int defaultDensity = DisplayUtils.getDefaultDisplayDensity(context);
        Log.d(TAG,"defaultDensity:"+defaultDensity);
        return defaultDensity ;
    }

    private int getCacheDefaultDisplayDensity(){
        if((Build.VERSION.SDK_INT > Build.VERSION_CODES.M) && !IGNORE_DISPLAY_DENSITY_SETTINGS)
        {
            // 0 is passed as the fallback for when no value is stored under the key.
            return XDJYApplication.get(DEFAULT_DISPLAY_DENSITY_CACHE_KEY,0);
        }
        return 0 ;
    }

}
