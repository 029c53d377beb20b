/*
 * Binds the activity's two annotated view fields to views found under a source view, and clears
 * them again on unbind.
 */
package com.jalvavik.app.fm.domain.goodclassroom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class GoodClassRoomListActivity_ViewBinding implements Unbinder {
    private GoodClassRoomListActivity target;

    public GoodClassRoomListActivity_ViewBinding(GoodClassRoomListActivity target) {
        // Without an explicit source, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GoodClassRoomListActivity_ViewBinding(GoodClassRoomListActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view has another type.
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
        target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    }

    @Override
    public void unbind() {
        GoodClassRoomListActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.emptyLayout = null;
        target.headTitleLayout = null;
    }
}
