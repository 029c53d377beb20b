/*
 * Declares an empty controller class with no fields or methods.
 */
package com.jalvavik.app.fm.domain.live.jigoulive.question;

public class CustomInteractionTIMUIController {}
