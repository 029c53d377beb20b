/*
 * Runs audio playback as an Android service that wraps an AliyunPlayerManager, relays its
 * callbacks to registered UI, playlist, progress and timer listeners, and answers notification and
 * lock-screen commands. Callers bind through PlayBinder and must call setUp before the
 * player-driven methods, because setUp creates the manager, registers this service as its listener
 * and initialises the media session, notifier and quit timer. Commands arrive through
 * onStartCommand or through the receiver registered in onCreate. Audio commands go to this player;
 * video commands go to the player inside the open VideoPlayerActivity. Progress callbacks build a
 * speed-adjusted listening total, which saveData stores every tenth update and upLoadData sends on
 * pause and completion, each record keyed by the trackId of the current listening segment.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.DeviceInfoBean;
import com.jalvavik.app.fm.bean.LearningRecordsInfo;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.db.THDatabaseLoader;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.AliyunPlayerManager;
import com.jalvavik.app.fm.domain.player.MediaPlayerListener;
import com.jalvavik.app.fm.domain.player.ReadRecordUpload;
import com.jalvavik.app.fm.domain.player.UIPlayListListener;
import com.jalvavik.app.fm.domain.player.UIShowListener;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerFragment;
import com.jalvavik.app.fm.storage.db.greendao.LearningRecordsInfoDao;
import com.jalvavik.app.fm.utils.AppUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.NetworkUtils;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 播放服务
 *
 */
public class AudioService extends Service implements MediaPlayerListener<ContentBean> {
    private String TAG = "AudioService";

    /**
     * These actions serve as commands the receiver accepts and as events updateWidget broadcasts.
     * META_CHANGED and ACTION_PLAY_PAUSE are both sent and listened for, so outgoing copies carry
     * ACTION_IS_WIDGET and are not handled again as commands.
     */
    public static final String ACTION_SERVICE = "com.jalvavik.app.fm.service";
    public static final String ACTION_NEXT = "com.jalvavik.app.fm.notify.next";
    public static final String ACTION_PREV = "com.jalvavik.app.fm.notify.prev";
    public static final String META_CHANGED = "com.jalvavik.app.fm.metachanged";
    public static final String ACTION_PLAY_PAUSE = "com.jalvavik.app.fm.notify.play_state";
    public static final String ACTION_CLOSE = "com.jalvavik.app.fm.notify.close";
    public static final String PLAY_STATE_CHANGED = "com.jalvavik.app.fm.play_state";
    public static final String LOCK_SCREEN = "com.jalvavik.app.fm.lock";
    private AliyunPlayerManager mPlayerManager;
    /**
     * updateWidget sets this extra to true, and the receiver skips command dispatch for any intent
     * that carries it as true.
     */
    public static final String ACTION_IS_WIDGET = "ACTION_IS_WIDGET";
    /**
     * Created along with the service, so its messages run on the thread that constructed the
     * service.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer();
    /**
     * Counts updateProgress calls so that saveData runs once per ten calls. A value of 0 means the
     * next call saves.
     */
    private int progressCount = 0;
    /**
     * Mirrored into the player manager by setCurrentAudioPlayComplete and cleared when an item
     * finishes on its own.
     */
    private boolean mCurrentAudioPlayComplete;
    /**
     * Last max reported by updateProgress, in milliseconds like the other player positions here.
     */
    private long mDuration;
    /**
     * Item most recently passed to startPrepare. saveData and upLoadData do nothing while it is
     * null.
     */
    private ContentBean currentContentBean;
    private CourseBean courseBean;
    /**
     * Wall-clock start of the current listening segment. It is reset when a different item is
     * prepared and by resetData after each upload.
     */
    private long startTime;
    private long endTime;
    /**
     * Identifies one listening segment. saveData looks up an existing local record by this id and
     * updates it instead of creating a new one.
     */
    private String trackId;
    /**
     * Latest playback position in milliseconds, as given by updateProgress or seekTo.
     */
    private double currentDuration;
    /**
     * Listening time in milliseconds accumulated by getTotalPlayTime, divided by playback speed,
     * so 10 s heard at 2x counts as 5 s.
     */
    private double totalDuration;
    /**
     * Position at which time was last added to totalDuration. It is the reference point for the
     * next increment.
     */
    private double lastTime;
    /**
     * Set by onAutoCompletion so the next onCompletion does not upload a second "over" record for
     * the same finish.
     */
    private boolean isAutoComplete;

    /**
     * Null until the first startPrepare; getCurrentId reports 0 in that case.
     */
    private Long currentId;

