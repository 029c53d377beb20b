/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.nio.charset.Charset;

/**
 * Draws the app's custom messages (CustomHelloMessage JSON): the text, and the picture under it
 * sized from the message's image width and height.
 */
class CustomHelloMessageDraw implements MessageLayout.OnCustomMessageDrawListener {

    private static final int MAX_IMAGE_DP = 160;

    /** Context the picture loads are tied to; null uses the bubble's own. */
    private final Context mImageContext;

    CustomHelloMessageDraw(Context imageContext) {
        mImageContext = imageContext;
    }

    @Override
    public void onDraw(ViewGroup parent, MessageInfo messageInfo) {
        Context context = parent.getContext();
        CustomHelloMessage hello = parse(messageInfo);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        String text = hello != null ? hello.text
                : messageInfo.getExtra() == null ? "" : String.valueOf(messageInfo.getExtra());
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(0xFF333333);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setMaxWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.65f));
            content.addView(textView);
        }
        if (hello != null && !TextUtils.isEmpty(hello.imgUrl)) {
            float density = context.getResources().getDisplayMetrics().density;
            int maxSize = (int) (MAX_IMAGE_DP * density);
            int width = messageInfo.getImgWidth();
            int height = messageInfo.getImgHeight();
            if (width <= 0 || height <= 0) {
                width = maxSize;
                height = maxSize;
            }
            // The longer side is brought to at most 160dp and the other follows the picture's shape.
            float scale = Math.min(1f, maxSize / (float) Math.max(width, height));
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)));
            if (content.getChildCount() > 0) {
                params.topMargin = (int) (6 * density);
            }
            content.addView(imageView, params);
            Context imageContext = mImageContext != null ? mImageContext : context;
            if (!(imageContext instanceof Activity && ((Activity) imageContext).isDestroyed())) {
                Glide.with(imageContext).load(hello.imgUrl).into(imageView);
            }
        }
        parent.addView(content);
    }

    private static CustomHelloMessage parse(MessageInfo messageInfo) {
        V2TIMMessage message = messageInfo.getTimMessage();
        if (message == null || message.getCustomElem() == null || message.getCustomElem().getData() == null) {
            return null;
        }
        try {
            String json = new String(message.getCustomElem().getData(), Charset.forName("UTF-8"));
            return new Gson().fromJson(json, CustomHelloMessage.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
