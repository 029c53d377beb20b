/*
 * One-method callback interface; implementers decide what showInviteFriend does.
 */
package com.jalvavik.app.fm.widget;

public interface OnInviteFriendShow {
    void showInviteFriend();
}
