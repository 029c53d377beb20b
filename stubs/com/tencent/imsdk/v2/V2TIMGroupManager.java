/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the served imsdk needs its native library and
 * Tencent's servers, neither of which runs here. This plain stand-in keeps signed-in state, groups with their
 * members and sent messages in memory, and answers the callbacks on the main thread. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {

    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0x00;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = 0x01;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ADMIN = 0x02;
    public static final int V2TIM_GROUP_MEMBER_FILTER_COMMON = 0x04;

    V2TIMGroupManager() {
    }

    /**
     * groupID's members in joining order from position nextSeq (0 for all), narrowed by filter:
     * 0 all, 1 the owner, 2 admins, 4 ordinary members.
     */
    public void getGroupMemberList(String groupID, int filter, long nextSeq,
                                   V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            manager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupMemberFullInfo> matching = new ArrayList<>();
        synchronized (manager) {
            V2TIMManager.Group group = manager.getGroup(groupID);
            if (group == null) {
                manager.fail(callback, V2TIMManager.ERR_SVR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            for (Map.Entry<String, Integer> member : group.memberRoles.entrySet()) {
                int role = member.getValue();
                if (filter == V2TIM_GROUP_MEMBER_FILTER_ALL
                        || (filter & V2TIM_GROUP_MEMBER_FILTER_OWNER) != 0 && role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER
                        || (filter & V2TIM_GROUP_MEMBER_FILTER_ADMIN) != 0 && role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN
                        || (filter & V2TIM_GROUP_MEMBER_FILTER_COMMON) != 0 && role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {
                    // Profiles (nick name, face) are not kept by this stand-in, so they are empty.
                    matching.add(new V2TIMGroupMemberFullInfo(member.getKey(), "", ""));
                }
            }
        }
        // nextSeq is used as a plain index into the matching members, and everything from there
        // comes back in one result, unlike the IM SDK, where nextSeq is the cursor returned with
        // the previous page and members come in pages.
        int from = (int) Math.max(0, Math.min(nextSeq, matching.size()));
        manager.succeed(callback, new V2TIMGroupMemberInfoResult(new ArrayList<>(matching.subList(from, matching.size()))));
    }
}
