/*
 * Serializable type with no fields; LikeConverter stores it as JSON.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class LikeBean implements Serializable {

}
