/*
 * Looks up the activity's title bar by id and assigns it to the public field; unbind clears that
 * field and drops the target, so a second unbind throws IllegalStateException.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class VideoListPlayerActivity_ViewBinding implements Unbinder {
    private VideoListPlayerActivity target;

    public VideoListPlayerActivity_ViewBinding(VideoListPlayerActivity target) {
        // Uses the window's decor view as the root for the id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public VideoListPlayerActivity_ViewBinding(VideoListPlayerActivity target, View source) {
        this.target = target;

        target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    }

    @Override
    public void unbind() {
        VideoListPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitleLayout = null;
    }
}
