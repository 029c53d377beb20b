/*
 * Nested read-only model of one group history message: the sender's id, an optional sender
 * profile, and a list of message elements whose content depends on msgType. Text elements fill
 * text, custom elements fill data and image elements fill imageInfoArray, so the other fields of
 * MsgContentBean stay unset for a given element. Every nested class implements Serializable, which
 * keeps the whole tree serializable as one object.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群聊历史消息（/wap/tencent-im/group-history-msg 的一条）
 */
public class MessageLogBean implements Serializable {
    /** 发送者的 IM 账号 */
    private String userId;
    /** 发送者资料，没有资料时为 null */
    private UserInfoBean userInfo;
    /** 消息体，聊天页只读第一个元素 */
    private List<MsgBodyBean> msgBody;

    public String getUserId() {
        return userId;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * May be null or empty, so a caller that reads only the first element must check the size
     * before get(0).
     */
    public List<MsgBodyBean> getMsgBody() {
        return msgBody;
    }

    /**
     * 发送者资料
     */
    public static class UserInfoBean implements Serializable {
        private String name;
        private String face;

        public String getName() {
            return name;
        }

        public String getFace() {
            return face;
        }
    }

    /**
     * 一个消息元素：msgType 为 TIMTextElem、TIMCustomElem、TIMImageElem 等
     */
    public static class MsgBodyBean implements Serializable {
        private String msgType;
        private MsgContentBean msgContent;

        public String getMsgType() {
            return msgType;
        }

        public MsgContentBean getMsgContent() {
            return msgContent;
        }

        /**
         * 元素内容：文本在 text，自定义消息在 data，图片在 imageInfoArray
         */
        public static class MsgContentBean implements Serializable {
            private String text;
            private String data;
            /**
             * One entry per image size; this class does not fix their order, so a caller should
             * pick an entry by its width and height rather than by its index.
             */
            private List<ImageInfoArrayBean> imageInfoArray;

            public String getText() {
                return text;
            }

            public String getData() {
                return data;
            }

            public List<ImageInfoArrayBean> getImageInfoArray() {
                return imageInfoArray;
            }

            /**
             * 图片的一种规格（原图、大图、缩略图）
             */
            public static class ImageInfoArrayBean implements Serializable {
                /**
                 * The field is named URL in upper case so that Gson's default name matching maps
                 * the JSON key URL onto it; the getter is getURL.
                 */
                private String URL;
                /**
                 * Pixel width and height are primitive ints, so both read as 0 when absent.
                 */
                private int width;
                private int height;

                public String getURL() {
                    return URL;
                }

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }
            }
        }
    }
}
