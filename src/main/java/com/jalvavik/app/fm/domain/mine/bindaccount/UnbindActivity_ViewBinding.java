// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects the views of an UnbindActivity to its fields and its onClick handler, and later
 * detaches them. One instance serves one bind and one unbind.
 */
public class UnbindActivity_ViewBinding implements Unbinder {
  private UnbindActivity target;

  /**
   * Kept so unbind can remove the listener from the confirm view after the activity's fields are
   * cleared.
   */
  private View view7f0903bd;

  @UiThread
  public UnbindActivity_ViewBinding(UnbindActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindActivity_ViewBinding(final UnbindActivity target, View source) {
    this.target = target;

    View view;
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_unbind_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_unbind_content, "field 'tvContent'", TextView.class);
    target.recyclerViewCompany = Utils.findRequiredViewAsType(source, R.id.recyclerView_company, "field 'recyclerViewCompany'", RecyclerView.class);
    // The confirm view is looked up once and used both as the tvConfirm field and as the click
    // source. A missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_unbind_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_unbind_confirm, "field 'tvConfirm'", TextView.class);
    view7f0903bd = view;
    // The debouncing listener ignores any tap that arrives before its re-enable step, posted to
    // the main thread, has run, so a fast double tap calls onClick once.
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
    UnbindActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.recyclerViewCompany = null;
    target.tvConfirm = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it reachable.
    view7f0903bd.setOnClickListener(null);
    view7f0903bd = null;
  }
}
