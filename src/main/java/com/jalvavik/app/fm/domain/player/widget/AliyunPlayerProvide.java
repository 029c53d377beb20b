/*
 * Holds one lazily built player view shared through an eagerly created singleton. Callers fetch it
 * with get().getAliyunPlayerView(), which builds the view on the application context when no view
 * is held. The clear and destroy methods drop the reference, so the next fetch builds a fresh
 * view.
 */
package com.jalvavik.app.fm.domain.player.widget;

import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.widget.floatvideo.FloatVideoHelper;

public class AliyunPlayerProvide {
    private static AliyunPlayerProvide instance = new AliyunPlayerProvide();
    private AliyunVodPlayerView aliyunVodPlayerView;

    public static AliyunPlayerProvide get() {
        return instance;
    }

    public AliyunVodPlayerView getAliyunPlayerView() {
        if (aliyunVodPlayerView == null) {
            aliyunVodPlayerView = new AliyunVodPlayerView(BaseApplication.context());
        }
        return aliyunVodPlayerView;
    }

    public void clearAliyunPlayerView() {
        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.vodOnDestroy();
            aliyunVodPlayerView = null;
        }
    }

    /**
     * Unlike clearAliyunPlayerView, this only forgets the view and does not call vodOnDestroy on
     * it.
     */
    public void aliyunPlayerViewNull() {

        if (aliyunVodPlayerView != null) {

            aliyunVodPlayerView = null;
        }
    }


    /**
     * Destroys the player and drops the reference, then sends event 19 and closes the floating
     * window; the next get call builds a new view.
     */
    public void destoryAllView(){

        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.vodOnDestroy();
            aliyunVodPlayerView = null;
            MessageEvent event = new MessageEvent(19);
            EventBusUtil.sendEvent(event);
            FloatVideoHelper.closeWindow();
        }

    }

    public AliyunVodPlayerView getPlayingAliyunPlayerView(){
        // A current id of 0 counts as nothing playing, so null is returned.
        if (aliyunVodPlayerView!=null && aliyunVodPlayerView.getCurrentId() != 0){
            return aliyunVodPlayerView;
        }else {
            return null;
        }
    }

}
