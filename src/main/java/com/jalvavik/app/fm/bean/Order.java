/*
 * Holds one order record tied to a term: ids, the paid and payable amounts, timestamps, product
 * and type text, a count, a remark and an operator id. It also holds the nested TermBean and
 * TermUserInfo once they are set. Because the class is Serializable, those nested objects, when
 * non-null, must be serializable too for the whole order to serialize. The accessors only read and
 * write fields; nothing is derived or checked.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class Order implements Serializable {
    private long id;
    private long term_id;
    /**
     * The amounts are doubles, so sums of them can carry binary rounding error. paid_money and
     * pay_money are stored separately and are never compared here.
     */
    private double paid_money;
    private long pay_time;
    private double pay_money;
    private long create_time;
    private String product;
    private String type;
    private long num;
    /**
     * remark is a long, not text, so it can hold only a number.
     */
    private long remark;
    private long operator_id;
    /**
     * term and termUser stay null until set, so check them before dereferencing.
     */
    private TermBean term;

    /**
     * 已开班
     */
    public static final int OPEN_CLASS = 0;
    /**
     * 筹备班
     */
    public static final int PREPARED_CLASS = 1;
    /**
     * 延期开班
     */
    public static final int DELAY_OPEN_CLASS = 2;

    public void setTerm(TermBean term) {
        this.term = term;
    }

    public TermBean getTerm() {
        return term;
    }

    private TermUserInfo termUser;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTerm_id() {
        return term_id;
    }

    public void setTerm_id(long term_id) {
        this.term_id = term_id;
    }

    public double getPaid_money() {
        return paid_money;
    }

    public void setPaid_money(double paid_money) {
        this.paid_money = paid_money;
    }

    public long getPay_time() {
        return pay_time;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public double getPay_money() {
        return pay_money;
    }

    public void setPay_money(double pay_money) {
        this.pay_money = pay_money;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public long getRemark() {
        return remark;
    }

    public void setRemark(long remark) {
        this.remark = remark;
    }

    public long getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(long operator_id) {
        this.operator_id = operator_id;
    }

    public TermUserInfo getTermUser() {
        return termUser;
    }

    public void setTermUser(TermUserInfo termUser) {
        this.termUser = termUser;
    }
}
