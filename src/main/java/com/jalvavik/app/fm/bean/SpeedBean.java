/*
 * Describes one playback speed option: a display name, a float rate, a SpeedView.SpeedValue and a
 * selected flag. Each field has its own setter and nothing keeps speed and speedValue in step, so
 * callers must set both together.
 */
package com.jalvavik.app.fm.bean;

import com.jalvavik.app.fm.domain.player.view.speed.SpeedView;

import java.io.Serializable;

public class SpeedBean implements Serializable{
    /**
     * These fields are package-private, so other classes in this package can read or write them
     * directly, bypassing the accessors.
     */
    String speedName;
    float speed;
    SpeedView.SpeedValue speedValue;

    boolean isSelected;

    public void setSpeedValue(SpeedView.SpeedValue speedValue) {
        this.speedValue = speedValue;
    }

    public SpeedView.SpeedValue getSpeedValue() {
        return speedValue;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSpeedName(String speedName) {
        this.speedName = speedName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public float getSpeed() {
        return speed;
    }

    public String getSpeedName() {
        return speedName;
    }
}
