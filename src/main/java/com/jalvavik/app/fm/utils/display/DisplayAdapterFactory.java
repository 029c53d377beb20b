/*
 * Builds IDisplayAdapter instances from a type value; every value, whether DEFAULT_DISPLAY_ADAPTER
 * or any other integer, falls through to a DisplayAdapterImpl that wraps the given context.
 */
package com.jalvavik.app.fm.utils.display;

import android.content.Context;

public class DisplayAdapterFactory {

    /***
     * 创建 IDisplayAdapter
     * @param displayAdapterType adapter 类型,IDisplayAdapter.DEFAULT_DISPLAY_ADAPTER
     */
    public static IDisplayAdapter createDisplayAdapter(Context context , int displayAdapterType)
    {
        IDisplayAdapter displayAdapter = null;
        // The default label shares the DEFAULT_DISPLAY_ADAPTER branch, so the null initial value
        // is never returned.
        switch (displayAdapterType){
            case IDisplayAdapter.DEFAULT_DISPLAY_ADAPTER:
            default:
                displayAdapter = new DisplayAdapterImpl(context);
                break;
        }
        return displayAdapter;
    }

    /***
     * 获取默认的 IDisplayAdapter
     */
    public static IDisplayAdapter getDefaultDisplayAdapter(Context context){
        return createDisplayAdapter(context , IDisplayAdapter.DEFAULT_DISPLAY_ADAPTER);
    }

}
