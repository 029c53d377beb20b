/*
 * Wires the three buttons of the certification row; nothing else in the row is bound. Each button
 * first goes through the login check. It then either opens a certificate or archive page, or falls
 * back to the module's H5 page. Which path is taken depends on moduleInfo.getState(): the first
 * and third buttons act only for state 2, the second for state 2 or 5. Any exception while wiring
 * is caught and printed.
 */
package com.jalvavik.app.fm.domain.main.emba.commontype;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ModuleClassInfo;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.main.emba.CertificateActivity;
import com.jalvavik.app.fm.utils.AppGoToUtils;

/**
 * 认证区域
 */
public class CertificationItem extends BaseAdapterItem implements IBaseAdapterItem<ModuleClassInfo> {

    public CertificationItem(Context context) {
        super(context);
    }
    @Override
    public int itemLayoutId() {
        return R.layout.item_content_pf;
    }

    @Override
    public void itemData(BaseViewHolder helper, ModuleClassInfo moduleInfo) {
        try {
            RelativeLayout rlBt1 = helper.getView(R.id.rl_bt1);
            RelativeLayout rlBt2 = helper.getView(R.id.rl_bt2);
            RelativeLayout rlBt3 = helper.getView(R.id.rl_bt3);


            // For state 2, the first button opens CertificateActivity with code "101", its fixed
            // title and the term id.
            rlBt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppGoToUtils.goToLogin(context)){
                        return;
                    }
                    if(moduleInfo.getState() == 2){
                        CertificateActivity.start(context,"101","入学通知书",moduleInfo.getTermId());
                    }else{
                        // All states other than 2 open the module's H5 page from its image, link
                        // and list type.
                        UrlRedirectActivity.startWithImg(context,moduleInfo.getH5Img(),moduleInfo.getH5Link(),moduleInfo.getListType());
                    }
                }
            });

            // The second button also accepts state 5 and passes code "102" with its own title.
            rlBt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppGoToUtils.goToLogin(context)){
                        return;
                    }
                    if(moduleInfo.getState() == 2 || moduleInfo.getState() == 5){
                        CertificateActivity.start(context,"102","毕业证书",moduleInfo.getTermId());
                    }else{
                        UrlRedirectActivity.startWithImg(context,moduleInfo.getH5Img(),moduleInfo.getH5Link(),moduleInfo.getListType());
                    }
                }
            });

            // For state 2, the third button opens an archive web page built from getUserTermId
            // with an empty title.
            rlBt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppGoToUtils.goToLogin(context)){
                        return;
                    }
                    if(moduleInfo.getState() == 2){
                        String url = String.format("https://m.campus.example/#/archives/%s",moduleInfo.getUserTermId());
                        UrlRedirectActivity.start(context,"", url);
                    }else{
                        UrlRedirectActivity.startWithImg(context,moduleInfo.getH5Img(),moduleInfo.getH5Link(),moduleInfo.getListType());
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
