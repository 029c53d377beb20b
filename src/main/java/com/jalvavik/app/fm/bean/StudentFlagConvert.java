/*
 * Lets greenDAO keep a StudentFlagBean in one string column by writing it as Gson JSON and parsing
 * it back on read. Null maps to null both ways, so an empty column yields a null property.
 */
package com.jalvavik.app.fm.bean;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 学员标识数据转化
 */
public class StudentFlagConvert implements PropertyConverter<StudentFlagBean, String> {

    @Override
    public StudentFlagBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return new Gson().fromJson(databaseValue, StudentFlagBean.class);

    }

    @Override
    public String convertToDatabaseValue(StudentFlagBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
