/*
 * Mutable payment notice whose fields are all set by the caller before it is sent; it is not
 * Serializable, and because Gson serializes by field name by default, renaming a field here
 * changes the keys of the room message.
 */
package com.jalvavik.app.fm.bean;

/**
 * 一对一课堂里学生支付后发给房间的通知，Gson 序列化后作为房间消息发送
 */
public class LivePayBean {

    /**
     * 2 表示一对一课堂
     */
    private int oneToOneType;
    /**
     * 支付结果文字，如 "支付成功"
     */
    private String payStatus;
    private String channelNo;
    /**
     * Primitive long, so an unset product id serializes as 0 rather than being left out; the same
     * holds for oneToOneType as an int.
     */
    private long productId;

    public int getOneToOneType() {
        return oneToOneType;
    }

    public void setOneToOneType(int oneToOneType) {
        this.oneToOneType = oneToOneType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
}
