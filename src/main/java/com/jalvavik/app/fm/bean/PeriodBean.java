/*
 * Declares an empty Serializable type with no fields or behaviour.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class PeriodBean implements Serializable {
}
