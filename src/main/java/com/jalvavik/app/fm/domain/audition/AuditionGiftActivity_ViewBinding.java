/*
 * Binds headTitleLayout on AuditionGiftActivity, looking it up in the window's decor view by
 * default or in a given source view, and clears it on unbind.
 */
package com.jalvavik.app.fm.domain.audition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class AuditionGiftActivity_ViewBinding implements Unbinder {
    private AuditionGiftActivity target;

    public AuditionGiftActivity_ViewBinding(AuditionGiftActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AuditionGiftActivity_ViewBinding(AuditionGiftActivity target, View source) {
        this.target = target;

        target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    }

    @Override
    public void unbind() {
        AuditionGiftActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitleLayout = null;
    }
}
