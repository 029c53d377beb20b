/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): written from the app's callers. The
 * app only declares a field of this type (leadclass.ChooseCourseFragment) and never builds or calls one, so
 * the class carries no members. */
package com.bigkoo.pickerview.view;

public class TimePickerView {
}
