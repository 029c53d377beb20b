/*
 * Binds DownloadActivity's mEmptyLayout by id, searching the window's decor view when no source
 * view is given. unbind clears the field and throws IllegalStateException if called a second time.
 */
package com.jalvavik.app.fm.domain.download;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class DownloadActivity_ViewBinding implements Unbinder {
    private DownloadActivity target;

    public DownloadActivity_ViewBinding(DownloadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
        this.target = target;

        // Fails if the layout lacks emptyLayout or that view is not an EmptyLayout.
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        DownloadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyLayout = null;
    }
}
