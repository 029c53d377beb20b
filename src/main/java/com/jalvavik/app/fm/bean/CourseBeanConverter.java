/*
 * Lets greenDAO keep a CourseBean in one text column by turning it into Gson JSON and back. Null
 * maps to null in both directions.
 */
package com.jalvavik.app.fm.bean;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CourseBeanConverter implements PropertyConverter<CourseBean, String> {
    @Override
    public CourseBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // JSON keys with no matching field are ignored, and fields missing from the JSON keep
            // their Java defaults (0, false, null).
            return new Gson().fromJson(databaseValue, CourseBean.class);
        }
    }

    @Override
    public String convertToDatabaseValue(CourseBean entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
