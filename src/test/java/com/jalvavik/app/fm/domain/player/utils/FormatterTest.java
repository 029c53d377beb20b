/*
 * Pins Formatter.formatTime for millisecond inputs: mm:ss below one hour, hh:mm:ss from one hour,
 * each field two digits. For example, 3609000 ms is 1 h 0 min 9 s, shown as 01:00:09.
 */
package com.jalvavik.app.fm.domain.player.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatterTest {

    @Test
    public void playTimeShowsHoursOnlyWhenThereAreAny() {
        assertEquals("00:00", Formatter.formatTime(0));
        assertEquals("01:05", Formatter.formatTime(65_000));
        assertEquals("12:30", Formatter.formatTime((12 * 60 + 30) * 1000));
        assertEquals("01:00:09", Formatter.formatTime((3600 + 9) * 1000));
        assertEquals("10:10:10", Formatter.formatTime(((10 * 60 + 10) * 60 + 10) * 1000));
    }
}
