/*
 * Single-method callback that takes one NextActionType to pick what follows.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego.easypermission;

public interface NextAction {

    void next(NextActionType action);
}
