/*
 * Dialog that lists strings for the user to pick either a company position or an industry. The
 * Builder's title is stored in the arguments. setView inflates the list and picks a data source by
 * comparing that title with two fixed strings. A tapped item is reported through
 * mDialogResultListener and the dialog then dismisses itself. Positions come from the
 * /api/common/position endpoint and industries from a bundled asset. Both loaders fill the shared
 * industryAdapter, so setView must run before either one.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.netcallback.NetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AssetsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IndustryDialogFragment extends NewBaseDialogFragment {

    /**
     * Created in setView and used by both loaders and the click handler; it is null before setView
     * runs.
     */
    private IndustryAdapter industryAdapter;

    public static IndustryDialogFragment.Builder newBuilder() {
        return new IndustryDialogFragment.Builder();
    }

    public static IndustryDialogFragment newInstance(IndustryDialogFragment.Builder builder) {
        IndustryDialogFragment StringArrayDialogFragment = new IndustryDialogFragment();
        // 设置参数
        Bundle args = getArgumentBundle(builder);
        args.putString("title", builder.getTitle());
        StringArrayDialogFragment.setArguments(args);
        return StringArrayDialogFragment;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String title = getArguments().getString("title");

        View view = inflater.inflate(R.layout.dialog_string_array, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        industryAdapter = new IndustryAdapter(R.layout.item_string_arry);
        industryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != mDialogResultListener) {
                    // The position indexes the adapter's current data, so the item reported is the
                    // row shown. The listener is optional, and the dialog dismisses either way.
                    mDialogResultListener.result(industryAdapter.getData().get(position));
                }
                // The state-loss variant avoids an exception if the tap lands after the host has
                // saved its state.
                dismissAllowingStateLoss();
            }
        });
        recyclerView.setAdapter(industryAdapter);
        tvTitle.setText(title);

        // Needs an exact match with one of the two titles; any other title leaves the list empty.
        if (title.equals("选择你在公司的职位")) {
            getJobInfo();
        } else if (title.equals("选择你的行业")) {
            getIndusty();
        }
        return view;
    }

    public void getJobInfo(){
        Map<String, String> params = new HashMap<>();
        // A failed request leaves the list as it was, and a null body is ignored.
        ApiService.getNoTokenAsync(false, "/api/common/position", params,new NetCallBack<List<String>>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }

            @Override
            public void onResponse(List<String> response, boolean isCache, int id) {
                if (null == response) {
                    return;
                }
                industryAdapter.setNewData(response);
            }
        }, getActivity());
    }

    public void getIndusty(){

        try {
            // Expects a JSON object whose "data" field is an array of strings. For example,
            // {"data":["A","B"]} gives two rows.
            String zipData = AssetsUtils.getOriginalInstrydData(getActivity());
            JSONObject zipJson = new JSONObject(zipData);
            String data = zipJson.optString("data");
            JsonGenericsSerializator jsonGenericsSerializator = new JsonGenericsSerializator();
            List<String> zipCodeBeans = jsonGenericsSerializator.transform(data, new TypeToken<List<String>>() {
            }.getType());
            industryAdapter.setNewData(zipCodeBeans);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    class IndustryAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

        public IndustryAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            TextView tvString = (TextView) helper.getView(R.id.tv_string);
            // String.valueOf turns a null item into the text "null" instead of failing.
            tvString.setText(String.valueOf(item));
        }
    }


    /**
     * setTitle returns the builder for chaining, and build goes through newInstance so the title
     * ends up in the arguments.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<IndustryDialogFragment.Builder, IndustryDialogFragment> {
        private String title;

        public IndustryDialogFragment.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public IndustryDialogFragment build() {
            return newInstance(this);
        }
    }
}
