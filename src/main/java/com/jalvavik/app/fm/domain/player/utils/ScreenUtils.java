/*
 * Derives pixel sizes from the default display. getWidth and getHeight read the screen metrics.
 * The height helpers scale the width by fixed ratios in integer math, some after subtracting
 * margins from DensityUtil.dip2px. The left and right checks split the width at its midpoint.
 */
package com.jalvavik.app.fm.domain.player.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {


    /**
     * 获取屏幕宽度
     *
     * @param mContext
     * @return
     */
    public static int getWidth(Context mContext) {
        // A null context gives a width of 0 instead of an exception.
        if (mContext == null) {
            return 0;
        }

        DisplayMetrics displaysMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displaysMetrics);
        return displaysMetrics.widthPixels;
    }

    /**
     *在我的课程页面，顶部banner要占屏幕宽度的，128/345大小的高度
     *
     * @param mContext
     * @return
     */
    public  static long getCourseBannerHeight(Context mContext){
        int width=getWidth(mContext);
        // Multiplying before dividing means truncation happens only once, so a width of 1080 gives
        // 138240 / 345 = 400.
        return width*128/345;
    }

    /**
     *
     *订单地址头部显示位置PageHead 高度157*345;
     */
    public static long getAddressHeadHeight(Context mContext){
        // One margin from DensityUtil.dip2px(mContext,30) is removed from the width before the
        // 157/345 ratio is applied.
        int width=getWidth(mContext)- DensityUtil.dip2px(mContext,30);
        return width*157/345;
    }

    /**
     * 在我的页面，显示内容封面,170*96
     *
     * @param mContext
     * @return
     */
    public static long getContentCoverHeight(Context mContext) {

        int width = getWidth(mContext) / 2;
        // Half the screen width is scaled by 96/170, so a width of 1080 gives 540 * 96 / 170 =
        // 304.
        return width * 96 / 170;
    }

    /**
     * 在我的页面，显示内容分享时的封面,300*240
     *
     * @param mContext
     * @return
     */
    public static long getShareContentCoverHeight(Context mContext) {

        // The 38 margin is subtracted twice before the 240/300 ratio is applied.
        int width = getWidth(mContext)-DensityUtil.dip2px(mContext,38)*2;
        return width * 240 / 300;
    }

    /**
     * 学习打卡分享时的封面,294*402
     *
     * @param mContext
     * @return
     */
    public static long getLockinShareCoverHeight(Context mContext) {

        int width = getWidth(mContext)-DensityUtil.dip2px(mContext,33)*2;
        // The ratio is greater than one, so the result is taller than the remaining width.
        return width * 402 / 294;
    }

    /**
     * 作业界面，封面图大小为345*171长宽比例
     *
     * @param mContext
     * @return
     */
    public static long getContentAssignmentHeight(Context mContext) {

        int width = getWidth(mContext)-DensityUtil.dip2px(mContext,30);
        return width * 171 / 345;
    }


    /**
     * 获取屏幕高度
     *
     * @param mContext
     * @return
     */
    public static int getHeight(Context mContext) {

        // Requires a non-null context, because the application context is read without a guard.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(mDisplayMetrics);
        return mDisplayMetrics.heightPixels;

    }


    /**
     * 判断横屏时触摸坐标是否在右侧
     *
     * @param mContext
     * @param xPosition
     * @return
     */
    public static boolean isInRight(Context mContext, int xPosition) {
        // Both checks use strict comparisons, so a point exactly at width / 2 is neither right nor
        // left. With a width of 1080, x = 540 fails both.
        return xPosition > getWidth(mContext) / 2;
    }

    /**
     * 判断横屏时触摸坐标是否在左侧
     *
     * @param mContext
     * @param xPosition
     * @return
     */
    public static boolean isInLeft(Context mContext, int xPosition) {
        return xPosition < getWidth(mContext) / 2;
    }

    /**
     * 根据给定view的宽 获取图片需要显示的高度
     *
     * @param context
     * @param height  图片高的等比大小
     * @param width   图片宽的等比大小
     * @param rootViewW 为0时使用屏幕宽度
     * @return
     */
    public static long getHeightByWidth(Context context, int height, int width,int rootViewW) {

        // A width of 0 throws ArithmeticException. With rootViewW 0, a 1080 screen and a 9:16
        // ratio give 1080 * 9 / 16 = 607.
        return (rootViewW==0?getWidth(context):rootViewW) * height / width;
    }

}
