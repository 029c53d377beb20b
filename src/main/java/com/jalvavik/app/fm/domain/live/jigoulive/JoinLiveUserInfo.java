/*
 * Holds a user ID together with a stream ID, both set by the constructor.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

public class JoinLiveUserInfo {
    public String userID;
    public String streamID;
    public JoinLiveUserInfo(String userID,String streamID){
        this.userID=userID;
        this.streamID=streamID;
    }
}
