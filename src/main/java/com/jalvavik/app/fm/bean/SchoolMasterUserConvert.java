/*
 * A greenDAO property converter that stores a SchoolMasterUserBean in a string column as Gson JSON
 * and rebuilds it on read. A null value passes through as null in both directions.
 */
package com.jalvavik.app.fm.bean;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 授课大师用户数据转化
 */
public class SchoolMasterUserConvert implements PropertyConverter<SchoolMasterUserBean, String> {

    @Override
    public SchoolMasterUserBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // A new Gson instance is built on each call; malformed JSON makes fromJson throw a
        // JsonSyntaxException instead of returning null.
        return new Gson().fromJson(databaseValue, SchoolMasterUserBean.class);

    }

    @Override
    public String convertToDatabaseValue(SchoolMasterUserBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
