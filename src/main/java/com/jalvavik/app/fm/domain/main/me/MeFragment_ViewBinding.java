// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.main.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.view.XDJYScrollView;
import com.tencent.qcloud.tim.uikit.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MeFragment's profile screen. Forty views go into typed fields on the fragment, and 45
 * views get a click listener that forwards to the fragment's single onClick. Six of those
 * clickable views also have a typed field, and the other 39 are bound only for the click. The
 * binding keeps one view7f… field per clickable view, because unbind must later remove every
 * listener. Adding a clickable view therefore takes a field, a lookup with a listener, and a
 * matching detach in unbind.
 */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Each view7f… field holds one view that received a listener. Declaration order, attachment
   * order in the constructor and detach order in unbind are the same. view7f09020d holds
   * rl_certificate.
   */
  private View view7f09020d;

  /**
   * view7f090274, view7f090127 and view7f09034f hold rl_xzh, iv_num_school and tv_open_now, which
   * also fill rlXZH, ivNumSchool and tvOpenNow.
   */
  private View view7f090274;

  private View view7f090127;

  private View view7f09034f;

  /**
   * view7f09009b and view7f0900ba hold cl_student_card and fl_learn. These are the last clickable
   * views that also have a typed field on the fragment.
   */
  private View view7f09009b;

  private View view7f0900ba;

  /**
   * From view7f090210 (rl_clock_in) onward, each field holds a view that exists only for its
   * click. MeFragment has no field for these views, so this class holds the only reference.
   */
  private View view7f090210;

  private View view7f09023d;

  private View view7f090219;

  private View view7f0901fe;

  private View view7f09022d;

  private View view7f090937;

  private View view7f09024b;

  private View view7f090231;

  private View view7f09022c;

  private View view7f0900eb;

  private View view7f090236;

  private View view7f09023a;

  /**
   * view7f090265 holds rl_student_enrollment, and view7f09023c holds rl_online. rl_online is a
   * different view from ll_online, which fills the plain field llOnline.
   */
  private View view7f090265;

  private View view7f09023c;

  private View view7f090242;

  private View view7f090212;

  private View view7f090243;

  private View view7f09022b;

  private View view7f090230;

  private View view7f090235;

  private View view7f090216;

  private View view7f090250;

  /**
   * view7f090264 and view7f090266 hold rl_student and rl_studentcard, two separate click targets.
   */
  private View view7f090264;

  private View view7f090266;

  private View view7f090220;

  private View view7f09021e;

  private View view7f09024a;

  private View view7f090258;

  private View view7f0901ff;

  private View view7f090272;

  /**
   * view7f09025a holds rl_setting. The fields after it hold the rl_school_… views, and the last
   * one, view7f090204, holds rl_base_info.
   */
  private View view7f09025a;

  private View view7f090256;

  private View view7f090254;

  private View view7f090253;

  private View view7f090252;

  private View view7f090251;

  private View view7f090257;

  private View view7f090255;

  private View view7f090204;

  /**
   * target is final because every anonymous listener below captures it. If any lookup throws, the
   * constructor stops partway: some fields of target are already set, some listeners are already
   * attached, and no binding exists to undo them.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Here the unqualified R is com.tencent.qcloud.tim.uikit.R, so only headTitleLayout comes from
    // it. Every other id is qualified with the app's R.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    // The field and id names differ (tvTitle, tv_titles). The layout must contain the id, not the
    // field name.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_titles, "field 'tvTitle'", TextView.class);
    target.ivOnlineEmba = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_online_emba, "field 'ivOnlineEmba'", ImageView.class);
    target.ivSchoolMasterEmba = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_school_master_emba, "field 'ivSchoolMasterEmba'", ImageView.class);
    target.ivEssentialEmba = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_essential_emba, "field 'ivEssentialEmba'", ImageView.class);
    target.rvOnlineEMBA = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rv_online, "field 'rvOnlineEMBA'", RecyclerView.class);
    // The type check requires the scroll_view element to be an XDJYScrollView. A plain ScrollView
    // in the layout would throw here.
    target.scrollView = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.scroll_view, "field 'scrollView'", XDJYScrollView.class);
    target.tvContinueLearn = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_continue_learn, "field 'tvContinueLearn'", TextView.class);
    target.tvTodayLearn = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_today_learn, "field 'tvTodayLearn'", TextView.class);
    target.tvTotalLearn = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_total_learn, "field 'tvTotalLearn'", TextView.class);
    // For a view that is both a field and a click source, the untyped lookup comes first. castView
    // then checks the class for the field, and the same object receives the listener.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_certificate, "field 'rlCertificate' and method 'onClick'");
    target.rlCertificate = Utils.castView(view, com.jalvavik.app.fm.R.id.rl_certificate, "field 'rlCertificate'", RelativeLayout.class);
    view7f09020d = view;
    // The listener passes the clicked view straight through. Because all 45 sources share one
    // onClick, that view is the only thing that tells them apart. DebouncingOnClickListener drops
    // rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This run of plain lookups attaches no listener. Taps on these views never reach onClick
    // through this binding.
    target.rlPartnerTool = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_partner_tool, "field 'rlPartnerTool'", RelativeLayout.class);
    target.rlEMBAZhanwei = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_emba_zhanwei, "field 'rlEMBAZhanwei'", RelativeLayout.class);
    target.rlZhanwei2 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_zhanwei2, "field 'rlZhanwei2'", RelativeLayout.class);
    target.rlZhanwei3 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_zhanwei3, "field 'rlZhanwei3'", RelativeLayout.class);
    target.llPartner = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.ll_partner, "field 'llPartner'", LinearLayout.class);
    target.llGif = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.ll_gif, "field 'llGif'", LinearLayout.class);
    target.ivGif = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_gif, "field 'ivGif'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // llOnline is bound as a plain LinearLayout. Clicks go to the separate rl_online view bound
    // further down.
    target.llOnline = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.ll_online, "field 'llOnline'", LinearLayout.class);
    target.tvHaveComplete = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_have_complete, "field 'tvHaveComplete'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvRightMenuOnBgPrecept = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tvRightMenuOnBg_precept, "field 'tvRightMenuOnBgPrecept'", TextView.class);
    target.tvRightMenuOnBgSchedule = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tvRightMenuOnBg_schedule, "field 'tvRightMenuOnBgSchedule'", TextView.class);
    target.flSchoolMaster = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.fl_school_master, "field 'flSchoolMaster'", FrameLayout.class);
    // The field is spelled rlXZH and the id rl_xzh. Both strings appear in this lookup's error
    // message.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_xzh, "field 'rlXZH' and method 'onClick'");
    target.rlXZH = Utils.castView(view, com.jalvavik.app.fm.R.id.rl_xzh, "field 'rlXZH'", RelativeLayout.class);
    view7f090274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // An ImageView can be a click source too. castView only has to confirm that it is an
    // ImageView.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.iv_num_school, "field 'ivNumSchool' and method 'onClick'");
    target.ivNumSchool = Utils.castView(view, com.jalvavik.app.fm.R.id.iv_num_school, "field 'ivNumSchool'", ImageView.class);
    view7f090127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_open_now is a TextView used both as a field and as a click source.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.tv_open_now, "field 'tvOpenNow' and method 'onClick'");
    target.tvOpenNow = Utils.castView(view, com.jalvavik.app.fm.R.id.tv_open_now, "field 'tvOpenNow'", TextView.class);
    view7f09034f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Another run of display-only views, with no listeners attached.
    target.tvValidity = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.tvGraduation = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_graduation, "field 'tvGraduation'", TextView.class);
    target.tvEntrance = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_entrance, "field 'tvEntrance'", TextView.class);
    target.ivGraduation = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_graduation, "field 'ivGraduation'", ImageView.class);
    target.ivEntrance = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_entrance, "field 'ivEntrance'", ImageView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompleteInfo = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_complete_info, "field 'tvCompleteInfo'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // cl_student_card must be a ConstraintLayout for the cast to pass.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.cl_student_card, "field 'clStudentCard' and method 'onClick'");
    target.clStudentCard = Utils.castView(view, com.jalvavik.app.fm.R.id.cl_student_card, "field 'clStudentCard'", ConstraintLayout.class);
    view7f09009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fl_learn is the last view that gets both a typed field and a listener.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.fl_learn, "field 'flLearn' and method 'onClick'");
    target.flLearn = Utils.castView(view, com.jalvavik.app.fm.R.id.fl_learn, "field 'flLearn'", FrameLayout.class);
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views are bound only for their click. Their description says just "method
    // 'onClick'", and nothing is written to target. The view7f… field set alongside each one is
    // the only handle unbind has on that view.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_clock_in, "method 'onClick'");
    view7f090210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_order, "method 'onClick'");
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_e_invoice, "method 'onClick'");
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_addressbook has a counterpart, rl_school_addressbook, further down. Both are separate
    // views that report to the same onClick.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_addressbook, "method 'onClick'");
    view7f0901fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_have_buy, "method 'onClick'");
    view7f09022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_download is one more click-only view. Like the rest, it depends on its view7f… field for
    // cleanup.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_download, "method 'onClick'");
    view7f090937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_recommend_friends, "method 'onClick'");
    view7f09024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_invite, "method 'onClick'");
    view7f090231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_graduation_two is distinct from rl_graduation below and from tv_graduation and
    // iv_graduation above. Only the two rl_ views forward clicks.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_graduation_two, "method 'onClick'");
    view7f09022c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.iv_company_tool, "method 'onClick'");
    view7f0900eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_letter_admission_two pairs with rl_letter_admission further down. Both forward to onClick
    // as separate sources.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_letter_admission_two, "method 'onClick'");
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_new_gift, "method 'onClick'");
    view7f09023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_student_enrollment, "method 'onClick'");
    view7f090265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_online, "method 'onClick'");
    view7f09023c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_phoneb is the click source, while ll_phone earlier fills the plain field llPhone.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_phoneb, "method 'onClick'");
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_company, "method 'onClick'");
    view7f090212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_photo_album, "method 'onClick'");
    view7f090243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_graduation, "method 'onClick'");
    view7f09022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_integral, "method 'onClick'");
    view7f090230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_letter_admission, "method 'onClick'");
    view7f090235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_demo, rl_satisfaction, rl_student and rl_studentcard follow in the same click-only
    // pattern.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_demo, "method 'onClick'");
    view7f090216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_satisfaction, "method 'onClick'");
    view7f090250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_student, "method 'onClick'");
    view7f090264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_studentcard, "method 'onClick'");
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_exercise, rl_exam, rl_rate_of_learing, rl_score and rl_transcript each have a matching
    // rl_school_… view bound after rl_setting. All of them land in the same onClick.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_exercise, "method 'onClick'");
    view7f090220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_exam, "method 'onClick'");
    view7f09021e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_rate_of_learing, "method 'onClick'");
    view7f09024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_score, "method 'onClick'");
    view7f090258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_admissions, "method 'onClick'");
    view7f0901ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_transcript, "method 'onClick'");
    view7f090272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_setting is bound like the rest. Its listener is detached in unbind along with the others.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_setting, "method 'onClick'");
    view7f09025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This begins the seven rl_school_… click sources, which mirror views bound above.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_school_studentcard, "method 'onClick'");
    view7f090256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_school_rate_of_learing, "method 'onClick'");
    view7f090254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_school_exercise, "method 'onClick'");
    view7f090253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_school_exam, "method 'onClick'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_school_addressbook, "method 'onClick'");
    view7f090251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_school_transcript, "method 'onClick'");
    view7f090257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_school_score, "method 'onClick'");
    view7f090255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_base_info is the last lookup. Only when it succeeds is the constructor done and every
    // listener attached.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_base_info, "method 'onClick'");
    view7f090204 = view;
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
    MeFragment target = this.target;
    // Only the first call passes this check, because target is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Phase one nulls the 40 typed fields on the fragment, in lookup order.
    target.headTitleLayout = null;
    target.tvTitle = null;
    target.ivOnlineEmba = null;
    target.ivSchoolMasterEmba = null;
    target.ivEssentialEmba = null;
    target.rvOnlineEMBA = null;
    target.scrollView = null;
    target.tvContinueLearn = null;
    target.tvTodayLearn = null;
    target.tvTotalLearn = null;
    target.rlCertificate = null;
    target.rlPartnerTool = null;
    target.rlEMBAZhanwei = null;
    target.rlZhanwei2 = null;
    target.rlZhanwei3 = null;
    target.llPartner = null;
    target.llGif = null;
    target.ivGif = null;
    target.ivClose = null;
    target.ivBg = null;
    target.llOnline = null;
    target.tvHaveComplete = null;
    target.llPhone = null;
    target.tvRightMenuOnBgPrecept = null;
    target.tvRightMenuOnBgSchedule = null;
    target.flSchoolMaster = null;
    target.rlXZH = null;
    target.ivNumSchool = null;
    target.tvOpenNow = null;
    target.tvValidity = null;
    target.tvGraduation = null;
    target.tvEntrance = null;
    target.ivGraduation = null;
    target.ivEntrance = null;
    target.ivUser = null;
    target.tvName = null;
    target.tvCompleteInfo = null;
    target.rlTop = null;
    target.clStudentCard = null;
    target.flLearn = null;

    // Phase two detaches the 45 listeners through the binding's own view references. The six views
    // that also had typed fields are still reachable here even though their target fields are
    // already null.
    view7f09020d.setOnClickListener(null);
    view7f09020d = null;
    view7f090274.setOnClickListener(null);
    view7f090274 = null;
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f09034f.setOnClickListener(null);
    view7f09034f = null;
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    // These fields hold the click-only views. Since MeFragment never stored these views, this is
    // the only place their listeners come off.
    view7f090210.setOnClickListener(null);
    view7f090210 = null;
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
    view7f09022d.setOnClickListener(null);
    view7f09022d = null;
    view7f090937.setOnClickListener(null);
    view7f090937 = null;
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
    view7f090231.setOnClickListener(null);
    view7f090231 = null;
    view7f09022c.setOnClickListener(null);
    view7f09022c = null;
    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
    view7f09023a.setOnClickListener(null);
    view7f09023a = null;
    view7f090265.setOnClickListener(null);
    view7f090265 = null;
    view7f09023c.setOnClickListener(null);
    view7f09023c = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    view7f090212.setOnClickListener(null);
    view7f090212 = null;
    view7f090243.setOnClickListener(null);
    view7f090243 = null;
    view7f09022b.setOnClickListener(null);
    view7f09022b = null;
    view7f090230.setOnClickListener(null);
    view7f090230 = null;
    view7f090235.setOnClickListener(null);
    view7f090235 = null;
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f090250.setOnClickListener(null);
    view7f090250 = null;
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f090220.setOnClickListener(null);
    view7f090220 = null;
    view7f09021e.setOnClickListener(null);
    view7f09021e = null;
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
    view7f090258.setOnClickListener(null);
    view7f090258 = null;
    view7f0901ff.setOnClickListener(null);
    view7f0901ff = null;
    view7f090272.setOnClickListener(null);
    view7f090272 = null;
    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
    // The rl_school_… views are detached here, in the same order as they were bound.
    view7f090256.setOnClickListener(null);
    view7f090256 = null;
    view7f090254.setOnClickListener(null);
    view7f090254 = null;
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090251.setOnClickListener(null);
    view7f090251 = null;
    view7f090257.setOnClickListener(null);
    view7f090257 = null;
    view7f090255.setOnClickListener(null);
    view7f090255 = null;
    // After this line the binding holds no target and no views, and every captured reference to
    // the fragment has been released.
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
  }
}
