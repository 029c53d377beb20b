/*
 * One question-and-answer row for a multi-type list, where getItemType picks the row layout from
 * resource_type and answer. The bean and its nested lecturer are Serializable, so an item can be
 * passed whole in an Intent or Bundle.
 */
package com.jalvavik.app.fm.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 问答列表项（/api/faq/list）
 */
public class ActionQuestionListBean implements MultiItemEntity, Serializable {

    /**
     * 图文回答
     */
    public static final int TYPE_IMAGE = 2;
    /**
     * 视频回答
     */
    public static final int TYPE_VIDEO = 3;
    /**
     * 还没有回答的提问（我的提问）
     */
    public static final int TYPE_QUESTION = 4;

    private int id;
    private String title;
    private String question;
    private String answer;
    private int view_num;
    private long create_time;
    private int update_time;
    /**
     * "image" 或 "video"
     */
    private String resource_type;
    private String resource_url;
    private String resource_preview;
    private LecturerBean lecturer;

    /**
     * 列表按回答资源的类型选择条目布局；没有图片和视频的回答用图文条目
     */
    @Override
    public int getItemType() {
        // Checked first, so a video answer is TYPE_VIDEO even when its text answer is empty.
        if ("video".equals(resource_type)) {
            return TYPE_VIDEO;
        }
        // Both must be null or empty to get TYPE_QUESTION. A resource_type of "image", or answer
        // text with no resource, falls through to TYPE_IMAGE.
        if (TextUtils.isEmpty(resource_type) && TextUtils.isEmpty(answer)) {
            return TYPE_QUESTION;
        }
        return TYPE_IMAGE;
    }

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

    public int getView_num() {
        return view_num;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getUpdate_time() {
        return update_time;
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

    public LecturerBean getLecturer() {
        return lecturer;
    }

    /**
     * 回答的导师
     */
    public static class LecturerBean implements Serializable {
        /**
         * Must be Serializable too, otherwise serializing the outer item fails on this field.
         */
        private String name;
        private String poster;

        public String getName() {
            return name;
        }

        public String getPoster() {
            return poster;
        }
    }
}
