/*
 * A greenDAO converter between TermUserInfo and a JSON string column, built with a fresh Gson per
 * call. Null input in either direction returns null without touching Gson.
 */
package com.jalvavik.app.fm.bean;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TermUserInfoCovert implements PropertyConverter<TermUserInfo, String> {

    @Override
    public TermUserInfo convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return  new Gson().fromJson(databaseValue, TermUserInfo.class);

    }

    @Override
    public String convertToDatabaseValue(TermUserInfo entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return  new Gson().toJson(entityProperty);
    }
}
