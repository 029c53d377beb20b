/*
 * Binds invoice records to list rows, each showing the company name, a pay date, an amount, and an
 * action button whose label and enabled state depend on the record. Both the date and the amount
 * are SpannableStrings with a fixed prefix; a span recolours the value part and removes its
 * underline. Taps on the action button are registered as child clicks, so the hosting fragment
 * decides whether to open the invoice file or the issuing link.
 */
package com.jalvavik.app.fm.domain.mine.invoice;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.InvoiceInfoBean;
import com.jalvavik.app.fm.utils.DateUtil;

public class InVoiceAdapter extends BaseQuickAdapter<InvoiceInfoBean, BaseViewHolder> implements LoadMoreModule {


    private Context context;

    public InVoiceAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        // Registering the button id routes its taps to the adapter's child-click listener, which
        // the fragment handles in onItemChildClick.
        addChildClickViewIds(R.id.tv_look_inovice);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceInfoBean item) {
        TextView
                tvInvoiceMoney = helper.getView(R.id.tv_invoice_money),
                tvTime = helper.getView(R.id.tv_time),
                tvLookInovice = helper.getView(R.id.tv_look_inovice),
                tvCompanyName = helper.getView(R.id.tv_company_name);
        try {
            // When no invoice file exists, status 3 shows a disabled in-progress label. Any other
            // status enables the button so an invoice can be requested. Once a file exists the
            // button always opens it.
            if (TextUtils.isEmpty(item.getInvoice_file())) {
                if (3 == item.getStatus()) {
                    tvLookInovice.setText("开票中");
                    tvLookInovice.setEnabled(false);
                } else {
                    tvLookInovice.setEnabled(true);
                    tvLookInovice.setText("开发票");
                }
            } else {
                tvLookInovice.setEnabled(true);
                tvLookInovice.setText("查看发票");
            }

            tvCompanyName.setText(item.getInvoice_name());

            // pay_time holds seconds, so it is multiplied by 1000 to get milliseconds. A null or
            // non-numeric value makes parseLong throw, and the catch below then skips every later
            // line for this row.
            String formatTime = DateUtil.longToString(Long.parseLong(item.getPay_time()) * 1000, "yyyy.MM.dd");
            SpannableString invoiceTime = new SpannableString(String.format("发票日期：%s", formatTime));
            // The five-character prefix puts the date at index 5, so a ten-character "yyyy.MM.dd"
            // value gets the span 5 to 15.
            int startTime = invoiceTime.toString().indexOf(formatTime);
            // The ClickableSpan only restyles the text: onClick is empty, and updateDrawState
            // forces the 333333 colour and no underline.
            invoiceTime.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {

                }
            }, startTime, startTime + formatTime.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            tvTime.setText(invoiceTime);
            String formatPaidMoney = item.getPaid_money();
            SpannableString invoiceMoney = new SpannableString(String.format("发票金额：¥%s", formatPaidMoney));
            // With the six-character prefix including the currency sign, an amount "12.50" is
            // found at index 6, giving the span 5 to 11. A null amount makes indexOf throw, and
            // the catch absorbs it.
            int startMoney = invoiceMoney.toString().indexOf(formatPaidMoney);
            // The span starts one character earlier to include the currency sign
            invoiceMoney.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {

                }
            }, startMoney - 1, startMoney + formatPaidMoney.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            tvInvoiceMoney.setText(invoiceMoney);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
