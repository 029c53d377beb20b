/*
 * Lists the playback speeds a panel can offer, from 0.75 to 2 times, each carrying the rate to
 * pass to the player, plus the callback for a chosen speed. The class itself cannot be created.
 */
package com.jalvavik.app.fm.domain.player.view.speed;

/**
 * 倍速选择：可选的倍速值与选中回调。SmallSpeedView 是显示这些倍速的面板。
 */
public final class SpeedView {

    private SpeedView() {
    }

    /**
     * 倍速值
     */
    public enum SpeedValue {
        Norml075(0.75f),
        Normal(1f),
        OneQuartern(1.25f),
        OneHalf(1.5f),
        One175(1.75f),
        Twice(2f);

        private final float speed;

        SpeedValue(float speed) {
            this.speed = speed;
        }

        /**
         * 播放速率，1 为正常速度
         */
        public float getSpeed() {
            return speed;
        }
    }

    /**
     * 倍速面板选中某个倍速时回调
     */
    public interface OnSpeedClickListener {
        void onSpeedClick(SpeedValue speedValue);
    }
}
