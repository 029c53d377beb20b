/*
 * Builds a reusable screen header by inflating general_head into this LinearLayout, then lets
 * callers configure its back area, title, right-side icon, checkbox, text button, count badge and
 * left icon through setters. The title and the back text and icon start hidden, so each part
 * appears only once a setter shows it. Throughout, a resource id of -1 means no image: the
 * matching view is hidden, or its image or background is made transparent. Until a caller passes
 * its own listener, the back area, right text button and right icon share this class's onClick.
 * Getters hand out inner views for changes the setters do not cover.
 */
package com.jalvavik.app.fm.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavik.app.fm.baselibrary.R;
import com.jalvavik.app.fm.utils.StringUtils;

public class HeadTitleLayout extends LinearLayout implements View.OnClickListener {

    private TextView tvBack;

    /**
     * rlBack holds the back icon and text; rlJustBack is a separate back area that showBackButton
     * shows in rlBack's place.
     */
    private RelativeLayout rlBack, rlJustBack;
    private ImageView ivBack, ivJustBack;
    private TextView tvTitle;
    private RelativeLayout rlRightMenu;
    private TextView btnRight;
    private ImageView ivRightMenu;
    private ImageView ivRightMenuOnBg;
    private CheckBox ivRightMenuSecond;
    private TextView tvRightMenuOnBg;

    private RelativeLayout rlGeneralHead;
    private RelativeLayout rlLeftMenue;
    private ImageView ivSource;

    public HeadTitleLayout(Context context) {
        super(context);
        init();
    }

