/* Stand-in for FlycoDialog (com.flyco.dialog, not served): a small working replacement written from the
 * app's callers. A sheet at the bottom of the screen: an optional title, the items as a list, and a
 * separate cancel button. */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

import java.util.Arrays;

/**
 * Extends plain Dialog and sets no show or dismiss animation. FlycoDialog's ActionSheetDialog
 * extends BottomBaseDialog, which animates the sheet in from the bottom.
 */
public class ActionSheetDialog extends Dialog {

    private final String[] mItems;
    private final TextView mTitleView;
    private final View mTitleDivider;
    private final ListView mListView;
    private final TextView mCancelView;
    private final ArrayAdapter<String> mAdapter;
    private int mItemTextColor = 0xFF44A2FF;
    private OnOperItemClickL mOnOperItemClickL;

    /**
     * animateView is the view the sheet would animate from; the sheet simply slides in from the
     * bottom, so it may be null.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        mItems = items == null ? new String[0] : items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(10), 0, dp(10), dp(10));

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(rounded(Color.WHITE));

        mTitleView = new TextView(context);
        mTitleView.setText("提示");
        mTitleView.setTextColor(0xFF8F8F8F);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
        mTitleView.setGravity(Gravity.CENTER);
        sheet.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        mTitleDivider = new View(context);
        mTitleDivider.setBackgroundColor(0xFFD7D7D9);
        sheet.addView(mTitleDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, Arrays.asList(mItems)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
                textView.setTextColor(mItemTextColor);
                textView.setMinHeight(dp(48));
                return textView;
            }
        };
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(new ColorDrawable(0xFFD7D7D9));
        mListView.setDividerHeight(1);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener a tap only closes the sheet; with one, closing is up to it.
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                } else {
                    dismiss();
                }
            }
        });
        sheet.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mCancelView = new TextView(context);
        mCancelView.setText("取消");
        mCancelView.setTextColor(0xFF44A2FF);
        mCancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        mCancelView.setGravity(Gravity.CENTER);
        mCancelView.setBackground(rounded(Color.WHITE));
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = dp(7);
        root.addView(mCancelView, cancelParams);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Shows or hides the title line above the items. */
    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mTitleView.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        mTitleDivider.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Text colour of the items; applies to a sheet already showing too. */
    public ActionSheetDialog itemTextColor(int itemTextColor) {
        mItemTextColor = itemTextColor;
        mAdapter.notifyDataSetChanged();
        return this;
    }

    /** Text colour of the cancel button. */
    public ActionSheetDialog cancelText(int cancelTextColor) {
        mCancelView.setTextColor(cancelTextColor);
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(5));
        return drawable;
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
