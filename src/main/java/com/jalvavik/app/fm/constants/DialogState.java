/*
 * Four dialog states: created, loaded, failed and empty.
 */
package com.jalvavik.app.fm.constants;

public enum DialogState {

    CREATED,

    LOADED,

    FAILED,

    EMPTY
}
