/*
 * Builds a fixed list of three certificate entries in memory, without any request, pairing each
 * image resource with the title at the same index. On refresh it hides the activity's tip layout,
 * hands the list to the fragment and reports completion. Loading more does nothing.
 */
package com.jalvavik.app.fm.domain.mine.certificate;

import android.content.Context;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.CertificatesBean;

import java.util.ArrayList;
import java.util.List;

public class CertificatesPresenter implements CertificatesContract.Presenter {

    private Context mContext;

    private CertificatesContract.View mView;

    private CertificatesContract.EmptyView emptyView;

    /**
     * resIds and titles are parallel arrays: the loop runs over resIds.length and reads titles[i],
     * so titles must be at least as long.
     */
    private int[] resIds = new int[]{R.mipmap.mine_icon_studentcard_bg, R.mipmap.mine_icon_studentcard_bg, R.mipmap.mine_icon_graduation};
    private String[] titles = new String[]{"我的学生证", "入学通知书", "毕业证书"};

    public CertificatesPresenter(CertificatesContract.View view,CertificatesContract.EmptyView emptyView, Context context) {
        mView = view;
        mContext = context;
        this.emptyView = emptyView;
        mView.setPresenter(this);
    }


    @Override
    public void onRefreshing() {
        List<CertificatesBean> mData = new ArrayList<>();
        for (int i = 0; i < resIds.length; i++) {
            CertificatesBean certificatesBean = new CertificatesBean();
            certificatesBean.setResId(resIds[i]);
            certificatesBean.setTitle(titles[i]);
            mData.add(certificatesBean);

        }
        emptyView.hideTipLayout();

        mView.onRefreshSuccess(mData);

        mView.onComplete(false);
    }

    @Override
    public void onLoadMore() {
    }


}
