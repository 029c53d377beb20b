/* Stand-in for FlycoDialog (com.flyco.dialog, not served): a small working replacement written from the
 * app's callers. */
package com.flyco.dialog.listener;

import android.widget.AdapterView;
import android.view.View;

public interface OnOperItemClickL {

    /** An item of the sheet was tapped; position indexes the items the dialog was given. */
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
