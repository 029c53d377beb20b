/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the served imsdk needs its native library and
 * Tencent's servers, neither of which runs here. This plain stand-in keeps signed-in state, groups with their
 * members and sent messages in memory, and answers the callbacks on the main thread. */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {

    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;

    /**
     * Unlike the IM SDK's member info, this carries no role, name card or join time.
     */
    private final String userID;
    private final String nickName;
    private final String faceUrl;

    V2TIMGroupMemberFullInfo(String userID, String nickName, String faceUrl) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