    public HeadTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // Passing this as the root attaches the inflated children directly to this layout and
        // returns this layout itself, so the lookups below search those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.general_head, this);
        assignViews(view);
        tvTitle.setVisibility(View.GONE);
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
    }

    private void assignViews(View view) {
        rlGeneralHead = (RelativeLayout) view.findViewById(R.id.rlGeneralHead);
        rlBack = (RelativeLayout) view.findViewById(R.id.rlBack);
        rlJustBack = (RelativeLayout) view.findViewById(R.id.rlJustBack);
        rlLeftMenue = (RelativeLayout) view.findViewById(R.id.rl_left_menue);
        ivSource = (ImageView) view.findViewById(R.id.iv_source);

        rlRightMenu = (RelativeLayout) view.findViewById(R.id.rlRightMenu);
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        tvBack = (TextView) view.findViewById(R.id.tvBack);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        tvRightMenuOnBg = (TextView) view.findViewById(R.id.tvRightMenuOnBg);

        btnRight = (TextView) view.findViewById(R.id.btn_right);
        ivRightMenu = (ImageView) view.findViewById(R.id.ivRightMenu);
        ivRightMenuOnBg = (ImageView) view.findViewById(R.id.ivRightMenuOnBg);
        ivRightMenuSecond = (CheckBox) view.findViewById(R.id.ivRightMenuSecond);
        ivJustBack = (ImageView) view.findViewById(R.id.ivBackSecond);

        // Only these three views get the default handler; any setter given a non-null listener
        // replaces it on that view.
        rlBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        ivRightMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the rlBack and rlJustBack ids act. The context is cast to Activity, so the header
        // must be created with an Activity as its context or the cast throws ClassCastException.
        int id = view.getId();
        if (id == R.id.rlBack || id == R.id.rlJustBack) {
            ((Activity) getContext()).finish();
        }
    }

    public void setBackButton(int backResId, OnClickListener listener) {
        // Passing -1 hides the icon and leaves its previous image in place; a null listener keeps
        // whatever handler rlBack already has.
        ivBack.setVisibility(backResId != -1 ? View.VISIBLE : View.GONE);
        if (backResId != -1) {
            ivBack.setImageResource(backResId);
        }
        if (listener != null) {
            rlBack.setOnClickListener(listener);
        }
    }

    public void setBackButtonWithText(int backResId, String describe, OnClickListener listener) {
        // Unlike the four-argument overload, this one forces rlBack visible and sets the text size
        // to 14 sp; the same resource becomes both the icon image and the text background.
        rlBack.setVisibility(View.VISIBLE);
        tvBack.setVisibility(TextUtils.isEmpty(describe) ? View.GONE : View.VISIBLE);
        ivBack.setVisibility(backResId == -1 ? View.GONE : View.VISIBLE);
        if (backResId != -1) {
            ivBack.setImageResource(backResId);
            tvBack.setBackgroundResource(backResId);
        }
        if (listener != null) {
            rlBack.setOnClickListener(listener);
        }
        /*设置返回字体*/
        tvBack.setTextSize(14);
        tvBack.setText(describe);
    }

    public void showBackButton(OnClickListener listener) {
        //设置返回按钮
        rlBack.setVisibility(View.GONE);
        // The listener is set even when null, which removes any handler rlJustBack had.
        rlJustBack.setVisibility(View.VISIBLE);
        rlJustBack.setOnClickListener(listener);
    }

    public void setBackButtonWithText(int backResId, String describe, boolean textOnBg, OnClickListener listener) {
        tvBack.setVisibility(TextUtils.isEmpty(describe) ? View.GONE : View.VISIBLE);
        ivBack.setVisibility(backResId == -1 ? View.GONE : View.VISIBLE);
        if (backResId != -1) {
            // textOnBg picks which view receives the resource, the text background or the icon
            // image; the visibility set above does not depend on it.
            if (textOnBg)
                tvBack.setBackgroundResource(backResId);
            else
                ivBack.setImageResource(backResId);
        }
        if (listener != null) {
            rlBack.setOnClickListener(listener);
        }
        tvBack.setText(describe);
    }

    /**
     * 设置Title
     *
     * @param title
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(VISIBLE);
    }

    public void setTitleTextColor(int resId) {
        // The argument goes to TextView.setTextColor, so it is a color value such as 0xFFFFFFFF,
        // not a resource id.
        tvTitle.setTextColor(resId);
    }

    /**
     * 右侧图标
     *
     * @param backResId
     * @param listener
     */
    public void setRightMenu(int backResId, OnClickListener listener) {
        ivRightMenu.setVisibility(backResId != -1 ? View.VISIBLE : View.GONE);
        if (backResId != -1) {
            ivRightMenu.setImageResource(backResId);
        }
        if (listener != null) {
            ivRightMenu.setOnClickListener(listener);
        }
    }
    public void setRightMenuSecond(int backResId, boolean status, CompoundButton.OnCheckedChangeListener listener) {
        ivRightMenuSecond.setVisibility(backResId != -1 ? View.VISIBLE : View.GONE);
        // The checked state is set before the new listener is attached, so this call does not
        // notify the new listener, though a listener registered by an earlier call would fire.
        ivRightMenuSecond.setChecked(status);
        if (backResId != -1) {
            ivRightMenuSecond.setButtonDrawable(backResId);
        }
        if (listener != null) {
            ivRightMenuSecond.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * 右侧文字
     *
     * @param descirbe
     * @param listener
     */
    public void setRightMenu(int rsResId, String descirbe, OnClickListener listener) {
        // With -1 the background becomes transparent; the button is shown even when descirbe is
        // empty.
        if (rsResId != -1) {
            btnRight.setBackgroundResource(rsResId);
        } else {
            btnRight.setBackgroundResource(android.R.color.transparent);
        }
        btnRight.setText(descirbe);
        if (listener != null) {
            btnRight.setOnClickListener(listener);
        }
        btnRight.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves btnRight's background as it was, for instance one set by the three-argument overload.
     */
    public void setRightMenu(String descirbe, OnClickListener listener) {

        btnRight.setText(descirbe);
        if (listener != null) {
            btnRight.setOnClickListener(listener);
        }
        btnRight.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧圆点可设置数字,仅当数字大于0的时候才显示
     *
     * @param backResId
     * @param descirbe
     */
    public void setTextOnRightMenu(int backResId, String descirbe, OnClickListener listener) {
        if (backResId != -1) {
            ivRightMenuOnBg.setImageResource(backResId);
        } else {
            ivRightMenuOnBg.setImageResource(android.R.color.transparent);
        }
        // The badge shows only for a positive integer: empty text or "0" hides it, while "5", if
        // StringUtils.isInteger accepts it, parses to 5 and is shown. Both branches make
        // rlRightMenu visible and give it the listener, which may be null.
        if (TextUtils.isEmpty(descirbe) || !StringUtils.isInteger(descirbe) || Integer.parseInt(TextUtils.isEmpty(descirbe) ? "0" : descirbe) <= 0) {
            rlRightMenu.setOnClickListener(listener);
            tvRightMenuOnBg.setText("");
            tvRightMenuOnBg.setVisibility(View.GONE);
            rlRightMenu.setVisibility(View.VISIBLE);
        } else {
            rlRightMenu.setVisibility(View.VISIBLE);
            tvRightMenuOnBg.setVisibility(View.VISIBLE);
            tvRightMenuOnBg.setText(descirbe);
            rlRightMenu.setOnClickListener(listener);
        }
    }


    /**
     * 左侧图标
     *
     * @param backResId
     * @param listener
     */
    public void setLeftMenu(int backResId, OnClickListener listener) {
        // With -1 the icon is cleared, but rlLeftMenue's visibility and click handler are left as
        // they were.
        if (backResId != -1) {
            rlLeftMenue.setVisibility(VISIBLE);
            ivSource.setImageResource(backResId);
            rlLeftMenue.setOnClickListener(listener);
        } else {
            ivSource.setImageResource(android.R.color.transparent);
        }
    }

    /**
     * Same badge rule as the three-argument overload, but the icon and click handler are
     * untouched, so it suits updating only the count.
     */
    public void setTextOnRightMenu(String descirbe) {
        if (TextUtils.isEmpty(descirbe) || !StringUtils.isInteger(descirbe) || Integer.parseInt(TextUtils.isEmpty(descirbe) ? "0" : descirbe) <= 0) {
            tvRightMenuOnBg.setText("");
            tvRightMenuOnBg.setVisibility(View.GONE);
            rlRightMenu.setVisibility(View.VISIBLE);
        } else {
            rlRightMenu.setVisibility(View.VISIBLE);
            tvRightMenuOnBg.setVisibility(View.VISIBLE);
            tvRightMenuOnBg.setText(descirbe);
        }
    }

    public TextView getRightMenuOnBg() {
        return tvRightMenuOnBg;
    }

    /**
     * Takes a color int applied to the header root, not a drawable resource.
     */
    public void setHeadBackGround(int color) {
        rlGeneralHead.setBackgroundColor(color);
    }

    /**
     * Returns the right icon ImageView, not the rlRightMenu area.
     */
    public View getRightMenu() {
        return ivRightMenu;
    }

    public ImageView getJustBackIcon() {
        return ivJustBack;
    }

    public TextView getBtnRight() {
        return btnRight;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public TextView getTvBack() {
        return tvBack;
    }
}
