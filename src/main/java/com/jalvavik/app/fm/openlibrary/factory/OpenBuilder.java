/*
 * Sends share content and sign-in requests to WeChat, and share content to DingTalk. Each Callback
 * reports only whether the request reached the other app. with() stores a Context, and useWechat
 * or userDD builds a per-platform object around it. Wechat registers one IWXAPI in its
 * constructor, and every public call passes through checkInstalled before a request is built. Both
 * platforms take text from getDescription and an image from getShareBitmap, and thumbData shrinks
 * WeChat thumbnails to the size limits. Every outcome ends in a callback call, and a null callback
 * silently drops it.
 */
package com.jalvavik.app.fm.openlibrary.factory;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalvavik.app.fm.openlibrary.bean.Share;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 第三方平台入口：微信（分享到会话、朋友圈，登录、绑定）和钉钉（分享到会话）。
 * <pre>
 * OpenBuilder.with(activity).useWechat(appId).shareSession(share, callback);
 * </pre>
 * 回调表示请求是否成功交给了对方应用；微信登录、绑定的结果由 wxapi.WXEntryActivity 接收。
 */
public class OpenBuilder {

    /**
     * 微信登录请求的 state，WXEntryActivity 据此区分登录和绑定。
     */
    private static final String STATE_LOGIN = "wechat_login";
    /**
     * The state string goes out with the auth request and comes back unchanged in the response, so
     * it is the only thing that tells login and bind apart.
     */
    private static final String STATE_BIND = "wechat_bind";

    /**
     * 分享的小程序的原始 id。
     */
    private static final String MINI_PROGRAM_USER_NAME = "YOUR_MINI_PROGRAM_ID";

    /**
     * Used both for the install check and to pin the send intent to one package. As a result the
     * system chooser never appears and no other app receives the content.
     */
    private static final String DING_TALK_PACKAGE = "com.alibaba.android.rimet";

    /**
     * 微信对缩略图大小的限制：普通消息 32KB，小程序卡片 128KB。
     */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    /**
     * Passing this larger limit to thumbData also doubles the allowed side length, so this one
     * value selects both the byte budget and the pixel size.
     */
    private static final int MINI_PROGRAM_THUMB_MAX_BYTES = 128 * 1024;
    /**
     * Longest side in pixels for ordinary thumbnails. For example, a 600x400 image is scaled to
     * 150x100 before it is compressed.
     */
    private static final int THUMB_MAX_SIDE = 150;

    /**
     * Every platform object created from this builder receives this same Context.
     */
    private final Context context;

    private OpenBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new builder, so no state carries over from one chain to the next.
     */
    public static OpenBuilder with(Context context) {
        return new OpenBuilder(context);
    }

    public Wechat useWechat(String appId) {
        return new Wechat(context, appId);
    }

    /**
     * The appId is passed along, but DingDing does not keep it.
     */
    public DingDing userDD(String appId) {
        return new DingDing(context, appId);
    }

    /**
     * 请求结果：onSuccess 表示请求已交给对方应用，onFailed 表示未安装或发送失败。
     */
    public interface Callback {
        void onFailed();

        void onSuccess();
    }

    /**
     * 微信：分享、登录、绑定。
     */
    public static class Wechat {
        private final Context context;
        /**
         * Created and registered once per Wechat instance. One Wechat object can therefore serve
         * several calls under the same appId.
         */
        private final IWXAPI api;

        Wechat(Context context, String appId) {
            this.context = context;
            // The final false argument turns off the SDK's signature check.
            this.api = WXAPIFactory.createWXAPI(context, appId, false);
            // Registration happens here, before any method below calls sendReq on this api.
            this.api.registerApp(appId);
        }

        /**
         * 分享到微信会话。
         */
        public void shareSession(Share share, Callback callback) {
            share(share, SendMessageToWX.Req.WXSceneSession, callback);
        }

        /**
         * 分享到朋友圈（朋友圈不支持小程序卡片，小程序按网页分享）。
         */
        public void shareTimeLine(Share share, Callback callback) {
            // share() builds a mini-program card only for the session scene, so a "miniProgram"
            // share sent here falls through to the webpage branch and uses getUrl().
            share(share, SendMessageToWX.Req.WXSceneTimeline, callback);
        }

        /**
         * 微信授权登录。
         */
        public void login(Callback callback) {
            auth(STATE_LOGIN, callback);
        }

        /**
         * 授权后把微信绑定到当前账号。
         */
        public void bind(Callback callback) {
            auth(STATE_BIND, callback);
        }

