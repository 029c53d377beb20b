/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {

    void onSuccess(Object data);

    /** module names the part of TUIKit that failed. */
    void onError(String module, int errCode, String errMsg);
}
