/*
 * Binds and clears the activity's two view fields. The constructors look each view up by id under
 * the given root, which defaults to the window's decor view, and fail if it is missing or of the
 * wrong type. unbind nulls the fields again.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class ContentRedirectActivity_ViewBinding implements Unbinder {
  private ContentRedirectActivity target;

  public ContentRedirectActivity_ViewBinding(ContentRedirectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContentRedirectActivity_ViewBinding(ContentRedirectActivity target, View source) {
    this.target = target;

    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.rlBuy = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ContentRedirectActivity target = this.target;
    // Clearing the target first makes a second unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.rlBuy = null;
  }
}
