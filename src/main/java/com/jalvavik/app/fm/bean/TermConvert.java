/*
 * Maps a TermBean to and from a JSON string column for greenDAO using Gson. A null bean is stored
 * as null, and a null column reads back as a null bean.
 */
package com.jalvavik.app.fm.bean;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 学期数据转化
 */
public class TermConvert implements PropertyConverter<TermBean, String> {

    @Override
    public TermBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return new Gson().fromJson(databaseValue, TermBean.class);

    }

    @Override
    public String convertToDatabaseValue(TermBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
