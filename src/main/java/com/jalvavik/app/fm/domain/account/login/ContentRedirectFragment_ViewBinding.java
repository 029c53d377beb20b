// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.ImproveWebView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ContentRedirectFragment_ViewBinding implements Unbinder {
  private ContentRedirectFragment target;

  @UiThread
  public ContentRedirectFragment_ViewBinding(ContentRedirectFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ImproveWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentRedirectFragment target = this.target;
    // Clearing target first makes a repeat unbind throw, and dropping webView stops the fragment
    // from holding the destroyed view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
