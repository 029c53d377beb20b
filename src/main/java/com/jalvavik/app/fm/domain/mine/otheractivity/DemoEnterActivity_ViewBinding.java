/*
 * Wires DemoEnterActivity's three annotated fields to views found under a root view, and nulls
 * them again in unbind. The one-argument constructor uses the activity window's decor view as that
 * root.
 */
package com.jalvavik.app.fm.domain.mine.otheractivity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class DemoEnterActivity_ViewBinding implements Unbinder {
    private DemoEnterActivity target;

    public DemoEnterActivity_ViewBinding(DemoEnterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DemoEnterActivity_ViewBinding(DemoEnterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has a different type. The quoted
        // string names the field in that error.
        target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
        target.tvEnter = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_enter, "field 'tvEnter'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.text_input, "field 'editText'", EditText.class);

    }

    @Override
    public void unbind() {
        DemoEnterActivity target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the bound views.
        target.headTitleLayout = null;
        target.tvEnter = null;
        target.editText = null;

    }
}
