// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.FoundWebView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills UrlRedirectFragment's view fields from the fragment's own root view and clears them in
 * unbind. It attaches no click listeners, so it keeps no views of its own.
 */
public class UrlRedirectFragment_ViewBinding implements Unbinder {
  private UrlRedirectFragment target;

  /**
   * There is only the root-view constructor, since the root must be the view the fragment
   * inflated.
   */
  @UiThread
  public UrlRedirectFragment_ViewBinding(UrlRedirectFragment target, View source) {
    this.target = target;

    // The view under webview must be a FoundWebView, or the typed lookup throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", FoundWebView.class);
    target.headTitleLayout2 = Utils.findRequiredViewAsType(source, R.id.headTitleLayout2, "field 'headTitleLayout2'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivBack2 = Utils.findRequiredViewAsType(source, R.id.ivBack2, "field 'ivBack2'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.rlRootContent = Utils.findRequiredViewAsType(source, R.id.rl_root_content, "field 'rlRootContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrlRedirectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, calling unbind again throws instead of clearing fields twice.
    this.target = null;

    // After unbind these fields are null, so the fragment must not touch them until they are bound
    // again.
    target.webView = null;
    target.headTitleLayout2 = null;
    target.progressBar = null;
    target.ivBack2 = null;
    target.tvTitle2 = null;
    target.rlRootContent = null;
  }
}
