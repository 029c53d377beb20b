/*
 * Declares an empty class with no members or behavior.
 */
package com.jalvavik.app.fm.down;

public class OkUpload {}
