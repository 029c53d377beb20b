/*
 * Wraps one signature string in a Serializable holder; the field is package-private and starts
 * null.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class UserSigBean implements Serializable {

    String userSig;

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserSig() {
        return userSig;
    }
}