    @Override
    public void onCreate() {
        super.onCreate();
        // One filter covers screen-off, lock-state and the notification actions, so
        // mIntentReceiver both shows the lock screen and dispatches commands.
        IntentFilter commandFilter = new IntentFilter(ACTION_SERVICE);
        commandFilter.addAction(Intent.ACTION_SCREEN_OFF);
        commandFilter.addAction(LOCK_SCREEN);
        commandFilter.addAction(ACTION_NEXT);
        commandFilter.addAction(ACTION_PREV);
        commandFilter.addAction(META_CHANGED);
        commandFilter.addAction(ACTION_PLAY_PAUSE);
        // A registration failure is only printed; the service then gets commands only through
        // onStartCommand.
        try {
            registerReceiver(mIntentReceiver, commandFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes next, previous and play/pause by the notifier's current play type. Type 2 drives this
     * service's own player. Type 1 drives the video player, and any other type ignores the
     * command.
     */
    public void handleCommandIntent(Intent intent) {
        try {
            final String action = intent.getAction();
            // 2 音频, 1 视频
            int type = Notifier.get().getCurrentPlayType();
            if (ACTION_NEXT.equals(action)) {
                if (type == 2) {
                    playNext();
                }else if (type == 1) {
                    // The video player belongs to the fragment of the open VideoPlayerActivity. If
                    // that activity or its fragment is absent, the command is silently dropped.
                    Activity currentVideoPlayerActivity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
                    if (currentVideoPlayerActivity != null && currentVideoPlayerActivity instanceof VideoPlayerActivity) {
                        VideoPlayerFragment videoPlayerFragment = ((VideoPlayerActivity) currentVideoPlayerActivity).getFragment();
                        if (videoPlayerFragment != null) {
                            videoPlayerFragment.getAliyunVodPlayerView().getAliyunPlayerManager().onNext();
                        }
                    }
                }
            } else if (ACTION_PREV.equals(action)) {
                if (type == 2) {
                    playPre();
                }else if (type == 1) {
                    // Same lookup as for next, but steps back to the previous video.
                    Activity currentVideoPlayerActivity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
                    if (currentVideoPlayerActivity != null && currentVideoPlayerActivity instanceof VideoPlayerActivity) {
                        VideoPlayerFragment videoPlayerFragment = ((VideoPlayerActivity) currentVideoPlayerActivity).getFragment();
                        if (videoPlayerFragment != null) {
                            videoPlayerFragment.getAliyunVodPlayerView().getAliyunPlayerManager().onPre();
                        }
                    }
                }
            } else if (ACTION_PLAY_PAUSE.equals(action)) {
                if (type == 2) {
                    startOrPause();
                }else if (type == 1) {
                    // Same lookup again, toggling play and pause on the video player.
                    Activity currentVideoPlayerActivity = AppManager.getInstance().findActivity(VideoPlayerActivity.class);
                    if (currentVideoPlayerActivity != null && currentVideoPlayerActivity instanceof VideoPlayerActivity) {
                        VideoPlayerFragment videoPlayerFragment = ((VideoPlayerActivity) currentVideoPlayerActivity).getFragment();
                        if (videoPlayerFragment != null) {
                            videoPlayerFragment.getAliyunVodPlayerView().getAliyunPlayerManager().switchPlayerState();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during dispatch is printed and swallowed rather than passed to the
            // receiver or onStartCommand.
            e.printStackTrace();
        }

    }

    /**
     * Start intents go through the same dispatch as broadcasts. START_NOT_STICKY means the system
     * does not recreate the service to redeliver after the process is killed; the null check still
     * covers a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleCommandIntent(intent);
        }
        return START_NOT_STICKY;
    }
    /**
     * Requires setUp, because mPlayerManager is used without a null check. A null course is
     * ignored. General auto-play is turned off and audio auto-play on before the course is handed
     * over, so both flags are set when loading starts.
     */
    public void initData(CourseBean courseBean) {
        if (courseBean == null){
            return;
        }
        mPlayerManager.setAutoPlay(false);
        mPlayerManager.setAutoPlayAudio(true);
        this.courseBean = courseBean;
        mPlayerManager.initData(courseBean);
    }

    /**
     * Only stores the course; the no-argument initData then loads it.
     */
    public void setCourseBean(CourseBean bean) {
        this.courseBean = bean;
    }
    /**
     * Reloads the stored course through loadPlayerData and does nothing if none has been set.
     */
    public void initData() {
        if (this.courseBean == null){
            return;
        }
        mPlayerManager.loadPlayerData(this.courseBean);
    }

    /**
     * 定时播放
     * @param time
     */
    public void setTime(long time) {
        // time is in minutes. For example, 30 becomes 30 × 60 × 1000 = 1,800,000 ms. The 60L keeps
        // the product in long arithmetic.
        Log.e("setTime", time + "setTime");
        AudioQuitTimer.getInstance().start(time * 60L  * 1000);
    }

    /**
     * 获取当前播放id
     * @return
     */
    public long getCurrentId() {
        // Returns 0 until some item has been prepared.
        if (currentId != null){
            return currentId;
        }
        return 0;
    }

    /**
     * Only stored so the UI can read back the chosen option. Changing it does not start or stop
     * AudioQuitTimer; setTime and stop do that.
     */
    private int timerStatus = TIMER_COUNT_DOWN_CLOESE;
    /**
     * 保存当前定时器状态
     *
     * @param count
     */
    public void setTimerStatus(int count) {
        this.timerStatus = count;
    }

    public int getTimerStatus() {
        return this.timerStatus;
    }

    /**
     * 关闭
     */
    public static final int TIMER_COUNT_DOWN_CLOESE = 6;
    /**
     * 10分钟
     */
    public static final int TIMER_COUNT_DOWN_10 = 0;
    /**
     * 20分钟
     */
    public static final int TIMER_COUNT_DOWN_20 = 1;
    /**
     * 30分钟
     */
    public static final int TIMER_COUNT_DOWN_30 = 2;
    /**
     * 60分钟
     */
    public static final int TIMER_COUNT_DOWN_60 = 3;
    /**
     * 90分钟
     */
    public static final int TIMER_COUNT_DOWN_90 = 4;
    /**
     * 播完退出
     */
    public static final int TIMER_COUNT_DOWN_OVER = 5;


    /**
     * Broadcasts the given action with the live playing state and the item. ACTION_IS_WIDGET marks
     * the intent so this service's own receiver does not treat it as a command.
     */
    private void updateWidget(String musicIntent, ContentBean music) {
        Intent intent = new Intent(musicIntent);
        intent.putExtra(ACTION_IS_WIDGET, true);
        intent.putExtra("play_status", isPlaying());
        intent.putExtra("music", music);
        sendBroadcast(intent);
    }


    /**
     * Sets the same auto-play flags as initData(CourseBean) but calls the manager's initDataStatus
     * instead.
     */
    public void initDataStatus(CourseBean courseBean) {
        if (courseBean == null){
            return;
        }
        mPlayerManager.setAutoPlay(false);
        mPlayerManager.setAutoPlayAudio(true);
        this.courseBean = courseBean;
        mPlayerManager.initDataStatus(courseBean);
    }

    /**
     * Delay in milliseconds between messages of the progress timer.
     */
    private long mTimerUpdateCycle = 5000;

    /**
     * Clients that bind get this instance through getService and call it directly.
     */
    public class PlayBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    /**
     * On screen-off while playing, the lock screen opens unless the lock state says it is already
     * locked. Every intent without the widget flag is then also passed to handleCommandIntent.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!(intent.getAction() == null) && intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (isPlaying()) {
                    if (!mIsLocked) {
                        LockScreenActivity.start(AudioService.this);
                    }
                }
            } else if (intent.getAction() != null && LOCK_SCREEN.equals(intent.getAction())) {
                // If the extra is missing, the state counts as locked, which stops the next
                // screen-off from opening the lock screen.
                mIsLocked = intent.getBooleanExtra("islock", true);
                Log.d(TAG, "isloced = "+mIsLocked);
            }
            if (!intent.getBooleanExtra(ACTION_IS_WIDGET, false)) {
                handleCommandIntent(intent);
            }
        }
    };

    /**
     * Each message calls handleProgressUpdateMessage, which queues the next one, so the loop runs
     * until stopProgressUpdateTimer removes the pending message.
     */
    private class ProgressUpdateTimer extends Handler {

        ProgressUpdateTimer() {
        }

        @Override
        public void handleMessage(Message msg) {
            handleProgressUpdateMessage(msg);
            super.handleMessage(msg);
        }
    }

    /**
     * 开始更新播放进度
     */
    private void startProgressUpdateTimer() {
        // Removing any pending message 0 first keeps at most one in the queue, so repeated calls
        // from onPrepared do not stack extra ticks.
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
            mProgressUpdateTimer.sendEmptyMessageDelayed(0, mTimerUpdateCycle);
        }
    }

    /**
     * 停止更新播放进度
     */
    private void stopProgressUpdateTimer() {
        // Removes the pending tick, which ends the self-rescheduling loop.
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }

    /**
     * Unlike the other initData overloads, this one returns quietly when setUp has not run. It
     * passes the caller's auto-play choice through unchanged.
     */
    public void initData(List<ContentBean> data, boolean autoPlay, CourseBean courseBean) {
        if (mPlayerManager == null) {
            return;
        }
        this.courseBean = courseBean;
        mPlayerManager.setAutoPlay(autoPlay);
        mPlayerManager.initData(data, courseBean);
    }

    /**
     * Must run before most other methods. The manager is created here, the media session and
     * notifier are bound to this service, and this service becomes the manager's listener.
     */
    public void setUp() {
        mPlayerManager = new AliyunPlayerManager();

        MediaSessionManager.get().init(this);
        Notifier.get().init(this);
        mPlayerManager.initAliyunPlayerConfig(this);

        mPlayerManager.setMediaPlayerListener(this);
        //-----------------定时器播放相关
        AudioQuitTimer.getInstance().init(this, mHandler, new EventCallback<Long>() {
            @Override
            public void onEvent(Long aLong) {
                for(AudioPlayerTimerListener listener : mAudioPlayerTimerListeners){
                    if (listener != null){
                        listener.onTimer(aLong);
                    }
                }
            }
        });
    }

    /**
     * Requires setUp, because the value is also pushed to the manager without a null check.
     */
    public void setCurrentAudioPlayComplete(boolean value){
        mCurrentAudioPlayComplete = value;
        mPlayerManager.setCurrentAudioPlayComplete(value);
    }

    /**
     * ArrayList allows duplicates, so adding the same listener twice makes it fire twice. Each
     * remove takes out only one occurrence.
     */
    public void setAudioPlayerTimerListener(AudioPlayerTimerListener status) {
        mAudioPlayerTimerListeners.add(status);
    }

    public void removeAudioPlayerTimerListener(AudioPlayerTimerListener status) {
        if (status != null){
            mAudioPlayerTimerListeners.remove(status);
        }
    }
    public void removeAudioProgressListeners(AudioProgressListener status) {
        if (status != null){
            mAudioProgressListListeners.remove(status);
        }
    }
    public void setAudioProgressListener(AudioProgressListener audioProgressListener) {
        mAudioProgressListListeners.add(audioProgressListener);
    }
    private boolean mIsLocked;

    /**
     * A new binder is returned per bind, but every one leads to this same service instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    /**
     * Runs when an item starts preparing. A new trackId and startTime are created only when the
     * item is not the current audio, so re-preparing the same item continues its listening
     * segment.
     */
    @Override
    public void startPrepare(ContentBean meidaInfo, boolean isCurrentAudio) {
        currentId = meidaInfo.getId();
        for (UIShowListener listener : uiShowListeners) {
            listener.prepare(meidaInfo, isCurrentAudio);
        }
        currentContentBean = meidaInfo;
        updateWidget(META_CHANGED, meidaInfo);

        if (!isCurrentAudio){
            trackId = UUID.randomUUID().toString();
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStateChanged(int newState) {

    }

    /**
     * Starts the progress tick once an item is ready.
     */
    @Override
    public void onPrepared(ContentBean data, MediaInfo mediaInfo) {
        for (UIShowListener listener : uiShowListeners) {
            listener.onPrepared(data);
        }
        Log.d(TAG, "onPrepared");
        startProgressUpdateTimer();
    }


    @Override
    public void onLoadStart() {

    }

    @Override
    public void onAutoPlayStarted() {
        for (UIShowListener listener : uiShowListeners) {
            listener.onAutoPlayStarted();
        }
        Log.d(TAG, "onAutoPlayStarted");
    }

    @Override
    public void onChangeQualitySuccess(TrackInfo trackInfo) {

    }

    @Override
    public void onChangeQualityFail(TrackInfo trackInfo, ErrorInfo errorInfo) {

    }

    @Override
    public void onPlayStateBtnClickListener(int status) {
        for (UIShowListener listener : uiShowListeners) {
            listener.onPlayBtnClick(status);
        }
    }

    @Override
    public void onReplaySuccess() {

    }

    /**
     * A natural finish uploads an "over" record with status 1, which also resets the item's saved
     * position. isAutoComplete then stops the following onCompletion from uploading again.
     */
    @Override
    public void onAutoCompletion(ContentBean contentBean) {
        for (UIShowListener listener : uiShowListeners) {
            listener.onAutoCompletion();
        }
        if (mCurrentAudioPlayComplete) {
            mCurrentAudioPlayComplete = false;
        }
        upLoadData("over", 1);
        isAutoComplete = true;
        Log.d(TAG, "onAutoCompletion");
    }

    /**
     * Uploads "over" with status 0 only when some listening time was counted and no auto
     * completion has been handled since the last call. The flag is always cleared afterwards.
     */
    @Override
    public void onCompletion(ContentBean contentBean) {
        if (totalDuration > 0 && !isAutoComplete) {
            upLoadData("over", 0);
        }
        isAutoComplete = false;
        Log.d(TAG, "onCompletion");
    }

    @Override
    public void onBufferingUpdate(int percent) {
        for (UIShowListener listener : uiShowListeners) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onPcmData(byte[] buffer, int size) {

    }

    @Override
    public void onUrlTimeExpired(String vid, String quality) {

    }

    @Override
    public void onFirstFrameStart() {

    }

    @Override
    public void onLoadEnd() {

    }


    @Override
    public void onLoadProgress(int percent) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void showNetChangeTipView() {

    }

    @Override
    public void hideTipView() {

    }

    @Override
    public void setForceQuality(boolean isForce) {

    }

    @Override
    public void prepareMediaUI() {

    }

    /**
     * Tells the UI and widget that playback has started; no record is written here.
     */
    @Override
    public void setPlayStatePlay() {
        for (UIShowListener listener : uiShowListeners) {
            listener.setPlayStatePlay();
        }
        updateWidget(ACTION_PLAY_PAUSE, currentContentBean);
        Log.d(TAG, "setPlayStatePlay");
    }

    /**
     * Starts a new listening segment: counters go to zero, startTime becomes now, and a fresh
     * trackId means later saves create a new local record.
     */
    public void resetData(){
        totalDuration = 0;
        mDuration = 0;
        lastTime = 0;
        startTime = System.currentTimeMillis();
        endTime = 0;
        currentDuration = 0;
        trackId = UUID.randomUUID().toString();
    }
    /**
     * Each pause uploads a "pause" record. Through resetData, this also closes the current
     * segment, so playing again counts from zero under a new trackId.
     */
    @Override
    public void setPlayStatePause() {
        for (UIShowListener listener : uiShowListeners) {
            listener.setPlayStatePause();
        }
        updateWidget(ACTION_PLAY_PAUSE, currentContentBean);
        upLoadData("pause", 0);

    }


    /**
     * Adds the position advance since lastTime, divided by playback speed. For example, lastTime
     * 10000, position 12000 and speed 2.0 add 2000 / 2 = 1000 ms.
     */
    public void getTotalPlayTime() {
        double speed = getPlayerManager().getCurrentSpeed();
        double temp = currentDuration;
        // A jump of more than 3000 ms is treated as a skip: lastTime moves to the new position, so
        // the jump itself adds nothing.
        if (temp - lastTime > 3000) {
            lastTime = temp;
        }
        // A backward move adds nothing and leaves lastTime where it was.
        if (temp < lastTime) {
            return;
        }
        double time = temp - lastTime;
        temp = time / speed;
        totalDuration += temp;
        lastTime = currentDuration;
    }

    /**
     * Does no work besides queuing the next tick.
     */
    private void handleProgressUpdateMessage(Message msg) {
        startProgressUpdateTimer();
    }

    private final ArrayList<AudioPlayerTimerListener> mAudioPlayerTimerListeners = new ArrayList<>();
    private final ArrayList<AudioProgressListener> mAudioProgressListListeners = new ArrayList<>();

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(ErrorInfo errorInfo) {


    }

    /**
     * Fans progress out to UI and progress listeners, with cacheProgress narrowed to int. It then
     * records the position and duration and adds to the listening total.
     */
    @Override
    public void updateProgress(long progress, long cacheProgress, long max) {
        for (UIShowListener listener : uiShowListeners) {
            listener.updateProgress(progress, (int) cacheProgress, max);
        }

        for(AudioProgressListener listener : mAudioProgressListListeners){
            listener.onProgress(progress, (int)cacheProgress, max);
        }
        mDuration = max;
        currentDuration = progress;
        getTotalPlayTime();

        // Saves on the first call and then once every ten. The count runs 0 → save → 1, up to 10 →
        // 0, so calls 1, 11, 21 and so on save.
        if (progressCount == 0) {
            saveData("progress", 0);
            progressCount = 1;
        } else {
            progressCount++;
            if (progressCount == 10) {
                progressCount = 0;
            }
        }
    }

    /**
     * 存贮数据
     */
    public void saveData(String action, long time) {
        // Writes or updates the local record for the current trackId. It does nothing without a
        // current item or course, and any exception is printed and swallowed.
        try {
            if (currentContentBean == null) {
                return;
            }
            CourseBean contentInfoVM = courseBean;
            if (contentInfoVM == null) {
                return;
            }
            // The lookup is by trackId only, newest id first, and unique() expects at most one
            // matching row.
            QueryBuilder<LearningRecordsInfo> builder = THDatabaseLoader.getDaoSession().getLearningRecordsInfoDao()
                    .queryBuilder().where(LearningRecordsInfoDao.Properties.TrackId.eq(String.valueOf(trackId)))
                    .orderDesc(LearningRecordsInfoDao.Properties.Id);
            Query<LearningRecordsInfo> query = builder.build();
            LearningRecordsInfo learningRecordsInfo = query.unique();
            /**
             * 重新生成一条数据
             */
            if (learningRecordsInfo == null) {
                // User, course and item fields are filled only when the record is first created.
                // Later saves in the same segment keep them.
                learningRecordsInfo = new LearningRecordsInfo();
                /**
                 * 初始化User信息
                 */
                User user = AccountHelper.getUser();
                learningRecordsInfo.setUid(String.valueOf(user.getId()));
                learningRecordsInfo.setUname(user.getName());
                learningRecordsInfo.setUphone(user.getPhone());
                /**
                 * 初始化课程信息
                 */
                learningRecordsInfo.setCname(contentInfoVM.getTitle() == null ? "" : contentInfoVM.getTitle());
                learningRecordsInfo.setCid(String.valueOf(contentInfoVM.getCourseId()));
                /**
                 * 初始化具体某一条数据
                 */
                learningRecordsInfo.setRid(String.valueOf(currentContentBean.getId()));
                learningRecordsInfo.setRname(currentContentBean.getTitle());
            }

            // Device, timing and network fields are refreshed on every save, so the stored end
            // time is always that of the last save.
            learningRecordsInfo.setAppVersion(AppUtils.getAppVersionName(this));
            learningRecordsInfo.setDeviceModel(android.os.Build.MODEL);

            learningRecordsInfo.setDeviceName(Build.MANUFACTURER);
            learningRecordsInfo.setDeviceId(AppUtils.getUniquePsudoID());
            learningRecordsInfo.setScreenHeight(String.valueOf(ScreenUtils.getHeight(this)));
            learningRecordsInfo.setScreenWidth(String.valueOf(ScreenUtils.getWidth(this)));
            learningRecordsInfo.setSystemType("android_" + XDJYApplication.getAppMetaData(this, "BUGLY_APP_CHANNEL"));
            learningRecordsInfo.setSystemVersion(android.os.Build.VERSION.RELEASE);


            /**
             * 初始化完整具体某一条数据
             */
            learningRecordsInfo.setType("audio");
            // Unlike upLoadData, which always writes "online", this field follows the network
            // state at save time.
            learningRecordsInfo.setResourceType(NetworkUtils.isNetworkAvailable(XDJYApplication.context()) ? "online" : "noNet");
            learningRecordsInfo.setAction(action);
            learningRecordsInfo.setTrackId(trackId);
            learningRecordsInfo.setStart_time(DateUtil.longToString(startTime,"yyyyMMddHHmmss"));
            learningRecordsInfo.setEnd_time(DateUtil.longToString(System.currentTimeMillis(), "yyyyMMddHHmmss"));
            learningRecordsInfo.setOperator(NetworkUtils.getOperatorName(this));
            learningRecordsInfo.setConnectionType(NetworkUtils.getNetwork(this));

            // Positions and totals are stored in whole seconds. The cast to long runs before the
            // division.
            learningRecordsInfo.setCurrent(String.valueOf((long) currentDuration / 1000));
            long reals = (long) totalDuration / 1000;
            learningRecordsInfo.setReals(String.valueOf(reals));
            long stepStart = (long)currentDuration / 1000;
            // Lid joins the two second counts as decimal text. For example, position 125 s and
            // total 90 s give "125" + "90" = 12590.
            String sentence = String.valueOf(stepStart) + String.valueOf(reals);
            long seq = Long.parseLong(sentence);
            learningRecordsInfo.setLid(seq);
            // The local record goes to ReadRecordUpload.save rather than being uploaded.
            ReadRecordUpload.save(learningRecordsInfo);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 数据上传
     */
    public void upLoadData(String action, long status) {
        // Builds a new record from the current state and uploads it. It does nothing without a
        // current item or course.
        try {
            if (currentContentBean == null) {
                return;
            }
            CourseBean contentInfoVM = courseBean;
            if (contentInfoVM == null) {
                return;
            }

            // endTime is kept in the field as well as used for this record's end time.
            endTime = System.currentTimeMillis();

            LearningRecordsInfo learningRecordsInfo = new LearningRecordsInfo();
            /**
             * 初始化User信息
             */
            User user = AccountHelper.getUser();
            learningRecordsInfo.setUid(String.valueOf(user.getId()));
            learningRecordsInfo.setUname(user.getName());
            learningRecordsInfo.setUphone(user.getPhone());
            learningRecordsInfo.setTrackId(trackId);
            /**
             * 初始化课程信息
             */
            learningRecordsInfo.setCname(contentInfoVM.getTitle() == null ? "" : contentInfoVM.getTitle());
            learningRecordsInfo.setCid(String.valueOf(contentInfoVM.getCourseId()));
            /**
             * 初始化具体某一条数据
             */
            learningRecordsInfo.setRid(String.valueOf(currentContentBean.getId()));
            learningRecordsInfo.setRname(currentContentBean.getTitle());
            /**
             * 初始化其他一些数据
             */
            learningRecordsInfo.setAppVersion(AppUtils.getAppVersionName(this));
            learningRecordsInfo.setConnectionType(NetworkUtils.getNetwork(this));
            // Status 1, from a natural finish, sets the current item's saved position back to 0
            // when it has learn data.
            if (status == 1) {

                if (mPlayerManager.getCurrentAudio() != null && mPlayerManager.getCurrentAudio().getLearn() != null) {
                    mPlayerManager.getCurrentAudio().getLearn().setCurrent(0);
                }
            }
            learningRecordsInfo.setCurrent(String.valueOf((long) currentDuration / 1000));
            /**
             * 初始化其他一些数据
             */
            DeviceInfoBean deviceInfoBean = SharedPreferencesHelper.load(XDJYApplication.context(), DeviceInfoBean.class);
            if (deviceInfoBean != null) {
                learningRecordsInfo.setDeviceModel(deviceInfoBean.getDevice_model());
                learningRecordsInfo.setDeviceName(deviceInfoBean.getDevice_name());
                learningRecordsInfo.setDeviceId(deviceInfoBean.getDevice_id());
                learningRecordsInfo.setScreenHeight(deviceInfoBean.getScreen_height());
                learningRecordsInfo.setScreenWidth(deviceInfoBean.getScreen_width());
                learningRecordsInfo.setSystemType(deviceInfoBean.getSystem_type());
                learningRecordsInfo.setSystemVersion(deviceInfoBean.getSystem_version());
                learningRecordsInfo.setOperator(deviceInfoBean.getOperator_name());
            } else {
                learningRecordsInfo.setDeviceModel(android.os.Build.MODEL);
                learningRecordsInfo.setDeviceName(Build.MANUFACTURER);
                learningRecordsInfo.setDeviceId(AppUtils.getUniquePsudoID());
                learningRecordsInfo.setScreenHeight(String.valueOf(ScreenUtils.getHeight(BaseApplication.context())));
                learningRecordsInfo.setScreenWidth(String.valueOf(ScreenUtils.getWidth(BaseApplication.context())));
                learningRecordsInfo.setSystemType("android_" + XDJYApplication.getAppMetaData(XDJYApplication.context(), "BUGLY_APP_CHANNEL"));
                learningRecordsInfo.setSystemVersion(android.os.Build.VERSION.RELEASE);

                learningRecordsInfo.setOperator(NetworkUtils.getOperatorName(BaseApplication.context()));
            }
            /**
             * 初始化完整具体某一条数据
             */
            learningRecordsInfo.setType("audio");
            // Always written as "online" here, whatever the network state.
            learningRecordsInfo.setResourceType("online");
            learningRecordsInfo.setAction(action);


            long reals = (long) totalDuration / 1000;
            learningRecordsInfo.setReals(String.valueOf(reals));
            learningRecordsInfo.setStart_time(DateUtil.longToString(startTime,"yyyyMMddHHmmss"));
            learningRecordsInfo.setEnd_time(DateUtil.longToString(endTime, "yyyyMMddHHmmss"));
            long stepStart = (long)currentDuration / 1000;
            String sentence = String.valueOf(stepStart) + String.valueOf(reals);
            long seq = Long.parseLong(sentence);
            learningRecordsInfo.setLid(seq);

            // Resets the segment after every field has been read, so the uploaded record keeps the
            // old values while the next one starts from zero.
            resetData();

            /**
             * 数据上传
             */

            ReadRecordUpload.uploadData(learningRecordsInfo);

        } catch (ParseException e) {
            // Only ParseException is caught here, unlike saveData, which catches every exception.
            e.printStackTrace();
        }
    }

    @Override
    public void onInfo(InfoBean infoBean) {

    }

    @Override
    public void onTimeExpiredError() {

    }

    /**
     * Plain lists iterated on each callback. They should be changed from the same thread that
     * delivers the callbacks.
     */
    private List<UIShowListener> uiShowListeners = new ArrayList<>();
    private List<UIPlayListListener> uiPlayListListeners = new ArrayList<>();

    /**
     * These playlist callbacks forward the manager's load results unchanged to every playlist
     * listener.
     */
    @Override
    public void loadMoreDataSuccess(List<ContentBean> contentBeans) {
        for (UIPlayListListener listener : uiPlayListListeners) {
            listener.loadMoreDataSuccess(contentBeans);
        }
    }

    @Override
    public void loadMoreDataFailed(List<ContentBean> contentBeans) {
        for (UIPlayListListener listener : uiPlayListListeners) {
            listener.loadMoreDataFailed(contentBeans);
        }
    }

    @Override
    public void addMoreDataSuccess(List<ContentBean> contentBeans) {
        for (UIPlayListListener listener : uiPlayListListeners) {
            listener.addMoreDataSuccess(contentBeans);
        }
    }

    @Override
    public void addMoreDataFailed(List<ContentBean> contentBeans) {
        for (UIPlayListListener listener : uiPlayListListeners) {
            listener.addMoreDataFailed(contentBeans);
        }
    }

    @Override
    public void setNewDataSuccess(List<ContentBean> contentBeans) {
        for (UIPlayListListener listener : uiPlayListListeners) {
            listener.setNewDataSuccess(contentBeans);
        }
    }

    @Override
    public void setNewDataFailed(List<ContentBean> contentBeans) {
        for (UIPlayListListener listener : uiPlayListListeners) {
            listener.setNewDataFailed(contentBeans);
        }
    }

    /**
     * Passes the id to the manager as the new play source.
     */
    @Override
    public void play(String id) {
        mPlayerManager.setPlaySource(id);
        Log.d(TAG, "play");
    }


    /**
     * Counts a prepared item as playing even before it starts, and is false before setUp.
     */
    public boolean isPlaying() {
        if (mPlayerManager == null) {
            return false;
        }
        return mPlayerManager.isPlaying() || mPlayerManager.isPrepared();
    }

    /**
     * 是否正在预加载
     *
     * @return
     */
    public boolean isPreparing() {
        // Requires setUp, as do isPrepared and isPaused below; none of them check for a null
        // manager.
        return mPlayerManager.isPreparing();
    }

    public boolean isPrepared() {
        return mPlayerManager.isPrepared();
    }

    public boolean isPaused() {
        return mPlayerManager.isPaused();
    }

    /**
     * Only the manager's playing state, unlike isPlaying, which also counts prepared.
     */
    public boolean isStared() {
        return mPlayerManager.isPlaying();
    }

    /**
     * Notification play/pause ends up here for audio, through handleCommandIntent.
     */
    @Override
    public void startOrPause() {
        if (mPlayerManager != null) {
            mPlayerManager.switchPlayerState();
        }
        Log.d(TAG, "startOrPause");
    }

    @Override
    public void start() {
        if (mPlayerManager != null) {
            mPlayerManager.start();
        }
        Log.d(TAG, "start");
    }

    @Override
    public void pause() {
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
    }

    /**
     * Passes the audio-focus choice on to the manager's matching pause.
     */
    public void pause(boolean abandonAudioFocus) {
        if (mPlayerManager != null) {
            mPlayerManager.pause(abandonAudioFocus);
        }
    }

    /**
     * Also cancels the quit timer, so a pending sleep timer does not outlive an explicit stop.
     */
    @Override
    public void stop() {
        if (mPlayerManager != null) {
            mPlayerManager.stop();
        }
        AudioQuitTimer.getInstance().stop();
    }

    @Override
    public void onWifiTo4G() {

    }

    @Override
    public void on4GToWifi() {

    }

    @Override
    public void onNetDisconnected() {

    }

    @Override
    public void onNetUnConnected() {

    }

    @Override
    public void onReNetConnected() {

    }

    @Override
    public void playNext() {
        if (mPlayerManager != null) {
            mPlayerManager.onNext();
        }
        Log.d(TAG, "playNext");
    }

    /**
     * plusTime is in seconds, and the target is clamped to the duration. For example, position
     * 50000 ms plus 15 s gives 65000, which is clamped to 60000 for a 60000 ms item.
     */
    public void playPlus(long plusTime) {
        if (mPlayerManager != null) {
            long currentTime = getCurrentDuration();
            currentTime = currentTime + plusTime * 1000;
            final long duration = getDuration();
            if (currentTime > duration) {
                currentTime = duration;
            }
            mPlayerManager.seekTo(currentTime);
        }
    }

    /**
     * reduceTime is in seconds, and the target is clamped at 0. For example, 8000 ms minus 10 s
     * gives −2000, which becomes 0.
     */
    public void playReduce(long reduceTime) {
        if (mPlayerManager != null) {
            long currentTime = getCurrentDuration();
            currentTime = currentTime - reduceTime * 1000;
            if (currentTime < 0) {
                currentTime = 0;
            }
            mPlayerManager.seekTo(currentTime);
        }
    }

    @Override
    public void playPre() {
        if (mPlayerManager != null) {
            mPlayerManager.onPre();
        }
        Log.d(TAG, "playPre");
    }

    /**
     * Moving lastTime and currentDuration to the target first makes the following increment zero.
     * The seek therefore adds no listening time, and counting resumes from the new position.
     */
    @Override
    public void seekTo(long time) {
        lastTime = time;
        currentDuration = time;
        getTotalPlayTime();
        if (mPlayerManager != null) {
            mPlayerManager.seekTo(time);
        }
    }

    public void setCurrentVolume(int value) {
        if (mPlayerManager != null) {
            mPlayerManager.setStreamVolume(value);
        }
    }

    public float getCurrentVolume() {
        if (mPlayerManager == null) {
            return 0;
        }
        return mPlayerManager.getCurrentVolume();
    }

    /**
     * This and getCurrentDuration return 0 before setUp, which lets playPlus and playReduce clamp
     * safely.
     */
    public long getDuration() {
        if (mPlayerManager != null) {
            return mPlayerManager.getDuration();
        }
        return 0;
    }

    public long getCurrentDuration() {
        if (mPlayerManager != null) {
            return mPlayerManager.getCurrentDuration();
        }
        return 0;
    }
    public AliyunPlayerManager getPlayerManager(){
        return mPlayerManager;
    }

    public void addUIPlayListListener(UIPlayListListener uiPlayListListener) {
        uiPlayListListeners.add(uiPlayListListener);
    }

    public void removeUIPlayListListener(UIPlayListListener uiPlayListListener) {
        uiPlayListListeners.remove(uiPlayListListener);
    }

    public void addUIShowListener(UIShowListener uiShowListener) {
        uiShowListeners.add(uiShowListener);
    }

    public void removeShowListener(UIShowListener uiShowListener) {
        uiShowListeners.remove(uiShowListener);
    }

    /**
     * Empties the manager's play list in place; nothing is broadcast to listeners.
     */
    public void clearData() {
        if (mPlayerManager!=null){
            mPlayerManager.getPlayList().clear();
        }
    }

    /**
     * Cleanup runs only when setUp created a manager. In that case the receiver is unregistered,
     * the progress tick and quit timer are stopped, and the manager is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayerManager != null) {
            try {
                unregisterReceiver(mIntentReceiver);
            } catch (Exception x) {
                x.printStackTrace();
            }
            stopProgressUpdateTimer();
            AudioQuitTimer.getInstance().stop();
            mPlayerManager.onDestory();
        }

    }

    /**
     * Given to AudioQuitTimer in setUp. A no-argument Handler binds to the looper of the thread
     * that creates the service.
     */
    private final Handler mHandler = new Handler();


}
