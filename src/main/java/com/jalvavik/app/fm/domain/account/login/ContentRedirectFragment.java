/*
 * Renders a content string in an ImproveWebView and lets the page's script open an image gallery.
 * newInstance stores the content in the arguments under the activity's CONTENT key, and initBundle
 * reads it back. initData then registers a JavaScript bridge named mWebViewImageListener and asks
 * the web view to load the content.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.widget.ImageGalleryActivity;
import com.jalvavik.app.fm.widget.ImproveWebView;
import com.jalvavik.app.fm.widget.OnWebViewImageListener;

import org.json.JSONObject;

public class ContentRedirectFragment extends BaseFragment {


    @BindView(R.id.webview)
    ImproveWebView webView;

    private String content;


    public static ContentRedirectFragment newInstance(String content) {
        ContentRedirectFragment fragment = new ContentRedirectFragment();
        Bundle args = new Bundle();
        args.putString(ContentRedirectActivity.CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content_redirect;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        this.content = bundle.getString(ContentRedirectActivity.CONTENT);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

    }

    @Override
    protected void initData() {
        super.initData();

        // The bridge is added before loading because a JavaScript interface only becomes visible
        // to pages loaded after it is registered.
        webView.addJavascriptInterface(new OnWebViewImageListener() {
            @Override
            @JavascriptInterface
            public void showImagePreview(String src) {
                Log.d("AddJavascriptInterface", src);
                try {
                    JSONObject jsonObject = new JSONObject(src);

                    String imageUrl = jsonObject.optString("imageUrl");

                    long imageIndex = jsonObject.optLong("imageIndex");

                    String[] imageUrlArray = imageUrl.split(",");
                    ImageGalleryActivity.show(getActivity(), imageUrlArray, (int) imageIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "mWebViewImageListener");

        // The completion callback is empty, so nothing further runs once loading finishes.
        webView.loadDetailDataAsync(content, new Runnable() {

            @Override
            public void run() {
            }
        });

    }
}
