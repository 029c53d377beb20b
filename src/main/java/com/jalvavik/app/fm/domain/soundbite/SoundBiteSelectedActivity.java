/*
 * Hosts SoundBiteSelectedFragment with the same layout and title bar as SoundBiteActivity, and
 * hands it the SoundBiteInfo that holds the chosen sentences. start writes the info under the
 * "SoundBiteInfo" extra, and initBundle reads that key back. initWidget then builds the fragment
 * from it. The three EmptyView methods only pass a state code to emptyLayout.
 */
package com.jalvavik.app.fm.domain.soundbite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.SoundBiteInfo;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class SoundBiteSelectedActivity extends BaseActivity implements MineContract.EmptyView {


    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private SoundBiteInfo soundBiteInfo;


    /**
     * Starts the screen for a result from the calling fragment with request code 10, the same code
     * SoundBiteActivity uses.
     */
    public static void start(Fragment context, SoundBiteInfo soundBiteInfo) {
        Intent i = new Intent(context.getActivity(), SoundBiteSelectedActivity.class);
        i.putExtra("SoundBiteInfo", soundBiteInfo);
        context.startActivityForResult(i, 10);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_soundbite;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The key is case-sensitive and must match the one in start. A missing extra hands the
        // fragment a null info.
        soundBiteInfo = (SoundBiteInfo) bundle.getSerializable("SoundBiteInfo");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("课程金句");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setBackIconMargin(this, flContent);

        // The info travels on in the fragment's arguments, so the fragment does not depend on this
        // activity's field.
        SoundBiteSelectedFragment mFragment = SoundBiteSelectedFragment.newInstance(soundBiteInfo);
        addFragment(R.id.fl_content, mFragment);
        // Sets emptyLayout to state 4 once the fragment is added.
        hideTipLayout();
    }

    @Override
    public void showEmptyLayout() {
        emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        emptyLayout.setErrorType(4);
    }
}
