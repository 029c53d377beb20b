package im.zego.goclass.sdk;

/**
 * 老师视频流监听：课堂只显示老师的一路视频
 */
public interface IStreamVideoListener {

    /**
     * 老师开始推流，streamID 为要播放的流
     */
    void onStreamAdd(String streamID);

    /**
     * 老师的流结束
     */
    void onStreamRemove();
}
