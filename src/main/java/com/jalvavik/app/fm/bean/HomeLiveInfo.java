package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 首页直播模块的数据；首页和模块只保存、转交它，不读其中的字段
 */
public class HomeLiveInfo implements Serializable {
}
