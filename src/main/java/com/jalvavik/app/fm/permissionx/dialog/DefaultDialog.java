/*
 * Builds the permission rationale dialog entirely in code and exposes its buttons and permission
 * list through RationaleDialog's getters. The constructor copies the list and builds the whole
 * view tree immediately. As a result, getPositiveButton is non-null as soon as the object exists,
 * while getNegativeButton stays null when no negative text is given. onCreate sizes the window
 * afterwards and makes its background transparent so the rounded white root shows its corners.
 */
package com.jalvavik.app.fm.permissionx.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的权限说明弹窗：一段说明文字，下面是取消和确认两个按钮。布局用代码搭建，不依赖资源文件。
 */
public class DefaultDialog extends RationaleDialog {

    private final List<String> permissions;
    private final String message;
    private final String positiveText;
    private final String negativeText;

    private TextView positiveButton;
    private TextView negativeButton;

    public DefaultDialog(@NonNull Context context, @NonNull List<String> permissions, String message,
                         String positiveText, @Nullable String negativeText) {
        super(context);
        // A copy is stored, so later changes to the caller's list do not change what is requested.
        this.permissions = new ArrayList<>(permissions);
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        buildContent();
    }

    private void buildContent() {
        Context context = getContext();
        // Requested before setContentView at the end of buildContent, because a window feature
        // requested after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The rounded corners only show because onCreate makes the window background transparent.
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        TextView messageText = new TextView(context);
        messageText.setText(message);
        messageText.setTextColor(Color.parseColor("#333333"));
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageText.setLineSpacing(dp(4), 1f);
        messageText.setPadding(dp(24), dp(24), dp(24), dp(20));
        root.addView(messageText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The divider is one pixel high at any screen density.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // With null or empty negative text, neither the cancel button nor its divider is added,
        // and the positive button fills the row alone.
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton = createButton(context, negativeText, Color.parseColor("#999999"));
            // Width 0 with weight 1 splits the row: with both buttons present, each takes half of
            // what remains after the 1 px divider.
            buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, dp(48), 1f));
            View buttonDivider = new View(context);
            buttonDivider.setBackgroundColor(Color.parseColor("#EEEEEE"));
            buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Always created, whatever texts were passed.
        positiveButton = createButton(context, positiveText, Color.parseColor("#FC5832"));
        positiveButton.setTypeface(Typeface.DEFAULT_BOLD);
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, dp(48), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // 宽度为屏幕宽度的 80%
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            // For example, a 1080 px wide screen gives an 864 px dialog. The width only changes
            // once the attributes are set back on the window.
            window.setAttributes(params);
        }
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 8 dp at density
        // 1.5 gives 12.5, which truncates to 12.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @NonNull
    @Override
    public View getPositiveButton() {
        // Never null, because buildContent assigns it in the constructor.
        return positiveButton;
    }

    @Nullable
    @Override
    public View getNegativeButton() {
        // Null when the dialog was built without negative text.
        return negativeButton;
    }

    @NonNull
    @Override
    public List<String> getPermissionsToRequest() {
        // Returns the stored copy itself, so changes made through it affect this dialog.
        return permissions;
    }
}
