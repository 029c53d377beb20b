/*
 * Shows a goods image in a dialog and picks a loader from the URL's ending: GIFs and other images
 * go through Glide, while names ending in "png" go through the APNG loader. The URL goes from
 * Builder.setUrl into the argument Bundle in newInstance. It is read back in setView and passed to
 * setNewUrl once the image view exists. Tapping the image reports to the result listener. The
 * isPng flag set during loading tells onDestroy to stop the animation and free its bitmaps.
 */
package com.jalvavik.app.fm.domain.audition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;

public class ChartRoomGoodsDialog extends NewBaseDialogFragment {

    public static ChartRoomGoodsDialog.Builder newBuilder() {
        return new ChartRoomGoodsDialog.Builder();
    }

    public static ChartRoomGoodsDialog newInstance(ChartRoomGoodsDialog.Builder builder) {
        ChartRoomGoodsDialog dialog = new ChartRoomGoodsDialog();
        Bundle b = getArgumentBundle(builder);
        b.putString("goods_url", builder.getUrl());
        dialog.setArguments(b);
        return dialog;
    }

    private ImageView ivgoods;
    private boolean isPng = false;


    /**
     * Requires setView to have run first, since ivgoods is only assigned there. A null URL leaves
     * the current image untouched. Any earlier Glide request on the view is cleared first, so a
     * slow earlier load cannot overwrite the new image. For example, "x.gif" loads as an animated
     * GIF, "x.png" or "x.apng" loads as APNG, and "x.jpg" loads as a static Glide image, with the
     * default placeholder shown while loading and on error.
     */
    public void setNewUrl(String goods_url) {
        if (goods_url != null) {
            Glide.with(this).clear(ivgoods);
            if (goods_url.endsWith("gif")) {
                RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                        .error(R.mipmap.pic_1x1_default);
                Glide.with(this).asGif().load(goods_url).apply(requestOptions).into(ivgoods);
            } else if (goods_url.endsWith("png") || goods_url.endsWith("apng")) {
                // Stays true once set, even if a later URL is not a PNG, so onDestroy still looks
                // for an APNG drawable on the view.
                isPng = true;
                ApngImageLoader.getInstance().displayApng(goods_url, ivgoods, new ApngImageLoader.ApngConfig(10000, true));
            } else {
                RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                        .error(R.mipmap.pic_1x1_default);
                ((RequestBuilder) ((RequestBuilder) Glide.with(BaseApplication.context()).load(goods_url).dontAnimate())
                        .apply(requestOptions).dontAnimate()).into(ivgoods);
            }
        }
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chatroom_goods, container, false);
        ivgoods = view.findViewById(R.id.iv_goods);
        ImageView ivclose = view.findViewById(R.id.iv_close);
        String goods_url = getArguments().getString("goods_url");
        setNewUrl(goods_url);
        ivgoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogResultListener != null) {
                    mDialogResultListener.result("");
                }
            }
        });
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss avoids the exception that a plain dismiss throws once
                // the host's state has been saved.
                if (mDialogDismissListener != null) {
                    dismissAllowingStateLoss();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isPng) {
            final ApngDrawable apngDrawable = ApngDrawable.getFromView(ivgoods);
            if (apngDrawable != null) {
                apngDrawable.stop();
                apngDrawable.recycleBitmaps();
            }
        }
    }

    public static class Builder extends NewBaseDialogFragment.Builder<ChartRoomGoodsDialog.Builder, ChartRoomGoodsDialog> {
        private String url;

        public ChartRoomGoodsDialog.Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public ChartRoomGoodsDialog build() {
            return ChartRoomGoodsDialog.newInstance(this);
        }
    }
}
