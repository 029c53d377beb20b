// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.main.workplan.fg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.domain.player.widget.VoiceLineView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds TwoFragment's views under a root view and sends five clicks to its single onclick method.
 * unbind() undoes both, and a second unbind() call throws.
 */
public class TwoFragment_ViewBinding implements Unbinder {
  private TwoFragment target;

  private View view7f09031b;

  private View view7f090348;

  private View view7f09034c;

  private View view7f0902bd;

  private View view7f0902af;

  /**
   * Each lookup throws if source has no view with that id, or if a typed lookup finds a view of
   * another class. The quoted text is used only in that error message.
   */
  @UiThread
  public TwoFragment_ViewBinding(final TwoFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.vlView = Utils.findRequiredViewAsType(source, R.id.vl_view, "field 'vlView'", VoiceLineView.class);
    // Bound with no cast, so the llState field is a plain View.
    target.llState = Utils.findRequiredView(source, R.id.ll_state, "field 'llState'");
    // Looked up once and then cast, because the same view backs both the tvJump field and a click
    // binding.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onclick'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    view7f09031b = view;
    // All five listeners call the same onclick, so the fragment has to tell the views apart by id.
    // The debouncing base ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'tvNo' and method 'onclick'");
    target.tvNo = Utils.castView(view, R.id.tv_no, "field 'tvNo'", TextView.class);
    view7f090348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onclick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view7f09034c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llTest = Utils.findRequiredViewAsType(source, R.id.ll_test, "field 'llTest'", LinearLayout.class);
    // tv_begin and tv_again get only a click binding, with no field in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_begin, "method 'onclick'");
    view7f0902bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "method 'onclick'");
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoFragment target = this.target;
    // target is the only marker of a live binding, so a repeat call throws here before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.vlView = null;
    target.llState = null;
    target.tvJump = null;
    target.tvNo = null;
    target.tvOk = null;
    target.llTest = null;

    // Each anonymous listener captures target, so listeners are removed before the views are
    // dropped; otherwise the old views would still reach the fragment.
    view7f09031b.setOnClickListener(null);
    view7f09031b = null;
    view7f090348.setOnClickListener(null);
    view7f090348 = null;
    view7f09034c.setOnClickListener(null);
    view7f09034c = null;
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
  }
}
