/*
 * Hosts SoundBiteFragment on a screen with a title bar and a back button, and passes it the
 * CourseInfo this screen received. A caller opens the screen through start, which stores the
 * course under the "courseInfo" extra. initBundle reads that same key back, and initWidget then
 * builds the fragment from it. The three EmptyView methods only pass a state code to emptyLayout.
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
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class SoundBiteActivity extends BaseActivity implements MineContract.EmptyView {


    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private CourseInfo courseInfo;

    /**
     * Starts the screen for a result from the given fragment, so the result comes back to that
     * fragment with request code 10.
     */
    public static void start(Fragment context, CourseInfo courseInfo) {
        Intent i = new Intent(context.getActivity(), SoundBiteActivity.class);
        i.putExtra("courseInfo", courseInfo);
        context.startActivityForResult(i, 10);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_soundbite;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The key must match the one written in start. A missing extra leaves courseInfo null, and
        // the fragment's initData then returns without filling anything.
        courseInfo = (CourseInfo) bundle.getSerializable("courseInfo");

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

        // The fragment gets the course through its own arguments, so it still has it if it is
        // recreated apart from this field.
        SoundBiteFragment mFragment = SoundBiteFragment.newInstance(courseInfo);
        addFragment(R.id.fl_content, mFragment);
        // Sets emptyLayout to state 4 once the fragment is in place, through the same method the
        // interface exposes below.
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
