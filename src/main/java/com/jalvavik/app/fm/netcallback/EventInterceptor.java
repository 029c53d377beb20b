/*
 * Callback with one boolean-returning event() method.
 */
package com.jalvavik.app.fm.netcallback;

public interface EventInterceptor {
    boolean event();
}
