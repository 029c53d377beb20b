/*
 * Read-only data for one question and its answer, filled from a JSON response whose keys match the
 * field names. Counts and flags are ints. Attached media is described by resource_type together
 * with its URL and preview. Nested beans carry the asker, the answering lecturer, the viewers'
 * avatars and the tags. There are no setters, so a key the response leaves out keeps its Java
 * default of 0 or null.
 */
package com.jalvavik.app.fm.bean;

import java.util.List;

/**
 * 问答详情（/api/faq/info）
 */
public class ActionQuestionDetailBean {

    private int id;
    private String title;
    private String question;
    private String answer;
    /**
     * 1 表示匿名提问
     */
    private int anon;
    /**
     * Like, comment and view counters as reported in the response; nothing in this class updates
     * them.
     */
    private int like_num;
    private int comment_num;
    private int view_num;
    /**
     * 当前用户是否点过赞
     */
    private int userLike;
    /**
     * "image" 或 "video"
     */
    private String resource_type;
    /**
     * Media address for the type named in resource_type. resource_preview holds its preview.
     */
    private String resource_url;
    private String resource_preview;
    private long update_time;
    /**
     * Nested objects stay null when the response omits them.
     */
    private UserBean user;
    private LecturerBean lecturer;
    /**
     * Either list is null if the response omits it, so check before iterating.
     */
    private List<ViewUserBean> viewUser;
    private List<TagBean> tag;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public int getAnon() {
        return anon;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getView_num() {
        return view_num;
    }

    public int getUserLike() {
        return userLike;
    }

    public String getResource_type() {
        return resource_type;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getResource_preview() {
        return resource_preview;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public UserBean getUser() {
        return user;
    }

    public LecturerBean getLecturer() {
        return lecturer;
    }

    public List<ViewUserBean> getViewUser() {
        return viewUser;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    /**
     * 提问人
     */
    public static class UserBean {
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
     * 回答的导师
     */
    public static class LecturerBean {
        private String name;
        private String poster;
        private String position;

        public String getName() {
            return name;
        }

        public String getPoster() {
            return poster;
        }

        public String getPosition() {
            return position;
        }
    }

    /**
     * 看过的用户
     */
    public static class ViewUserBean {
        private String face;

        public String getFace() {
            return face;
        }
    }

    /**
     * 标签
     */
    public static class TagBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
