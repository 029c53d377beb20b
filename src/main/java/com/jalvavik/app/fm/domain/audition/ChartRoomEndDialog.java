/*
 * Shows the chat-room-end layout as a dialog whose single button reports back through the result
 * listener inherited from NewBaseDialogFragment. Instances come from newBuilder() followed by
 * build(), which hands the builder to newInstance.
 */
package com.jalvavik.app.fm.domain.audition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;

public class ChartRoomEndDialog extends NewBaseDialogFragment {

    public static ChartRoomEndDialog.Builder newBuilder() {
        return new ChartRoomEndDialog.Builder();
    }

    /**
     * Returns a fresh dialog without setting any arguments, so setView reads nothing from a
     * Bundle.
     */
    public static ChartRoomEndDialog newInstance(ChartRoomEndDialog.Builder builder) {
        ChartRoomEndDialog dialog = new ChartRoomEndDialog();
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chatroom_end, container, false);

        TextView rl_btn = view.findViewById(R.id.tv_btn);
        rl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing when no result listener is set, and the empty string is
                // the only payload it sends.
                if (mDialogResultListener != null) {
                    mDialogResultListener.result("");
                }
            }
        });
        return view;
    }

    public static class Builder extends NewBaseDialogFragment.Builder<ChartRoomEndDialog.Builder, ChartRoomEndDialog> {

        @Override
        public ChartRoomEndDialog build() {
            return ChartRoomEndDialog.newInstance(this);
        }
    }
}
