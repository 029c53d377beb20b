/*
 * Supplies only the fg_devicedesc layout, which DeviceTestingActivity shows before testing starts.
 */
package com.jalvavik.app.fm.domain.main.workplan;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;

/**
 * 设备检测
 */
public class DeviceDescFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fg_devicedesc;
    }

}
