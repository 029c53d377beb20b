/*
 * Holds a pre-school questionnaire reference: a boxed Long id, the questionnaire id as a string, a
 * use type and a link, each with plain accessors.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class PreSchoolQuesBean implements Serializable{
    /**
     * A Long rather than a long, so id is null when absent, and unboxing it then throws.
     */
    private Long id;
    private String preSchoolQuesId;//问卷ID


    private String use_type;
    //preSchoolings  activity session

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    private String link;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPreSchoolQuesId() {
        return preSchoolQuesId;
    }

    public void setPreSchoolQuesId(String preSchoolQuesId) {
        this.preSchoolQuesId = preSchoolQuesId;
    }

    public String getUse_type() {
        return use_type;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }
}
