/*
 * Shows the user's graduation certificate. After data setup it fetches the diploma record from the
 * server and fills in the name, the certificate number, the completion date and a styled sentence.
 * It also shows a QR code built locally from a fixed address pattern and the user id. Several
 * views are resized inside post callbacks, because their measured sizes only exist after layout.
 * The save and share buttons first ask PermissionX for external storage write access; once it is
 * granted, rlContent is captured to an image file, which is then either registered with the media
 * scanner or handed to a share dialog.
 */
package com.jalvavik.app.fm.domain.mine.graduation;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.DiplomaBean;
import com.jalvavik.app.fm.domain.ShareDialog;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.ImageUtils;
import com.jalvavik.app.fm.utils.QrCodeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GraduatedFragment extends BaseFragment {


    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.iv_Head)
    ImageView ivHead;
    @BindView(R.id.des)
    TextView tvDes;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_name_x)
    TextView tvNameX;
    @BindView(R.id.rl_essential)
    RelativeLayout rlEssential;
    @BindView(R.id.rl_inside)
    RelativeLayout rlInside;
    @BindView(R.id.view_inside)
    View viewInside;
    @BindView(R.id.rl_letter_share)
    RelativeLayout rlLetterShare;
    /**
     * Pending task that reveals rlLetterShare after a share starts; it is kept so that dismissing
     * the dialog can cancel it.
     */
    private Runnable runnable;
    /**
     * Time in ms of the previous share click, read and updated by onDoubClick; starts at 0.
     */
    private long lastTime;


    /**
     * The arguments bundle is empty; the fragment takes all of its data from the server and from
     * AccountHelper.
     */
    public static GraduatedFragment newInstance() {
        GraduatedFragment fragment = new GraduatedFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_graduation_graduated;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }


    /**
     * Fetches the diploma with an empty parameter map. A non-null parsed body goes to setUI, and
     * errors go to the base callback's handling.
     */
    public void getDiploma() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, true, "/api/term-user/diploma", map, new DialogNetCallBack<DiplomaBean>(new JsonGenericsSerializator(), mContext, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(DiplomaBean response, boolean isCache, int id) {
                if (response != null) {
                    setUI(response);
                }

            }
        }, mContext);
    }

    @Override
    protected void initData() {
        // Starts the diploma request as part of the base fragment's data setup.
        super.initData();
        getDiploma();
    }


    /**
     * Every step sits in one try block, so an exception partway through, for example from a null
     * field, is printed and leaves the views filled only up to that point.
     */
    public void setUI(DiplomaBean response) {
        try {
            // The response time is in seconds. Multiplying by 1000L turns it into milliseconds in
            // long arithmetic before it is formatted as a year-month-day string.
            String number = String.valueOf(DateUtil.longToString(response.getTime() * 1000L, "yyyy-MM-dd"));
            String des = "于 " + number + " 完成学习了示例网校" + response.getTerm();


            // The date string occurs inside des, so i and end bracket exactly the date text that
            // the span colours and underlines.
            int i = des.indexOf(number);
            int end = i + number.length();
            SpannableString spannableString2 = new SpannableString(des);

            // ClickableSpan with an empty onClick, used here only to restyle the date text through
            // updateDrawState.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_707F64));
                    ds.setUnderlineText(true);
                }
            };

            spannableString2.setSpan(clickableSpan, i, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvDes.setText(spannableString2);

            tvNumber.setText("证书编号" + response.getNo());
            tvTime.setText(number);
            // Deferred until rlEssential has been laid out, because getWidth and getHeight return
            // 0 before then; ImageUtils then lays the view out at that measured size.
            rlEssential.post(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.layoutView(rlEssential, rlEssential.getWidth(), rlEssential.getHeight());
                }
            });

            String des1 = "《在线EMBA》";
            SpannableString spannableString1 = new SpannableString(String.format("邀请你加入 %s", des1));
            // Start of the quoted title inside the formatted sentence. The span below covers it,
            // using the theme text colour and no underline.
            int j = spannableString1.toString().indexOf(des1);

            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(XDJYApplication.context().getResources().getColor(R.color.theme_text_color));
                    // 去掉下划线
                    ds.setUnderlineText(false);
                }
            };

            spannableString1.setSpan(clickableSpan1, j, j + des1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvName1.setText(spannableString1);
            tvNameX.setText(response.getName());
            tvName.setText(response.getName());
            // getQrCode returns null if building the code fails, in which case ivUser is left with
            // no bitmap.
            ivUser.setImageBitmap(getQrCode());

            ivHead.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = ivHead.getLayoutParams();
                    layoutParams.width = ivHead.getWidth();
                    // Keeps the header at a 630:288 width-to-height ratio. A width of 1050 px
                    // gives 1050 * 288 / 630 = 480 px, and integer division drops any fraction.
                    layoutParams.height = ivHead.getWidth() * 288 / 630;
                    ivHead.setLayoutParams(layoutParams);
                }
            });
            rlInside.post(new Runnable() {
                @Override
                public void run() {
                    // Stretches viewInside to the measured height of rlInside once layout has run.
                    ViewGroup.LayoutParams layoutParams = viewInside.getLayoutParams();
                    layoutParams.height = rlInside.getHeight();
                    viewInside.setLayoutParams(layoutParams);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the pattern's four slots with the user id and three fixed values, then encodes the
     * result as a 400 dp square QR bitmap. Any exception from encoding is printed and null is
     * returned.
     */
    public Bitmap getQrCode() {
        String url = "https://m.school.example/#/invite/%s/%s/%s/%s";
        String newStr = String.format(url, AccountHelper.getUserId(), "offer", 0, "wx");
        try {
            Bitmap bitmapQRCode = QrCodeUtils.Create2DCode(newStr, DensityUtil.dip2px(400), DensityUtil.dip2px(400));
            return bitmapQRCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Save goes straight to the permission request, while share is first throttled by onDoubClick.
     */
    @OnClick({R.id.tv_save, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                requestExternalStorage();
                break;
            case R.id.tv_share:
                if (onDoubClick()) return;
                requestExternalStorage2();
                break;
            default:
                break;

        }
    }


    /**
     * Returns true when less than 1000 ms have passed since the previous call. It stores the
     * current time on every call, so each click restarts the window: clicks at 5000, 5600 and 6400
     * ms give false, true, true.
     */
    public boolean onDoubClick() {
        boolean bool;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) > 1000) {
            bool = false;
        } else {
            bool = true;
        }
        lastTime = currentTime;
        return bool;
    }

    public void sharePic() {
        // Captures rlContent into an image file with a time-stamped name; if the returned path is
        // empty, no dialog is shown.
        String filePath = ImageUtils.viewSaveToImage(rlContent, "letteradmission" + System.currentTimeMillis(), getActivity());
        if (!TextUtils.isEmpty(filePath)) {
            ShareDialog shareDialog = new ShareDialog(getBaseActivity(), false)
                    .shareType("img")
                    .imageUrl(filePath)
                    .bitmapResID(R.mipmap.course_default)
                    .with();

            // Dismissing the dialog cancels the pending reveal if the second has not yet passed,
            // and hides rlLetterShare again.
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    rlLetterShare.removeCallbacks(runnable);
                    rlLetterShare.setVisibility(View.INVISIBLE);
                }
            });
            shareDialog.show();

            runnable = new Runnable() {
                @Override
                public void run() {
                    rlLetterShare.setVisibility(View.VISIBLE);
                }
            };
            // rlLetterShare appears 1 second after the dialog opens, after the capture above has
            // already been taken.
            rlLetterShare.postDelayed(runnable, 1000);
        }
    }

    public void savePic() {
        // rlLetterShare is made visible just for the capture call and hidden straight after, so it
        // is in the visible state while rlContent is drawn to the file.
        rlLetterShare.setVisibility(View.VISIBLE);
        String filePath = ImageUtils.viewSaveToImage(rlContent, "letteradmission" + System.currentTimeMillis(), getActivity());
        rlLetterShare.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(filePath)) {
            Uri localUri = Uri.fromFile(new File(filePath));
            // Broadcasting the file's Uri to the media scanner lets the gallery index the new
            // image; the success toast appears only when a path came back.
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            getBaseActivity().sendBroadcast(scannerIntent);
            XDJYApplication.showToast("保存成功");
        }
    }


    private final static int RC_EXTERNAL_STORAGE = 4;


    /**
     * Asks for write access to external storage and shares the captured image only when access is
     * granted; a denial shows a toast. The explain-reason callback does nothing, and the
     * forward-to-settings step shows a dialog offering to open the app settings.
     */
    public void requestExternalStorage2() {
        PermissionX.init(this)
                .permissions(
                        WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList,
                                getString(R.string.WRITE_SETTING_STORAGE),
                                "允许",
                                "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            sharePic();
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Same permission flow as requestExternalStorage2, except that a grant leads to savePic
     * instead of sharePic.
     */
    public void requestExternalStorage() {
        PermissionX.init(this)
                .permissions(
                        WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList,
                                getString(R.string.WRITE_SETTING_STORAGE),
                                "允许",
                                "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            savePic();
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


}
