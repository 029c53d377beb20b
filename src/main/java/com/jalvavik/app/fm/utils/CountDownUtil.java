package com.jalvavik.app.fm.utils;

import android.os.CountDownTimer;

public class CountDownUtil {

    private CountDownTimer mTimer;
    private int interval = 1000;

    /**
     * 将日期字符串按格式转换为时间戳
     * @return milliseconds
     */
    public static long  getTimeStamp(String millisecond,String pattern){
         // Delegates to DateUtil with the given pattern.
         return DateUtil.getTimeStamp(millisecond,pattern);
    }

    /**
     * @param startTime Timestamp  the time when count down starts
     * @param lengthTime value unit is minute  the whole length time of count down
     * @param callBack the call back listener
     */
    public void start(long startTime,int lengthTime,OnCountDownCallBack callBack) {
        // Converts minutes to milliseconds, e.g. 5 -> 300000. The product is computed in int, so
        // lengthTime must stay below about 35791 to avoid overflow.
        long lengthMillis = lengthTime * 60*interval;
        // A 13-digit stamp is treated as milliseconds and anything else as seconds. For example,
        // 1700000000 becomes 1700000000000.
        boolean isMillisecond = String.valueOf(startTime).length() == 13;
        long startMillis = startTime * (isMillisecond ? 1 : interval);
        long finishMillis = startMillis + lengthMillis;
        long currTime = System.currentTimeMillis();

        // Built even when the timer is not started, so onDestroy can cancel it either way.
        mTimer = getTimer(finishMillis - currTime, interval, callBack);
        // 当前时间已超出倒计时区间时直接结束
        if (Math.abs(currTime - startMillis)>lengthMillis) {
            if (callBack != null) {
                callBack.onFinish();
            }
        } else {
            mTimer.start();
        }
    }

    private CountDownTimer getTimer(long millisInFuture, long interval, OnCountDownCallBack callBack) {
        return new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 90061000 ms is 90061 s, giving 1501 min and 1 s. That becomes 25 h 1
                // min, then 1 day 1 h 1 min 1 s.
                int minitue = (int) (millisUntilFinished / interval / 60);
                int second = (int) (millisUntilFinished / interval % 60);
                int hours = 0, days = 0;
                if (minitue >= 60) {
                    hours = (int) (minitue / 60);
                    minitue = (int) (minitue % 60);
                }
                if (hours >= 24) {
                    days = (int) (hours / 24);
                    hours = (int) (hours % 24);
                }
                if (callBack != null) {
                    callBack.onProcess(days,hours ,minitue, second);
                }
            }

            @Override
            public void onFinish() {
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        };
    }

    /**
     * start count down
     *
     * @param finishTime count down finish time  Timestamp
     * @param callBack the call back listener.
     */
    public void start(long finishTime, OnCountDownCallBack callBack) {
        long currTime = System.currentTimeMillis();

        mTimer = getTimer(finishTime - currTime, interval, callBack);
        // finishTime must be in milliseconds, since it is compared directly with
        // currentTimeMillis.
        if (finishTime < currTime) {
            if (callBack != null) {
                callBack.onFinish();
            }
        } else {
            mTimer.start();
        }
    }

    public void onDestroy() {
        if (mTimer != null) {
            // Safe to call repeatedly; the field is cleared after the cancel.
            mTimer.cancel();
            mTimer = null;
        }

    }

    /**
     * the call back listener
     */
    public interface OnCountDownCallBack {
        /**
         * when count down finish
         */
        void onFinish();

        /**
         *
         * @param day value scope>=0
         * @param hour value scope >=0 && less than 24
         * @param minute value scope>=0 && less than 60
         * @param second value scope>=0 && less than 60
         */
        void onProcess(int day,int hour, int minute, int second);


    }
}
