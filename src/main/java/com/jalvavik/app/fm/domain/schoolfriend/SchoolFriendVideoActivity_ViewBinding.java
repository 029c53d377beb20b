/*
 * Binds views from a SchoolFriendVideoActivity layout onto the activity's fields and sends taps on
 * the like and share containers to the activity's click method. unbind reverses all of it. The
 * two-argument constructor searches a given root view, and the one-argument form uses the window's
 * decor view. Every lookup is required, so a layout missing any of these ids fails during
 * construction. unbind may run only once; afterwards the activity's view fields are null and both
 * click listeners are removed.
 */
package com.jalvavik.app.fm.domain.schoolfriend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class SchoolFriendVideoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; setting it to null is how a second unbind is detected.
     */
    private SchoolFriendVideoActivity target;

    /**
     * Kept so unbind can remove the click listener from the rl_like view; the field below does the
     * same for rl_share.
     */
    private View view7f090965;
    private View view7f09099f;

    public SchoolFriendVideoActivity_ViewBinding(SchoolFriendVideoActivity target) {
        // The decor view is the search root, so the activity's content must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SchoolFriendVideoActivity_ViewBinding(final SchoolFriendVideoActivity target, View source) {
        this.target = target;

        target.mAliyunFramlayout = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunFramlayout'", FrameLayout.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_auther, "field 'tvAuthor'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_soundbite, "field 'tvSub'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        View view;
        // Looked up as a plain View first because it is used twice: cast into the rlLike field,
        // and kept as the click source that unbind later clears.
        view = Utils.findRequiredView(source, R.id.rl_like, "field 'rlLike' and method 'click'");
        target.rlLike = Utils.castView(view, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
        view7f090965 = view;
        // DebouncingOnClickListener filters out rapid repeated taps, so quick double taps on like
        // do not call click several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Like and share both go to the same click method, which receives the tapped view
                // and can tell them apart by its id.
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'click'");
        target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        view7f09099f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        SchoolFriendVideoActivity target = this.target;
        // Clearing twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAliyunFramlayout = null;
        target.tvAuthor = null;
        target.tvTitle = null;
        target.tvLike = null;
        target.tvSub = null;
        target.ivLike = null;
        target.ivShare = null;
        target.rlLike = null;
        target.rlShare = null;
        target.llVideo = null;
        target.mRecyclerView = null;
        target.emptyLayout = null;

        // The listeners are removed as well, because each anonymous listener holds the activity
        // and would keep it reachable from the views.
        view7f090965.setOnClickListener(null);
        view7f090965 = null;
        view7f09099f.setOnClickListener(null);
        view7f09099f = null;
    }
}
