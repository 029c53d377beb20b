/*
 * Displays a received integration-file message in chat, with the same starred-message header used
 * for plain file messages. inflateLayout supplies the integration layout, and initView binds the
 * header views found in it. setMessageItem runs the base binding and then setStarredMessage, which
 * resolves the conversation name, the sender label and the server time, or hides the header when
 * the item is not from the starred list. The background's fourth argument is false only for
 * starred items of type 11.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.TimeUtil;
import us.zoom.videomeetings.R;

/**
 * messge view of file type from
 *
 */
public class MMMessageFileIntegrationFromView extends MMMessageFileIntegrationView{
    /**
     * Header views bound in initView; they must be set before setStarredMessage runs, because that
     * method uses them without checks.
     */
    private LinearLayout starredMsgTitleLinear;
    private LinearLayout contactLinear;
    private TextView contactName;
    private LinearLayout groupLinear;
    private TextView groupContact;
    private TextView groupName;
    private TextView time;


    public MMMessageFileIntegrationFromView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMMessageFileIntegrationFromView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_mm_message_file_integration_from, this);
    }

    @Override
    protected Drawable getMesageBackgroudDrawable() {
        // The fourth drawable argument is false only when the item is starred and of messageType
        // 11, and true otherwise.
        if (mMessageItem != null && mMessageItem.isStarredMessageView && mMessageItem.messageType == 11) {
            return new MMChatMessageBgDrawable(getContext(), 0,
                    mMessageItem.onlyMessageShow, false, 0, 0, 0, 0);
        }
        return new MMChatMessageBgDrawable(getContext(), 0,
                mMessageItem.onlyMessageShow, true, 0, 0, 0, 0);
    }

    @Override
    protected void initView() {
        super.initView();
        starredMsgTitleLinear = findViewById(R.id.zm_starred_message_list_item_title_linear);
        contactLinear = findViewById(R.id.zm_starred_message_list_item_contact_linear);
        contactName = findViewById(R.id.zm_starred_message_list_item_contact_name);
        groupLinear = findViewById(R.id.zm_starred_message_list_item_group_linear);
        groupContact = findViewById(R.id.zm_starred_message_list_item_group_contact);
        groupName = findViewById(R.id.zm_starred_message_list_item_group_name);
        time = findViewById(R.id.zm_starred_message_list_item_time);
    }

    /**
     * The header is made visible and the screen name hidden before any lookup. A missing
     * messenger, own user or session ends the method early, leaving the header shown with its
     * previous texts.
     */
    public void setStarredMessage(MMMessageItem messageItem) {
        if (messageItem.isStarredMessageView) {
            starredMsgTitleLinear.setVisibility(VISIBLE);
            mTxtScreenName.setVisibility(GONE);
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomBuddy myself = zoomMessenger.getMyself();
            if (myself == null) {
                return;
            }
            ZoomChatSession sessionById = zoomMessenger.getSessionById(messageItem.sessionId);
            if (sessionById == null) {
                return;
            }
            // In a group, the name comes from the session's group. In a one-to-one chat, it is the
            // buddy's display name, or the user's own name when the session ID equals their JID.
            // Otherwise the text stays as it was.
            if (messageItem.isGroupMessage) {
                contactLinear.setVisibility(GONE);
                groupLinear.setVisibility(VISIBLE);
                ZoomGroup sessionGroup = sessionById.getSessionGroup();
                if (sessionGroup != null) {
                    groupName.setText(sessionGroup.getGroupName());
                }
            } else {
                contactLinear.setVisibility(VISIBLE);
                groupLinear.setVisibility(GONE);
                ZoomBuddy sessionBuddy = sessionById.getSessionBuddy();
                if (sessionBuddy != null) {
                    groupName.setText(BuddyNameUtil.getMyDisplayName(sessionBuddy));
                } else if (TextUtils.equals(messageItem.sessionId, myself.getJid())) {
                    groupName.setText(BuddyNameUtil.getMyDisplayName(myself));
                }
            }
            time.setText(TimeUtil.formatDateTimeCap(getContext(), messageItem.serverSideTime));
            String showName;
            // The sender label is the "you" string for the user's own messages and the sender's
            // screen name for others. It goes into both rows because only one row is visible at a
            // time.
            if (StringUtil.isSameString(myself.getJid(), messageItem.fromJid)) {
                showName = getContext().getString(R.string.zm_lbl_content_you);
            } else {
                showName = messageItem.fromScreenName;
            }
            groupContact.setText(showName);
            contactName.setText(showName);
        } else {
            starredMsgTitleLinear.setVisibility(GONE);
        }
    }

    @Override
    public void setMessageItem(MMMessageItem mMMessageItem) {
        // Calling the base first sets mMessageItem and the shared views, so the header logic can
        // then override the screen-name visibility.
        super.setMessageItem(mMMessageItem);
        setStarredMessage(mMMessageItem);
    }
}
