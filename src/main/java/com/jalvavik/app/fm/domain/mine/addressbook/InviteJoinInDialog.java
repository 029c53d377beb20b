/*
 * Share dialog for inviting someone into a class group. Each builder method is overridden only to
 * return this subtype, so chained calls can still reach name(). title() passes the title to the
 * parent and also keeps its own copy. with() runs the parent's with() first, then builds the share
 * text from that copy and the inviter name.
 */
package com.jalvavik.app.fm.domain.mine.addressbook;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalvavik.app.fm.domain.ShareDialog;

/**
 * 邀请加入班级群：分享班级群二维码图片，分享文字写明邀请人和班级。
 */
public class InviteJoinInDialog extends ShareDialog {

    private String name;
    private String title;

    public InviteJoinInDialog(FragmentActivity activity) {
        super(activity, false);
    }

    @Override
    public InviteJoinInDialog shareType(String shareType) {
        super.shareType(shareType);
        return this;
    }

    @Override
    public InviteJoinInDialog imageUrl(String imageUrl) {
        super.imageUrl(imageUrl);
        return this;
    }

    /**
     * 邀请人的名字。
     */
    public InviteJoinInDialog name(String name) {
        this.name = name;
        return this;
    }

    @Override
    public InviteJoinInDialog title(String title) {
        super.title(title);
        this.title = title;
        return this;
    }

    @Override
    public InviteJoinInDialog bitmapResID(int bitmapResID) {
        super.bitmapResID(bitmapResID);
        return this;
    }

    @Override
    public InviteJoinInDialog with() {
        super.with();
        if (!TextUtils.isEmpty(title)) {
            // With no name and title "A", the text becomes "邀请你加入班级群「A」". An empty title sets no
            // text here, so name() and title() must be called before with().
            content((TextUtils.isEmpty(name) ? "" : name) + "邀请你加入班级群「" + title + "」");
        }
        return this;
    }
}
