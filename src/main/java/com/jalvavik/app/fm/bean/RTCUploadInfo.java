/*
 * Collects a snapshot of the client's real-time session state in one Serializable object: mic and
 * camera flags, RTC state text, local audio and video states and errors, network type and receive
 * and transmit quality, plus device and app details. The device fields start from android.os.Build
 * values read when each instance is constructed, so a new object already describes the running
 * device without any setter calls, and setters can still override them. Every other field stays
 * null or 0 until a caller sets it.
 */
package com.jalvavik.app.fm.bean;

import android.os.Build;

import java.io.Serializable;

public class RTCUploadInfo implements Serializable {
    /**
     * Starts as a fixed platform label; setSystemType can replace it, for example for reports
     * built on behalf of another client.
     */
    private String systemType = "android";
    /**
     * The mic and camera flags are ints, not booleans, and no setter checks their range, so the
     * meaning of each value is up to the callers that write and read it.
     */
    private int enableMic;
    private int enableCamera;
    /**
     * A long with no unit enforced here; it reads 0 until setClientStateFrom is called.
     */
    private long clientStateFrom;
    private String rtcState;
    private String netlessState;
    /**
     * These four field names start with a capital letter, so their setters assign without this.
     * and rely on the parameter names differing only in case.
     */
    private String AgoraAudioLocalState;
    private String AgoraAudioLocalError;
    private String AgoraVideoLocalState;
    private String AgoraVideoLocalError;
    /**
     * Evaluated per instance at construction, so each object carries the OS release string current
     * when it was created.
     */
    private String systemVersion = Build.VERSION.RELEASE;
    private String appVersion;
    /**
     * Build.DEVICE and Build.MODEL fill these two at construction; setDeviceName and
     * setDeviceModel overwrite them.
     */
    private String deviceName = Build.DEVICE;
    private String deviceModel = Build.MODEL;
    private String action;

    private String networkType;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSystemType() {
        return systemType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getRtcState() {
        return rtcState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setRtcState(String rtcState) {
        this.rtcState = rtcState;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setAgoraVideoLocalError(String agoraVideoLocalError) {
        AgoraVideoLocalError = agoraVideoLocalError;
    }

    public void setAgoraVideoLocalState(String agoraVideoLocalState) {
        AgoraVideoLocalState = agoraVideoLocalState;
    }

    public String getAgoraVideoLocalError() {
        return AgoraVideoLocalError;
    }

    public String getAgoraVideoLocalState() {
        return AgoraVideoLocalState;
    }

    public void setAgoraAudioLocalError(String agoraAudioLocalError) {
        AgoraAudioLocalError = agoraAudioLocalError;
    }

    public void setAgoraAudioLocalState(String agoraAudioLocalState) {
        AgoraAudioLocalState = agoraAudioLocalState;
    }

    public String getAgoraAudioLocalState() {
        return AgoraAudioLocalState;
    }

    public String getAgoraAudioLocalError() {
        return AgoraAudioLocalError;
    }

    public void setNetlessState(String netlessState) {
        this.netlessState = netlessState;
    }

    public String getNetlessState() {
        return netlessState;
    }

    public void setClientStateFrom(long clientStateFrom) {
        this.clientStateFrom = clientStateFrom;
    }

    public long getClientStateFrom() {
        return clientStateFrom;
    }

    /**
     * Declared between the methods, but these are still ordinary instance fields that start null
     * like the others.
     */
    private String networkrxQuality;
    private String networktxQuality;

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setEnableCamera(int enableCamera) {
        this.enableCamera = enableCamera;
    }

    public void setEnableMic(int enableMic) {
        this.enableMic = enableMic;
    }

    public int getEnableCamera() {
        return enableCamera;
    }

    public int getEnableMic() {
        return enableMic;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setNetworkrxQuality(String networkrxQuality) {
        this.networkrxQuality = networkrxQuality;
    }

    public void setNetworktxQuality(String networktxQuality) {
        this.networktxQuality = networktxQuality;
    }

    public String getNetworkrxQuality() {
        return networkrxQuality;
    }

    public String getNetworktxQuality() {
        return networktxQuality;
    }
}
