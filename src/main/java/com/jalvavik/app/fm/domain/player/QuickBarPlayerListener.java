/*
 * Callback contract for player progress, completion and error events.
 */
package com.jalvavik.app.fm.domain.player;

public interface QuickBarPlayerListener<T> {

    void currentProgress(long process, long duration);

    void onCompletion();

    void onError();
}
