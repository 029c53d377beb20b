/*
 * Lets the user complete name, company and profession and posts them to "/api/user/edit". Fields
 * are prefilled from intent extras. Typing at least three characters into the company field
 * fetches matching companies into a suggestion list. Tapping a suggestion fills the field and
 * clears the list, and the hasSelect flag keeps that fill from starting another search. Profession
 * is picked from a list read from assets in initData. The back button, any key press and a
 * successful submit all set result code 3.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.CommanyInfo;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AssetsUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends BaseActivity {
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(com.jalvavik.app.fm.R.id.et_nick_name)
    EditText tvName;
    @BindView(com.jalvavik.app.fm.R.id.tv_profession_value)
    TextView tvProfession;
    @BindView(com.jalvavik.app.fm.R.id.tv_commpany)
    EditText tvCommpany;
    @BindView(com.jalvavik.app.fm.R.id.tv_submit)
    TextView tvSubmit;
    @BindView(com.jalvavik.app.fm.R.id.line1)
    View line1;
    @BindView(com.jalvavik.app.fm.R.id.line2)
    View line2;
    @BindView(com.jalvavik.app.fm.R.id.line3)
    View line3;
    @BindView(com.jalvavik.app.fm.R.id.company_view)
    ListView mListView;
    /**
     * title and titleId come from the intent and are only passed to the submit tracking call.
     */
    private String title;
    private String titleId;

    /**
     * Profession options; stays null if the assets JSON fails to parse, which disables the picker.
     */
    private List<String> posBeans;
    private OptionsPickerView<String> optionsPickerBuilder;
    private QualityAdapter mAdapter;
    /**
     * Current company suggestions shown by QualityAdapter; null counts as an empty list.
     */
    private List<CommanyInfo> mCommpanyItems;
    /**
     * True when the next qualifying text change should search; set false just before a suggestion
     * is written into the field so that programmatic change is skipped.
     */
    private boolean hasSelect;

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_edituserinfo;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Must be true before the watcher is attached so the first typed characters can search.
        hasSelect = true;
        headTitleLayout.setTitle("完善个人信息");
        headTitleLayout.setBackButton(com.jalvavik.app.fm.R.mipmap.abc_icon_back_nav_dark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // Result code 3 is returned on back navigation even though nothing was saved.
                setResult(3, i);
                finish();
            }
        });
        setBackIconMargin(EditUserInfoActivity.this, headTitleLayout, 1);
        String name = getIntent().getStringExtra("name");
        String commpany = getIntent().getStringExtra("commpany");
        String profession = getIntent().getStringExtra("profession");
        titleId = getIntent().getStringExtra("title_id");
        title = getIntent().getStringExtra("title");
        // Prefilled values are set before the text watcher is added below, so a prefilled company
        // never triggers a search.
        tvCommpany.setText(commpany);
        tvName.setText(name);
        tvProfession.setText(profession);

        tvName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean flag) {
                if (flag) {
                    line1.setBackgroundColor(Color.parseColor("#E8E8E8"));
                }
            }
        });
        tvCommpany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit sets the company underline back to #E8E8E8, replacing the #FFF43631
                // color left by a failed submit.
                line3.setBackgroundColor(Color.parseColor("#E8E8E8"));
                // Example: typing "abc" sends keyword "abc", while "ab" only re-arms hasSelect.
                // After a suggestion is tapped hasSelect is false, so the resulting change takes
                // the else branch, skips the search and sets the flag true again. Each qualifying
                // keystroke sends its own request.
                if (charSequence.length() >= 3 && hasSelect) {
                    Map<String, String> map = new HashMap<>();
                    map.put("keyword", charSequence.toString());
                    ApiService.getAsync(true, "/wap/invoice/search", map, new DialogNetCallBack<List<CommanyInfo>>(new JsonGenericsSerializator(), EditUserInfoActivity.this, false) {
                        @Override
                        public void onError(Call call, Response response, Exception e, int id) {
                            super.onError(call, response, e, id);
                        }

                        @Override
                        public void onResponse(List<CommanyInfo> response, boolean isCache, int id) {
                            // A null or empty result keeps whatever suggestions were shown before.
                            if (response != null && response.size() > 0) {
                                setDate(response);
                            }
                        }
                    }, EditUserInfoActivity.this);
                } else {
                    hasSelect = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvProfession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                line2.setBackgroundColor(Color.parseColor("#E8E8E8"));
                // Hides the keyboard from both text fields so it does not cover the picker.
                SoftKeyBoardUtil.hideKeyBoard(tvName);
                SoftKeyBoardUtil.hideKeyBoard(tvCommpany);
                // With no options loaded, the tap only resets the underline.
                if (posBeans == null || posBeans.isEmpty()) {
                    return;
                }
                showPosPickerView(posBeans);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = tvName.getText().toString().trim();
                // Fields are checked in the order name, company, profession; only the first empty
                // one is marked with #FFF43631 and nothing is sent. Note that line3 belongs to the
                // company field and line2 to profession.
                if (name == null || name.isEmpty()) {
                    line1.setBackgroundColor(Color.parseColor("#FFF43631"));
                    return;
                }
                String commpany = tvCommpany.getText().toString().trim();
                if (commpany == null || commpany.isEmpty()) {
                    line3.setBackgroundColor(Color.parseColor("#FFF43631"));
                    return;
                }
                String profession = tvProfession.getText().toString().trim();
                if (profession == null || profession.isEmpty()) {
                    line2.setBackgroundColor(Color.parseColor("#FFF43631"));
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("realname", name);
                map.put("company", commpany);
                map.put("profession", profession);
                ApiService.postAsync(true, "/api/user/edit", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), EditUserInfoActivity.this, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                    }

                    @Override
                    public void onResponse(EmptyBean response, boolean isCache, int id) {
                        // The tracking call runs only after the edit succeeds; then result code 3
                        // is returned and the screen closes.
                        BuryingPointUtils.PublicClass_Submit(title, titleId);
                        Intent intent = new Intent();
                        setResult(3, intent);
                        finish();
                    }
                }, EditUserInfoActivity.this);
            }
        });

        mAdapter = new QualityAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared before setText so the text watcher treats this change as a selection
                // rather than typing; setDate(null) then empties the list.
                hasSelect = false;
                tvCommpany.setText(mCommpanyItems.get(position).getCorpname());
                setDate(null);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        String zipData;
        try {
            // Reads the profession data from assets, where the JSON object's "data" field holds a
            // string array. Only JSONException is caught, and it leaves posBeans null.
            zipData = AssetsUtils.getOriginalPosdData(this);
            String jsonStr = new JSONObject(zipData).optString("data");
            JsonGenericsSerializator jsonGenericsSerializator = new JsonGenericsSerializator();
            posBeans = jsonGenericsSerializator.transform(jsonStr, new TypeToken<List<String>>(){}.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh single-column picker on every tap; options1 is the index into data, and the
     * other two positions are unused.
     */
    private void showPosPickerView(List<String> data) {
        optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options2, View v) {
                //返回的分别是三个级别的选中位置
                tvProfession.setText(data.get(options1));
            }
        })
                .setTitleText("")//标题栏设置空白
                .setDividerColor(getResources().getColor(com.jalvavik.app.fm.R.color.color_fff3f4f5))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setCancelColor(getResources().getColor(com.jalvavik.app.fm.R.color.color_333333))
                .setSubmitColor(getResources().getColor(com.jalvavik.app.fm.R.color.theme_text_color))
                .setLineSpacingMultiplier(2.4f)
                .build();
        optionsPickerBuilder.setPicker(data);
        optionsPickerBuilder.show();
    }

    /**
     * Replaces the suggestion list and redraws it; passing null empties the list because the
     * adapter counts null as zero items.
     */
    public void setDate(List<CommanyInfo> qualities) {
        mCommpanyItems = qualities;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders each company name as a TextView and reads mCommpanyItems directly, so getCount
     * follows each setDate call.
     */
    private class QualityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mCommpanyItems != null) {
                return mCommpanyItems.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return mCommpanyItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without reusing convertView, and with no parent, so
            // the XML root's layout params are not applied.
            TextView textview = (TextView) LayoutInflater.from(EditUserInfoActivity.this).inflate(com.jalvavik.app.fm.R.layout.ratetype_item, null);
            textview.setTextColor(Color.parseColor("#FF999999"));
            if (mCommpanyItems != null) {
                String name = mCommpanyItems.get(position).getCorpname();
                textview.setText(name);
            }
            return textview;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets result code 3 for every key, not only back, then leaves the key handling to the
        // superclass.
        Intent intent = new Intent();
        setResult(3, intent);
        return super.onKeyDown(keyCode, event);
    }

}
