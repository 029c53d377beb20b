/*
 * Runs the second registration step: two grids of selectable channel options, a required company
 * name, and a POST to /api/user/register that routes to a result screen by the returned status.
 * start() carries user name, zip, phone, job and industry, and initBundle stores them. initWidget
 * creates both adapters; initData then fills them with fixed label lists, so the adapters must
 * exist before initData. Taps toggle each AppInfo's selected flag. regist() reads those flags into
 * the channel parameter, saves a RegistBean, and sends the request.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.AppInfo;
import com.jalvavik.app.fm.bean.RegistBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegitInfoStepTwoActivity extends AccountBaseActivity {
    @BindView(R.id.recyclerView_industry)
    RecyclerView recyclerviewIndustry;
    @BindView(R.id.recyclerView_job)
    RecyclerView recyclerviewJob;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    /**
     * The 14 labels shown in the 3-column industry grid, in display order.
     */
    List<AppInfo> appInfos = new ArrayList<>();
    /**
     * The 6 labels shown in the 2-column job grid. Their positions drive the span lookup in
     * initJobAdapter.
     */
    List<AppInfo> appInfos1 = new ArrayList<>();
    private String phoneNumber;
    private String zipCode;
    private String userName;

    /**
     * industry1 and job1 hold the values passed to start(). These, not the grid taps, are sent as
     * "industry" and "profession".
     */
    private String industry1;
    private String job1;
    /**
     * Each holds the label of the most recently tapped item in its grid, whether that tap selected
     * or deselected it.
     */
    private String industry;
    private String job;
    private IndustryAdapter industryAdapter;
    private JobAdapter jobAdapter;

    //传送的数据
    public static void start(Context context, String userName, String zipCode, String phoneNumber, String job, String industry) {
        // Extra keys differ from RegistsInfoActivity's and must match initBundle below.
        Intent intent = new Intent(context, RegitInfoStepTwoActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("zipCode", zipCode);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("job", job);
        intent.putExtra("industry", industry);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        userName = bundle.getString("userName");
        zipCode = bundle.getString("zipCode");
        phoneNumber = bundle.getString("phoneNumber");
        job1 = bundle.getString("job");
        industry1 = bundle.getString("industry");
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_registinfo_step_two;
    }


    @Override
    protected void initWidget() {
        super.initWidget();

        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        headTitleLayout.setTitle("入学申请");
        setBackIconMargin(this,headTitleLayout);
        // Both adapters are created here. initData calls setNewData on them, so it fails with a
        // NullPointerException if this has not run.
        initInsustryAdapter();
        initJobAdapter();
    }

    @Override
    protected void initData() {
        super.initData();

        AppInfo appInfo = new AppInfo();
        appInfo.setDes("微信朋友圈");
        AppInfo appInfo1 = new AppInfo();
        appInfo1.setDes("微信群");
        AppInfo appInfo2 = new AppInfo();
        appInfo2.setDes("抖音");
        AppInfo appInfo3 = new AppInfo();
        appInfo3.setDes("行业商会");
        AppInfo appInfo4 = new AppInfo();
        appInfo4.setDes("行动教育APP");
        AppInfo appInfo5 = new AppInfo();
        appInfo5.setDes("行动教育官网");
        AppInfo appInfo6 = new AppInfo();
        appInfo6.setDes("行动教育公众号");
        AppInfo appInfo7 = new AppInfo();
        appInfo7.setDes("快手");
        AppInfo appInfo8 = new AppInfo();
        appInfo8.setDes("今日头条");
        AppInfo appInfo9 = new AppInfo();
        appInfo9.setDes("腾讯新闻");
        AppInfo appInfo10 = new AppInfo();
        appInfo10.setDes("百度知乎");
        AppInfo appInfo11 = new AppInfo();
        appInfo11.setDes("喜马拉雅");
        AppInfo appInfo12 = new AppInfo();
        appInfo12.setDes("得到");
        AppInfo appInfo13 = new AppInfo();
        appInfo13.setDes("百度搜索");
        // Insertion order is display order. 14 items in 3 columns make 5 rows, with 2 items in the
        // last row (14 = 4×3 + 2).
        appInfos.add(appInfo);
        appInfos.add(appInfo1);
        appInfos.add(appInfo2);
        appInfos.add(appInfo3);
        appInfos.add(appInfo4);
        appInfos.add(appInfo5);
        appInfos.add(appInfo6);
        appInfos.add(appInfo7);
        appInfos.add(appInfo8);
        appInfos.add(appInfo9);
        appInfos.add(appInfo10);
        appInfos.add(appInfo11);
        appInfos.add(appInfo12);
        appInfos.add(appInfo13);
        AppInfo appInfo14 = new AppInfo();
        appInfo14.setDes("行动教育线下活动");
        AppInfo appInfo15 = new AppInfo();
        appInfo15.setDes("行动教育在线客服/销售");
        AppInfo appInfo16 = new AppInfo();
        appInfo16.setDes("行动教育的户外广告");
        AppInfo appInfo17 = new AppInfo();
        appInfo17.setDes("别人邀请(亲友/同事/老板)");
        AppInfo appInfo18 = new AppInfo();
        appInfo18.setDes("行动教育老师出版的书籍/光盘");
        AppInfo appInfo19 = new AppInfo();
        appInfo19.setDes("公司安排参加过行动教育的课程");
        // In the 2-column job grid, positions 0–3 fill two rows and positions 4 and 5 each take a
        // full row, giving 4 rows.
        appInfos1.add(appInfo14);
        appInfos1.add(appInfo15);
        appInfos1.add(appInfo16);
        appInfos1.add(appInfo17);
        appInfos1.add(appInfo18);
        appInfos1.add(appInfo19);
        industryAdapter.setNewData(appInfos);
        jobAdapter.setNewData(appInfos1);
    }


    public void initInsustryAdapter() {
        // Three columns, each item spanning one column.
        GridLayoutManager linearLayoutManager = new GridLayoutManager( this, 3);
        recyclerviewIndustry.setLayoutManager(linearLayoutManager);
        industryAdapter = new IndustryAdapter(R.layout.item_string_arry);
        //点击更新列表
        industryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Matching is by label. With the distinct labels set in initData, only the tapped
                // entry matches, so its flag flips: false to true on the first tap, true to false
                // on the second. Other selections are left as they are, so several items can be
                // selected at once.
                AppInfo item = industryAdapter.getData().get(position);
                for (AppInfo appInfo : industryAdapter.getData()) {
                    if (item.getDes().equals(appInfo.getDes())) {
                        appInfo.setSelected(item.isSelected() ? false : true);
                    }
                }
                industry = item.getDes();
                // The confirm button is enabled by any tap, including one that deselects. The
                // company check in regist() remains the gate before sending.
                tvConfirm.setEnabled(true);
                // A full refresh makes convert() re-apply the selected state to every visible row.
                industryAdapter.notifyDataSetChanged();
            }
        });
        recyclerviewIndustry.setAdapter(industryAdapter);
    }


    public void initJobAdapter() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager( this, 2);
        recyclerviewJob.setLayoutManager(linearLayoutManager);
        jobAdapter = new JobAdapter(R.layout.item_string_arry);
        // items 4 and 5 span the whole row
        jobAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // Positions index appInfos1. Returning 2 in a 2-span grid makes that item fill its
                // row.
                if (position == 4 || position == 5) {
                    return 2;
                }
                return 1;
            }
        });
        //点击更新列表
        jobAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppInfo item = jobAdapter.getData().get(position);
                for (AppInfo appInfo : jobAdapter.getData()) {
                    if (item.getDes().equals(appInfo.getDes())) {
                        appInfo.setSelected(item.isSelected() ? false : true);
                    }
                }
                job = item.getDes();
                tvConfirm.setEnabled(true);
                jobAdapter.notifyDataSetChanged();
            }
        });
        recyclerviewJob.setAdapter(jobAdapter);
    }


    @OnClick({R.id.tv_confirm, R.id.et_company})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                regist();
                break;
            case R.id.et_company:
                break;
            default:
                break;
        }
    }


    public void regist() {
        // The channel string lists job-grid selections first, then industry-grid selections, each
        // followed by a comma. For example, job label A plus industry label B gives "A,B,". No
        // selection gives "".
        List<AppInfo> data = jobAdapter.getData();
        List<AppInfo> data2 = industryAdapter.getData();
        StringBuilder stringBuilder = new StringBuilder();
        for (AppInfo datum : data) {
            if (datum.isSelected()) {
                stringBuilder.append(datum.getDes() + ",");
            }
        }
        for (int i = 0; i < data2.size(); i++) {
            AppInfo datum = data2.get(i);
            if (datum.isSelected()) {
                if (i > data2.size() - 1) {
                    stringBuilder.append(datum.getDes());
                } else {
                    stringBuilder.append(data2.get(i).getDes() + ",");
                }
            }
        }

        // Whitespace-only input counts as empty after trim. The toast and return happen before
        // anything is saved or sent.
        String company = etCompany.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            XDJYApplication.showToast("请输入您公司全称");
            return;
        }

        // Request fields use the server's names. third_type, third_id and face are read from
        // XDJYApplication with "" as the default argument.
        Map<String , String> parmas = new HashMap<>();
        parmas.put("name",userName);
        parmas.put("zip",zipCode);
        parmas.put("phone",phoneNumber);
        parmas.put("profession",job1);
        parmas.put("industry",industry1);
        parmas.put("staff_num","");
        parmas.put("company",company);
        parmas.put("idcard","'");
        parmas.put("source","android");
        parmas.put("third_type", XDJYApplication.get("third_type",""));
        parmas.put("third_id",XDJYApplication.get("thirdId",""));
        parmas.put("face",XDJYApplication.get("headImageUrl",""));
        parmas.put("channel", stringBuilder.toString());
        // Mirrors most request fields but carries neither company nor channel.
        RegistBean registBean = new RegistBean();
        registBean.setName(userName);
        registBean.setZip(zipCode);
        registBean.setPhone(phoneNumber);
        registBean.setProfession(job1);
        registBean.setIndustry(industry1);
        registBean.setStaff_num("");
        registBean.setIdcard("");
        registBean.setSource("android");
        registBean.setThird_type(XDJYApplication.get("third_type",""));
        registBean.setThird_id(XDJYApplication.get("thirdId",""));
        registBean.setFace(XDJYApplication.get("headImageUrl",""));
        // Saved before the request is sent, so it is stored whatever the server answers.
        SharedPreferencesHelper.save(this,registBean);
        // DialogNetCallBack parses the response into a User through JsonGenericsSerializator.
        ApiService.postNoTokenAsync(true, "/api/user/register", parmas, new DialogNetCallBack<User>(new JsonGenericsSerializator(), this, true) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {
                // Navigation happens only for a non-null User that AccountHelper.login accepts.
                // Otherwise the screen stays as it is.
                if (response != null) {
                    if (AccountHelper.login(response)) {
                        String status = response.getStatus();
                        // A String switch needs a non-null status; a null here throws
                        // NullPointerException. "1" leads to the success screen. "2", "3" and any
                        // other value open UserCheckingActivity with zip and phone.
                        switch (status) {
                            case "1":
                                UserCheckSuccessActivity.start(RegitInfoStepTwoActivity.this);
                                // Called after the success screen is started, and only for status
                                // "1".
                                sendLocalReceiver();
                                break;
                            case "2":
                                UserCheckingActivity.start(RegitInfoStepTwoActivity.this, zipCode, phoneNumber);
                                break;
                            case "3":
                                UserCheckingActivity.start(RegitInfoStepTwoActivity.this, zipCode, phoneNumber);
                                break;
                            default:
                                UserCheckingActivity.start(RegitInfoStepTwoActivity.this, zipCode, phoneNumber);
                                break;
                        }
                    }
                }
            }
        }, this);
    }


    /**
     * Renders appInfos for the industry grid. Its convert matches JobAdapter's.
     */
    class IndustryAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> implements LoadMoreModule {

        public IndustryAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppInfo item) {
            TextView tvString = helper.getView(R.id.tv_string);
            RelativeLayout rlTitle = helper.getView(R.id.rl_title);
            // Concatenating with "" shows a null label as the text "null" instead of failing.
            tvString.setText(item.getDes() + "");
            tvString.setSelected(item.isSelected());
            // The selected state is set on both the text and its container, so state-dependent
            // styling on either view follows the item's flag.
            rlTitle.setSelected(item.isSelected());
        }

    }


    /**
     * Renders appInfos1 for the job grid with the same selection display as IndustryAdapter.
     */
    class JobAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> implements LoadMoreModule {

        public JobAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppInfo item) {
            TextView tvString = helper.getView(R.id.tv_string);
            RelativeLayout rlTitle = helper.getView(R.id.rl_title);
            tvString.setText(item.getDes() + "");
            tvString.setSelected(item.isSelected());
            rlTitle.setSelected(item.isSelected());
        }

    }

}
