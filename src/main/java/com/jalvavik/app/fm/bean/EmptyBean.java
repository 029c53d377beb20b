/*
 * Declares no members, so mapping any JSON onto it keeps no data.
 */
package com.jalvavik.app.fm.bean;

public class EmptyBean {
}
