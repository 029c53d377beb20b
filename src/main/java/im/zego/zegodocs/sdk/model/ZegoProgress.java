/*
 * Immutable holder for an upload or cache completion percentage between 0 and 100.
 */
package im.zego.zegodocs.sdk.model;

/**
 * 上传或缓存的进度
 */
public class ZegoProgress {

    /**
     * 已完成的百分比，0 到 100
     */
    private final float percent;

    public ZegoProgress(float percent) {
        this.percent = percent;
    }

    public float getPercent() {
        return percent;
    }
}
