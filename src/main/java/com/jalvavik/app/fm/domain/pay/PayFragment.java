/*
 * Shows a checkout screen where the user picks WeChat Pay or Alipay, loads the price through the
 * presenter, and hands the order the presenter returns to the matching payment wrapper. The
 * product id in the PayBean argument selects one of two layouts and one of two adapters. A
 * sortName of "moreCourse" switches both the price loading and the order call to the deposit path.
 * Results arrive through presenter callbacks, this fragment acting as the Alipay listener, and a
 * non-exported broadcast receiver for WeChat. When there is no product id, a successful payment
 * triggers an enrollment-status request that can refresh the cached user and return to the main
 * screen.
 */
package com.jalvavik.app.fm.domain.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.PayBean;
import com.jalvavik.app.fm.bean.TermBean;
import com.jalvavik.app.fm.bean.TermIndexBean;
import com.jalvavik.app.fm.bean.TermUserInfo;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.constants.PayWayBean;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.paylibrary.alipay.Alipay;
import com.jalvavik.app.fm.paylibrary.alipay.OnPayListener;
import com.jalvavik.app.fm.paylibrary.wechat.WeChatPay;
import com.jalvavik.app.fm.utils.Utils;
import com.jalvavik.app.fm.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：支付Fragment
 */
public class PayFragment extends BaseFragment implements PayContract.View, PayContract.CheckPayView, OnPayListener {
    //支付方式
    private final static String ALIPAY = "alipay";//支付宝
    /**
     * These strings are passed unchanged to createOrder on the full-price path. The deposit path
     * maps them to "weipayApp" and "alipayApp" instead.
     */
    private final static String TENPAY = "weipay";//微信

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_pay_value)
    TextView tvPayValue;
    @BindView(R.id.tv_pay_value1)
    TextView tvPayValue1;
    @BindView(R.id.tv_pay_reduce_value1)
    TextView tvPayReduceValue1;
    @BindView(R.id.iv_cover)
    RoundImageView ivcover;
    @BindView(R.id.rv_pay)
    RecyclerView rvPay;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_contact)
    TextView tvContact;

    /**
     * Only one of the two adapters is created per view, chosen by the product id, so the other
     * stays null.
     */
    private PayWayAdapter payWayAdapter;
    private PayWayOneToOneAdapter payWayOneToOneAdapter;
    /**
     * Read back in initBundle from the "payBean" argument and dereferenced without a null check in
     * getLayoutId, initWidget, paySuccess and the receiver, so the fragment must be built through
     * newInstance.
     */
    PayBean payBean;

    /**
     * Non-null only when this instance registered it, which is the condition onDestroy uses to
     * unregister.
     */
    private PayResultReceiver payResultReceiver;


    /**
     * Optional and null-checked before every call. It receives start, success, failure and WeChat
     * result strings through its single method.
     */
    private PayResultListener payResultListener;


    /**
     * Stores the bean as a Serializable under the key "payBean", which is the key initBundle
     * reads.
     */
    public static PayFragment newInstance(PayBean payBean) {
        PayFragment payFragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("payBean", payBean);
        payFragment.setArguments(bundle);
        return payFragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        payBean = (PayBean) bundle.getSerializable("payBean");
    }

    @Override
    protected int getLayoutId() {
        // A positive product id selects the dialog-style layout. initWidget, paySuccess and the
        // receiver repeat the same test, so all of them take the same branch.
        if (payBean.getProductId() > 0) {
            return R.layout.fragment_dialog_pay;
        } else {
            return R.layout.fragment_pay;
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        if (payBean.getProductId() > 0) {
            initPayTypeOneToOneView();
        } else {
            initPayTypeView();
        }
    }

    /**
     * Holds the payment options; both init methods append the WeChat and Alipay entries to it.
     */
    private List<PayWayBean> payWayBeans = new ArrayList<>();
    /**
     * Defaults to WeChat, matching the entry that starts checked, so paying without touching the
     * list uses WeChat.
     */
    private String payType = TENPAY;

    private void initPayTypeOneToOneView() {

        PayWayBean payWayBean = new PayWayBean();
        payWayBean.setChecked(true);
        payWayBean.setPayName("微信支付");
        payWayBean.setPayType(TENPAY);
        payWayBean.setResId(R.mipmap.icon_pay_wechat);

        PayWayBean payWayBean1 = new PayWayBean();
        payWayBean1.setChecked(false);
        payWayBean1.setPayName("支付宝支付");
        payWayBean1.setPayType(ALIPAY);
        payWayBean1.setResId(R.mipmap.icon_pay_alipay);

        payWayBeans.add(payWayBean);
        payWayBeans.add(payWayBean1);

        rvPay.setItemAnimator(new DefaultItemAnimator());
        // A two-column grid places the two option cards side by side.
        rvPay.setLayoutManager(new GridLayoutManager(getContext(), 2));
        payWayOneToOneAdapter = new PayWayOneToOneAdapter(R.layout.item_pay_way_one_to_one, getActivity());
        rvPay.setAdapter(payWayOneToOneAdapter);
        payWayOneToOneAdapter.setNewData(payWayBeans);

        payWayOneToOneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PayWayBean payWayBean = payWayOneToOneAdapter.getItem(position);
                // Single selection: the tapped entry is matched by name and every other entry is
                // unchecked. Because the two names differ, exactly one entry ends up checked.
                for (PayWayBean payWayBean1 : payWayOneToOneAdapter.getData()) {
                    if (payWayBean1.getPayName().equals(payWayBean.getPayName())) {
                        payWayBean1.setChecked(true);
                    } else {
                        payWayBean1.setChecked(false);
                    }
                }
                // Remembers the choice so the pay button and createOderSuccess use it.
                payType = payWayBean.getPayType();
                // A full refresh is needed because two rows change state at once.
                payWayOneToOneAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initPayTypeView() {

        PayWayBean payWayBean = new PayWayBean();
        payWayBean.setChecked(true);
        payWayBean.setPayName("微信");
        payWayBean.setPayType(TENPAY);
        payWayBean.setResId(R.mipmap.icon_pay_wechat);

        PayWayBean payWayBean1 = new PayWayBean();
        payWayBean1.setChecked(false);
        payWayBean1.setPayName("支付宝");
        payWayBean1.setPayType(ALIPAY);
        payWayBean1.setResId(R.mipmap.icon_pay_alipay);

        payWayBeans.add(payWayBean);
        payWayBeans.add(payWayBean1);

        rvPay.setItemAnimator(new DefaultItemAnimator());
        rvPay.setLayoutManager(new LinearLayoutManager(getContext()));
        payWayAdapter = new PayWayAdapter(R.layout.item_pay_way, getActivity());
        rvPay.setAdapter(payWayAdapter);
        payWayAdapter.setNewData(payWayBeans);

        payWayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PayWayBean payWayBean = payWayAdapter.getItem(position);
                // Walks the fragment's own list rather than the adapter's data, using the same
                // name match to keep a single checked entry.
                for (PayWayBean payWayBean1 : payWayBeans) {
                    if (payWayBean1.getPayName().equals(payWayBean.getPayName())) {
                        payWayBean1.setChecked(true);
                    } else {
                        payWayBean1.setChecked(false);
                    }
                }
                payType = payWayBean.getPayType();
                payWayAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //注册微信支付结果回调
        registWeChatPayListener();
        // The WeChat result receiver is registered before any loading. A null bean or sortName, or
        // any sortName other than "moreCourse", falls through to getGoodsInfo.
        if (payBean != null && payBean.getSortName() != null && payBean.getSortName().equals("moreCourse")) {
            mPresenter.loadGoods();
        } else {
            try {
                // Any exception from getGoodsInfo is printed and swallowed, so the screen keeps
                // its layout defaults.
                mPresenter.getGoodsInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.tv_contact, R.id.btnPay, R.id.btnPay_big})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btnPay://支付
            case R.id.btnPay_big://支付

                // The presenter is injected through setPresenter; a click that comes before
                // injection is ignored.
                if (mPresenter == null) {
                    return;
                }
                // The listener is told payment is starting before any order request is made.
                if (payResultListener != null) {
                    payResultListener.onPayResultSuccess("支付开始");
                }

                //订金支付
                if (payBean != null && payBean.getSortName() != null && payBean.getSortName().equals("moreCourse")) {
                    // Deposit path: only the two known pay types send a request. payType is only
                    // ever set to one of them.
                    if (TENPAY.equals(payType)) {
                        mPresenter.createDelayOrder("weipayApp");
                    } else if (ALIPAY.equals(payType)) {
                        mPresenter.createDelayOrder("alipayApp");
                    }
                } else {
                    // Full-price path: passes the raw payType, for example "weipay".
                    mPresenter.createOrder(payType);
                }
                break;
            case R.id.tv_contact:
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("name", AccountHelper.getUser().getName());
                hashMap.put("source", "android");
                hashMap.put("gender", AccountHelper.getUser().getSex());
                hashMap.put("tel", AccountHelper.getUser().getPhone());
                hashMap.put("className", "支付页面");
                break;
        }
    }

    private void registWeChatPayListener() {
        // Registers only when Utils.isRegister reports the action as unregistered and the fragment
        // is attached to an activity. Otherwise payResultReceiver stays null and onDestroy skips
        // unregistering. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        boolean isRegister = Utils.isRegister("WECHAT_PAY_RESULT");

        if (!isRegister) {
            if (getActivity() != null) {

                IntentFilter filter = new IntentFilter();
                filter.addAction("WECHAT_PAY_RESULT");
                payResultReceiver = new PayResultReceiver();
                ContextCompat.registerReceiver(getActivity(), payResultReceiver, filter,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
            }

        }
    }

    /**
     * Must be set before the user pays, or the start and result messages are dropped.
     */
    public void setPayResult(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    /**
     * Fetches the user and replaces only start_time on the user's own term with the value from the
     * given term. It then caches the user, finishes other activities and opens the main screen.
     */
    public void getUserInfo(final TermBean term) {
        Map<String, String> params;
        params = new HashMap<>();
        ApiService.getAsync(true, "/api/user/info", params, new DialogNetCallBack<User>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(User user, boolean cache, int id) {
                if (user == null) {
                    return;
                }
                // If the user has no term, the user is cached exactly as received.
                TermBean termBean = user.getTerm();
                if (termBean != null) {
                    termBean.setStart_time(term.getStart_time());
                    user.setTerm(termBean);
                }
                AccountHelper.updateUserCache(user);
                // The cache is updated before the activity stack is cleared and the main screen is
                // started.
                AppManager.getInstance().finishAllElsePayActivityy();
                // The host activity must be an AccountBaseActivity, because the next line casts it
                // to send the local broadcast.
                MainActivity.start(getActivity());
                ((AccountBaseActivity) getBaseActivity()).sendLocalReceiver();
            }
        }, getActivity());

    }

    /**
     * Asks for the enrollment record after a course payment. Only status "2" continues to
     * getUserInfo; a null record or any other status ends here.
     */
    public void getTermUserInfo() {
        Map<String, String> params;
        params = new HashMap<>();
        ApiService.getAsync(true, "/api/term-user/info", params, new DialogNetCallBack<TermUserInfo>(new JsonGenericsSerializator(), getActivity(), false) {

            @Override
            public void onResponse(TermUserInfo termUserInfo, boolean cache, int id) {
                if (termUserInfo == null) {
                    return;
                }

                // The term from this record supplies the start_time that getUserInfo copies onto
                // the user's term.
                if ("2".equals(termUserInfo.getStatus())) {
                    getUserInfo(termUserInfo.getTerm());
                }
            }
        }, getActivity());
    }

    @Override
    public void paySuccess() {
        Toast.makeText(BaseApplication.context(), "", Toast.LENGTH_SHORT).show();
        if (payResultListener != null) {
            payResultListener.onPayResultSuccess("支付成功");
        }
        // With no product id this is a course purchase, so the enrollment status is checked.
        // Product payments stop at the listener message.
        if (payBean.getProductId() <= 0) {
            // 获取报名状态
            getTermUserInfo();
        }
    }

    @Override
    public void payFailed(String msg) {
        Toast.makeText(BaseApplication.context(), msg, Toast.LENGTH_SHORT).show();
        if (payResultListener != null) {
            // Failures go through the same onPayResultSuccess method, so the listener tells
            // outcomes apart only by the text it receives.
            payResultListener.onPayResultSuccess(msg);
        }
    }

    /**
     * Forwards the WeChat prepay id to the presenter without a null check, so setPresenter must
     * have run.
     */
    public void checkPay(String prepayid) {
        mPresenter.checkPay(prepayid);
    }

    @Override
    public void checkPaySuccess() {
        //支付成功以后 关闭当前页面
        getActivity().setResult(Activity.RESULT_OK);
        // RESULT_OK is set before finish so the activity that started the host receives the
        // success code.
        getActivity().finish();
    }

    @Override
    public void onGoodsInfoSuccess(TermIndexBean bean) {

        // A null bean leaves the layout's default title and prices in place.
        if (bean == null) {
            return;
        }

        // Deposit item: an empty name falls back to a fixed title, the discount row is hidden, and
        // both price fields show the price truncated to an int. For example, a price of 1999.9 is
        // shown as "1999".
        if ("delay".equals(bean.getType())) {
            tvTitle.setText(bean.getName().isEmpty() ? "《在线EMBA》定金" : bean.getName());
            line.setVisibility(View.INVISIBLE);
            rlBottom.setVisibility(View.GONE);
            tvPayValue.setText(String.valueOf((int) bean.getPrice()));
            tvPayValue1.setText(String.valueOf((int) bean.getPrice()));

            // The cover loads only on this branch and only when the image string is non-empty. The
            // default picture serves as both placeholder and error image.
            if (ivcover != null && !bean.getImage().isEmpty()) {
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                        .error(R.mipmap.pic_1x1_default);

                Glide.with(BaseApplication.context()).load(bean.getImage()).dontAnimate().apply(options)
                        .dontAnimate().into(ivcover);
            }
        } else {
            //EMBA 全款
            tvTitle.setText("《在线EMBA》");
            // Discount shown only when the original price exceeds the sale price. For example,
            // original 30000 and sale 26800 give "-3200", with 26800 as the main price and 30000
            // as the original.
            if (bean.getOrigin_price() - bean.getSale_price() > 0) {
                tvPayReduceValue1.setText("-" + String.valueOf((int) (bean.getOrigin_price() - bean.getSale_price())));
                line.setVisibility(View.VISIBLE);
                rlBottom.setVisibility(View.VISIBLE);
                tvPayValue.setText(String.valueOf((int) bean.getSale_price()));
                tvPayValue1.setText(String.valueOf((int) bean.getOrigin_price()));
            } else {
                // Equal prices, or a sale price above the original, hide the discount row but
                // still fill both price fields.
                line.setVisibility(View.INVISIBLE);
                rlBottom.setVisibility(View.GONE);
                tvPayValue.setText(String.valueOf((int) bean.getSale_price()));
                tvPayValue1.setText(String.valueOf((int) bean.getOrigin_price()));
            }
        }
    }

    @Override
    public void loadSuccess(TermIndexBean termIndexBean) {

        // Unlike onGoodsInfoSuccess there is no null check here, and the cover is loaded even when
        // the image is empty, falling back to the error picture.
        tvTitle.setText(termIndexBean.getName());
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default);

        Glide.with(BaseApplication.context()).load(termIndexBean.getImage()).dontAnimate().apply(options)
                .dontAnimate().into(ivcover);

        line.setVisibility(View.INVISIBLE);
        rlBottom.setVisibility(View.GONE);
        // Both fields show the same truncated price because a deposit has no separate original
        // price.
        tvPayValue.setText(String.valueOf(((int) (termIndexBean.getPrice()))));
        tvPayValue1.setText(String.valueOf(((int) (termIndexBean.getPrice()))));
    }

    @Override
    public void checkPayFailed(String msg) {
        // Check failures only show a toast and leave the page open.
        XDJYApplication.showToast(msg);
    }

    @Override
    public void createOderSuccess(WeChatPay.PayResult payResult) {
        // Reads payType when the order response arrives, not when the button was pressed. Any
        // value other than the two known types does nothing.
        if (TENPAY.equals(payType)) {
            // 微信支付
            WeChatPay weChatPay = new WeChatPay(getActivity());
            weChatPay.pay(payResult);
        } else if (ALIPAY.equals(payType)) {
            // 支付宝支付
            Alipay alipay = new Alipay(getActivity());
            // This fragment receives Alipay results through its OnPayListener implementation.
            alipay.setOnPayListener(this);//设置支付宝回调
            String data;
            // The dedicated Alipay payload is preferred when it is non-null and non-empty;
            // otherwise the generic data field is sent.
            if (payResult.getAliPayResult() != null && !payResult.getAliPayResult().isEmpty()) {
                data = payResult.getAliPayResult();
            } else {
                data = payResult.getData();
            }
            alipay.payV2(data);
        }
    }

    @Override
    public void createOderSuccess2(WeChatPay.PayResult2 payResult2) {
        // 微信支付
        WeChatPay weChatPay = new WeChatPay(getActivity());
        // This variant always launches WeChat, whatever payType holds.
        weChatPay.pay2(payResult2);
    }

    @Override
    public void createOderFailed(String msg) {
        // Order creation failures show a toast only; the selection and page stay as they are.
        XDJYApplication.showToast(msg);
    }


    /**
     * Network errors reported through this callback produce no visible change.
     */
    @Override
    public void showNetworkError(int strId) {

    }

    private ProgressDialog mDialog;

    @Override
    public void setPresenter(PayContract.Presenter presenter) {
        // Must be called before initData runs, because initData uses the presenter without a null
        // check.
        mPresenter = presenter;
    }

    private PayContract.Presenter mPresenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payResultReceiver != null) {
            // Unregisters only the receiver this instance registered, pairing with
            // registWeChatPayListener.
            getActivity().unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * List-style option rows, each with an icon, a name and a selected or unselected check image.
     */
    public class PayWayAdapter extends BaseQuickAdapter<PayWayBean, BaseViewHolder> implements LoadMoreModule {
        private Context context;

        public PayWayAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, PayWayBean item) {
            ImageView ivPayType = helper.getView(R.id.iv_pay_type);
            TextView tvPayType = helper.getView(R.id.tv_pay_type);
            ImageView ivCheckStatus = helper.getView(R.id.iv_check_status);
            View line = helper.getView(R.id.line);
            ivPayType.setImageResource(item.getResId());
            tvPayType.setText(item.getPayName());
            if (item.isChecked()) {
                ivCheckStatus.setImageResource(R.mipmap.video_icon_dowland_finished);
            } else {
                ivCheckStatus.setImageResource(R.mipmap.pay_unselect);
            }
            // Hides the separator on the last row. With two options, the row at position 1 hides
            // its line and the row at position 0 shows it.
            if (getData().size() - 1 == helper.getAdapterPosition()) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Card-style options: the selected card gets a bordered background and a visible check, while
     * the other card shows neither.
     */
    public class PayWayOneToOneAdapter extends BaseQuickAdapter<PayWayBean, BaseViewHolder> implements LoadMoreModule {
        private Context context;

        public PayWayOneToOneAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, PayWayBean item) {
            ImageView ivPayType = helper.getView(R.id.iv_pay_type);
            TextView tvPayType = helper.getView(R.id.tv_pay_type);
            ImageView ivCheckStatus = helper.getView(R.id.iv_check_status);
            RelativeLayout rlRoot = helper.getView(R.id.rl_root);
            helper.getView(R.id.line);
            ivPayType.setImageResource(item.getResId());
            tvPayType.setText(item.getPayName());
            if (item.isChecked()) {
                rlRoot.setBackground(getResources().getDrawable(R.drawable.ffd7af67_line_4dp_shape));
                ivCheckStatus.setVisibility(View.VISIBLE);
                ivCheckStatus.setImageResource(R.mipmap.onetoone_pay_sel);
            } else {
                // The background and check icon are reset explicitly because views are recycled;
                // without this, a card that was once selected would keep its border.
                rlRoot.setBackground(null);
                ivCheckStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 微信支付回调广播
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as failure.
            boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
            intent.getStringExtra("message");
            intent.getStringExtra("prepayid");
            String result = intent.getStringExtra("result");

            // Product payments forward the raw "result" extra, which may be null, to the listener
            // without a toast. Course payments show a toast and, on success, check enrollment.
            if (payBean.getProductId() > 0) {
                if (payResultListener != null) {
                    payResultListener.onPayResultSuccess(result);
                }
            } else {
                if (isSuccess) {
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    getTermUserInfo();
                } else {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 支付成功回调
     */
    public interface PayResultListener {
        /**
         * Single callback used for start, success, failure and WeChat result strings alike.
         */
        void onPayResultSuccess(String data);
    }
}
