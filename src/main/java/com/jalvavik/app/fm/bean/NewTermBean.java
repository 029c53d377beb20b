/*
 * Holds a term id and a record id, and uses the term id to tell whether the term is a newer EMBA
 * term.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class NewTermBean implements Serializable {
    private long term_id;
    private long id;

    /**
     * emba2.0
     */
    public static final int EMBA2_0 = 1;
    /**
     * emba1.0
     */
    public static final int EMBA1_0 = 2;

    public void setId(long id) {
        this.id = id;
    }

    public void setTerm_id(long term_id) {
        this.term_id = term_id;
    }


    public long getId() {
        return id;
    }

    public long getTerm_id() {
        return term_id;
    }

    /**
     * True only when term_id is above 30: 31 gives true, 30 gives false.
     */
    public boolean isEMBANew(){
        return term_id > 30 ? true : false;
    }
}
