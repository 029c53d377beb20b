/*
 * Builds one pager page per InviteBean. Each page holds the bean's image with rounded corners, a
 * fixed invitation line with a highlighted title, the current user's name and a QR code for an
 * invite link. The page ViewPager reports as primary is recorded so the fragment can take a
 * snapshot of it. Counts map one to one onto the list, so no looping positions are produced.
 */
package com.jalvavik.app.fm.domain.invite;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.InviteBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.QrCodeUtils;
import com.jalvavik.app.fm.view.InviteTemplateItemContainerView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class InviteTemplateAdapter extends PagerAdapter {

    /**
     * Must be non-empty, because getRealPosition and the first- and last-position helpers divide
     * by its size.
     */
    private  List<InviteBean> inviteItems;
    /**
     *  是否支持无限轮播
     */
    public final boolean IS_LOOP_PAGER = false;
    private LayoutInflater inflater;
    private Context context;
    private CallBack callBack;
    private RequestManager mImgLoader;
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this for the page currently shown; mCurrentView stays null until the
        // first call, and the fragment checks for that before taking a snapshot.
        mCurrentView = (View) object;
    }

    public View getCurrentView() {
        return mCurrentView;
    }
    public interface CallBack{
        void onItemClick(int position);
    }


    /**
     * Creates one Glide request manager lazily, tied to the application context rather than to a
     * page; synchronized so concurrent first calls share a single instance.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(BaseApplication.context());
        }
        return mImgLoader;
    }
    private View mCurrentView;

    public InviteTemplateAdapter(List<InviteBean> inviteItems, Context context,CallBack callBack){
        this.inviteItems=inviteItems;
        this.inflater=LayoutInflater.from(context);
        this.context=context;
        this.callBack=callBack;

    }

    /**
     * Fills the template with the user id, the fixed values "spokesman" and 0, and "wx", then
     * encodes it into a 400dp square image. On any exception it returns null, which leaves the
     * page's QR image empty.
     */
    public Bitmap getQrCode() {
        String template = "https://m.invite-site.example/#/invite/%s/%s/%s/%s";
        String url = String.format(template, AccountHelper.getUserId(),"spokesman",0, "wx");
     try {
         Bitmap bitmap = QrCodeUtils.Create2DCode(url, DensityUtil.dip2px(400), DensityUtil.dip2px(400));
         return bitmap;
     }catch (Exception e){
         e.printStackTrace();
     }
        return null;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // With getCount equal to the list size, the modulo leaves the position unchanged.
        final int realPos = getRealPosition(position);
        InviteBean inviteBean = inviteItems.get(realPos);
        // Inflated without a parent, so layout params come from the addView call below instead of
        // the layout's root attributes.
        InviteTemplateItemContainerView view = (InviteTemplateItemContainerView) inflater.inflate(R.layout.invite_container_layout,null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        ImageView ivUser = (ImageView) view.findViewById(R.id.iv_user);
        TextView tvName1 = (TextView) view.findViewById(R.id.tv_name1);
        // Loads asynchronously, with 4dp rounded corners on all sides and a margin of 0.
        getImgLoader().load(inviteBean.getImage()).dontAnimate().
                transform(new RoundedCornersTransformation(DensityUtil.dip2px(4), 0,
                        RoundedCornersTransformation.CornerType.ALL)).into(imageView);
        String name="《在线EMBA》";
        SpannableString spannableString = new SpannableString(String.format("邀请你加入 %s", name));
        // The span runs from the title's index for its full length, so only the quoted course
        // title gets the theme colour with no underline.
        int start = spannableString.toString().indexOf(name);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(XDJYApplication.context().getResources().getColor(R.color.theme_text_color));
                ds.setUnderlineText(false);
            }
        }, start, name.length()+start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvName1.setText(spannableString);
        tvName.setText(AccountHelper.getUser().getName());

        // A new QR bitmap is generated each time a page is built.
        ivUser.setImageBitmap(getQrCode());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of
        // keeping existing views.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page view itself is the key object returned by instantiateItem.
        return view == o;
    }
    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
    }

    private int getRealCount() {
        return  inviteItems.size();
    }

    private int getRealPosition(int position) {
        return position % getRealCount();
    }

    /**
     * Gives a multiple of the count near the middle of the int range; for 3 items this is
     * 2147483647/3 = 715827882, halved to 357913941, times 3 = 1073741823, which maps to item 0.
     */
    private int getFirstItemPosition() {
        return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount();
    }

    /**
     * One less than the first position, which maps to the last item; for 3 items, 1073741822 maps
     * to index 2.
     */
    private int getLastItemPosition() {
        return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount() - 1;
    }
}
