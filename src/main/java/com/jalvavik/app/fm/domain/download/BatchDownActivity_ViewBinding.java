/*
 * Binds the activity's two view fields by looking them up in the window's decor view, failing at
 * bind time if either view is missing or of the wrong type; unbind clears both fields and may run
 * only once.
 */
package com.jalvavik.app.fm.domain.download;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class BatchDownActivity_ViewBinding implements Unbinder {
    private BatchDownActivity target;

    public BatchDownActivity_ViewBinding(BatchDownActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BatchDownActivity_ViewBinding(BatchDownActivity target, View source) {
        this.target = target;

        // The header id comes from the tim uikit R class and the empty layout id from the app's
        // own R, matching the activity's @BindView annotations.
        target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        BatchDownActivity target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitleLayout = null;
        target.emptyLayout = null;
    }
}
