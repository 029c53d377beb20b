/*
 * Fills ChooseCourseActivity's three RoundedImageView fields by looking each up by id under a root
 * view, and clears them in unbind. The root is the window's decor view when only the activity is
 * given.
 */
package com.jalvavik.app.fm.domain.mine.certificate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;

public class ChooseCourseActivity_ViewBinding implements Unbinder {
    private ChooseCourseActivity target;

    public ChooseCourseActivity_ViewBinding(ChooseCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseCourseActivity_ViewBinding(ChooseCourseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or the view is not a
        // RoundedImageView; the ids must match the activity's @BindView values.
        target.ivNo1 = Utils.findRequiredViewAsType(source, R.id.iv_no1, "field 'ivNo1'", RoundedImageView.class);
        target.ivNo2 = Utils.findRequiredViewAsType(source, R.id.iv_no_2, "field 'ivNo2'", RoundedImageView.class);
        target.ivNo3 = Utils.findRequiredViewAsType(source, R.id.iv_no_3, "field 'ivNo3'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
        ChooseCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNo1 = null;
        target.ivNo2 = null;
        target.ivNo3 = null;
    }
}
