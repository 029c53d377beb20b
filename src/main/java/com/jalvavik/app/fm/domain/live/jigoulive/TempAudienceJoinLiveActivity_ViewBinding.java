/*
 * Binds five views of TempAudienceJoinLiveActivity into its fields by id, and unbind sets them
 * back to null. Each lookup goes through Utils.findRequiredViewAsType. It fails with the quoted
 * field name when the id is missing or the view has a different type.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;

public class TempAudienceJoinLiveActivity_ViewBinding implements Unbinder {
  private TempAudienceJoinLiveActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set before
   * this constructor runs.
   */
  public TempAudienceJoinLiveActivity_ViewBinding(TempAudienceJoinLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TempAudienceJoinLiveActivity_ViewBinding(TempAudienceJoinLiveActivity target, View source) {
    this.target = target;

    target.flivePlayerView = Utils.findRequiredViewAsType(source, R.id.live_player_view, "field 'flivePlayerView'", FrameLayout.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.ivPk = Utils.findRequiredViewAsType(source, R.id.iv_pk, "field 'ivPk'", ImageView.class);
    target.tvSortNum = Utils.findRequiredViewAsType(source, R.id.tv_sort_num, "field 'tvSortNum'", TextView.class);
    target.llPk = Utils.findRequiredViewAsType(source, R.id.ll_pk, "field 'llPk'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TempAudienceJoinLiveActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here rather than quietly
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flivePlayerView = null;
    target.ivGoods = null;
    target.ivPk = null;
    target.tvSortNum = null;
    target.llPk = null;
  }
}
