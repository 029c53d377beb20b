// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.schoolmaster;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
 * Wires the activity's right menu, content frame, bottom bar and comment-edit view. Both clickable
 * views go to the single target.onClick, which must tell them apart by the view it receives.
 */
public class SchoolMasterUrlRedirectActivity_ViewBinding implements Unbinder {
  private SchoolMasterUrlRedirectActivity target;

  /**
   * References to the two clickable views are kept only so unbind can remove their listeners.
   */
  private View view7f0901fa;

  private View view7f0902d0;

  @UiThread
  public SchoolMasterUrlRedirectActivity_ViewBinding(SchoolMasterUrlRedirectActivity target) {
    // For an activity the decor view is the search root, so the content view must already be set
    // before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolMasterUrlRedirectActivity_ViewBinding(final SchoolMasterUrlRedirectActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvRightMenuOnBgUrl = Utils.findRequiredViewAsType(source, R.id.tvRightMenuOnBg_url, "field 'tvRightMenuOnBgUrl'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.llBottomUrl = Utils.findRequiredViewAsType(source, R.id.ll_bottom_url, "field 'llBottomUrl'", LinearLayout.class);
    // The description names the method rather than a field, so a missing view reports which click
    // handler could not be bound.
    view = Utils.findRequiredView(source, R.id.rlRightMenu_url, "method 'onClick'");
    view7f0901fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the menu: look up the view, keep it for unbind, and route debounced clicks
    // to target.onClick.
    view = Utils.findRequiredView(source, R.id.tv_comment_edit_url, "method 'onClick'");
    view7f0902d0 = view;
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
    SchoolMasterUrlRedirectActivity target = this.target;
    // Double unbind is rejected because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightMenuOnBgUrl = null;
    target.flContent = null;
    target.llBottomUrl = null;

    // Clearing the listeners means the views stop holding the anonymous listeners, each of which
    // references target.
    view7f0901fa.setOnClickListener(null);
    view7f0901fa = null;
    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;
  }
}
