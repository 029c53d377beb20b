// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.ranking;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.EmptyLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the empty-state layout and the content container of a ScholarRankingActivity and clears
 * both on unbind.
 */
public class ScholarRankingActivity_ViewBinding implements Unbinder {
  private ScholarRankingActivity target;

  @UiThread
  public ScholarRankingActivity_ViewBinding(ScholarRankingActivity target) {
    // Binds from the decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScholarRankingActivity_ViewBinding(ScholarRankingActivity target, View source) {
    this.target = target;

    // Both views are required, and either one missing or of another type throws with the quoted
    // description.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScholarRankingActivity target = this.target;
    // Throws on a second unbind, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.flContent = null;
  }
}
