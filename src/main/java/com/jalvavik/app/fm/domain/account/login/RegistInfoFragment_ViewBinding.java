// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds two RecyclerViews and a confirm button whose clicks go to target.onClick. Only the
 * button's view is stored for listener cleanup.
 */
public class RegistInfoFragment_ViewBinding implements Unbinder {
  private RegistInfoFragment target;

  private View view7f0902d6;

  @UiThread
  public RegistInfoFragment_ViewBinding(final RegistInfoFragment target, View source) {
    this.target = target;

    View view;
    // Both lists are required. A layout missing either id throws at bind time.
    target.recyclerviewIndustry = Utils.findRequiredViewAsType(source, R.id.recyclerView_industry, "field 'recyclerviewIndustry'", RecyclerView.class);
    target.recyclerviewJob = Utils.findRequiredViewAsType(source, R.id.recyclerView_job, "field 'recyclerviewJob'", RecyclerView.class);
    // The confirm view is kept in view7f0902d6 because unbind must detach its listener after
    // tvConfirm is nulled.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f0902d6 = view;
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
    // The null check makes a second unbind throw rather than silently repeat.
    RegistInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewIndustry = null;
    target.recyclerviewJob = null;
    target.tvConfirm = null;

    // Detaching the listener breaks the view-to-fragment reference held by the anonymous listener.
    view7f0902d6.setOnClickListener(null);
    view7f0902d6 = null;
  }
}
