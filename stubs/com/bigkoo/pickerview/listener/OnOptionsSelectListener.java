/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a small working replacement written
 * from the app's callers. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * The user confirmed; options1..3 are the chosen index in each column (0 for a column that is
     * not shown), v is the confirm button.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
