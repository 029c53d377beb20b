/*
 * Declares an empty utility class with no fields or methods.
 */
package com.jalvavik.app.fm.domain.player;

public class DataConverUtils {
}
