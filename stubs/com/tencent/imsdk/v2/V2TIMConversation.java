/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the served imsdk needs its native library and
 * Tencent's servers, neither of which runs here. This plain stand-in keeps signed-in state, groups with their
 * members and sent messages in memory, and answers the callbacks on the main thread. */
package com.tencent.imsdk.v2;

public class V2TIMConversation {

    /** A one-to-one chat. */
    public static final int V2TIM_C2C = 1;
    /** A group chat. */
    public static final int V2TIM_GROUP = 2;
}
