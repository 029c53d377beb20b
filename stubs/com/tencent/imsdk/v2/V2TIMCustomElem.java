/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the served imsdk needs its native library and
 * Tencent's servers, neither of which runs here. This plain stand-in keeps signed-in state, groups with their
 * members and sent messages in memory, and answers the callbacks on the main thread. */
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMCustomElem implements Serializable {

    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
