// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.leadclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds three views of the fragment to its fields and sends clicks on the rl_share_friend view to
 * the fragment's onClick; unbind undoes both.
 */
public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  /**
   * Holds the clickable view so unbind can remove its listener, since the fragment has no field
   * for it.
   */
  private View view7f090260;

  @UiThread
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    target.iv_lectuer = Utils.findRequiredViewAsType(source, R.id.iv_lectuer, "field 'iv_lectuer'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    // Looked up without a cast because only its click is bound; a missing id throws, naming method
    // 'onClick'.
    view = Utils.findRequiredView(source, R.id.rl_share_friend, "method 'onClick'");
    view7f090260 = view;
    // The debouncing listener drops a click that follows another too quickly and passes the rest,
    // with the view, to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_lectuer = null;
    target.tv_title = null;
    target.tv_des = null;

    // Removing the listener drops the view's reference to the fragment.
    view7f090260.setOnClickListener(null);
    view7f090260 = null;
  }
}
