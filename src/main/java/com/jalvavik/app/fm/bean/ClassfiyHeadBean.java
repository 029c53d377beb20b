package com.jalvavik.app.fm.bean;

/**
 * 分类的介绍信息（/api/classify/info）；页面只用它判断请求成功，不读其中的字段
 */
public class ClassfiyHeadBean {
}
