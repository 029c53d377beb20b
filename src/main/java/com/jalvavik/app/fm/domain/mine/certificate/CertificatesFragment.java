/*
 * Shows the certificate entries as a vertical list without paging and opens a detail screen when
 * one is tapped. Rows are bound by CertificatesAdapter with the item_mine_certifiactes layout. The
 * data comes from the presenter, which is set on the fragment through the contract's View
 * interface and hands its list to onRefreshSuccess.
 */
package com.jalvavik.app.fm.domain.mine.certificate;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.CertificatesBean;
import com.jalvavik.app.fm.domain.mine.graduation.GraduationCertificateActivity;
import com.jalvavik.app.fm.domain.mine.letteradmission.LetterAdmissionActivity;
import com.jalvavik.app.fm.domain.mine.studentid.StudentIdCardActivity;
import com.jalvavik.app.fm.utils.DensityUtil;

public class CertificatesFragment extends BaseRecyclerViewFragment<CertificatesContract.Presenter, CertificatesBean> implements CertificatesContract.View {


    public static CertificatesFragment newInstance() {
        CertificatesFragment fragment = new CertificatesFragment();

        // The bundle is empty; setting it means getArguments returns a bundle rather than null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<CertificatesBean, BaseViewHolder> getAdapter() {
        return new CertificatesAdapter(R.layout.item_mine_certifiactes);
    }

    @Override
    protected void initWidget(android.view.View root) {
        // Load-more is turned off before the base setup runs, since the presenter's onLoadMore
        // does nothing and all three entries arrive in one refresh.
        setEnableLoadMore(false);
        super.initWidget(root);

        // The 15 dp top gap is converted to pixels; the other sides get no padding.
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0,0);

    }

    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onItemClick(CertificatesBean object, int position) {
        // Titles must match the presenter's strings exactly; a title that matches none of the
        // three opens nothing.
        if ("我的学生证".equals(object.getTitle())) {
            StudentIdCardActivity.start(getActivity());
        } else if ("入学通知书".equals(object.getTitle())) {
            LetterAdmissionActivity.start(getActivity());
        } else if ("毕业证书".equals(object.getTitle())) {
            GraduationCertificateActivity.start(getActivity());
        }


    }

    @Override
    protected void onItemChildClick(android.view.View view, CertificatesBean contentBean, int position) {

    }


}
