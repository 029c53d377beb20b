/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the served imsdk needs its native library and
 * Tencent's servers, neither of which runs here. This plain stand-in keeps signed-in state, groups with their
 * members and sent messages in memory, and answers the callbacks on the main thread. */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupMemberInfoResult {

    private final long nextSeq;
    private final List<V2TIMGroupMemberFullInfo> memberInfoList;

    V2TIMGroupMemberInfoResult(long nextSeq, List<V2TIMGroupMemberFullInfo> memberInfoList) {
        this.nextSeq = nextSeq;
        this.memberInfoList = memberInfoList;
    }

    /** 0 when this page was the last one. */
    public long getNextSeq() {
        return nextSeq;
    }

    public List<V2TIMGroupMemberFullInfo> getMemberInfoList() {
        return memberInfoList;
    }
}
