// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Binds the views of the activity's file-display layout into FileDisplayActivity's fields and
 * sends taps on tv_file_open to the activity's onClick. One binding serves one target. The
 * constructor fills the fields and attaches the listener, and unbind nulls the fields and detaches
 * it. unbind may run only once.
 */
public class FileDisplayActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Setting it to null there is what makes a second unbind throw.
   */
  private FileDisplayActivity target;

  /**
   * This is the binding's own reference to the tv_file_open view. unbind still needs it to remove
   * the listener after target.tvOpen has been nulled.
   */
  private View view7f090300;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window. The
   * content layout must already be on the window when this runs, or the first required lookup
   * throws.
   */
  @UiThread
  public FileDisplayActivity_ViewBinding(FileDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileDisplayActivity_ViewBinding(final FileDisplayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted string names the field in that error.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.rvPages = Utils.findRequiredViewAsType(source, R.id.rv_file_pages, "field 'rvPages'", RecyclerView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_file_image, "field 'ivImage'", ImageView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_file_state, "field 'llState'", LinearLayout.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pb_file_download, "field 'pbDownload'", ProgressBar.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_file_state, "field 'tvState'", TextView.class);
    // The view is fetched untyped first because the same object serves two roles. It is the
    // listener source, and, after castView checks that it is a TextView, it becomes tvOpen.
    view = Utils.findRequiredView(source, R.id.tv_file_open, "field 'tvOpen' and method 'onClick'");
    target.tvOpen = Utils.castView(view, R.id.tv_file_open, "field 'tvOpen'", TextView.class);
    view7f090300 = view;
    // The anonymous listener captures the final target, so while it is attached the view keeps the
    // activity reachable. DebouncingOnClickListener filters rapid repeat clicks before doClick
    // forwards the clicked view.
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
    FileDisplayActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads these fields gets null.
    target.headTitleLayout = null;
    target.rvPages = null;
    target.ivImage = null;
    target.llState = null;
    target.tvFileName = null;
    target.pbDownload = null;
    target.tvState = null;
    target.tvOpen = null;

    // Detaching the listener drops its captured reference to the activity. Nulling target.tvOpen
    // alone would leave that reference attached to the view.
    view7f090300.setOnClickListener(null);
    view7f090300 = null;
  }
}
