/*
 * Connects the invoice activity's two annotated view fields to views in its layout, in the form
 * ButterKnife binders take. The constructors look up each view by id under a root view, the
 * window's decor view by default, and fail if a view is missing or of the wrong type. unbind nulls
 * the fields and the target reference.
 */
package com.jalvavik.app.fm.domain.mine.invoice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class InVoiceActivity_ViewBinding implements Unbinder {
    private InVoiceActivity target;

    public InVoiceActivity_ViewBinding(InVoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InVoiceActivity_ViewBinding(InVoiceActivity target, View source) {
        this.target = target;

        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
        target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    }

    @Override
    public void unbind() {
        InVoiceActivity target = this.target;
        // A second unbind call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyLayout = null;
        target.headTitleLayout = null;
    }
}
