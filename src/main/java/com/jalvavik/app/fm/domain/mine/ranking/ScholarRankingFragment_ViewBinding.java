// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.view.PortaitView;
import java.lang.IllegalStateException;
import java.lang.Override;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the fragment's view fields from an inflated layout and wires the share tap. The
 * constructor does the binding and unbind undoes it; unbind may be called only once per instance.
 */
public class ScholarRankingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ScholarRankingFragment target;

  /**
   * Kept only so unbind can remove the click listener placed on the tv_share view.
   */
  private View view7f090380;

  @UiThread
  public ScholarRankingFragment_ViewBinding(final ScholarRankingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.tvScoreHead = Utils.findRequiredViewAsType(source, R.id.tv_score_head, "field 'tvScoreHead'", TextView.class);
    target.tvTimeHead = Utils.findRequiredViewAsType(source, R.id.tv_time_head, "field 'tvTimeHead'", TextView.class);
    target.ivUserTop = Utils.findRequiredViewAsType(source, R.id.iv_user_top, "field 'ivUserTop'", PortaitView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mBaseViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.ivRanking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRanking'", ImageView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user_mine, "field 'ivUser'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivRuler = Utils.findRequiredViewAsType(source, R.id.iv_ruler, "field 'ivRuler'", ImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // The share view is looked up without storing it in a fragment field, because only its click
    // is bound, to the fragment's onClick.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view7f090380 = view;
    // Butter Knife's debouncing listener collapses rapid repeated taps, so onClick runs once for a
    // burst instead of several times.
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
    // Reads the target and clears it before anything else, so any later unbind call fails at the
    // null check.
    ScholarRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after its layout is gone.
    target.headTitleLayout = null;
    target.tvScoreHead = null;
    target.tvTimeHead = null;
    target.ivUserTop = null;
    target.tvName = null;
    target.tvIntro = null;
    target.mBaseViewPager = null;
    target.mMagicIndicator = null;
    target.appBarLayout = null;
    target.ivRanking = null;
    target.tvRanking = null;
    target.ivUser = null;
    target.tvUserName = null;
    target.tvScore = null;
    target.ivRuler = null;
    target.llRoot = null;

    // Removing the listener drops the view's reference, through the anonymous listener, to the
    // fragment.
    view7f090380.setOnClickListener(null);
    view7f090380 = null;
  }
}
