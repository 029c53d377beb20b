/*
 * Runs a speaker check step inside a parent DeviceTestFragment: each time the page becomes visible
 * it starts playback through RecordManager, draws the reported volume on a VoiceLineView and ticks
 * a seconds counter in tvTime. The user then confirms success with tv_ok, which stops playback,
 * reports failure with tv_no, retries with tv_again, or moves on with tv_begin or tv_jump. A
 * single Handler drives the counter and is cleared on the end-of-playback signal and in onDestroy.
 */
package com.jalvavik.app.fm.domain.main.workplan.fg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.domain.main.workplan.DeviceTestFragment;
import com.jalvavik.app.fm.domain.player.RecordManager;
import com.jalvavik.app.fm.domain.player.widget.VoiceLineView;

public class TwoFragment extends BaseFragment {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.vl_view)
    VoiceLineView vlView;
    @BindView(R.id.ll_state)
    View llState;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_test)
    LinearLayout llTest;

    private ImageView ivState;
    private TextView tvStateTitle;
    private TextView tvStateDrsc;
    private TextView tvBegin;
    private TextView tvAgain;
    private LinearLayout llTwo;
    /**
     * Created with no explicit Looper, so it uses the Looper of the thread that constructs the
     * fragment; the runnable's UI updates run there.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Reset to 0 before each playback start and increased once per tick.
     */
    private int count;


    @Override
    protected int getLayoutId() {
        return R.layout.fg_two;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        ivState = llState.findViewById(R.id.iv_state);
        tvStateTitle = llState.findViewById(R.id.tv_state_title);
        tvStateDrsc = llState.findViewById(R.id.tv_state_desc);
        tvBegin = llState.findViewById(R.id.tv_begin);
        tvAgain = llState.findViewById(R.id.tv_again);
        llTwo = llState.findViewById(R.id.bt_two);

        // Posting this once makes it repeat every second until the handler's callbacks are
        // removed.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Numbers up to 9 get a leading zero: 0 shows 00:00, 9 shows 00:09, and 10 shows
                // 00:10.
                if(count <= 9){
                    tvTime.setText("00:0" + count);
                }else {
                    tvTime.setText("00:"  + count);
                }
                count++;
                if(handler != null){
                    handler.postDelayed(this, 1000);
                }
            }
        };
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            //    开启 音频播放
            listenerAudio();
        }
    }

    private void listenerAudio(){
        // When playback is already running the counter is neither reset nor restarted.
        if(RecordManager.getInstance().isPlaying()){
            Toast.makeText(getActivity(), "正在播放中", Toast.LENGTH_SHORT).show();
        }else {
            // The first tick is posted straight away, so tvTime shows 00:00 before any volume
            // arrives.
            count = 0;
            handler.post(runnable);
            RecordManager.getInstance().startPlay(null, new RecordManager.Callback() {
                @Override
                public void onVolume(int volume) {
                    // -999 is the value treated as end of playback; removing every callback stops
                    // the one-second counter.
                    if (-999 == volume) {
                        // 播放结束
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        vlView.setPaintColor(volume);
                    }
                    Log.d("volume: ", volume +"");
                }
            });
        }
    }

    @OnClick({R.id.tv_jump, R.id.tv_no, R.id.tv_ok, R.id.tv_begin, R.id.tv_again})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                //   强行跳转
                SharedPreferences sp =  getActivity().getSharedPreferences("Device_test", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("keyValue", "1");
                edit.commit();
            // There is no break above, so tv_jump runs this case too after saving the preference.
            case R.id.tv_begin:     //  做一个界面跳转吧
                ((DeviceTestFragment) getParentFragment()).GoNextfragment(2);
                break;
            case R.id.tv_again:
                // Returns to the test panel and starts playback again, unless RecordManager
                // reports it is still playing.
                llTest.setVisibility(View.VISIBLE);
                llState.setVisibility(View.GONE);
                listenerAudio();
                break;
            case R.id.tv_ok:
                // Shows the success state with one begin button, then stops playback.
                tvStateTitle.setText("扬声器工作正常");
                tvBegin.setText("看一看");
                ivState.setSelected(false);
                llTest.setVisibility(View.GONE);
                llState.setVisibility(View.VISIBLE);
                tvBegin.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.GONE);
                RecordManager.getInstance().stopPlay();
                break;
            case R.id.tv_no:
                // Shows the failure state with the two-button row and the selected icon; playback
                // is not stopped here.
                tvStateTitle.setText("扬声器检测失败");
                tvBegin.setVisibility(View.GONE);
                llTwo.setVisibility(View.VISIBLE);
                llTest.setVisibility(View.GONE);
                llState.setVisibility(View.VISIBLE);
                ivState.setSelected(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops the counter from posting to views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        RecordManager.getInstance().stopPlay();
    }

}
