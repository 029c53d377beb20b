/*
 * Displays a received file message in chat. When the item belongs to the starred-message list, it
 * adds a header showing the conversation, the sender and the time. inflateLayout supplies the
 * layout, and initView binds the header views from it. setMessageItem lets the base class bind the
 * file first and then calls setStarredMessage, which either fills the header or hides it. The
 * background drawable gets its fourth argument set to false only for starred items of type 11.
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
public class MMMessageFileFromView extends MMMessageFileView {
    /**
     * Header views, bound in initView; setStarredMessage dereferences them, so initView must
     * already have run.
     */
    private LinearLayout starredMsgTitleLinear;
    private LinearLayout contactLinear;
    private TextView contactName;
    private LinearLayout groupLinear;
    private TextView groupContact;
    private TextView groupName;
    private TextView time;


    public MMMessageFileFromView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMMessageFileFromView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_mm_message_file_from, this);
    }

    @Override
    protected Drawable getMesageBackgroudDrawable() {
        // Only a starred item with messageType 11 passes false as the fourth argument; every other
        // item passes true.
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
     * Shows the header and hides the screen-name label first. If the messenger, the own user or
     * the session cannot be found, it returns early, so the header stays visible with its texts
     * unchanged.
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
            // For a group, the group name is taken from the session. Otherwise, the buddy's
            // display name is used, or the user's own name when the session ID equals their own
            // JID. If neither applies, the text is not changed.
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
            // Messages sent from the user's own JID are labelled with the "you" string, and all
            // others with the sender's screen name. The label is written to both the contact row
            // and the group row, since only one of them is visible.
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
        // The base class binds first, so mMessageItem and the base views are set before the header
        // changes the screen-name visibility.
        super.setMessageItem(mMMessageItem);
        setStarredMessage(mMMessageItem);
    }
}
