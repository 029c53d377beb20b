/*
 * Thin wrapper over the default EventBus instance. register and unregister check the current state
 * first, so repeated calls are harmless. sendEvent posts only MessageEvent objects.
 */
package com.jalvavik.app.fm.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的注册、反注册和发送。
 */
public class EventBusUtil {

    /**
     * Registering the same subscriber twice is ignored instead of throwing.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(MessageEvent event) {
        EventBus.getDefault().post(event);
    }
}
