/*
 * Lets the user pick one code entry from a list read from a bundled asset file. The builder's zip
 * code goes into the argument bundle under "zipCode". setView loads the asset JSON, parses its
 * "data" field into ZipCodeBean items, marks the item whose zip equals the passed code, and shows
 * them in a vertical list. Tapping a row moves the mark, passes that row's zip to the result
 * listener if one is set, and dismisses. An empty asset string shows an error toast and an empty
 * list, while a JSON error is only logged.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.ZipCodeBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AssetsUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZipCodeDialogFragment extends NewBaseDialogFragment   {
    private RequestManager mImageLoader;

    public static  ZipCodeDialogFragment.Builder newBuilder() {
        return new  ZipCodeDialogFragment.Builder();
    }

    public static ZipCodeDialogFragment newInstance( ZipCodeDialogFragment.Builder builder) {
        ZipCodeDialogFragment dialog = new  ZipCodeDialogFragment();
        Bundle bundle = getArgumentBundle(builder);
        // The builder's value is kept in the argument bundle, so setView reads it from
        // getArguments instead of the builder.
        bundle.putString("zipCode",builder.getZipCode());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_zip_code, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // zipCode must not be null, because zipCode.equals is called on it for every parsed item.
        String zipCode = getArguments().getString("zipCode");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        ZipCodeAdapter zipCodeAdapter = new ZipCodeAdapter(R.layout.item_zip_code);
        zipCodeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection matches by zip value, so every item sharing the tapped zip is marked.
                // Two items with zip "12" would both light up.
                for (ZipCodeBean zipCodeBean:zipCodeAdapter.getData()){
                    if (zipCodeBean.getZip().equals(zipCodeAdapter.getData().get(position).getZip())){
                        zipCodeBean.setSelected(true);
                    }else {
                        zipCodeBean.setSelected(false);
                    }
                }
                // Several flags can change at once, so the whole list is redrawn.
                zipCodeAdapter.notifyDataSetChanged();
                if (ZipCodeDialogFragment.this.mDialogResultListener!=null){
                    // The listener receives the tapped zip before the dialog closes.
                    ZipCodeDialogFragment.this.mDialogResultListener.result(zipCodeAdapter.getData().get(position).getZip());
                }
                dismissAllowingStateLoss();
            }
        });
        recyclerView.setAdapter(zipCodeAdapter);
        String zipData = AssetsUtils.getOriginalFundData(getActivity());
        if (!TextUtils.isEmpty(zipData)){
            try {
                JSONObject jsonObject = new JSONObject(zipData);
                String data = jsonObject.optString("data");
                JsonGenericsSerializator jsonGenericsSerializator = new JsonGenericsSerializator();
                // The TypeToken keeps the List<ZipCodeBean> element type, so the parser builds
                // beans instead of generic maps. The cast is unchecked.
                List<ZipCodeBean> zipCodeBeans = (List<ZipCodeBean>) jsonGenericsSerializator.transform(data,new TypeToken<List<ZipCodeBean>>(){}.getType());
                for (ZipCodeBean zipCodeBean:zipCodeBeans){
                    if (zipCode.equals(zipCodeBean.getZip())){
                        zipCodeBean.setSelected(true);
                    }else {
                        zipCodeBean.setSelected(false);
                    }
                }
                // setNewData replaces the adapter's list with the parsed items, selection flags
                // included.
                zipCodeAdapter.setNewData(zipCodeBeans);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else {
            XDJYApplication.showToast("数据错误");
        }
        return view;
    }


    public static class Builder extends NewBaseDialogFragment.Builder< ZipCodeDialogFragment.Builder,  ZipCodeDialogFragment> {
        private String zipCode;

        /**
         * Returns the builder so calls can be chained before build().
         */
        public Builder setZipCode(String zipCode) {
            this.zipCode = zipCode;
            return this;
        }

        public String getZipCode() {
            return zipCode;
        }

        @Override
        public ZipCodeDialogFragment build() {
            return ZipCodeDialogFragment.newInstance(this);
        }
    }
    /**
     * ZipCodeAdapter is an inner class, so each adapter holds a reference to its dialog.
     */
    class ZipCodeAdapter extends BaseQuickAdapter<ZipCodeBean, BaseViewHolder>
            implements LoadMoreModule {


        public ZipCodeAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder helper, ZipCodeBean item) {
            TextView tvCityCode = (TextView) helper.getView(R.id.tv_city_code);
            ImageView ivStatus = (ImageView) helper.getView(R.id.iv_status);
            // The label is the name, two spaces, "+", then the zip. An item named N with zip 12
            // shows as "N  +12".
            tvCityCode.setText(item.getName()+"  +"+item.getZip());
            // The status image's selected state mirrors the item's flag, so it changes once the
            // tap handler calls notifyDataSetChanged.
            ivStatus.setSelected(item.isSelected());

        }

    }
}
