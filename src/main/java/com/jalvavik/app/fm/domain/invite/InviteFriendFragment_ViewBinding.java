// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.invite;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.InviteTemplateItemViewPager;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Assigns an InviteFriendFragment's share list, description text and template pager from a root
 * view; no listeners are set, so unbind only clears the three fields.
 */
public class InviteFriendFragment_ViewBinding implements Unbinder {
  private InviteFriendFragment target;

  @UiThread
  public InviteFriendFragment_ViewBinding(InviteFriendFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing under source or the view is not of the stated
    // type.
    target.shareRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_recycler, "field 'shareRecyclerView'", RecyclerView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.viewpagerTemplate = Utils.findRequiredViewAsType(source, R.id.viewpager_template, "field 'viewpagerTemplate'", InviteTemplateItemViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared here, so calling unbind again throws at the check above.
    this.target = null;

    target.shareRecyclerView = null;
    target.tvDes = null;
    target.viewpagerTemplate = null;
  }
}
