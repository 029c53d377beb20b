/*
 * Maps a LecturerBean to and from a JSON string column for greenDAO using Gson; a null on either
 * side yields null.
 */
package com.jalvavik.app.fm.bean;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LecturerConverter implements PropertyConverter<LecturerBean, String> {

    @Override
    public LecturerBean convertToEntityProperty(String databaseValue) {

        if (databaseValue== null){
            return null;
        }
        // The JSON must match LecturerBean's field names; Gson ignores unknown keys, and absent
        // ones leave the field at its default.
        return new Gson().fromJson(databaseValue,LecturerBean.class);
    }

    @Override
    public String convertToDatabaseValue(LecturerBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
