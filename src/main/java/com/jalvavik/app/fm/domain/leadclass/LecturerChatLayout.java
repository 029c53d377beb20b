/*
 * Replaces normal chat message loading with a request to the system-notification endpoint. Every
 * loadChatMessages call triggers loadSystemMessages, whatever message it is given. That method
 * sends a GET through ApiService with an empty parameter map and a DialogNetCallBack bound to the
 * view's context.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LecturerChatLayout extends AbsChatLayout {

    public LecturerChatLayout(Context context) {
        super(context);
    }

    public LecturerChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LecturerChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ChatManagerKit getChatManager() {
        return null;
    }

    /**
     * The msg argument is ignored, so each load restarts the system-notification request instead
     * of paging from a given message.
     */
    @Override
    public void loadChatMessages(final MessageInfo msg) {
        loadSystemMessages();
    }

    public void loadSystemMessages() {
        Map<String, String> map = new HashMap<>();
        // Unlike the request in LecturerFragment, this one sends no groupId parameter, so the map
        // stays empty.
        ApiService.getAsync(true, "/wap/tencent-im/system-notification", map, new DialogNetCallBack<List<String>>(new JsonGenericsSerializator(), getContext(), false) {
            @Override
            public void onResponse(List<String> response, boolean isCache, int id) {
                List<String> response1 = response;
                if (response == null) {
                    response1 = new ArrayList<>();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception error, int id) {
                // Errors go only to the default DialogNetCallBack handling; the layout itself does
                // nothing on failure.
                super.onError(call, response, error, id);
            }
        }, getContext());
    }
}
