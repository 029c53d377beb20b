/*
 * Stand-in for the Aliyun player SDK (not served): one stream track. The stand-in offers one VOD track
 * for a VidAuth source that asks for a quality, carrying that quality as its definition.
 */
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public enum Type {
        TYPE_VOD
    }

    private int index;
    private Type type;
    private String vodDefinition;

    public TrackInfo(int index, Type type, String vodDefinition) {
        this.index = index;
        this.type = type;
        this.vodDefinition = vodDefinition;
    }

    public int getIndex() {
        return index;
    }

    public Type getType() {
        return type;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }
}
