/*
 * Stand-in for the Aliyun player SDK (not served): a VOD source given by video id and STS credentials.
 * Like VidAuth, the stand-in takes it as playable when the vid is set, with an unknown length.
 */
package com.aliyun.player.source;

public class VidSts {
    private String vid;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String title;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getTitle() {
        // Always null here, with no setter, unlike the SDK's VidSts, which has setTitle.
        return title;
    }
}
