/*
 * Converts LikeBean values to Gson JSON text for a greenDAO column and back, mapping null to null
 * in both directions.
 */
package com.jalvavik.app.fm.bean;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LikeConverter implements PropertyConverter<LikeBean, String> {

    @Override
    public LikeBean convertToEntityProperty(String databaseValue) {

        if (databaseValue == null) {
            return null;
        }
        return new Gson().fromJson(databaseValue, LikeBean.class);
    }

    @Override
    public String convertToDatabaseValue(LikeBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        // A plain LikeBean has no fields, so it serializes to an empty JSON object.
        return new Gson().toJson(entityProperty);
    }
}
