package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 总学分应答，界面只关心是否拿到
 */
public class TotalCreditsBean implements Serializable {
}
