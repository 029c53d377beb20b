/*
 * Fills a CertificatesActivity's two bound fields by looking each view up by id under a root view,
 * and unbind clears them again; the one-argument constructor uses the window's decor view as that
 * root.
 */
package com.jalvavik.app.fm.domain.mine.certificate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class CertificatesActivity_ViewBinding implements Unbinder {
    private CertificatesActivity target;

    public CertificatesActivity_ViewBinding(CertificatesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CertificatesActivity_ViewBinding(CertificatesActivity target, View source) {
        this.target = target;

        // Each id here must match the one in the activity's @BindView; findRequiredViewAsType
        // throws if the view is absent or has another type.
        target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        CertificatesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitleLayout = null;
        target.emptyLayout = null;
    }
}
