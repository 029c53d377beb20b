/*
 * Fills the activity's two bound view fields by looking up their ids under a root view, which by
 * default is the window's decor view. It clears those fields again on unbind.
 */
package com.jalvavik.app.fm.domain.goodridge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class GoodRidgeListActivity_ViewBinding implements Unbinder {
    private GoodRidgeListActivity target;

    public GoodRidgeListActivity_ViewBinding(GoodRidgeListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GoodRidgeListActivity_ViewBinding(GoodRidgeListActivity target, View source) {
        this.target = target;

        // Both lookups fail immediately, with the quoted field name in the message, if the id is
        // absent or has another view type.
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
        target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    }

    @Override
    public void unbind() {
        GoodRidgeListActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.emptyLayout = null;
        target.headTitleLayout = null;
    }
}
