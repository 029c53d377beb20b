// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.audition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.view.marqueeview.MarqueeView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds AuditionGiftFragment's title bar, lists, marquee, company input and image views, with one
 * click handler on the get-course button; unbind clears them all.
 */
public class AuditionGiftFragment_ViewBinding implements Unbinder {
  private AuditionGiftFragment target;

  /**
   * Holds the tv_get_course view only so unbind can remove its listener.
   */
  private View view7f09030a;

  /**
   * Every id must exist in source, and the first missing one throws, leaving later fields unset.
   */
  @UiThread
  public AuditionGiftFragment_ViewBinding(final AuditionGiftFragment target, View source) {
    this.target = target;

    View view;
    target.fgTitle = Utils.findRequiredViewAsType(source, R.id.fgtitle, "field 'fgTitle'", HeadTitleLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    // The ListView with id company_view is stored as mListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.company_view, "field 'mListView'", ListView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    // lf_next is kept as a plain View rather than a specific widget type.
    target.lfNext = Utils.findRequiredView(source, R.id.lf_next, "field 'lfNext'");
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    // tv_get_course is stored as tvGetCourse and also forwards taps to onClick, which receives no
    // other view from this binding.
    view = Utils.findRequiredView(source, R.id.tv_get_course, "field 'tvGetCourse' and method 'onClick'");
    target.tvGetCourse = Utils.castView(view, R.id.tv_get_course, "field 'tvGetCourse'", TextView.class);
    view7f09030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCommpany is an EditText, the only text input bound here.
    target.tvCommpany = Utils.findRequiredViewAsType(source, R.id.tv_commpany, "field 'tvCommpany'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditionGiftFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgTitle = null;
    target.mRecyclerView = null;
    target.marqueeView = null;
    target.ivUser = null;
    target.mListView = null;
    target.rlContent = null;
    target.lfNext = null;
    target.tvPosition = null;
    target.tvGetCourse = null;
    target.tvCommpany = null;
    target.ivClear = null;

    // Dropping the listener ends its reference to the fragment.
    view7f09030a.setOnClickListener(null);
    view7f09030a = null;
  }
}
