/*
 * Declares a contract for types that receive a Theme through setTheme.
 */
package com.jalvavik.app.fm.domain.player.theme;

import com.jalvavik.app.fm.domain.player.view.interfaces.Theme;

public interface ITheme {
    void setTheme(Theme theme);
}
