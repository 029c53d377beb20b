/*
 * Row model for a weekly timetable: a weekday label, three time and title pairs and the week's
 * CourseInfo. isSelected is UI state that callers set directly, and nothing here derives it from
 * the other fields. All members are plain accessors, in no fixed order of calls.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class CourseTimeBean implements Serializable {
    private String weekDay;
    private String time1;//直播
    private String time2;//语音
    private String time3;//精编回放
    private String title1;
    private String title2;
    private String title3;
    private boolean isSelected;
    /**
     * The setter keeps the given reference, so changes made through the CourseInfo show up in this
     * row as well.
     */
    private CourseInfo courseInfo;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public void setCourseInfo(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public void setTime3(String time3) {
        this.time3 = time3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getTime3() {
        return time3;
    }

    public String getTitle3() {
        return title3;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getWeekDay() {
        return weekDay;
    }
}
