/*
 * Serves one ViewPager page per InviteBean. Each page is inflated from a layout and shows the
 * item's share image with rounded top corners, the signed-in user's avatar and name, and a code
 * image fetched from the server for that item and user. instantiateItem adds each page to the
 * container and destroyItem removes it, with the page view itself serving as the key object. All
 * images load through one Glide request manager that is created on first use. setPrimaryItem
 * records the page in focus so that getCurrentView can return it.
 */
package com.jalvavik.app.fm.domain.mine.giveclass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.InviteBean;
import com.jalvavik.app.fm.bean.RadioBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Response;

public class GiveClassTemplateAdapter extends PagerAdapter {
    private Context context;
    private List<InviteBean> inviteItems;
    private LayoutInflater inflater;
    private CallBack callBack;

    // 是否循环轮播
    public final boolean IS_LOOP_PAGER = false;
    /**
     * Page view most recently passed to setPrimaryItem; null until the pager first sets a primary
     * item.
     */
    private View mCurrentView;
    private RequestManager mImgLoader;
    /**
     * Last position passed to instantiateItem. Because the pager creates pages ahead of the
     * visible one, this can belong to a neighbouring page.
     */
    private int position;

    public GiveClassTemplateAdapter(List<InviteBean> inviteItems, Context context, CallBack callBack) {
        this.inviteItems = inviteItems;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.callBack = callBack;
    }


    /**
     * Builds the Glide request manager on first use from the application context, so loads follow
     * the application's lifecycle rather than one activity's; synchronized so two threads cannot
     * each create a manager.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(BaseApplication.context());
        }
        return mImgLoader;
    }

    /**
     * Requests a code image whose scene is the radio id and user id joined by '&' (radio 12 and
     * user 7 give "12&7"), then decodes the Base64 response body into a bitmap for ivZxing. An
     * empty response or an error leaves the view unchanged.
     */
    public void createZxingCode(RadioBean radioBean, ImageView ivZxing) {
        String param = String.format("%s&%s", radioBean.getId(), AccountHelper.getUserId());
        Map<String, String> map = new HashMap<>();
        map.put("page", "pages/detail/detail");
        map.put("scene", param);

        ApiService.getAsync(true, false, "/api/wxapp/wxacode", map, new DialogNetCallBack<String>(new JsonGenericsSerializator(), context, true) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, boolean isCache, int id) {
                if (!TextUtils.isEmpty(response)) {
                    final byte[] imageByte = Base64.decode(response, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                    ivZxing.setImageBitmap(bitmap);
                }
            }
        }, context);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The object passed in is the key returned by instantiateItem, which is the page view
        // itself.
        mCurrentView = (View) object;
    }

    public View getCurrentView() {
        return mCurrentView;
    }

    /**
     * Indexes the list directly, so pagePos must already be a real index below the item count, not
     * a looped pager position.
     */
    public InviteBean getCurrentData(int pagePos) {
        return inviteItems.get(pagePos);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        this.position = position;
        int realPos = getRealPosition(position);
        final InviteBean inviteBean = inviteItems.get(realPos);
        // Inflated without a parent, so the root's XML layout params are not applied; the addView
        // call below supplies its own params instead.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.gift_container_layout, null);

        ImageView imageView = view.findViewById(R.id.img);
        TextView tvName = view.findViewById(R.id.tv_name);
        ImageView ivZxing = view.findViewById(R.id.iv_zxing);
        ImageView ivUser = view.findViewById(R.id.iv_user);
        getImgLoader().load(inviteBean.getRadio().getShare_image())
                .dontAnimate()
                .transform(new RoundedCornersTransformation(DensityUtil.dip2px(4), 0, RoundedCornersTransformation.CornerType.TOP))
                .into(imageView);
        getImgLoader().load(AccountHelper.getUser().getFace())
                .dontAnimate()
                .into(ivUser);
        tvName.setText(AccountHelper.getUser().getName());
        createZxingCode(inviteBean.getRadio(), ivZxing);

        // -1 is MATCH_PARENT for both width and height, so the page fills the pager.
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-create all pages,
        // which re-runs the image loads and the code request.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        // With looping off this is the list size, so an empty list shows no pages and
        // instantiateItem is never asked for one.
        return IS_LOOP_PAGER ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    private int getRealCount() {
        return inviteItems.size();
    }


    private int getRealPosition(int position) {
        // Maps a pager position onto the list; with 5 items, position 7 gives index 2. It divides
        // by the item count, so the list must be non-empty.
        return position % getRealCount();
    }


    private int getFirstItemPosition() {
        // Middle of the looped range, rounded down to a multiple of the count so that it maps to
        // index 0: with 5 items, 2147483647 / 5 = 429496729, / 2 = 214748364, × 5 = 1073741820.
        return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount();
    }


    private int getLastItemPosition() {
        // The position just before getFirstItemPosition, which maps to the last index: with 5
        // items it is 1073741819, and 1073741819 % 5 = 4.
        return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount() - 1;
    }

    /**
     * Click hook passed to the constructor, which receives the clicked position.
     */
    public interface CallBack {
        void onItemClick(int position);
    }
}
