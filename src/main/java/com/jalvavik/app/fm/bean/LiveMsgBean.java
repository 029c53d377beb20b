/*
 * Serializable holder of a live string and a User, both private.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class LiveMsgBean implements Serializable {
    private String live;
    private User user;
}
