/*
 * Runs a two-step screen for claiming a free trial course. Step one lists trial courses from the
 * server, and tapping one stores its radio id in contentId. The bottom button then tells the
 * hosting AuditionGiftActivity to advance and swaps panels to a form for name, position and
 * company. Position comes from a picker fed by a bundled asset list, and company from a server
 * search dropdown. Submitting posts the profile edit, then creates the trial, broadcasts
 * MessageEvent 5, resets to step one and shows a success dialog whose result finishes the
 * activity, while a marquee cycles recent records with their users' avatars.
 */
package com.jalvavik.app.fm.domain.audition;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.AuditionBean;
import com.jalvavik.app.fm.bean.CommanyInfo;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.OrderRecordsBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AssetsUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.KeyBordUtils;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.view.marqueeview.MarqueeView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the quick-adapter item listener so taps on the course list land in onItemClick below.
 */
public class AuditionGiftFragment extends BaseFragment implements OnItemClickListener {

    @BindView(R.id.fgtitle)
    HeadTitleLayout fgTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.company_view)
    ListView mListView;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.lf_next)
    View lfNext;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_get_course)
    TextView tvGetCourse;
    @BindView(R.id.tv_commpany)
    EditText tvCommpany;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Looked up by id in initWidget rather than bound; it receives keyboard focus when the form
     * step opens.
     */
    private EditText etSend;
    /**
     * Radio id of the chosen course. With the bundle from newInstance the "contentId" key is
     * absent, so initWidget leaves it null until a course is tapped; TextUtils.isEmpty treats null
     * and "" alike, so the claim button refuses either.
     */
    private String contentId = "";
    /**
     * Built once on first need and then reused; the isAdded checks keep a second show call from
     * adding it twice.
     */
    private NewBagSucessDialog newBagSucessDialog;
    /**
     * False while the course list is showing, true once the form step is open; it decides what the
     * bottom button does.
     */
    private boolean nextStep = false;
    private AuditionGiftAdapter rankingAdapter;
    private QualityAdapter mAdapter;

    /**
     * Position names parsed from the bundled asset in initData; the picker will not open while
     * this is null or empty.
     */
    private List<String> posBeans;

    private String position;

    /**
     * Skips one company search right after a suggestion is picked. The item click sets it false,
     * its own setText reaches the else branch of onTextChanged, and that branch sets it back to
     * true, so the next real keystroke searches again.
     */
    private boolean hasSelect = true;

    /**
     * Attaches an empty bundle so getArguments() is non-null when initWidget reads contentId.
     */
    public static AuditionGiftFragment newInstance() {
        AuditionGiftFragment fragment = new AuditionGiftFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audition_gift;
    }

    @Override
    protected void initWidget(final View root) {
        super.initWidget(root);
        initRecycler();
        fgTitle.setTitle("领取您的专属课程，只差一步!");
        fgTitle.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets this fragment to step one before the activity steps back, so the button
                // label and panels match the activity.
                setPrefStep();
                AuditionGiftActivity activity = (AuditionGiftActivity)getActivity();
                activity.setPreStep();
            }
        });

        User user = AccountHelper.getUser();

        etSend = root.findViewById(R.id.et_send);

        // This local shadows the bound field but finds the same view id, so both refer to one
        // TextView.
        TextView tvPosition = root.findViewById(R.id.tv_position);

        if (user != null) {

            if (user.getRealname() != null){
                etSend.setText(user.getRealname());
            }

            if (user.getProfession() != null) {
                tvPosition.setHintTextColor(getResources().getColor(R.color.color_999999));
                tvPosition.setText(user.getProfession());
            }

            if (user.getCompany() != null){
                tvCommpany.setText(user.getCompany());
            }
        }

        // Replaces whatever contentId held; a missing key yields null here.
        contentId = getArguments().getString("contentId");

        tvPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBordUtils.hideKeyboard(etSend);
                // Without parsed positions there is nothing to pick, so the tap does nothing.
                if (posBeans == null || posBeans.isEmpty()) {
                    return;
                }
                showPosPickerView(posBeans);
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvCommpany.setText("");
            }
        });

        tvCommpany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text shows the clear icon. Typing "ab" sends nothing; the third
                // character ("abc") sends /wap/invoice/search with keyword "abc", and every later
                // keystroke sends another request.
                if (charSequence.length() > 0){
                    ivClear.setVisibility(View.VISIBLE);
                }
                if (charSequence.length() >= 3 && hasSelect){
                    Map<String, String> map = new HashMap<>();
                    map.put("keyword", charSequence.toString());

                    ApiService.getAsync(true, "/wap/invoice/search", map, new DialogNetCallBack<List<CommanyInfo>>(new JsonGenericsSerializator(), AuditionGiftFragment.this.getActivity(), false) {

                        @Override
                        public void onError(Call call, Response response, Exception e, int id) {
                            super.onError(call, response, e, id);
                        }


                        @Override
                        public void onResponse(List<CommanyInfo> response, boolean isCache, int id) {
                            // Only a non-empty result replaces the dropdown, so a search with no
                            // matches keeps the previous suggestions on screen.
                            if (response != null && response.size() > 0){
                                setDate(response);
                            }
                        }
                    }, this);
                }else {
                    // An emptied field hides the clear icon and empties the dropdown.
                    if (charSequence.length() == 0){
                        ivClear.setVisibility(View.GONE);
                        setDate(null);
                    }
                    // Re-arms the search after a skipped or too-short change.
                    hasSelect = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //设置公司适配器
        mAdapter = new QualityAdapter();
        // The suggestion list reads mCommpanyItems through QualityAdapter, so setDate is the way
        // to change what it shows.
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Must be cleared before setText, because setText fires onTextChanged
                // synchronously and would otherwise search again for the name just chosen.
                hasSelect = false;
                tvCommpany.setText(mCommpanyItems.get(position).getCorpname());
                setDate(null);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        getSelect();
        getOrderRecords();
        try {
            String zipData = AssetsUtils.getOriginalPosdData(getActivity());
            JSONObject jsonObject = new JSONObject(zipData);
            String data = jsonObject.optString("data");
            Type type = new TypeToken<List<String>>() {
            }.getType();
            JsonGenericsSerializator jsonGenericsSerializator = new JsonGenericsSerializator();
            posBeans = (List<String>) jsonGenericsSerializator.transform(data, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_get_course)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_get_course) {
            if (!TextUtils.isEmpty(contentId)){
                if (!nextStep){
                    nextStep = true;
                    AuditionGiftActivity activity = (AuditionGiftActivity)getActivity();
                    activity.setStep();

                    rlContent.setVisibility(View.GONE);
                    lfNext.setVisibility(View.VISIBLE);
                    KeyBordUtils.showKeyboard(etSend);
                    tvGetCourse.setText("立即领取");
                }else {
                    String name = etSend.getText().toString().trim();
                    String company = tvCommpany.getText().toString().trim();
                    // Reads the displayed text, so a position shown only as a hint counts as
                    // empty.
                    String position = tvPosition.getText().toString().trim();

                    if (!TextUtils.isEmpty(name)){
                        if (!TextUtils.isEmpty(position)){
                            if (!TextUtils.isEmpty(company)){
                                BuryingPointUtils.Get_Gift_Name();
                                reviseUserInfo(name, position, company);
                            }else {
                                XDJYApplication.showToast("公司名称不能为空");
                            }
                        }else {
                            XDJYApplication.showToast("职位不能为空");
                        }
                    }else {
                        XDJYApplication.showToast("姓名不能为空");
                    }
                }
            }else {
                XDJYApplication.showToast("请选择课程后领取");
            }
        }
    }

    /**
     * Returns to the course list with the original button label and clears company suggestions.
     * Called from the back button and after a trial is created.
     */
    public void setPrefStep() {
        rlContent.setVisibility(View.VISIBLE);
        lfNext.setVisibility(View.GONE);
        KeyBordUtils.hideKeyboard(etSend);
        nextStep = false;
        tvGetCourse.setText("领取试学课程");
        setDate(null);
    }

    /**
     * Opens the name-edit dialog for contentId; its result opens the success dialog, whose own
     * result broadcasts MessageEvent 5 and finishes the activity.
     */
    public void showDialog(){
        NameEidtDialogFragment.newBuilder()
                .setContentId(contentId)
                .setSize(-1, -2)
                .setGravity(80)
                .build()
                .setDialogResultListener(new DialogResultListener() {
                    @Override
                    public void result(Object object) {
                        int height = ScreenUtils.getHeight(getBaseActivity()) - DensityUtil.dip2px(284);
                        int width = ScreenUtils.getWidth(getBaseActivity()) - DensityUtil.dip2px(74);

                        if (newBagSucessDialog == null) {
                            newBagSucessDialog = NewBagSucessDialog.newBuilder()
                                    .setSize(DensityUtil.dip2px(299), DensityUtil.dip2px(370))
                                    .setGravity(Gravity.CENTER)
                                    .setContentId(contentId)
                                    .build();
                            newBagSucessDialog.setCancelable(false);
                            newBagSucessDialog.setDialogResultListener(new DialogResultListener() {
                                @Override
                                public void result(Object object) {
                                    MessageEvent<Integer> messageEvent = new MessageEvent<Integer>(5);
                                    EventBusUtil.sendEvent(messageEvent);
                                    newBagSucessDialog.dismiss();
                                    getBaseActivity().finish();
                                }
                            }).setDialogDismissListener(new DialogDismissListener() {
                                @Override
                                public void dismiss(DialogFragment dialogFragment) {

                                }
                            });
                        }
                        if (!newBagSucessDialog.isAdded()) {
                            newBagSucessDialog.show(getBaseActivity().getSupportFragmentManager(), "newBagSucessDialog");
                        }

                    }
                }).show(getActivity().getSupportFragmentManager(), "NameEidtDialogFragment");
    }

    /**
     * Asks for the current profile and claims the course only when the server returns a non-empty
     * real name.
     */
    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();

        ApiService.getAsync(true, false, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), AuditionGiftFragment.this.getActivity(), false) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {
                if (response != null && !TextUtils.isEmpty(response.getRealname())) {
                    getCourse(contentId);
                }
            }
        }, getActivity());
    }

    /**
     * Vertical list with load-more turned off, since the whole course list arrives in one
     * response.
     */
    public void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        rankingAdapter = new AuditionGiftAdapter(R.layout.item_audition_gift, getActivity());
        rankingAdapter.setOnItemClickListener(this);
        rankingAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mRecyclerView.setAdapter(rankingAdapter);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Loads the trial courses; a null or empty response leaves the adapter's current data in
     * place.
     */
    public void getSelect() {
        Map<String, String> map = new HashMap<>();

        ApiService.getAsync(true, "/api/personal/radio-trial", map, new DialogNetCallBack<List<AuditionBean>>(new JsonGenericsSerializator(), getBaseActivity(), false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }


            @Override
            public void onResponse(List<AuditionBean> response, boolean isCache, int id) {
                if (response != null && response.size() > 0){
                    rankingAdapter.setNewData(response);
                }
            }
        }, getBaseActivity());
    }

    /**
     * Creates the trial for audioid and sends the current account id as share_user_id; an empty id
     * sends nothing.
     */
    public void getCourse(String audioid) {
        if (TextUtils.isEmpty(audioid)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("radio_id", audioid);
        map.put("share_user_id", String.valueOf(AccountHelper.getUserId()));

        ApiService.postAsync(true, "/api/wxapp/trial-create", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), getBaseActivity(), false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }


            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {

                int height = ScreenUtils.getHeight(getBaseActivity()) - DensityUtil.dip2px(284);
                int width = ScreenUtils.getWidth(getBaseActivity()) - DensityUtil.dip2px(74);

                // Broadcasts event 5 before the dialog appears, so this dialog's result handler
                // only dismisses and finishes.
                MessageEvent<Integer> messageEvent = new MessageEvent<Integer>(5);
                EventBusUtil.sendEvent(messageEvent);


                setPrefStep();

                // The dialog keeps the content id it was built with; if showDialog built it first,
                // that earlier id stays.
                if (newBagSucessDialog == null) {
                    newBagSucessDialog = NewBagSucessDialog.newBuilder()
                            .setSize(DensityUtil.dip2px(299), DensityUtil.dip2px(370))
                            .setGravity(Gravity.CENTER)
                            .setContentId(audioid)
                            .build();
                    newBagSucessDialog.setCancelable(false);
                    newBagSucessDialog.setDialogResultListener(new DialogResultListener() {
                        @Override
                        public void result(Object object) {
                            newBagSucessDialog.dismiss();
                            getBaseActivity().finish();
                        }
                    }).setDialogDismissListener(new DialogDismissListener() {
                        @Override
                        public void dismiss(DialogFragment dialogFragment) {

                        }
                    });
                }
                if (!newBagSucessDialog.isAdded()) {
                    newBagSucessDialog.show(getBaseActivity().getSupportFragmentManager(), "newBagSucessDialog");
                }

            }
        }, getActivity());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AuditionBean auditionBean = (AuditionBean) rankingAdapter.getData().get(position);
        BuryingPointUtils.Get_GiftCourseChoose(auditionBean.getTitle(), auditionBean.getId());
        contentId = String.valueOf(((AuditionBean) rankingAdapter.getData().get(position)).getRadio_id());
        for (AuditionBean list : rankingAdapter.getData()) {
            if (((AuditionBean) rankingAdapter.getData().get(position)).getName() == list.getName()) {
                list.setSelected(true);
            } else
                list.setSelected(false);
        }
        rankingAdapter.notifyDataSetChanged();
    }


    /**
     * Requests the first page of six records for the marquee.
     */
    public void getOrderRecords() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("size", String.valueOf(6));

        ApiService.getAsync(true, true, "/api/user-passport/record", map, new DialogNetCallBack<List<OrderRecordsBean>>(new JsonGenericsSerializator(), mContext, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }


            @Override
            public void onResponse(List<OrderRecordsBean> response, boolean isCache, int id) {
                // A null response leaves the marquee unstarted.
                if (response == null) {
                    return;
                }
                marqueeView.startWithList(response, R.anim.anim_bottom_in, R.anim.anim_top_out);
                marqueeView.setOnItemLooperListener(new MarqueeView.OnItemLooperListener<OrderRecordsBean>() {
                    @Override
                    public void onLooper(OrderRecordsBean response) {
                        // Records without a user leave the previous avatar showing.
                        if (response.getUser() == null) {
                            return;
                        }
                        RequestOptions options = RequestOptions
                                .placeholderOf(R.mipmap.user_head_default)
                                .error(R.mipmap.user_head_default);
                        Glide.with(XDJYApplication.context())
                                .load(response.getUser().getFace())
                                .apply(options)
                                .into(ivUser);
                    }
                });

            }
        }, mContext);
    }

    /**
     * The trial is created only from onResponse here, so a failed profile edit never claims the
     * course.
     */
    public void reviseUserInfo(String name, String position, String company) {
        Map<String, String> map = new HashMap<>();

        map.put("realname", name);
        map.put("profession", position);
        map.put("company", company);

        ApiService.postAsync(true, "/api/user/edit", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), AuditionGiftFragment.this.getActivity(), false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                getCourse(contentId);
            }
        }, getActivity());
    }

    /**
     * Single-column picker; options1 indexes data directly, and the chosen text is shown in a
     * darker colour than the hint.
     */
    private void showPosPickerView(final List<String> data) {

        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                position = data.get(options1);
                tvPosition.setText(position);
                tvPosition.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }).setTitleText("")
                .setDividerColor(getResources().getColor(R.color.color_fff3f4f5))
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_text_color))
                .setLineSpacingMultiplier(2.4f)
                .build();

        pvOptions.setPicker(data);
        pvOptions.show();
    }


    /**
     * Shared by setDate, QualityAdapter and the suggestion click; null means no suggestions.
     */
    private List<CommanyInfo> mCommpanyItems;


    /**
     * Passing null clears the dropdown. The null check covers calls made before initWidget has
     * created the adapter.
     */
    public void setDate(List<CommanyInfo>  qualities) {
        mCommpanyItems = qualities;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("rawtypes")
    private class QualityAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            if (mCommpanyItems != null) {
                return mCommpanyItems.size() < 5 ? mCommpanyItems.size() : 5;
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Only asked for positions under getCount, which is zero while the list is null.
            return mCommpanyItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call without reusing convertView; the list holds at
            // most five rows.
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.ratetype_item, null);
            textView.setTextColor(Color.parseColor("#FF999999"));

            if (mCommpanyItems != null) {
                String date = mCommpanyItems.get(position).getCorpname();
                textView.setText(date);
            }

            return textView;
        }
    }
}
