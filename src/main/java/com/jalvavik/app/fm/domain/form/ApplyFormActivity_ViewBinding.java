// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.form;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds an ApplyFormActivity's header, scroll view, top image, name, company and job inputs and
 * commit text, and routes commit clicks to its OnClick method.
 */
public class ApplyFormActivity_ViewBinding implements Unbinder {
  private ApplyFormActivity target;

  /**
   * Commit-view reference, held so unbind can remove its listener.
   */
  private View view7f0902d1;

  @UiThread
  public ApplyFormActivity_ViewBinding(ApplyFormActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyFormActivity_ViewBinding(final ApplyFormActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing under source or the view has another type.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'headTitleLayout'", ImageView.class);
    target.nesedscrollView = Utils.findRequiredViewAsType(source, R.id.nesedscrollView, "field 'nesedscrollView'", NestedScrollView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_company = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", EditText.class);
    target.et_job = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'et_job'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'OnClick'");
    // castView type-checks the view found above before storing it as tv_commit, so field and click
    // target are the same view.
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    view7f0902d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a repeated unbind throw at the check above.
    this.target = null;

    target.headTitleLayout = null;
    target.nesedscrollView = null;
    target.ivTop = null;
    target.et_name = null;
    target.et_company = null;
    target.et_job = null;
    target.tv_commit = null;

    view7f0902d1.setOnClickListener(null);
    view7f0902d1 = null;
  }
}
