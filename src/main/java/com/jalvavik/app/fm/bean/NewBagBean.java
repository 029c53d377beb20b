/*
 * Read-only serializable wrapper whose only content is the nested gift's icon3x image address;
 * gift stays null if the data has none.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 发现页的新人大礼包入口（/api/common/icon）
 */
public class NewBagBean implements Serializable {
    private GiftBean gift;

    public GiftBean getGift() {
        return gift;
    }

    public static class GiftBean implements Serializable {
        private String icon3x;

        public String getIcon3x() {
            return icon3x;
        }
    }
}
