/*
 * Integer command codes from 101 to 115, in groups for audio and video muting, request handshakes,
 * chat muting and playback control.
 */
package com.jalvavik.app.fm.domain.onetoone.im;

public interface IMCmd {

    int MUTE_AUDIO = 101;
    int UNMUTE_AUDIO = 102;
    int MUTE_VIDEO = 103;
    int UNMUTE_VIDEO = 104;

    int APPLY = 105;
    int ACCEPT = 106;
    int REJECT = 107;
    int CANCEL = 108;

    int MUTE_CHAT = 109;
    int UNMUTE_CAHT = 110;

    int INIT = 111;
    int PLAY = 112;
    int PAUSE = 113;
    int REPLAY = 114;
    int SEEK = 115;
}
