/*
 * Receives a request type, whether it was denied, and a NextAction to continue with.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego.easypermission;

public interface RequestPermissionRationalListener {

    void onRequestPermissionRational(String requestType, boolean isDenied, NextAction action);
}
