/*
 * Holds one entry of the free audition list. It has an id and a title given at construction, a
 * radio id, a name and a linked RadioBean filled through setters, and a selected flag for the
 * list's own state.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * @desc 免费试听列表信息bean
 */
public class AuditionBean implements Serializable {
    public void setRadio_id(long radio_id) {
        this.radio_id = radio_id;
    }

    public long getRadio_id() {
        return radio_id;
    }

    private long radio_id;
    private String name;
    private RadioBean radio;

    public void setName(String name) {
        this.name = name;
    }

    public void setRadio(RadioBean radio) {
        this.radio = radio;
    }

    public String getName() {
        return name;
    }

    public RadioBean getRadio() {
        return radio;
    }

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The only constructor takes just id and title, so radio_id starts at 0, name and radio start
     * at null, and selected starts at false until each is set.
     */
    public AuditionBean(String id, String title) {
        this.id = id;
        this.title = title;
    }

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }
}
