/*
 * Shows the details of one live class. The id given to newInstance is stored in the arguments,
 * read back in initBundle, and used by initData to fetch the live record. The response fills the
 * title, description and lecturer picture, and embeds a SchoolMasterUrlRedirectFragment with the
 * record's article link. The share area calls the host's share only when the host is a
 * LeadClassLiveActivity.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.OpenClassLiveBean;
import com.jalvavik.app.fm.domain.schoolmaster.SchoolMasterUrlRedirectFragment;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AppGoToUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DetailFragment extends BaseFragment {


    @BindView(R.id.iv_lectuer)
    ImageView iv_lectuer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_des)
    TextView tv_des;

    private SchoolMasterUrlRedirectFragment fragment;
    private long liveId;

    /**
     * The id travels through the arguments Bundle under the "liveId" key, the same key initBundle
     * reads.
     */
    public static DetailFragment newInstance(long liveId) {
        DetailFragment detailFragment = new DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("liveId", liveId);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        liveId = bundle.getLong("liveId");
    }

    @Override
    protected void initData() {
        super.initData();
        // Depends on initBundle having set liveId first; if it has not, the field is still 0 and
        // the request sends id "0".
        getLiveDetail(liveId);

    }

    @OnClick({R.id.rl_share_friend })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_share_friend:
                // When goToLogin returns true the click stops here and no share happens.
                if (AppGoToUtils.goToLogin(getActivity())){
                    return;
                }
                if(getBaseActivity() instanceof LeadClassLiveActivity){
                    ((LeadClassLiveActivity) getBaseActivity()).share();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sends the id as the "id" request value; a null response leaves every view unchanged.
     */
    public void getLiveDetail(long liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(liveId));
        ApiService.getAsync(true, false, "/api/wxapp-live/index", map, new DialogNetCallBack<OpenClassLiveBean>(new JsonGenericsSerializator(), getBaseActivity(), false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(OpenClassLiveBean response, boolean isCache, int id) {
                if (response != null) {
                    // Every successful response creates a new SchoolMasterUrlRedirectFragment for
                    // fl_webview from the response's article link.
                    fragment = SchoolMasterUrlRedirectFragment.newInstance(response.getArticleLink());
                    addFragment(R.id.fl_webview, fragment);
                    // A null or empty name or description is shown as an empty string.
                    tv_title.setText(TextUtils.isEmpty(response.getName()) ? "" : response.getName());
                    tv_des.setText(TextUtils.isEmpty(response.getDescribe()) ? "" : response.getDescribe());
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
                    // With no lecturer an empty string is loaded, so the default course picture,
                    // used as both placeholder and error image, fills the view; the application
                    // context is used rather than the fragment.
                    Glide.with(BaseApplication.context())
                            .load(response.getLecturer() != null ? response.getLecturer().getFace() : "")
                            .centerInside()
                            .apply(options)
                            .into(iv_lectuer);
                }
            }
        }, getBaseActivity());
    }

}
