/*
 * Collects the industry and job choices for a new registration. Two grids, with three columns for
 * industry and two for jobs, are filled from JSON asset data whose "data" field is parsed as a
 * list of strings, each wrapped in an AppInfo. Tapping an item makes it the only selected entry in
 * its grid, stores its text, and enables confirm only when both an industry and a job are chosen.
 * Confirm passes user name, zip, phone, job and industry on to RegitInfoStepTwoActivity.
 * registInfoSucess routes status "1" to the success screen and any other status to the checking
 * screen.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.AppInfo;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AssetsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistInfoFragment extends BaseFragment implements LoginContract.RegistInfoView{
    @BindView(R.id.recyclerView_industry)
    RecyclerView recyclerviewIndustry;
    @BindView(R.id.recyclerView_job)
    RecyclerView recyclerviewJob;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private LoginContract.Presenter mPresenter;
    private IndustryAdapter industryAdapter;
    private JobAdapter jobAdapter;
    /**
     * Text of the selected industry and job; each stays null until the user taps an item in its
     * grid.
     */
    private String industry;
    private String job;
    private String userName;
    private String phoneNumber;
    private String zipCode;


    public static RegistInfoFragment newInstance(String userName,String zipCode,String phone){
        RegistInfoFragment fragment = new RegistInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_name",userName);
        bundle.putString("zip",zipCode);
        bundle.putString("phone",phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        userName = bundle.getString("user_name");
        phoneNumber = bundle.getString("phone");
        zipCode = bundle.getString("zip");
    }
    @Override
    public void registInfoSucess(String status) {
        // Status "1" opens the success screen and sends the local notification; "2", "3" and any
        // other value open the checking screen with zip and phone.
        switch (status){
            case "1":
                UserCheckSuccessActivity.start(getActivity());
                ((AccountBaseActivity) getBaseActivity()).sendLocalReceiver();
                break;
            case "2":
            case "3":
            default:
                UserCheckingActivity.start(getActivity(), zipCode,phoneNumber);
                break;
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        initInsustryAdapter();
        initJobAdapter();
        tvConfirm.setEnabled(false);
    }
    @Override
    protected void initData() {
        super.initData();
        getJobInfo();
        getIndusty();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regist_info;
    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_confirm:
                // Also checks the bundle values, because the button's enabled state only reflects
                // job and industry.
                if(TextUtils.isEmpty(userName)||TextUtils.isEmpty(zipCode)||TextUtils.isEmpty(phoneNumber)||TextUtils.isEmpty(job)||TextUtils.isEmpty(industry)){
                    BaseApplication.showToast("请选择行业和职位信息");
                }else {
                    RegitInfoStepTwoActivity.start(getActivity(),userName, zipCode, phoneNumber, job, industry);
                }
                break;
        }
    }

    @Override
    public void registInfoFailed() {

    }
    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int strId) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void initInsustryAdapter(){
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(),3);
        recyclerviewIndustry.setLayoutManager(linearLayoutManager);
        industryAdapter = new IndustryAdapter(R.layout.item_string_arry);
        industryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection compares by text, so duplicate entries with the same description would
                // all be marked selected together.
                AppInfo entity = industryAdapter.getData().get(position);
                for(AppInfo entities : industryAdapter.getData()){
                    if(entity.getDes().equals(entities.getDes())){
                        entities.setSelected(true);
                    }else{
                        entities.setSelected(false);
                    }
                }
                industry = entity.getDes();
                // For example, after picking an industry while job is still null, confirm stays
                // disabled until a job is tapped.
                if (TextUtils.isEmpty(job)||TextUtils.isEmpty(industry)){
                    tvConfirm.setEnabled(false);
                }else {
                    tvConfirm.setEnabled(true);
                }
                // A full refresh redraws every cell, so the previously selected item loses its
                // highlight.
                industryAdapter.notifyDataSetChanged();}
        });
        recyclerviewIndustry.setAdapter(industryAdapter);
    }

    public void initJobAdapter(){
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(),2);
        recyclerviewJob.setLayoutManager(linearLayoutManager);
        jobAdapter = new JobAdapter(R.layout.item_string_arry);
        jobAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Mirrors the industry handler for the job grid; its selection is independent of
                // the industry grid.
                AppInfo entity = jobAdapter.getData().get(position);
                for(AppInfo entities : jobAdapter.getData()){
                    if(entity.getDes().equals(entities.getDes())){
                        entities.setSelected(true);
                    }else{
                        entities.setSelected(false);
                    }
                }
                job = entity.getDes();
                if (TextUtils.isEmpty(job)||TextUtils.isEmpty(industry)){
                    tvConfirm.setEnabled(false);
                }else{
                    tvConfirm.setEnabled(true);
                }
                jobAdapter.notifyDataSetChanged();
            }
        });
        recyclerviewJob.setAdapter(jobAdapter);
    }

    /**
     * Binds the description and copies the selected flag to both the text and its container, so
     * their selected-state drawables follow the model.
     */
    class IndustryAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> implements LoadMoreModule{

        public IndustryAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, AppInfo item) {
            TextView tvString = ((TextView)helper.getView(R.id.tv_string));
            RelativeLayout rlTitle =(RelativeLayout) helper.getView(R.id.rl_title);
            // String.valueOf shows the text "null" for an item without a description.
            tvString.setText(String.valueOf(item.getDes()));
            tvString.setSelected(item.isSelected());
            rlTitle.setSelected(item.isSelected());
        }
    }

    /**
     * Writes into jobAdapter, so initJobAdapter must have run first or this throws a
     * NullPointerException.
     */
    public void getJobInfo(){
        try {
            // A JSONException from malformed asset data is only printed, leaving the job grid
            // without data.
            String zipData = AssetsUtils.getOriginalPosdData(getActivity());
            String data = new JSONObject(zipData).optString("data");
            JsonGenericsSerializator jsonGenericsSerializator = new JsonGenericsSerializator();
            // The list type is passed to the serializer, and the cast to List<String> is
            // unchecked.
            List<String> zipCodeBeans = (List<String>) jsonGenericsSerializator.transform(data, new TypeToken<List<String>>() {}.getType());
            List<AppInfo> appInfos = new ArrayList<>();
            for (String s : zipCodeBeans) {
                AppInfo appInfo = new AppInfo();
                appInfo.setDes(s);
                appInfos.add(appInfo);
            }
            jobAdapter.setNewData(appInfos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same parsing as getJobInfo, but over the industry asset and into industryAdapter, which
     * initInsustryAdapter must have created.
     */
    public void getIndusty(){
        try {
            String zipData = AssetsUtils.getOriginalInstrydData(getActivity());
            String data = new JSONObject(zipData).optString("data");
            JsonGenericsSerializator jsonGenericsSerializator = new JsonGenericsSerializator();
            List<String> zipCodeBeans = (List<String>) jsonGenericsSerializator.transform(data, new TypeToken<List<String>>() {}.getType());
            List<AppInfo> appInfos = new ArrayList<>();
            for (String s : zipCodeBeans) {
                AppInfo appInfo = new AppInfo();
                appInfo.setDes(s);
                appInfos.add(appInfo);
            }
            industryAdapter.setNewData(appInfos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same binding as IndustryAdapter; it is kept as a separate class for the job grid.
     */
    class JobAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> implements LoadMoreModule{

        public JobAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, AppInfo item) {
            TextView tvString = ((TextView)helper.getView(R.id.tv_string));
            RelativeLayout rlTitle =(RelativeLayout) helper.getView(R.id.rl_title);
            tvString.setText(String.valueOf(item.getDes()));
            tvString.setSelected(item.isSelected());
            rlTitle.setSelected(item.isSelected());
        }
    }
}
