/*
 * Serializable type declaring no fields or methods of its own.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class Message implements Serializable {

}
