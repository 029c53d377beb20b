// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.graduation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * Binds thirteen views of a GraduatedFragment and routes taps on the save and share views to its
 * single onClick, which must tell them apart by view id.
 */
public class GraduatedFragment_ViewBinding implements Unbinder {
  private GraduatedFragment target;

  /**
   * Holds the save view only so unbind can take its listener off. The fragment has no field for
   * it.
   */
  private View view7f090372;

  /**
   * Plays the same role for the share view.
   */
  private View view7f090380;

  @UiThread
  public GraduatedFragment_ViewBinding(final GraduatedFragment target, View source) {
    this.target = target;

    View view;
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_Head, "field 'ivHead'", ImageView.class);
    // The field name and the id differ here: tvDes reads R.id.des.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'tvDes'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvNameX = Utils.findRequiredViewAsType(source, R.id.tv_name_x, "field 'tvNameX'", TextView.class);
    target.rlEssential = Utils.findRequiredViewAsType(source, R.id.rl_essential, "field 'rlEssential'", RelativeLayout.class);
    target.rlInside = Utils.findRequiredViewAsType(source, R.id.rl_inside, "field 'rlInside'", RelativeLayout.class);
    // viewInside is kept as a plain View, so no type check is done on it.
    target.viewInside = Utils.findRequiredView(source, R.id.view_inside, "field 'viewInside'");
    target.rlLetterShare = Utils.findRequiredViewAsType(source, R.id.rl_letter_share, "field 'rlLetterShare'", RelativeLayout.class);
    // The save view is found without a cast because only its click is used.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view7f090372 = view;
    // Both listeners forward to the same target.onClick. The debouncing base ignores a second tap
    // that arrives before the first one's re-enable step has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view7f090380 = view;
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
    GraduatedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.ivUser = null;
    target.ivHead = null;
    target.tvDes = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvTime = null;
    target.rlContent = null;
    target.tvName1 = null;
    target.tvNameX = null;
    target.rlEssential = null;
    target.rlInside = null;
    target.viewInside = null;
    target.rlLetterShare = null;

    // The listeners are removed so neither view keeps a reference to the fragment through its
    // anonymous listener.
    view7f090372.setOnClickListener(null);
    view7f090372 = null;
    view7f090380.setOnClickListener(null);
    view7f090380 = null;
  }
}
