package com.jalvavik.app.fm.bean;

/**
 * 学分记录；学分列表的视图接口以它为条目类型，页面不读其中的字段
 */
public class CreditsBean {
}
