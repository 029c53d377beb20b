/*
 * Keeps one static quick-play bar fragment. getQuickPlayBar creates a QuickPlayBar on first use,
 * and setQuickPlayBar replaces it; setting null makes the next get build a new one.
 */
package com.jalvavik.app.fm.domain.player.widget;

import androidx.fragment.app.Fragment;

import com.jalvavik.app.fm.domain.player.QuickPlayBar;

public class QuickPlayBarProvide {

    private static Fragment quickPlayBar = null;

    public static Fragment getQuickPlayBar(){
        if (quickPlayBar == null){
            quickPlayBar = new QuickPlayBar();
        }
        return quickPlayBar;
    }

    public static void setQuickPlayBar(Fragment quickPlayBar) {
        QuickPlayBarProvide.quickPlayBar = quickPlayBar;
    }
}
