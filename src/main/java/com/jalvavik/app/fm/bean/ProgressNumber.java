/*
 * Wraps one long progress count that reads 0 until setNum stores a value.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class ProgressNumber implements Serializable {
    //当前进度
    private long num;

    public void setNum(long num) {
        this.num = num;
    }

    public long getNum() {
        return num;
    }
}
