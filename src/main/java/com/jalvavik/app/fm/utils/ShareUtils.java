/*
 * Shares a WeChat mini-program card to a chat. shareToWX starts a plain thread that fetches and
 * shrinks the cover image, then hands the result to the main thread. There send builds the
 * mini-program object, media message and request and passes them to the WeChat SDK. The cover is
 * optional: any failure in loadThumb yields null and the card is sent without one.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.jalvavik.app.fm.base.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享到微信。
 */
public class ShareUtils {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 小程序原始 id。
     */
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /**
     * 低版本微信不支持小程序卡片时打开的网页。
     */
    private static final String FALLBACK_WEB_PAGE = "https://m.app-portal.example/";
    /**
     * 微信要求小程序卡片封面不超过 128KB。
     */
    private static final int MAX_THUMB_BYTES = 128 * 1024;
    /**
     * Bounds passed to Glide, so a large source image is decoded near this size rather than in
     * full before compression.
     */
    private static final int THUMB_WIDTH = 500;
    private static final int THUMB_HEIGHT = 400;

    /**
     * 以小程序卡片分享给微信好友：wxPathUrl 为小程序页面路径，imgUrl 为封面图（在后台线程下载，
     * 下载失败时不带封面）。
     */
    public static void shareToWX(final Context context, final String describe, final String imgUrl,
                                 final String title, final String wxPathUrl) {
        // Only the application context crosses the thread hop, so a closed activity is not held. A
        // null context falls back to the app-wide one.
        final Context appContext = context != null ? context.getApplicationContext() : BaseApplication.context();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] thumb = loadThumb(appContext, imgUrl);
                // The card is built and sent on the main thread once the download finishes,
                // however long that takes.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        send(appContext, describe, title, wxPathUrl, thumb);
                    }
                });
            }
        }).start();
    }

    private static void send(Context context, String describe, String title, String path, byte[] thumb) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = FALLBACK_WEB_PAGE;
        // Opens the released build of the mini program rather than a development or preview build.
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = MINI_PROGRAM_ID;
        miniProgram.path = path;

        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = describe;
        if (thumb != null) {
            message.thumbData = thumb;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction string, so the SDK's
        // response can be matched to it.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        // 小程序卡片只能分享到会话
        req.scene = SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);
        api.sendReq(req);
    }

    private static byte[] loadThumb(Context context, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }
        try {
            // submit().get() blocks until Glide has the bitmap, which is why this runs on the
            // worker thread. Download errors and interruption arrive as exceptions caught below.
            Bitmap bitmap = Glide.with(context).asBitmap().load(imgUrl)
                    .submit(THUMB_WIDTH, THUMB_HEIGHT).get();
            int quality = 90;
            byte[] data;
            // Recompresses at falling JPEG quality until the bytes fit: 90, 80 and so on down to
            // 20. After the pass at 20, quality becomes 10 and the loop stops. An image still over
            // 128KB at quality 20 therefore returns null.
            do {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                data = out.toByteArray();
                quality -= 10;
            } while (data.length > MAX_THUMB_BYTES && quality > 10);
            return data.length > MAX_THUMB_BYTES ? null : data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
