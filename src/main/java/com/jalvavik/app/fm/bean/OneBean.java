/*
 * Holds one public int field, wxserver, read and written directly without accessors.
 */
package com.jalvavik.app.fm.bean;

public class OneBean {

 public int wxserver;
}
