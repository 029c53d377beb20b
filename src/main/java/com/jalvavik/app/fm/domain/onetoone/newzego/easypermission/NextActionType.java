/*
 * Three choices handed to NextAction: ignore, go to next, or stop.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego.easypermission;

public enum  NextActionType {

    IGNORE,
    NEXT,
    STOP
}
