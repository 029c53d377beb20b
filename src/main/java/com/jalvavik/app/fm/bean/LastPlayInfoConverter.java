/*
 * greenDAO property converter that stores a LastPlayInfo as a JSON text column via Gson and
 * rebuilds it on read; null maps to null both ways.
 */
package com.jalvavik.app.fm.bean;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LastPlayInfoConverter implements PropertyConverter<LastPlayInfo, String> {

    @Override
    public LastPlayInfo convertToEntityProperty(String databaseValue) {

        if (databaseValue== null){
            return null;
        }
        // A fresh Gson is built on each call; malformed JSON makes fromJson throw
        // JsonSyntaxException.
        return new Gson().fromJson(databaseValue,LastPlayInfo.class);
    }

    @Override
    public String convertToDatabaseValue(LastPlayInfo entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
