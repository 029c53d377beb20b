/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The list of a chat's messages, oldest at the top. Adapter position 0 is the "loading more" row,
 * so message i sits at position i + 1; reaching the top asks for older messages.
 */
public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    /** Draws a custom message into its bubble. */
    public interface OnCustomMessageDrawListener {
        void onDraw(ViewGroup parent, MessageInfo messageInfo);
    }

    /** Asked for older messages when the list is scrolled to its top. */
    public interface OnLoadMoreHandler {
        void loadMore();
    }

    /** Hears the delete action of the message menu. */
    public interface OnDeleteMessageListener {
        void onDeleteMessage(int index, MessageInfo messageInfo);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;
    private static final int MENU_COPY = 1;
    private static final int MENU_DELETE = 2;
    /** Messages further apart than this (seconds) get a time line between them. */
    private static final long TIME_GAP = 5 * 60;

    private final List<MessageInfo> mMessages = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();
    private OnItemClickListener mOnItemClickListener;
    private OnCustomMessageDrawListener mOnCustomMessageDrawListener;
    private OnLoadMoreHandler mOnLoadMoreHandler;
    private OnDeleteMessageListener mOnDeleteMessageListener;
    private boolean mLoading;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setAdapter(mAdapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(-1) && mOnLoadMoreHandler != null) {
                    mOnLoadMoreHandler.loadMore();
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(OnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnLoadMoreHandler(OnLoadMoreHandler handler) {
        mOnLoadMoreHandler = handler;
    }

    public void setOnDeleteMessageListener(OnDeleteMessageListener listener) {
        mOnDeleteMessageListener = listener;
    }

    /**
     * Opens the menu of the message at index (0 for the first message) by view: copy, for messages
     * with text, and delete.
     */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        if (messageInfo == null || index < 0 || index >= mMessages.size() || view == null) {
            return;
        }
        final String text = textOf(messageInfo);
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT && !TextUtils.isEmpty(text)) {
            popupMenu.getMenu().add(0, MENU_COPY, 0, "复制");
        }
        // Only copy and delete are offered in this stub, unlike TUIKit, whose message menu also
        // offers revoke for one's own sent messages and resend for failed ones.
        popupMenu.getMenu().add(0, MENU_DELETE, 1, "删除");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == MENU_COPY) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
                    }
                    return true;
                }
                if (item.getItemId() == MENU_DELETE) {
                    removeMessage(messageInfo);
                    if (mOnDeleteMessageListener != null) {
                        mOnDeleteMessageListener.onDeleteMessage(index, messageInfo);
                    }
                    return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /** Replaces the shown messages (oldest first) and shows the newest. */
    public void setMessages(List<MessageInfo> messages) {
        mMessages.clear();
        if (messages != null) {
            mMessages.addAll(messages);
        }
        mAdapter.notifyDataSetChanged();
        scrollToEnd();
    }

    /** Adds a newer message below the others, unless a message with its id is already shown. */
    public void addMessage(MessageInfo messageInfo) {
        String msgID = idOf(messageInfo);
        if (msgID != null && containsMessage(msgID)) {
            return;
        }
        mMessages.add(messageInfo);
        mAdapter.notifyItemInserted(mMessages.size());
        scrollToEnd();
    }

    /** Adds older messages (oldest first) above the others, keeping the view where it was. */
    public void addOlderMessages(List<MessageInfo> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        mMessages.addAll(0, messages);
        mAdapter.notifyItemRangeInserted(1, messages.size());
    }

    private void removeMessage(MessageInfo messageInfo) {
        int index = mMessages.indexOf(messageInfo);
        if (index >= 0) {
            mMessages.remove(index);
            mAdapter.notifyItemRemoved(index + 1);
        }
    }

    private boolean containsMessage(String msgID) {
        for (MessageInfo message : mMessages) {
            if (msgID.equals(idOf(message))) {
                return true;
            }
        }
        return false;
    }

    /** The oldest shown message, or null. */
    public MessageInfo getFirstMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(0);
    }

    /** Shows or hides the "loading more" row at the top. */
    public void setLoading(boolean loading) {
        if (mLoading != loading) {
            mLoading = loading;
            mAdapter.notifyItemChanged(0);
        }
    }

    private void scrollToEnd() {
        scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private static String idOf(MessageInfo messageInfo) {
        return messageInfo.getTimMessage() == null ? null : messageInfo.getTimMessage().getMsgID();
    }

    private static String textOf(MessageInfo messageInfo) {
        V2TIMMessage message = messageInfo.getTimMessage();
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT && message != null && message.getTextElem() != null) {
            return message.getTextElem().getText();
        }
        return messageInfo.getExtra() == null ? "" : String.valueOf(messageInfo.getExtra());
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String formatTime(long seconds) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        String pattern = today ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    private static final class HeaderHolder extends ViewHolder {
        final TextView loadingView;

        HeaderHolder(FrameLayout itemView, TextView loadingView) {
            super(itemView);
            this.loadingView = loadingView;
        }
    }

    private static final class MessageHolder extends ViewHolder {
        final TextView timeView;
        final LinearLayout contentRow;
        final ImageView avatarView;
        final LinearLayout column;
        final TextView nameView;
        final FrameLayout bubble;

        MessageHolder(LinearLayout itemView, TextView timeView, LinearLayout contentRow, ImageView avatarView,
                      LinearLayout column, TextView nameView, FrameLayout bubble) {
            super(itemView);
            this.timeView = timeView;
            this.contentRow = contentRow;
            this.avatarView = avatarView;
            this.column = column;
            this.nameView = nameView;
            this.bubble = bubble;
        }
    }

    private final class MessageAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return mMessages.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == TYPE_HEADER) {
                FrameLayout header = new FrameLayout(context);
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                TextView loading = new TextView(context);
                loading.setText("正在加载…");
                loading.setTextColor(0xFF999999);
                loading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                loading.setGravity(Gravity.CENTER);
                loading.setPadding(0, dp(8), 0, dp(8));
                header.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                return new HeaderHolder(header, loading);
            }
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(dp(12), dp(6), dp(12), dp(6));
            item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            TextView time = new TextView(context);
            time.setTextColor(0xFF999999);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            time.setGravity(Gravity.CENTER);
            time.setPadding(0, 0, 0, dp(6));
            item.addView(time, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            item.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(context);
            name.setTextColor(0xFF999999);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setSingleLine();
            name.setEllipsize(TextUtils.TruncateAt.END);
            column.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            FrameLayout bubble = new FrameLayout(context);
            bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
            LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bubbleParams.topMargin = dp(2);
            column.addView(bubble, bubbleParams);
            return new MessageHolder(item, time, row, avatar, column, name, bubble);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).loadingView.setVisibility(mLoading ? View.VISIBLE : View.GONE);
                return;
            }
            bindMessage((MessageHolder) holder, position - 1);
        }

        private void bindMessage(final MessageHolder holder, int index) {
            final MessageInfo info = mMessages.get(index);
            Context context = holder.itemView.getContext();

            MessageInfo previous = index > 0 ? mMessages.get(index - 1) : null;
            boolean showTime = info.getMsgTime() > 0
                    && (previous == null || Math.abs(info.getMsgTime() - previous.getMsgTime()) > TIME_GAP);
            holder.timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
            if (showTime) {
                holder.timeView.setText(formatTime(info.getMsgTime()));
            }

            // Own messages sit on the right with the avatar after the bubble.
            boolean self = info.isSelf();
            holder.contentRow.removeAllViews();
            holder.contentRow.setGravity(self ? Gravity.END : Gravity.START);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            columnParams.leftMargin = dp(8);
            columnParams.rightMargin = dp(8);
            holder.column.setGravity(self ? Gravity.END : Gravity.START);
            if (self) {
                holder.contentRow.addView(holder.column, columnParams);
                holder.contentRow.addView(holder.avatarView, avatarParams);
            } else {
                holder.contentRow.addView(holder.avatarView, avatarParams);
                holder.contentRow.addView(holder.column, columnParams);
            }

            // The sender shows by display name, else group name card, else user id.
            String name = !TextUtils.isEmpty(info.getChatName()) ? info.getChatName()
                    : !TextUtils.isEmpty(info.getGroupNameCard()) ? info.getGroupNameCard() : info.getFromUser();
            holder.nameView.setVisibility(!self && info.isGroup() && !TextUtils.isEmpty(name) ? View.VISIBLE : View.GONE);
            holder.nameView.setText(name);
            loadAvatar(context, holder.avatarView, info.getChatUrl());

            GradientDrawable bubbleBackground = new GradientDrawable();
            bubbleBackground.setCornerRadius(dp(6));
            bubbleBackground.setColor(self ? 0xFFCCE4FF : Color.WHITE);
            holder.bubble.setBackground(bubbleBackground);
            holder.bubble.removeAllViews();
            if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && mOnCustomMessageDrawListener != null) {
                mOnCustomMessageDrawListener.onDraw(holder.bubble, info);
            } else {
                TextView text = new TextView(context);
                text.setText(textOf(info));
                text.setTextColor(0xFF333333);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.65f));
                holder.bubble.addView(text);
            }

            holder.bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onMessageLongClick(v, holder.getAdapterPosition(), info);
                        return true;
                    }
                    return false;
                }
            });
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), info);
                    }
                }
            });
        }

        private void loadAvatar(Context context, ImageView avatarView, String url) {
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setShape(GradientDrawable.OVAL);
            placeholder.setColor(0xFFD8D8D8);
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                avatarView.setImageDrawable(placeholder);
                return;
            }
            if (TextUtils.isEmpty(url)) {
                // A recycled row may still have a load of an earlier avatar under way.
                Glide.with(context).clear(avatarView);
                avatarView.setImageDrawable(placeholder);
                return;
            }
            Glide.with(context).load(url)
                    .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                    .into(avatarView);
        }
    }
}
