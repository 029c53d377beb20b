// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.schoolmaster;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.FoundWebView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the fragment's FoundWebView and its root RelativeLayout from the inflated view. There are
 * no click handlers, so unbind only nulls the two fields.
 */
public class SchoolMasterUrlRedirectFragment_ViewBinding implements Unbinder {
  private SchoolMasterUrlRedirectFragment target;

  @UiThread
  public SchoolMasterUrlRedirectFragment_ViewBinding(SchoolMasterUrlRedirectFragment target,
      View source) {
    this.target = target;

    // Fails at bind time if the webview id is missing or the view is not a FoundWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", FoundWebView.class);
    target.rlRootContent = Utils.findRequiredViewAsType(source, R.id.rl_root_content, "field 'rlRootContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolMasterUrlRedirectFragment target = this.target;
    // Rejects a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rlRootContent = null;
  }
}
