/*
 * Holds three long values for student categories, each 0 until set. The explicit serialVersionUID
 * keeps earlier serialized instances readable as long as the fields stay compatible.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class StudentFlagBean implements Serializable {
    private static final long serialVersionUID = 11221271009L;


    private long nsemba;  // 新生

    private long xzemba;  // 校长

    private long zxemba;  // 在校生


    public void setZxemba(long zxemba) {
        this.zxemba = zxemba;
    }

    public void setXzemba(long xzemba) {
        this.xzemba = xzemba;
    }

    public void setNsemba(long nsemba) {
        this.nsemba = nsemba;
    }

    public long getZxemba() {
        return this.zxemba;
    }

    public long getXzemba() {
        return this.xzemba;
    }

    public long getNsemba() {
        return this.nsemba;
    }
}
