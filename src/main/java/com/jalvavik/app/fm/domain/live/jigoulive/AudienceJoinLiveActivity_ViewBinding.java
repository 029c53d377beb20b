/*
 * Binds the activity's live_player_view into livePlayerView, looking it up under the window's
 * decor view when no source view is given; unbind clears the field and throws
 * IllegalStateException on a second call.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;

public class AudienceJoinLiveActivity_ViewBinding implements Unbinder {
  private AudienceJoinLiveActivity target;

  public AudienceJoinLiveActivity_ViewBinding(AudienceJoinLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudienceJoinLiveActivity_ViewBinding(AudienceJoinLiveActivity target, View source) {
    this.target = target;

    target.livePlayerView = Utils.findRequiredViewAsType(source, R.id.live_player_view, "field 'livePlayerView'", LivePlayerView.class);
  }

  @Override
  public void unbind() {
    AudienceJoinLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.livePlayerView = null;
  }
}
