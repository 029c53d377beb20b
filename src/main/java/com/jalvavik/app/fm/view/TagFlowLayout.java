/*
 * Empty class: it declares no fields or methods.
 */
package com.jalvavik.app.fm.view;

public class TagFlowLayout {
}
