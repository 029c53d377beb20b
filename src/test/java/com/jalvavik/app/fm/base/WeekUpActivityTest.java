/*
 * Opens WeekUpActivity through a full Robolectric lifecycle with a VIEW intent carrying a deep
 * link, then reads from its shadow which activity it started. With open_id=501 it must start
 * LeadClassLiveActivity with liveId 501 and finish. Without open_id it starts nothing and still
 * finishes.
 */
package com.jalvavik.app.fm.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.jalvavik.app.fm.domain.leadclass.LeadClassLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The deep-link job: an xdjy://link_type/open link opens the lead class it names.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekUpActivityTest {

    private static WeekUpActivity open(String link) {
        // setup() runs create, start and resume, so whatever the page does with the link has
        // already happened when get returns.
        return Robolectric.buildActivity(WeekUpActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    @Test
    public void openLinkStartsItsLeadClassAndALinkWithoutIdJustCloses() {
        WeekUpActivity page = open("xdjy://link_type/open?open_id=501");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(LeadClassLiveActivity.class.getName(), started.getComponent().getClassName());
        // Default 0, so a missing liveId extra fails the assert instead of passing by accident.
        assertEquals(501L, started.getLongExtra("liveId", 0));
        assertTrue(page.isFinishing());

        page = open("xdjy://link_type/open");
        // null means the page started no activity at all.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
