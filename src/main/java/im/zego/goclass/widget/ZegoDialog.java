/*
 * Builds a rounded prompt dialog entirely in code. The Builder collects an optional title, a
 * message, up to two buttons and cancelability, and create assembles a vertical layout that leaves
 * out any empty part. Each button calls its listener with the dialog and the matching
 * DialogInterface button code; a button without a listener just dismisses. The constructor is
 * private, so instances come only from create or show.
 */
package im.zego.goclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 课堂提示对话框：标题、内容和最多两个按钮，界面用代码搭建。点按钮先回调监听，监听里自己决定是否关闭。
 */
public class ZegoDialog extends Dialog {

    private ZegoDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to true. create applies the same flag both to back-key cancel and to touching
         * outside the dialog.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // Resolves a string resource using the builder's context. The negative button has no
            // resource-id overload.
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ZegoDialog create() {
            final ZegoDialog dialog = new ZegoDialog(context);
            // Drops the window title bar. When a title is set, it is drawn as a TextView inside
            // the content instead.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(20);
            // Bottom padding is 12 dp, against 20 dp on the other three sides.
            root.setPadding(padding, padding, padding, dp(12));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            root.setBackground(background);
            // Keeps the card at least 270 dp wide, even for short text.
            root.setMinimumWidth(dp(270));

            // A null or empty title or message is skipped entirely rather than shown as a blank
            // row.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.parseColor("#18191a"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(Color.parseColor("#585c62"));
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = dp(12);
                root.addView(messageView, params);
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
            buttonsParams.topMargin = dp(16);
            // Buttons test for null, not emptiness, so an empty label still creates a tappable
            // button. Negative is added before positive, so it sits on the left. Each button gets
            // weight 1 at zero width, so the row splits equally.
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, Color.parseColor("#585c62"), negativeListener, DialogInterface.BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, Color.parseColor("#0044ff"), positiveListener, DialogInterface.BUTTON_POSITIVE),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            // The 44 dp button row is added only when at least one button exists.
            if (buttons.getChildCount() > 0) {
                root.addView(buttons, buttonsParams);
            }
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                // A transparent window background lets the rounded GradientDrawable show its
                // corners instead of the default window frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            return dialog;
        }

        /**
         * Calls create and then show, and returns the shown dialog so the caller can dismiss it
         * later.
         */
        public ZegoDialog show() {
            ZegoDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private TextView button(final ZegoDialog dialog, String text, int color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A supplied listener takes over closing: the dialog stays open unless the
                    // listener dismisses it. The positive button, for example, passes
                    // BUTTON_POSITIVE as which.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        private int dp(float value) {
            // Same truncating dp conversion as elsewhere, using the builder context's resources;
            // dp(270) at density 1.5 is 405 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }
    }
}
