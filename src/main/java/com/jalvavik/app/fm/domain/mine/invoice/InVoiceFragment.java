/*
 * Shows the invoice records in a vertical list, built on the shared recycler-view fragment base.
 * It uses the invoice adapter and a linear layout, and paging is disabled. Taps on a row's action
 * button either open the invoice file through any app that can view the URL, or record a tracking
 * event and open the record's issuing link in the in-app redirect screen. Plain row taps and item
 * decoration do nothing.
 */
package com.jalvavik.app.fm.domain.mine.invoice;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.InvoiceInfoBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

public class InVoiceFragment extends BaseRecyclerViewFragment<InVoiceContract.Presenter, InvoiceInfoBean> implements InVoiceContract.View {
    /**
     * The arguments bundle is empty, so every instance behaves the same and gets its data only
     * from the presenter.
     */
    public static InVoiceFragment newInstance() {
        InVoiceFragment fragment = new InVoiceFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<InvoiceInfoBean, BaseViewHolder> getAdapter() {
        return new InVoiceAdapter(R.layout.item_invoice, getActivity());
    }

    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }

    @Override
    protected void onItemClick(InvoiceInfoBean invoiceInfoBean, int position) {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onItemChildClick(View view, InvoiceInfoBean invoiceInfoBean, int position) {
        // The check matches the adapter's labels: a non-empty invoice_file means the invoice
        // exists and is opened, otherwise the link starts issuing one.
        if (view.getId() == R.id.tv_look_inovice) {
            if (!TextUtils.isEmpty(invoiceInfoBean.getInvoice_file())) {
                openPDFInBrowser(getActivity(), invoiceInfoBean.getInvoice_file());
            } else {
                BuryingPointUtils.Invoice();
                UrlRedirectActivity.start(getActivity(), "", invoiceInfoBean.getLink());
            }
        }
    }


    /**
     * Sends a generic VIEW intent for the URL. EXTRA_APPLICATION_ID tags it with this package so a
     * browser can reuse one window for repeated opens from this app.
     */
    public static void openPDFInBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        browserIntent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        try {
            context.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            Log.w("error", "Activity was not found for intent, " + browserIntent.toString());
        }
    }

    @Override
    protected void initWidget(android.view.View root) {
        // Paging is switched off before the base setup runs, because the presenter loads all
        // invoices in one refresh and its onLoadMore is empty.
        setEnableLoadMore(false);
        super.initWidget(root);
    }
}
