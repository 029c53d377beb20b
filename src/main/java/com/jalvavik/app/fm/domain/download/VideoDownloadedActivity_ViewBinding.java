/*
 * Butterknife binding for `VideoDownloadedActivity`. The constructor finds the `emptyLayout` view
 * in the given root and writes it into the activity field. `unbind` clears that field and can be
 * called only once.
 */
package com.jalvavik.app.fm.domain.download;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class VideoDownloadedActivity_ViewBinding implements Unbinder {
    private VideoDownloadedActivity target;

    public VideoDownloadedActivity_ViewBinding(VideoDownloadedActivity target) {
        // With no explicit root, the lookup searches the window's decor view, which covers the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public VideoDownloadedActivity_ViewBinding(VideoDownloadedActivity target, View source) {
        this.target = target;

        // Butterknife throws if the view is missing or is not an `EmptyLayout`, so the layout must
        // contain this id.
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        VideoDownloadedActivity target = this.target;
        // Clearing `target` first makes a second `unbind` call throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyLayout = null;
    }
}