        /**
         * Shows a toast and reports failure when WeChat is missing. Callers must stop when this
         * returns false, because the callback has already been told.
         */
        private boolean checkInstalled(Callback callback) {
            if (!api.isWXAppInstalled()) {
                Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onFailed();
                }
                return false;
            }
            return true;
        }

        private void auth(String state, Callback callback) {
            if (!checkInstalled(callback)) {
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for access to the user's profile. Only the state
            // value differs between login and bind.
            req.scope = "snsapi_userinfo";
            req.state = state;
            // sendReq only says whether the request left this app. Success here does not mean the
            // user authorised it.
            notifyResult(api.sendReq(req), callback);
        }

        private void share(Share share, int scene, Callback callback) {
            // A null share fails at once, before the install check, so no toast is shown.
            if (share == null) {
                if (callback != null) {
                    callback.onFailed();
                }
                return;
            }
            if (!checkInstalled(callback)) {
                return;
            }
            String shareType = share.getShareType();
            WXMediaMessage message;
            String transactionType;
            // Branches are tried in order: "img" needs a bitmap, "miniProgram" counts only in the
            // session scene, and "music" needs a non-empty music URL. Anything else, including a
            // null type, is sent as a webpage.
            if ("img".equals(shareType)) {
                Bitmap bitmap = getShareBitmap(context, share);
                // An image share with no usable bitmap fails. The other types still send when no
                // image exists, because thumbData returns null for a null bitmap.
                if (bitmap == null) {
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }
                message = new WXMediaMessage(new WXImageObject(bitmap));
                // The thumbnail is cut from the same bitmap. thumbData recycles only its own
                // scaled copy, so the bitmap held by WXImageObject stays usable.
                message.thumbData = thumbData(bitmap, THUMB_MAX_BYTES);
                transactionType = "img";
            } else if ("miniProgram".equals(shareType) && scene == SendMessageToWX.Req.WXSceneSession) {
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                // Falls back to getUrl() when no mini-program web URL is set.
                miniProgram.webpageUrl = !TextUtils.isEmpty(share.getMiniWebUrl()) ? share.getMiniWebUrl() : share.getUrl();
                miniProgram.userName = MINI_PROGRAM_USER_NAME;
                miniProgram.path = share.getPath();
                miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                message = new WXMediaMessage(miniProgram);
                fillText(message, share);
                // A dedicated mini-program bitmap is used first. Without one, the usual
                // share-image chain applies.
                Bitmap cover = share.getMiniProgramBitmap() != null ? share.getMiniProgramBitmap() : getShareBitmap(context, share);
                message.thumbData = thumbData(cover, MINI_PROGRAM_THUMB_MAX_BYTES);
                transactionType = "miniProgram";
            } else if ("music".equals(shareType) && !TextUtils.isEmpty(share.getMusicUrl())) {
                WXMusicObject music = new WXMusicObject();
                music.musicUrl = share.getUrl();
                music.musicDataUrl = share.getMusicUrl();
                message = new WXMediaMessage(music);
                fillText(message, share);
                message.thumbData = thumbData(getShareBitmap(context, share), THUMB_MAX_BYTES);
                transactionType = "music";
            } else {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = share.getUrl();
                message = new WXMediaMessage(webpage);
                fillText(message, share);
                message.thumbData = thumbData(getShareBitmap(context, share), THUMB_MAX_BYTES);
                transactionType = "webpage";
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The type prefix plus the current milliseconds gives each request its own transaction
            // id, for example "img" followed by the millisecond count.
            req.transaction = transactionType + System.currentTimeMillis();
            req.message = message;
            req.scene = scene;
            notifyResult(api.sendReq(req), callback);
        }

        /**
         * Used by every branch except image, which carries no title or description.
         */
        private void fillText(WXMediaMessage message, Share share) {
            message.title = share.getTitle();
            message.description = getDescription(share);
        }
    }

    /**
     * 钉钉：通过系统分享把内容发给钉钉。
     */
    public static class DingDing {
        private final Context context;

        /**
         * 通过系统分享发给钉钉，不需要 appId。
         */
        DingDing(Context context, String appId) {
            this.context = context;
        }

        /**
         * 分享到钉钉会话：图片分享发图片，其他形式发标题、说明和链接。
         */
        public void shareSession(Share share, Callback callback) {
            // A null share fails before the install check, so no toast is shown.
            if (share == null) {
                notifyResult(false, callback);
                return;
            }
            if (!isInstalled()) {
                Toast.makeText(context, "请先安装钉钉", Toast.LENGTH_SHORT).show();
                notifyResult(false, callback);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(DING_TALK_PACKAGE);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored Context is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if ("img".equals(share.getShareType())) {
                    Bitmap bitmap = getShareBitmap(context, share);
                    if (bitmap == null) {
                        notifyResult(false, callback);
                        return;
                    }
                    // The image is written to a cache file because EXTRA_STREAM carries a content
                    // Uri. The read-grant flag lets DingTalk open that Uri.
                    Uri uri = saveToShareFile(bitmap);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // Joins the title, description and URL with newlines, skipping empty parts.
                    // The title is also sent as the subject.
                    StringBuilder text = new StringBuilder();
                    appendLine(text, share.getTitle());
                    appendLine(text, getDescription(share));
                    appendLine(text, share.getUrl());
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, share.getTitle());
                    intent.putExtra(Intent.EXTRA_TEXT, text.toString());
                }
                context.startActivity(intent);
                // Success here only means the activity was started, not that anything was actually
                // sent.
                notifyResult(true, callback);
            } catch (ActivityNotFoundException | IllegalArgumentException | IOException e) {
                e.printStackTrace();
                notifyResult(false, callback);
            }
        }

        /**
         * Detects the app through PackageManager; NameNotFoundException means it is not installed.
         */
        private boolean isInstalled() {
            try {
                context.getPackageManager().getPackageInfo(DING_TALK_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        private Uri saveToShareFile(Bitmap bitmap) throws IOException {
            File dir = new File(context.getCacheDir(), "share");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // The millisecond timestamp gives each image share its own file name inside
            // cacheDir/share.
            File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // The authority is the app package plus ".provider". It must match a declared
            // FileProvider whose paths cover this cache directory, otherwise getUriForFile throws
            // IllegalArgumentException, which shareSession catches.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }

        /**
         * Skips null or empty lines and puts a newline only between kept lines. For example, title
         * "A", an empty description and URL "u" give "A\nu".
         */
        private static void appendLine(StringBuilder text, String line) {
            if (!TextUtils.isEmpty(line)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        }
    }

    /**
     * A null callback makes every result silent.
     */
    private static void notifyResult(boolean success, Callback callback) {
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }

    /**
     * 说明文字依次取 description、summary、content。
     */
    private static String getDescription(Share share) {
        // Empty strings are skipped like nulls. The content value is returned as is, even when it
        // is itself empty or null.
        if (!TextUtils.isEmpty(share.getDescription())) {
            return share.getDescription();
        }
        if (!TextUtils.isEmpty(share.getSummary())) {
            return share.getSummary();
        }
        return share.getContent();
    }

    /**
     * 分享用的图片依次取 thumbBitmap、bitmapResID、appShareIcon。
     */
    private static Bitmap getShareBitmap(Context context, Share share) {
        // A recycled thumbBitmap is passed over, because a recycled bitmap can no longer be drawn
        // or compressed.
        if (share.getThumbBitmap() != null && !share.getThumbBitmap().isRecycled()) {
            return share.getThumbBitmap();
        }
        // A resource id of 0 means unset. A resource that fails to decode falls through to the app
        // share icon.
        if (share.getBitmapResID() != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), share.getBitmapResID());
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (share.getAppShareIcon() != 0) {
            return BitmapFactory.decodeResource(context.getResources(), share.getAppShareIcon());
        }
        // Returns null only when all three sources are unavailable. Callers treat null as "no
        // thumbnail", or as failure for image shares.
        return null;
    }

    /**
     * 把图片缩小并压缩成不超过 maxBytes 的 JPEG，作为微信消息的缩略图。
     */
    private static byte[] thumbData(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        // Only a limit above 32KB, in practice the 128KB mini-program limit, raises the longest
        // side from 150 to 300 px.
        int maxSide = maxBytes > THUMB_MAX_BYTES ? THUMB_MAX_SIDE * 2 : THUMB_MAX_SIDE;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The scale is capped at 1, so images are never enlarged. For example, 1200x800 with
        // maxSide 150 gives scale 0.125 and a 150x100 thumbnail, while 100x80 stays 100x80.
        float scale = Math.min(1f, (float) maxSide / Math.max(width, height));
        // Math.max(1, ...) keeps a very thin image valid. For example, 3000x5 at scale 0.05 would
        // round its height to 0, so it is raised to 1.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down from 90 by 10. The loop stops at 10 even if the output still exceeds
        // maxBytes, and that last output is returned.
        while (out.size() > maxBytes && quality > 10) {
            out.reset();
            quality -= 10;
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // createScaledBitmap returns the source itself when the size is unchanged. Only a separate
        // copy is recycled, so the caller's bitmap stays intact.
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return out.toByteArray();
    }
}
