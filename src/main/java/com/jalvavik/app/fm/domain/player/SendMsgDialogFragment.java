/*
 * Shows a comment-entry dialog that keeps its text as a draft under the application key "leaveMsg"
 * and posts it to /api/comment/create. The Builder carries a content id and a type into the
 * fragment arguments. setView reads them back, restores any draft, shows the keyboard and enables
 * the send button only while the text is non-empty. A successful response clears the draft, hands
 * the response to the dialog result listener and dismisses the dialog.
 */
package com.jalvavik.app.fm.domain.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.KeyBordUtils;

import java.util.HashMap;
import java.util.Map;

public class SendMsgDialogFragment extends NewBaseDialogFragment{
    private EditText etSend;

    public static Builder newBuilder(){
        return new Builder();
    }
    /**
     * Adds contentId and type to the bundle from the base builder, under the same keys setView
     * reads. A null type is stored as null and later makes sendMsg return without posting.
     */
    public static SendMsgDialogFragment newInstance(Builder builder) {
        SendMsgDialogFragment fragment = new SendMsgDialogFragment ();
        Bundle args = getArgumentBundle(builder);
        args.putString("contentId",builder.getContentId());
        args.putString("type",builder.getType());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        KeyBordUtils.hideKeyboard(etSend);
        super.onDismiss(dialog);
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialog_send_msg, container, false);

        etSend=view.findViewById(R.id.et_send);

        TextView tvSendMsg=view.findViewById(R.id.tv_send_msg);

        String contentId=getArguments().getString("contentId");
        String type=getArguments().getString("type");
        KeyBordUtils.showKeyboard(etSend);
        tvSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is trimmed to empty and not sent.
                String content = etSend.getText().toString().trim();
                if (!TextUtils.isEmpty(content))
                    sendMsg(contentId, content,type);
            }
        });
        // The draft is restored before the watcher is attached, so this setText neither re-saves
        // it nor changes the send button's enabled state.
        String leaveMsg= XDJYApplication.get("leaveMsg","");
        if (!TextUtils.isEmpty(leaveMsg))
            etSend.setText(leaveMsg);
        etSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty edit overwrites the saved draft, but emptying the field does not.
                // Typing "hi" and then deleting it all leaves "h" stored.
                int length = s.length();
                if (length > 0) {
                    tvSendMsg.setEnabled(true);
                    XDJYApplication.set("leaveMsg", s.toString());
                } else {
                    tvSendMsg.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    public void sendMsg(String content_id, String comment,String type) {
        // Without a type nothing is posted and the dialog stays open.
        if (TextUtils.isEmpty(type))
            return;
        Map<String, String> param = new HashMap<>();
        param.put("type_id", content_id);
        param.put("type", type);
        param.put("content", comment);
        ApiService.postAsync(true, "/api/comment/create", param, new DialogNetCallBack<EmptyBean>
                (new JsonGenericsSerializator(),getActivity(),true) {
            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                // The keyboard is hidden and the draft cleared only when a result listener is set.
                // The dialog is dismissed either way, with state loss allowed so dismissal still
                // goes through after the activity has saved its state.
                if (mDialogResultListener != null) {
                    KeyBordUtils.hideKeyboard(etSend);
                    XDJYApplication.set("leaveMsg","");
                    mDialogResultListener.result(response);
                }
                dismissAllowingStateLoss();
            }
        },getActivity());
    }

    /**
     * build() goes through newInstance so the two extra fields reach the arguments bundle.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<Builder, SendMsgDialogFragment>{
        private String contentId;
        private String type;

        public Builder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }
        public String getContentId(){
            return  contentId;
        }
        public Builder setType(String type) {
            this.type = type;
            return this;
        }
        public String getType(){
            return type;
        }

        @Override
        public SendMsgDialogFragment build() {
            return SendMsgDialogFragment.newInstance(this);
        }
    }
}
