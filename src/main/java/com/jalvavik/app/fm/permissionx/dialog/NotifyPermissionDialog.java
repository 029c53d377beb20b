/*
 * Shows a fixed-width permission notice dialog and hands taps on its positive button and close
 * icon to a two-button callback. The constructor inflates the layout, sets the window width from a
 * dp value, and attaches both click listeners, so the dialog is ready to show once built. The
 * listener field is read only when a tap happens, so the callback can be set before or after
 * construction. The three RationaleDialog accessors are overridden to return null.
 */
package com.jalvavik.app.fm.permissionx.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.app.fm.baselibrary.R;
import com.jalvavik.app.fm.permissionx.callback.TwoButtonclickCallBack;

import java.util.List;

public class NotifyPermissionDialog extends RationaleDialog {

    /**
     * Read at click time rather than captured in the constructor, so a later
     * setOnNotifyClickListener call still takes effect; while it is null, taps do nothing.
     */
    private TwoButtonclickCallBack mOnButtonClickListener;

    public void setOnNotifyClickListener(TwoButtonclickCallBack l) {
        this.mOnButtonClickListener = l;
    }

    public NotifyPermissionDialog(@NonNull Context context) {
        super(context, R.style.PermissionXDefaultDialog);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.permissionx_default_dialog_layout, null, false);
        setContentView(contentView);

        // The width is set after setContentView; at density 2.0, 295 dp gives 590.5, which the int
        // cast truncates to 590 px.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) dp2px(context, 295);
        getWindow().setAttributes(lp);

        TextView tvJump = contentView.findViewById(R.id.positiveBtn);
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.Ok();
                }
            }
        });

        ImageView tvCancel = contentView.findViewById(R.id.negativeBtn);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.Cancel();
                }
            }
        });
    }

    /**
     * Multiplies dp by the screen density and adds 0.5 so the caller's int cast rounds to nearest;
     * at density 3.0, 295 becomes 885.5 and then 885.
     */
    public float dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    @Override
    public @NonNull
    View getPositiveButton() {
        return null;
    }

    @Override
    public @Nullable
    View getNegativeButton() {
        return null;
    }

    @Override
    public @NonNull
    List<String> getPermissionsToRequest() {
        return null;
    }
}
