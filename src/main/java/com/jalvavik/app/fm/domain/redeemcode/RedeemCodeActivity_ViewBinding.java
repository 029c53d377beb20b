/*
 * Binds the activity's `headTitleLayout` field to the view with that id, and clears the field
 * again on unbind.
 */
package com.jalvavik.app.fm.domain.redeemcode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class RedeemCodeActivity_ViewBinding implements Unbinder {
    private RedeemCodeActivity target;

    public RedeemCodeActivity_ViewBinding(RedeemCodeActivity target) {
        // Uses the window's decor view as the search root, so the title bar can be found anywhere
        // in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public RedeemCodeActivity_ViewBinding(RedeemCodeActivity target, View source) {
        this.target = target;

        // The lookup fails if the view is missing or is not a `HeadTitleLayout`. The id comes from
        // the imported `R` class.
        target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    }

    @Override
    public void unbind() {
        RedeemCodeActivity target = this.target;
        // A second `unbind` throws, because the target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitleLayout = null;
    }
}
