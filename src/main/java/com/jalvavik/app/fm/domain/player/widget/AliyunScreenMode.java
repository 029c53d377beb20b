package com.jalvavik.app.fm.domain.player.widget;

/**
 * Display size of the player view: embedded small or full screen.
 */
public enum AliyunScreenMode {
    /** Small mode */
    Small,
    /** Full screen mode */
    Full,
}
