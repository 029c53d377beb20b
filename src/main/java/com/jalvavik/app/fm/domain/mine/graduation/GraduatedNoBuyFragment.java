/*
 * A graduation screen that makes no server request. After layout it sizes the header and the inner
 * panel and lays a tinted blur over the panel. The user's name comes from AccountHelper, and the
 * sign-up button opens a fixed product page in UrlRedirectActivity.
 */
package com.jalvavik.app.fm.domain.mine.graduation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;

import jp.wasabeef.blurry.Blurry;

public class GraduatedNoBuyFragment extends BaseFragment {
    @BindView(R.id.iv_Head)
    ImageView ivHead;
    @BindView(R.id.des)
    TextView tvDes;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_inside)
    RelativeLayout rlInside;
    @BindView(R.id.view_inside)
    View viewInside;
    @BindView(R.id.tv_sign_up)
    TextView tvSiginUp;

    public static GraduatedNoBuyFragment newInstance() {
        GraduatedNoBuyFragment fragment = new GraduatedNoBuyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_graduation_no_buy;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Same 630:288 header ratio as the certificate screen, applied once the image has a
        // measured width.
        ivHead.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = ivHead.getLayoutParams();
                layoutParams.width = ivHead.getWidth();
                layoutParams.height = ivHead.getWidth() * 288 / 630;
                ivHead.setLayoutParams(layoutParams);
            }
        });
        rlInside.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = viewInside.getLayoutParams();
                layoutParams.height = rlInside.getHeight();
                viewInside.setLayoutParams(layoutParams);

                // Blurs rlInside after viewInside has been resized, using radius 10, downsampling
                // by 8 and a translucent white tint. The blur is computed off the main thread and
                // faded in over 500 ms.
                Blurry.with(getActivity())
                        .radius(10)
                        .sampling(8)
                        .color(getResources().getColor(R.color.color_58_white))
                        .async()
                        .animate(500)
                        .onto(rlInside);
            }
        });
        tvName.setText(String.valueOf(AccountHelper.getUser().getName()));


    }

    @OnClick({R.id.tv_sign_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_up:
                // Passes the same product address as both arguments to UrlRedirectActivity.
                UrlRedirectActivity.start(getActivity(), "https://store.school.example/product/detail?id=9000&channel=wxapp", "https://store.school.example/product/detail?id=9000&channel=wxapp");
                break;
            default:
                break;

        }
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
