/*
 * Lets greenDAO store a FocusBean in one text column by converting it to Gson JSON and back, with
 * null kept as null.
 */
package com.jalvavik.app.fm.bean;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FocusBeanConvert implements PropertyConverter<FocusBean, String> {
    @Override
    public FocusBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // Unknown JSON keys are ignored, and missing ones leave the field's Java default.
            return new Gson().fromJson(databaseValue, FocusBean.class);
        }
    }

    @Override
    public String convertToDatabaseValue(FocusBean entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
