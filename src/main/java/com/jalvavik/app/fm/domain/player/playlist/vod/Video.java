/*
 * Declares an empty Video type with no fields or behavior.
 */
package com.jalvavik.app.fm.domain.player.playlist.vod;

public class Video {
}
