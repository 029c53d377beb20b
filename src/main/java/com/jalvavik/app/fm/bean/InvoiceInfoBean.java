/*
 * Invoice state for a term purchase: when status is 3, invoice_file holds the PDF address;
 * otherwise it is empty and link leads to the request page.
 */
package com.jalvavik.app.fm.bean;

/**
 * 发票（/api/term-user/invoice-v2）
 */
public class InvoiceInfoBean {

    /**
     * 3 表示已开票
     */
    private int status;
    /**
     * 发票抬头
     */
    private String invoice_name;
    /**
     * 已开发票的 PDF 地址，未开时为空
     */
    private String invoice_file;
    /**
     * 申请开票的页面
     */
    private String link;
    /**
     * 支付时间（秒）
     */
    private String pay_time;
    /**
     * Amount as a String; parse it before arithmetic and expect null when it is absent.
     */
    private String paid_money;

    public int getStatus() {
        return status;
    }

    public String getInvoice_name() {
        return invoice_name;
    }

    public String getInvoice_file() {
        return invoice_file;
    }

    public String getLink() {
        return link;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPaid_money() {
        return paid_money;
    }
}
