/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

/**
 * The JSON carried by the app's custom messages: a text with an optional picture.
 */
public class CustomHelloMessage {
    public int version = TUIKitConstants.version;
    public String text;
    public String imgUrl;
}
