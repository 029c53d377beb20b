/*
 * Lets greenDAO keep a List of AnchorBean in one String column: writing turns the list into a
 * fastjson JSON array, and reading parses that text back into AnchorBean objects.
 */
package com.jalvavik.app.fm.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AnchorConverter implements PropertyConverter<List<AnchorBean>, String> {
    @Override
    public List<AnchorBean> convertToEntityProperty(String databaseValue) {
        return JSON.parseArray(databaseValue, AnchorBean.class);
    }

    @Override
    public String convertToDatabaseValue(List<AnchorBean> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
