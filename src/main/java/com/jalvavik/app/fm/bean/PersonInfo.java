/*
 * Declares an empty type with no fields, methods or interfaces.
 */
package com.jalvavik.app.fm.bean;

public class PersonInfo {
}
