/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, not served): the engine's constants that the classroom code passes and reads.
 */
package com.zego.zegoliveroom.constants;

public final class ZegoConstants {

    private ZegoConstants() {
    }

    public static final class RoomRole {
        public static final int Anchor = 1;
        public static final int Audience = 2;
    }

    public static final class StreamUpdateType {
        public static final int Added = 2001;
        public static final int Deleted = 2002;
    }

    public static final class UserUpdateType {
        public static final int Total = 1;
        public static final int Increase = 2;
    }

    public static final class UserUpdateFlag {
        public static final int Added = 1;
        public static final int Deleted = 2;
    }

    public static final class PublishFlag {
        public static final int JoinPublish = 0;
        public static final int MixStream = 2;
        public static final int SingleAnchor = 4;
    }

    public static final class MessageType {
        public static final int Text = 1;
    }

    public static final class MessageCategory {
        public static final int Chat = 1;
        public static final int System = 2;
    }

    /**
     * Error codes the stand-in answers with
     */
    public static final class ErrorCode {
        public static final int Success = 0;
        public static final int NotLoginRoom = 10000105;
        public static final int StreamNotExist = 12301011;
        public static final int ParamInvalid = 10000106;
    }
}
