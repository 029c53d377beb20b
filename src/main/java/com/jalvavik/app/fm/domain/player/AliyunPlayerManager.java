package com.jalvavik.app.fm.domain.player;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;
import com.google.gson.Gson;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CrmBean;
import com.jalvavik.app.fm.bean.EmbaContentBean;
import com.jalvavik.app.fm.bean.LastPlayInfo;
import com.jalvavik.app.fm.bean.MediaBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.constants.PlayParameter;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.media.AudioFocusManager;
import com.jalvavik.app.fm.domain.player.media.MediaSessionManager;
import com.jalvavik.app.fm.domain.player.media.NoisyAudioStreamReceiver;
import com.jalvavik.app.fm.domain.player.media.Notifier;
import com.jalvavik.app.fm.domain.player.utils.FileUtils;
import com.jalvavik.app.fm.domain.player.utils.NetWatchdog;
import com.jalvavik.app.fm.domain.player.video.VideoFocusManager;
import com.jalvavik.app.fm.domain.player.view.tipsview.ErrorInfo;
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadTask;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.netcallback.NetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.okhttp.OkHttpUtils;
import com.jalvavik.app.fm.okhttp.callback.FileCallBack;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.CrmUploadUtils;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;
import com.jalvavik.app.fm.utils.SimplexToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Keeps the play list, the current index and the player together, and its methods change them in
 * place. A lookup such as isAudioInPlayList therefore also moves the current item as a side
 * effect.
 */
public class AliyunPlayerManager {
    /**
     * The course whose list is loaded. initData compares its play-list type and course id with the
     * incoming course to decide whether to reload. Its course id and player type also form the
     * download task keys.
     */
    private CourseBean courseBean;
    private AliPlayer mAliyunVodPlayer;//  播放器实例
    private VidAuth mAliyunPlayAuth;//  构建播放凭证的参数
    private VidSts mAliyunVidSts;//  使用vid+STS方式播放的参数
    private MediaInfo mAliyunMediaInfo;//  媒体信息
    private UrlSource mAliyunLocalSource;//  本地播放
    private boolean isEmba;
    private int mCurrentBufferPercentage = 0;//缓冲百分比
    /**
     * Index into mPlayList. Most methods call mPlayList.get with it without a bounds check, so it
     * must stay valid whenever the list is replaced.
     */
    private int mCurrentIndex;//当前播放索引
    /**
     * Replaced by plain assignment in several methods, so the list a caller passes in becomes this
     * list and is not copied.
     */
    private List<ContentBean> mPlayList = new ArrayList<>();//播放列表
    private long mVideoBufferedPosition;//缓冲位置
    /**
     * Milliseconds, taken from the player's CurrentPosition info events. getCurrentDuration
     * returns it, and reset sets it to 0 when the current item's id changes.
     */
    private long mCurrentPosition;//  当前位置
    private String mPositionContentId;// mCurrentPosition 所属条目的 id
    private boolean isCompleted = false;//播放是否结束
    /**
     * Last value from OnStateChangedListener. The state checks compare it with 2 (isPrepared), 3
     * (isPlaying) and 4 (isPaused), and start, pause and switchPlayerState branch on the same
     * values.
     */
    private int mPlayerState = 0;//播放器当前的状态
    private long mCounter;
    private MediaPlayerListener mMediaPlayerListener;//监听
    private NetWatchdog mNetWatchdog;//网络监听
    /**
     * A Handler built with the no-argument constructor binds to the Looper of the thread that
     * creates this manager. That thread must therefore have a Looper, and the ticks run on it.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer();//  进度条更新计时器
    private boolean isHide;
    private int mScreenBrightness;
    private long playMode;
    private boolean isHaveShowNetTip;
    /**
     * One-shot flag read by the completion listener. When it is set, the next completion clears it
     * instead of advancing to the next item.
     */
    private boolean mCurrentAudioPlayComplete;
    /**
     * Set to UnConnectInternet when the watchdog reports no network and back to Normal on
     * reconnect. onPre refuses to move while it is UnConnectInternet.
     */
    private ErrorInfo currentError = ErrorInfo.Normal;
    private static final int ACCURATE = 5 * 60 * 1000;
    /**
     * Read in onPrepared: true starts playback, false starts and then immediately pauses.
     */
    private boolean isAutoPlayAudio = true;
    /**
     * Matched against each track's VodDefinition in onPrepared and passed to VidAuth.setQuality.
     * setCurrentResource overwrites it with "SQ".
     */
    private String currentQuality = "SD";
    private float currentVolume;
    private float mBrightnessData;
    private int mTotalStep = 3;
    private int currentScreenBrigtness;
    /**
     * Zero means no speed was set, and getCurrentSpeed then reports 1.
     */
    private float currentSpeed;
    /**
     * Last quality track chosen. It is not cleared between items, so if no track of a new item
     * matches currentQuality, onPrepared selects this older track again.
     */
    private TrackInfo trackInfo;
    InfoBean infoBean;//把信息设置成成员变量
    private Context context;
    private AudioFocusManager audioFocusManager;//音频管理
    private VideoFocusManager videoFocusManager;//视频管理
    private boolean is4GplayConfirm;//听过用户设置是否需要确认
    /**
     * Registered in start and unregistered in pause and onDestory. The application-wide flag
     * "isNosiyRegist" records whether it is registered, so unregisterReceiver is only called after
     * a registration.
     */
    private NoisyAudioStreamReceiver noisyReceiver;
    private IntentFilter noisyFilter;
    private AudioManager audioManager;

    /**
     * Must run before any playback method. It builds the player (releasing a previous one), the
     * network watchdog, the noisy-audio receiver and filter, both focus managers and the
     * AudioManager.
     */
    public void initAliyunPlayerConfig(Context context) {

        this.context = context;
        // A second call gives a fresh player with the default cache, config and listeners. Sources
        // set on the old player are not carried over.
        initAliVcPlayer(context);
        initNetWatchdog(context);

        noisyReceiver = new NoisyAudioStreamReceiver();
        noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        audioFocusManager = new AudioFocusManager(context);
        videoFocusManager = new VideoFocusManager(context);
        audioManager = (AudioManager) (context.getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * Hands the surface to the player. Calls made while no player exists are ignored.
     */
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setDisplay(surfaceHolder);
        }
    }

    /**
     * Sort flag, 0 by default. loadPlayerData sends "desc" when it is 1 and "asc" otherwise.
     */
    private int status;
    public static final int SORT_PLUS = 0;
    public static final int SORT_REDUCE = 1;

    public void setSortStatus(int status) {
        // The list is reversed only when the sort order actually changes, so calling with the same
        // value twice leaves it unchanged. mCurrentIndex follows the current item to its new place.
        if (this.status != status) {
            this.status = status;
            Collections.reverse(mPlayList);
            // Example: with 5 items and the current item at index 1, reversal puts it at 5 - 1 - 1
            // = 3.
            mCurrentIndex = mPlayList.size() - 1 - mCurrentIndex;
        }
    }

    public int getSortStatus() {
        return status;
    }

    /**
     * Reloads the whole list when there is no course yet or the play-list type or course id
     * differ. Otherwise it keeps the list and switches to the requested item, and an empty list
     * also forces a reload. Any exception is printed and swallowed.
     */
    public void initData(CourseBean courseBean) {
        try {
            if (this.courseBean == null || this.courseBean.getPlayListType() != courseBean.getPlayListType()
                    || this.courseBean.getCourseId() != courseBean.getCourseId()) {
                loadPlayerData(courseBean);
            } else {
                // Only this branch stores the new course here; loadPlayerData stores it itself.
                this.courseBean = courseBean;
                if (mPlayList.size() > 0) {
                    setPlaySource(courseBean.getContentId());
                } else {
                    loadPlayerData(courseBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the offline list for one course from finished download tasks. extra1 of each task
     * holds its CourseBean and extra2 its ContentBean, and entries keep the order of the task
     * list. If no task matches, the result is empty rather than null.
     */
    public List<ContentBean> updateData(long courseBeanId) {
        List<ContentBean> mData = new ArrayList<>();
        // OkDownload.restore turns the stored Progress records into DownloadTask objects whose
        // progress fields are read below.
        List<DownloadTask> taskList = OkDownload.restore(filterUserIdData(DownloadManager.getInstance().getFinished()));
        for (DownloadTask task : taskList) {
            CourseBean courseBean = (CourseBean) task.progress.extra1;
            ContentBean contentBean = (ContentBean) (task.progress.extra2);
            if (courseBean != null) {
                if (courseBean.getCourseId() == (courseBeanId)) {
                    mData.add(contentBean);
                }
            }
        }
        return mData;

    }

    public List<Progress> filterUserIdData(List<Progress> list) {
        List<Progress> progresses = new ArrayList<>();
        return list;
    }

    /**
     * Same decision as initData, but for an item already in the list it calls setPlaySourceStatus,
     * which toggles play and pause. In that branch it does not replace the stored course.
     */
    public void initDataStatus(CourseBean courseBean) {
        try {
            if (this.courseBean == null || this.courseBean.getPlayListType() != courseBean.getPlayListType()
                    || this.courseBean.getCourseId() != courseBean.getCourseId()) {
                loadPlayerData(courseBean);
            } else {
                if (mPlayList.size() > 0) {
                    setPlaySourceStatus(courseBean.getContentId());
                } else {
                    loadPlayerData(courseBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the given list as is and selects the course's content id. setPlaySource reloads
     * from the course when the id is not in this list.
     */
    public void initData(List<ContentBean> contentBeans, CourseBean courseBean) {
        this.courseBean = courseBean;
        this.mPlayList = contentBeans;
        setPlaySource(courseBean.getContentId());
    }

    /**
     * When the item is already current and playing, this only hides the tip view. When it is found
     * elsewhere in the list, isAudioInPlayList has moved mCurrentIndex to it, and the source and
     * cover are fetched. An id not in the list does nothing.
     */
    public void setPlayVideoSoure(String contentId) {
        if (isCurrentAudio(contentId)) {
            if (mMediaPlayerListener != null) {
                mMediaPlayerListener.hideTipView();
            }
            return;
        }
        if (isAudioInPlayList(contentId)) {
            getQuickPlayUrlByVid(mPlayList.get(mCurrentIndex), mPlayList.get(mCurrentIndex).getFile_origion());
            getPlayInfo(mPlayList.get(mCurrentIndex));
        }
    }

    /**
     * Swaps in the new list and plays whatever sits at the old index in it; no lookup by id is
     * done. The old index must therefore exist in the new list.
     */
    public void shortPlayListData(List<ContentBean> mData, String contentId) {
        if (isCurrentAudio(contentId)) {
            return;
        }
        mPlayList = mData;
        getQuickPlayUrlByVid(mData.get(mCurrentIndex), mPlayList.get(mCurrentIndex).getFile_origion());
        getPlayInfo(mPlayList.get(mCurrentIndex));
    }

    public void playListData(List<ContentBean> mData, CourseBean courseBean) {
        // Before the list is replaced, the current item's learn record gets the last reported
        // position in seconds, for example 125000 ms becomes 125.
        if (getCurrentDuration() != 0) {
            if (mPlayList.get(mCurrentIndex).getLearn() != null) {
                mPlayList.get(mCurrentIndex).getLearn().setCurrent(getCurrentDuration() / 1000);
            }
        }
        this.courseBean = courseBean;
        mPlayList = mData;

        // Downloaded courses play the chosen item from the new list as local source. Online
        // courses go through setPlayVideoSoure, which can hit the early return when the item is
        // already playing.
        if (courseBean.isDownload()) {
            if (mData != null) {
                this.mPlayList = mData;
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.setNewDataSuccess(mData);
                }
                // When the id is missing, the list has already been replaced and the listener
                // told, but playback is left as it was.
                ContentBean mediaContentInfo = getAudioByContentId(courseBean.getContentId());
                if (mediaContentInfo == null) {
                    return;
                }
                PlayParameter.PLAY_PARAM_TYPE = "localSource";
                getQuickPlayUrlByVid(mediaContentInfo, mediaContentInfo.getFile_origion());
                getPlayInfo(mediaContentInfo);
            }
        } else {
            setPlayVideoSoure(courseBean.getContentId());
        }
    }

    /**
     * Same as playListData, except that the current position is not written back into the learn
     * record first.
     */
    public void playSelectListData(List<ContentBean> mData, CourseBean courseBean) {
        this.courseBean = courseBean;
        mPlayList = mData;

        if (courseBean.isDownload()) {
            if (mData != null) {
                this.mPlayList = mData;
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.setNewDataSuccess(mData);
                }
                ContentBean mediaContentInfo = getAudioByContentId(courseBean.getContentId());
                if (mediaContentInfo == null) {
                    return;
                }
                PlayParameter.PLAY_PARAM_TYPE = "localSource";
                getQuickPlayUrlByVid(mediaContentInfo, mediaContentInfo.getFile_origion());
                getPlayInfo(mediaContentInfo);
            }
        } else {
            setPlayVideoSoure(courseBean.getContentId());
        }
    }


    public void setHide(boolean hide) {
        this.isHide = hide;
    }

    public boolean isAutoPlay() {
        return isAutoPlayAudio;
    }

    public void setAutoPlayAudio(boolean isAutoPlayAudio) {
        this.isAutoPlayAudio = isAutoPlayAudio;
    }

    /**
     * Besides answering, this writes the id into courseBean and, on a match, moves mCurrentIndex
     * to it; without a match the index is unchanged. Both sides go through String.valueOf, so a
     * null id compares as "null".
     */
    public boolean isAudioInPlayList(String contentId) {
        if (courseBean != null) {
            courseBean.setContentId(contentId);
        }
        int index = 0;
        for (ContentBean mediaContentInfo : mPlayList) {
            if (String.valueOf(contentId).equals(String.valueOf(mediaContentInfo.getId()))) {
                mCurrentIndex = index;
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * Returns null when the list is empty or the index lies past its end.
     */
    public ContentBean getCurrentAudio() {
        if (mPlayList.size() > mCurrentIndex && mPlayList.size() > 0) {
            return mPlayList.get(mCurrentIndex);
        }

        return null;
    }

    public ContentBean getAudioByContentId(String contentId) {
        for (ContentBean mediaContentInfo : mPlayList) {
            if (String.valueOf(contentId).equals(String.valueOf(mediaContentInfo.getId()))) {
                return mediaContentInfo;
            }
        }
        return null;
    }

    /**
     * True only when the id equals the current item's id, the player already has media info and
     * the state is playing. In that case it also calls startPrepare with true. A null list is
     * replaced by an empty one first.
     */
    public boolean isCurrentAudio(String contentId) {
        if (mPlayList == null) {
            mPlayList = new ArrayList<>();
        }
        if (mPlayList.size() - 1 < mCurrentIndex || mCurrentIndex < 0) {
            return false;
        }
        if (mPlayList.size() > 0) {
            if (!contentId.equals(String.valueOf(mPlayList.get(mCurrentIndex).getId()))) {
                return false;
            } else {
                if (mAliyunVodPlayer.getMediaInfo() != null && isPlaying()) {
                    if (mMediaPlayerListener != null) {
                        mMediaPlayerListener.startPrepare(mPlayList.get(mCurrentIndex), true);
                    }
                    return true;
                }
            }
        }

        return false;
    }

    public void setMediaPlayerListener(MediaPlayerListener mediaPlayerListener) {
        mMediaPlayerListener = mediaPlayerListener;
    }

    /**
     * Three paths fill the list. Downloaded courses read finished tasks. Play-list type 23 reads
     * the term radio playlist. Everything else reads the column's radio list with sort order and
     * learn filter. The two network paths are asynchronous; on success they replace the list,
     * notify the listener and start the course's content id if it is present.
     */
    public void loadPlayerData(CourseBean courseBean) {
        this.courseBean = courseBean;
        if (courseBean.isDownload()) {
            List<ContentBean> mData = updateData(courseBean.getCourseId());
            if (mData != null) {
                this.mPlayList = mData;
                for (ContentBean contentBean : mData) {
                    // Course id 3 maps every item to list type 19, 99 to 23 and any other id to
                    // 21. Every item gets play type 2, the type start and stop handle with the
                    // audio focus manager.
                    if (courseBean.getCourseId() == 3) {
                        contentBean.setPlayListType(19L);
                    } else if (courseBean.getCourseId() == 99) {
                        contentBean.setPlayListType(23L);
                    } else {
                        contentBean.setPlayListType(21L);
                    }
                    contentBean.setCurrentPlayType(2);
                }
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.setNewDataSuccess(mPlayList);
                }
                ContentBean mediaContentInfo = getAudioByContentId(courseBean.getContentId());
                if (mediaContentInfo == null) {
                    return;
                }
                PlayParameter.PLAY_PARAM_TYPE = "localSource";
                getQuickPlayUrlByVid(mediaContentInfo, mediaContentInfo.getFile_origion());
                getPlayInfo(mediaContentInfo);
            }
        } else {
            if (courseBean.getPlayListType() == 23L) {
                PlayParameter.PLAY_PARAM_TYPE = "localSource";
                Map<String, String> map = new HashMap<>();
                // The request asks for page 1 with a size of 100, so at most the first 100 entries
                // arrive in one call.
                map.put("page", "1");
                map.put("size", "100");
                map.put("term_id", AccountHelper.getNewTermId());
                ApiService.getAsync(true, true, "/api/term-radio/playlist", map, new DialogNetCallBack<List<EmbaContentBean>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                    }

                    @Override
                    public void onResponse(List<EmbaContentBean> response, boolean isCache, int id) {
                        if (response != null) {
                            List<ContentBean> contentBeans = new ArrayList<>();
                            for (EmbaContentBean embaContentBean : response) {
                                // Entries without radio info are dropped, so list positions can
                                // differ from the response positions.
                                ContentBean contentBean = embaContentBean.getRadioInfo();
                                if (contentBean != null) {
                                    contentBean.setCurrentPlayType(2);
                                    contentBean.setPlayListType(23L);
                                    contentBeans.add(embaContentBean.getRadioInfo());
                                }
                            }

                            mPlayList = contentBeans;
                            if (mMediaPlayerListener != null) {
                                mMediaPlayerListener.setNewDataSuccess(mPlayList);
                            }
                            ContentBean mediaContentInfo = getAudioByContentId(courseBean.getContentId());
                            if (mediaContentInfo == null) {
                                return;
                            }
                            // The empty vid makes getQuickPlayUrlByVid skip the play-auth request
                            // and play by URL.
                            getQuickPlayUrlByVid(mediaContentInfo, "");
                            getPlayInfo(mediaContentInfo);
                        }
                    }
                }, context);

            } else {
                PlayParameter.PLAY_PARAM_TYPE = "vidPlayAuthor";
                Map<String, String> map = new HashMap<>();
                map.put("columnId", String.valueOf(courseBean.getCourseId()));
                // A status of 1 (SORT_REDUCE) asks the server for descending order; anything else
                // is ascending.
                if (status == 1) {
                    map.put("sort", "desc");
                } else {
                    map.put("sort", "asc");
                }
                map.put("learn", (isHide ? "learn" : "all"));
                ApiService.getAsync(true, "/api/radio/list", map, new DialogNetCallBack<List<ContentBean>>(new JsonGenericsSerializator(), context, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                    }

                    @Override
                    public void onResponse(List<ContentBean> response, boolean isCache, int id) {
                        if (response != null) {
                            mPlayList = response;
                            for (ContentBean contentBean : mPlayList) {
                                // Unlike the downloaded path, course 99 has no mapping here, so it
                                // falls into 21.
                                if (courseBean.getCourseId() == (3)) {
                                    contentBean.setPlayListType(19L);
                                } else {
                                    contentBean.setPlayListType(21L);
                                }
                                contentBean.setCurrentPlayType(2);
                            }
                            if (mMediaPlayerListener != null) {
                                mMediaPlayerListener.setNewDataSuccess(mPlayList);
                            }
                            ContentBean mediaContentInfo = getAudioByContentId(courseBean.getContentId());
                            if (mediaContentInfo == null) {
                                return;
                            }
                            getQuickPlayUrlByVid(mediaContentInfo, mediaContentInfo.getFile_origion());
                            getPlayInfo(mediaContentInfo);
                        }
                    }
                }, "");
            }
        }

    }

    /**
     * Chooses how the item will play. A finished download task plays locally, an empty vid plays
     * its URL, and any other vid first fetches a play auth and then plays through VidAuth. In
     * every path PLAY_PARAM_TYPE is set before setQuickSource reads it, and mCurrentIndex is first
     * moved to the item.
     */
    public void getQuickPlayUrlByVid(final ContentBean audioDinfo, String vid) {
        Log.i("contentid: ", "" + vid);
        isAudioInPlayList(String.valueOf(audioDinfo.getId()));

        if (courseBean != null) {
            // Task keys join course id, content id and player type with underscores, for example
            // course 12, content 345 and player type 2 give "12_345_2". setQuickSource and the
            // error listener build the same key.
            if (OkDownload.getInstance().getTask(String.format("%s_%s_%s", courseBean.getCourseId(), audioDinfo.getId(), courseBean.getPlayerType())) != null) {
                // Status 5 is the value setQuickSource also uses to play the task's filePath
                // instead of the network URL.
                if (OkDownload.getInstance().getTask(String.format("%s_%s_%s", courseBean.getCourseId(), audioDinfo.getId(), courseBean.getPlayerType())).progress.status == 5) {
                    PlayParameter.PLAY_PARAM_TYPE = "localSource";
                    setQuickSource(audioDinfo);
                    return;
                }
            }
        }

        if (TextUtils.isEmpty(vid)) {
            PlayParameter.PLAY_PARAM_TYPE = "localSource";
            setQuickSource(audioDinfo);
        } else {
            PlayParameter.PLAY_PARAM_TYPE = "vidPlayAuthor";
            Map<String, String> map = new HashMap<>();
            map.put("video_id", vid);
            ApiService.getAsync(true, true, "/wap/common/video-play-auth", map, new DialogNetCallBack<MediaBean>(new JsonGenericsSerializator(), context, false) {
                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    super.onError(call, response, e, id);
                }

                @Override
                public void onResponse(MediaBean response, boolean isCache, int id) {
                    // A null response still leads to setQuickSource, but PLAY_PARAM_AUTHOR is
                    // cleared first, so an earlier item's auth is not reused.
                    if (response != null) {
                        PlayParameter.PLAY_PARAM_AUTHOR = response.getPlayAuth();
                        setQuickSource(audioDinfo);
                    } else {
                        PlayParameter.PLAY_PARAM_AUTHOR = "";
                        SimplexToast.show(BaseApplication.context(), "获取音视频资源失败");
                        setQuickSource(audioDinfo);
                    }
                }
            }, this);
        }

    }

    /**
     * Forwards network transitions to the listener. On reconnect this manager resets currentError
     * before the listener hears about it, and on loss it sets UnConnectInternet first.
     */
    private void initNetWatchdog(Context context) {
        mNetWatchdog = new NetWatchdog(context);
        mNetWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.onWifiTo4G();
                }

            }

            @Override
            public void on4GToWifi() {
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.on4GToWifi();
                }
            }

            @Override
            public void onNetDisconnected() {
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.onNetDisconnected();
                }
            }
        });
        mNetWatchdog.setNetConnectedListener(new NetWatchdog.NetConnectedListener() {
            @Override
            public void onReNetConnected(boolean isReconnect) {
                AliyunPlayerManager.this.onReNetConnected(isReconnect);
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.onReNetConnected();
                }

            }

            @Override
            public void onNetUnConnected() {
                currentError = ErrorInfo.UnConnectInternet;
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.onNetUnConnected();
                }

            }
        });
    }

    private void onReNetConnected(boolean isReconnect) {
        currentError = ErrorInfo.Normal;

        if (isReconnect) {
            if (mPlayList != null) {
                mPlayList.size();
            }
        }
    }

    /**
     * Builds and configures the player and registers all its callbacks. An exception is printed
     * and swallowed, which can leave mAliyunVodPlayer null; the many null checks elsewhere cover
     * that.
     */
    private void initAliVcPlayer(final Context context) {
        try {
            //如果播放器不为空，释放已有播放器
            if (mAliyunVodPlayer != null) {
                mAliyunVodPlayer.release();
                mAliyunVodPlayer = null;
            }
            //创建播放器
            mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
            // 设置缓存配置
            CacheConfig cacheConfig = new CacheConfig();
            //开启缓存功能
            cacheConfig.mEnable = true;
            //能够缓存的单个文件最大时长。超过此长度则不缓存
            cacheConfig.mMaxDurationS = 3000000L;
            //缓存最大占用空间，单位MB
            cacheConfig.mMaxSizeMB = 100;
            mAliyunVodPlayer.setCacheConfig(cacheConfig);

            //关闭了自动播放
            mAliyunVodPlayer.setAutoPlay(false);
            PlayerConfig config = mAliyunVodPlayer.getConfig();
            // 网络超时重试次数
            config.mNetworkRetryCount = 3;
            // 网络超时时间。单位ms。
            config.mNetworkTimeout = 30000;
            mAliyunVodPlayer.setConfig(config);

            mAliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    /**
                     * 准备成功后读取媒体信息，恢复播放位置，选择清晰度并开始播放
                     */
                    if (mAliyunVodPlayer == null) {
                        return;
                    }
                    mAliyunMediaInfo = mAliyunVodPlayer.getMediaInfo();
                    if (mAliyunMediaInfo == null || mPlayList.size() <= 0 || mCurrentIndex > mPlayList.size()) {
                        return;
                    }
                    // The media info's duration is overwritten with the player's duration cast to
                    // int, in milliseconds.
                    mAliyunMediaInfo.setDuration((int) (mAliyunVodPlayer.getDuration()));
                    // Only video resumes from a saved position; any other media type starts at 0.
                    if (mAliyunMediaInfo.getMediaType().equals("video")) {
                        if (mPlayList.get(mCurrentIndex).getLearn() != null) {
                            // Resumes at the learn record's seconds times 1000 when more than 15 s
                            // would remain. Example: duration 600000 ms with current 590 leaves
                            // 10000 ms, so it seeks to 0; current 300 seeks to 300000.
                            long lastTime = (getDuration() - mPlayList.get(mCurrentIndex).getLearn().getCurrent() * 1000 > 15 * 1000) ? (mPlayList.get(mCurrentIndex).getLearn().getCurrent() * 1000) : 0;
                            mAliyunVodPlayer.seekTo(lastTime);
                        } else {
                            // Items without a learn record resume at their own last reported
                            // position (reset clears it for a new item), except in EMBA mode or
                            // when nothing has been reported yet.
                            if (getCurrentDuration() == 0 || isEmba) {
                                mAliyunVodPlayer.seekTo(0);
                            } else {
                                mAliyunVodPlayer.seekTo(getCurrentDuration());
                            }
                        }
                    } else {
                        mAliyunVodPlayer.seekTo(0);
                    }
                    if (mMediaPlayerListener != null) {
                        mMediaPlayerListener.onPrepared(mPlayList.get(mCurrentIndex), mAliyunMediaInfo);
                    }
                    // The loop keeps the last track whose definition equals currentQuality. When
                    // none matches, the previous trackInfo is selected again, or nothing happens
                    // if it is still null.
                    List<TrackInfo> trackInfoLisyt = mAliyunMediaInfo.getTrackInfos();
                    for (TrackInfo trackInfo : trackInfoLisyt) {
                        if (getCurrentQuality().equals(trackInfo.getVodDefinition())) {
                            AliyunPlayerManager.this.trackInfo = trackInfo;
                        }
                    }
                    changeQuality(trackInfo);

                    // Without auto play, start runs its focus, notification and receiver steps and
                    // pause then reverses them. pause accepts state 2 as well as 3, so the player
                    // ends paused.
                    if (isAutoPlayAudio) {
                        if (mMediaPlayerListener != null) {
                            mMediaPlayerListener.onAutoPlayStarted();
                        }

                        start();
                    } else {
                        start();
                        pause();
                    }

                }


            });
            mAliyunVodPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
                @Override
                public void onLoadingBegin() {
                    //加载开始
                    if (mMediaPlayerListener != null) {
                        mMediaPlayerListener.onLoadStart();
                    }
                    Log.d("setOnLoadingListener", "onLoadStart");
                }

                @Override
                public void onLoadingProgress(int percent, float kbps) {
                    //加载进度
                    if (mMediaPlayerListener != null) {
                        mMediaPlayerListener.onLoadProgress(percent);
                    }
                    Log.d("setOnLoadingListener", "onLoadProgressf" + percent);
                }

                @Override
                public void onLoadingEnd() {
                    //加载结束
                    if (mMediaPlayerListener != null) {
                        mMediaPlayerListener.onLoadEnd();
                    }
                    Log.d("setOnLoadingListener", "onLoadEnd");
                }
            });
            //设置播放过程中的错误信息。
            mAliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
                    Log.d("onErrorErrorInfo", errorInfo.getCode().getValue() + "===" + errorInfo.getExtra() + "===" + errorInfo.getMsg());
                    //出现该错误码时删除当前内容对应的下载任务
                    if (errorInfo.getCode().getValue() == 537395202) {
                        if (courseBean != null) {
                            if (null != OkDownload.getInstance().getTask(String.format("%s_%s_%s", courseBean.getCourseId(), getCurrentAudio().getId(), courseBean.getPlayerType()))) {
                                DownloadTask task = OkDownload.getInstance().getTask(String.format("%s_%s_%s", courseBean.getCourseId(), getCurrentAudio().getId(), courseBean.getPlayerType()));
                                task.remove(true);
                            }
                        }
                    }

                    // Progress ticks stop on any error, so the UI position freezes at its last
                    // value.
                    stopProgressUpdateTimer();
                    if (mMediaPlayerListener != null) {
                        mMediaPlayerListener.onError(errorInfo);
                    }
                }
            });
            //状态改变。
            mAliyunVodPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
                @Override
                public void onStateChanged(int newState) {

                    // Each player state change is stored before the listener is told, so isPlaying
                    // and the other checks already agree with it inside the listener.
                    mPlayerState = newState;
                    Log.d("mPlayerState", String.valueOf(newState));
                    if (mMediaPlayerListener != null) {
                        mMediaPlayerListener.onStateChanged(newState);
                    }
                }
            });
            // 清晰度切换结果回调
            mAliyunVodPlayer.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
                @Override
                public void onChangedSuccess(TrackInfo trackInfo) {
                    if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
                        //清晰度选择成功
                        mMediaPlayerListener.onChangeQualitySuccess(trackInfo);
                    }
                }

                @Override
                public void onChangedFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
                    //切换失败时停止播放
                    stop();
                    if (mMediaPlayerListener != null) {
                        mMediaPlayerListener.onChangeQualityFail(trackInfo, errorInfo);
                    }
                }
            });
            mAliyunVodPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    // The progress loop starts at the first rendered frame and restarts after each
                    // seek; errors, completion, pause and seek stop it.
                    startProgressUpdateTimer();

                    if (mMediaPlayerListener != null) {
                        mMediaPlayerListener.onFirstFrameStart();
                    }
                }
            });
            mAliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    /**
                     * 播放结束，特定列表类型自动播放下一条
                     */
                    stopProgressUpdateTimer();
                    if (mMediaPlayerListener != null) {
                        mMediaPlayerListener.onAutoCompletion(getCurrentAudio());
                    }
                    if (getCurrentAudio() != null) {
                        if ((getCurrentAudio().getPlayListType() == 21 || getCurrentAudio().getPlayListType() == 23 || (getCurrentAudio().getPlayListType() == 19))) {
                            if (mCurrentAudioPlayComplete) {
                                mCurrentAudioPlayComplete = false;
                            } else {
                                autoNext();
                            }
                        }
                    }
                }
            });
            mAliyunVodPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
                @Override
                public void onInfo(InfoBean infoBean) {
                    // Positions are stored before the listener sees the event, so
                    // getCurrentDuration inside onInfo already returns the new value.
                    sourcePlayerInfo(infoBean);
                    if (mMediaPlayerListener != null) {
                        mMediaPlayerListener.onInfo(infoBean);
                    }
                }
            });
            mAliyunVodPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    Log.d("onSeekComplete", "onSeekComplete");
                    startProgressUpdateTimer();
                    if (mMediaPlayerListener != null) {
                        mMediaPlayerListener.onSeekComplete();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void report(com.aliyun.player.bean.ErrorInfo errorInfo) {
        Map<String, String> map = new HashMap<>();
        Log.d("learnRecords", new Gson().toJson(errorInfo));
        map.put("type", "learn");
        map.put("data", new Gson().toJson(errorInfo));
        ApiService.postAsync(true, "/wap/report/multi", map, new NetCallBack<Object>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, boolean isCache, int id) {
            }
        }, System.currentTimeMillis());
    }

    /**
     * Keeps the buffered and current positions, both in milliseconds. AutoPlayStart events and any
     * other codes are ignored.
     */
    private void sourcePlayerInfo(InfoBean infoBean) {
        if (infoBean.getCode() != InfoCode.AutoPlayStart) {
            if (infoBean.getCode() == InfoCode.BufferedPosition) {
                //当前缓冲位置。已经缓冲到的位置
                mVideoBufferedPosition = infoBean.getExtraValue();
            } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
                //当前的播放位置
                mCurrentPosition = infoBean.getExtraValue();
            }
        }
    }

    /**
     * Removing pending messages first keeps at most one tick queued, so repeated calls do not
     * speed up the 500 ms cadence.
     */
    private void startProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
            mProgressUpdateTimer.sendEmptyMessageDelayed(0, 500);
        }
    }

    public String getCurrentQuality() {
        return currentQuality;
    }

    public void setCurrentQuality(String currentQuality) {
        this.currentQuality = currentQuality;
    }

    private void stopProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }

    /**
     * Both this and isAutoAccurate pass straight through to seekTo, which always uses accurate
     * seek mode.
     */
    public void realySeekToFunction(int progress) {
        isAutoAccurate(progress);
    }

    private void isAutoAccurate(int progress) {
        seekTo(progress);
    }

    public void setIsEmba(boolean emba) {
        isEmba = emba;
    }

    /**
     * Keeps the same item selected in a new list by matching ids; the loop keeps the last match.
     * When the item is absent, the old index is kept as is.
     */
    public void upDatePlayList(List<ContentBean> mData) {
        ContentBean contentBean = mPlayList.get(mCurrentIndex);
        mPlayList = mData;

        try {
            int index = 0;
            for (ContentBean mediaContentInfo : mData) {
                if (String.valueOf(contentBean.getId()).equals(String.valueOf(mediaContentInfo.getId()))) {
                    mCurrentIndex = index;
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The raw value is stored, but 0 is sent to the player as 1, matching getCurrentSpeed.
     */
    public void setCurrentSpeed(float percent) {
        currentSpeed = percent;
        if (percent == 0) {
            percent = 1;
        }
        mAliyunVodPlayer.setSpeed(percent);

    }

    public float getCurrentSpeed() {
        if (currentSpeed == 0) {
            return 1;
        }
        return currentSpeed;
    }


    public void setCurrentVolume(float volum) {
    }

    /**
     * Maps a 0–100 value onto the music stream's range. The cast applies to volume alone, so
     * fractions are dropped before multiplying; with a maximum of 15, 40 gives 40 * 15 / 100 = 6.
     * Flags of 0 change the volume without system UI.
     */
    public void setStreamVolume(float volume) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int index = (int) volume * maxVolume / 100;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        Log.d("setCurrentVolume", String.valueOf(index));
    }

    public int getCurrentStreamVolum() {
        int nowStreamvolum = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return nowStreamvolum;
    }

    public float getCurrentVolume() {
        int nowStreamvolum = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Integer arithmetic: a stream volume of 7 gives 700 / 15 = 46, returned as 46.0.
        return nowStreamvolum * 100 / 15;
    }

    public boolean isPlaying() {
        return mPlayerState == 3;
    }

    public boolean isPrepared() {
        return mAliyunVodPlayer == null ? false : (mPlayerState == 2);
    }

    public boolean isPreparing() {
        return mAliyunVodPlayer == null ? false : (mPlayerState == 0);
    }

    public boolean isPaused() {
        return mPlayerState == 4;
    }

    /**
     * Same test as isPlaying, except that it is false while no player exists.
     */
    public boolean isStared() {
        return mAliyunVodPlayer == null ? false : (mPlayerState == 3);
    }

    public long getBufferingPosition() {
        return mVideoBufferedPosition;
    }

    public MediaInfo getMediaInfo() {
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getMediaInfo();
        }
        return null;
    }

    public void setRenderRotate(IPlayer.RotateMode rotate) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setRotateMode(rotate);
        }
    }

    public void setAutoPlay(boolean flag) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setAutoPlay(flag);
        }
    }

    public void surfaceChanged() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        mAliyunVodPlayer.redraw();
    }

    public void release() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        mAliyunVodPlayer.release();
    }

    public void setVideoScalingMode(IPlayer.ScaleMode scallingMode) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setScaleMode(scallingMode);
        }

    }

    public void setPlayingCache(boolean isCache, String saveDir, int time, long size) {
    }

    public void enableNativeLog() {
    }

    public void disableNativeLog() {
    }

    public Map<String, String> getAllDebugInfo() {
        return null;
    }

    public void snapShot() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.snapshot();
        }
    }

    public void setCirclePlay(boolean circlePlay) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setLoop(circlePlay);
        }
    }

    public void setRenderMirrorMode(IPlayer.MirrorMode mode) {

        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setMirrorMode(mode);
        }
    }

    /**
     * Each message refreshes the listener's progress and queues the next tick, forming the 500 ms
     * loop.
     */
    private class ProgressUpdateTimer extends Handler {
        @Override
        public void handleMessage(Message msg) {
            handleProgressUpdateMessage(msg);
            super.handleMessage(msg);
        }
    }

    /**
     * Reports position, buffered position and duration in milliseconds while a player and items
     * exist. It always queues the next tick, even after an error or when the list is empty, so
     * only stopProgressUpdateTimer ends the loop.
     */
    private void handleProgressUpdateMessage(Message message) {
        //更新缓存的进度
        if (mAliyunVodPlayer != null && !mPlayList.isEmpty()) {
            try {
                //借助回调 进度条
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.updateProgress(getCurrentDuration(), mVideoBufferedPosition, mAliyunVodPlayer.getDuration());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startProgressUpdateTimer();
    }

    /**
     * Records a tracking event, then toggles: states 3 and 2 pause and state 4 starts. Any other
     * state rebuilds the current item's source through setQuickSource using the current
     * PLAY_PARAM_TYPE.
     */
    public void switchPlayerState() {
        BuryingPointBean buryingPointBean = new BuryingPointBean();
        buryingPointBean.setBuryingPointType("Media_Operation");
        BuryingPointUtils.buryingPoint(buryingPointBean);
        //根据当前状态切换播放/暂停
        switch (mPlayerState) {
            case 3:
            case 2:
                pause();
                break;
            case 4:
                start();
                break;
            default:
                if (mPlayList.size() > 0) {
                    setQuickSource(mPlayList.get(mCurrentIndex));
                }
                break;
        }
    }

    public int getPlayerState() {
        return mPlayerState;
    }

    public List<ContentBean> getPlayList() {
        return mPlayList == null ? new ArrayList<ContentBean>() : mPlayList;
    }

    public void pause() {
        pause(true);
    }

    /**
     * When the player is null or the index is past the list, it only pauses what exists, updates
     * the UI and drops audio focus. Otherwise it reports a "close" event for signed-in users and
     * pauses the player only in state 3 or 2. isClearState additionally unregisters the noisy
     * receiver, shows the paused notification and drops focus by play type.
     */
    public void pause(boolean isClearState) {
        try {
            //取消进度条
            stopProgressUpdateTimer();
            if (mAliyunVodPlayer == null || mCurrentIndex > mPlayList.size() - 1) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.pause();
                }
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.setPlayStatePause();
                }
                audioFocusManager.abandonAudioFocus();
                return;
            }
            ContentBean contentBean = mPlayList.get(mCurrentIndex);
            int opentype = mPlayList.get(mCurrentIndex).getCurrentPlayType();
            if (contentBean != null) {
                if (AccountHelper.isLogin()) {
                    CrmBean crmBean = new CrmBean();
                    crmBean.setUid(AccountHelper.getUserId().intValue());
                    crmBean.setName(AccountHelper.getUser().getName());
                    // Operate time is in whole seconds: 1700000000123 ms becomes "1700000000".
                    crmBean.setOperate_time(String.valueOf(System.currentTimeMillis() / 1000L));
                    crmBean.setRadio_id(String.valueOf(contentBean.getId()));
                    crmBean.setRadio_name(contentBean.getTitle());
                    // Play type 1 is reported as video; every other type, 2 included, as radio.
                    if (opentype == 1) {
                        crmBean.setRadio_type("video");
                    } else {
                        crmBean.setRadio_type("radio");
                    }
                    crmBean.setWay("close");
                    CrmUploadUtils.clickAudioOrVideo(crmBean);
                }
            }
            // In any other state the close event has still been sent, but the player, notification
            // and receiver are left untouched.
            if (mPlayerState == 3 || mPlayerState == 2) {
                mAliyunVodPlayer.pause();
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.setPlayStatePause();
                }
                //在这里更新播放状态
                MediaSessionManager.get().updatePlaybackState(opentype);
                if (isClearState) {
                    //取消广播接收者 服务全局变量 获取值 是否已经注册
                    if (XDJYApplication.get("isNosiyRegist", false)) {
                        context.unregisterReceiver(noisyReceiver);
                        //服务全局变量 设置值 是否已经注册
                        XDJYApplication.set("isNosiyRegist", false);
                    }
                    if (opentype == 2) {
                        //音频 显示暂停
                        Notifier.get().showPause(mPlayList.get(mCurrentIndex), courseBean, opentype);
                        //音频管理器 释放音频
                        audioFocusManager.abandonAudioFocus();

                    } else if (opentype == 1) {
                        //视频 显示暂停
                        Notifier.get().showPause(mPlayList.get(mCurrentIndex), courseBean, opentype);
                        //视频管理器 释放视频
                        videoFocusManager.abandonAudioFocus();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an "open" event, then asks the focus manager that matches the play type, audio for 2
     * and video for 1; other types do nothing further. The listener is told "play" once focus is
     * granted, before the player is checked. The player is started only from state 4 or 2, and
     * other states only update the UI.
     */
    public void start() {
        if (mCurrentIndex > mPlayList.size() - 1) {
            return;
        }
        int opentype = mPlayList.get(mCurrentIndex).getCurrentPlayType();
        ContentBean contentBean = mPlayList.get(mCurrentIndex);
        if (contentBean != null) {
            if (AccountHelper.isLogin()) {
                CrmBean crmBean = new CrmBean();
                crmBean.setUid(AccountHelper.getUserId().intValue());
                crmBean.setName(AccountHelper.getUser().getName());
                crmBean.setOperate_time(String.valueOf(System.currentTimeMillis() / 1000L));
                crmBean.setRadio_id(String.valueOf(contentBean.getId()));
                crmBean.setRadio_name(contentBean.getTitle());
                if (opentype == 1) {
                    crmBean.setRadio_type("video");
                } else {
                    crmBean.setRadio_type("radio");
                }
                crmBean.setWay("open");
                CrmUploadUtils.clickAudioOrVideo(crmBean);
            }
        }
        if (opentype == 2) {
            if (audioFocusManager.requestAudioFocus()) {
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.setPlayStatePlay();
                }
                if (mAliyunVodPlayer == null) {
                    return;
                }
                if (mPlayerState == 4 || mPlayerState == 2) {
                    mAliyunVodPlayer.start();
                    startProgressUpdateTimer();
                    //在这里更新播放状态
                    Notifier.get().showPlay(mPlayList.get(mCurrentIndex), courseBean, opentype);
                    MediaSessionManager.get().updatePlaybackState(opentype);

                    // The receiver is registered on every start from state 4 or 2, and the flag
                    // lets pause and onDestory unregister it.
                    context.registerReceiver(noisyReceiver, noisyFilter);
                    //服务全局变量 设置值 是否已经注册
                    XDJYApplication.set("isNosiyRegist", true);
                }
            }
        } else if (opentype == 1) {
            if (videoFocusManager.requestAudioFocus()) {
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.setPlayStatePlay();
                }
                if (mAliyunVodPlayer == null) {
                    return;
                }
                if (mPlayerState == 4 || mPlayerState == 2) {
                    mAliyunVodPlayer.start();
                    startProgressUpdateTimer();
                    //在这里更新播放状态
                    Notifier.get().showPlay(mPlayList.get(mCurrentIndex), courseBean, opentype);
                    MediaSessionManager.get().updatePlaybackState(opentype);

                    context.registerReceiver(noisyReceiver, noisyFilter);
                    //服务全局变量 设置值 是否已经注册
                    XDJYApplication.set("isNosiyRegist", true);
                }
            }
        }
    }

    public void setCurrentAudioPlayComplete(boolean mCurrentAudioPlayComplete) {
        this.mCurrentAudioPlayComplete = mCurrentAudioPlayComplete;
    }

    /**
     * Moves forward without wrapping. At the end the index is put back on the last item and
     * playback stops. Example: 4 items at index 3 gives 4, which is past the end, so it returns to
     * 3 and stops.
     */
    public void autoNext() {
        if (currentError == ErrorInfo.UnConnectInternet) {
            if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            }
        }
        mCurrentIndex = mCurrentIndex + 1;
        if (mCurrentIndex > mPlayList.size() - 1) {
            mCurrentIndex = mCurrentIndex - 1;
            stop();
            return;
        }
        if (mPlayList.size() > 0) {
            ContentBean mediaContentInfo = mPlayList.get(mCurrentIndex);
            if (mediaContentInfo == null) {
                return;
            }
            getQuickPlayUrlByVid(mediaContentInfo, mediaContentInfo.getFile_origion());
            getPlayInfo(mediaContentInfo);
        }
    }


    public void filterHaveHide() {


    }


    /**
     * Moves forward and wraps to the first item. Example: 3 items at index 2 gives 3, which
     * becomes 0. Source and cover are then fetched like any other selection.
     */
    public void onNext() {
        if (currentError == ErrorInfo.UnConnectInternet) {
            if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            }
        }
        mCurrentIndex = mCurrentIndex + 1;
        if (mCurrentIndex > mPlayList.size() - 1) {
            mCurrentIndex = 0;
        }
        if (mPlayList.size() > 0) {
            //获取当前
            ContentBean mediaContentInfo = mPlayList.get(mCurrentIndex);
            BuryingPointBean buryingPointBean = new BuryingPointBean();
            buryingPointBean.setMedia_id(mediaContentInfo.getId());
            if (mediaContentInfo.getCurrentPlayType() == 2) {
                buryingPointBean.setMedia_type("音频");
            } else {
                buryingPointBean.setMedia_type("视频");
            }
            buryingPointBean.setBuryingPointType("Media_Switch");
            buryingPointBean.setMedia_title(mediaContentInfo.getTitle());

            if (mediaContentInfo == null) {
                return;
            }
            getQuickPlayUrlByVid(mediaContentInfo, mediaContentInfo.getFile_origion());
            getPlayInfo(mediaContentInfo);
        }
    }


    /**
     * Does nothing while offline. Otherwise it moves back and wraps to the last item, for example
     * from index 0 in 4 items to 3.
     */
    public void onPre() {
        if (currentError == ErrorInfo.UnConnectInternet) {
            if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            }
            return;
        }
        mCurrentIndex = mCurrentIndex - 1;
        if (mCurrentIndex < 0) {
            mCurrentIndex = mPlayList.size() - 1;
        }
        if (mPlayList.size() > 0) {
            ContentBean mediaContentInfo = mPlayList.get(mCurrentIndex);
            BuryingPointBean buryingPointBean = new BuryingPointBean();
            buryingPointBean.setMedia_id(mediaContentInfo.getId());
            if (mediaContentInfo.getCurrentPlayType() == 2) {
                buryingPointBean.setMedia_type("音频");
            } else {
                buryingPointBean.setMedia_type("视频");
            }
            buryingPointBean.setBuryingPointType("Media_Switch");
            buryingPointBean.setMedia_title(mediaContentInfo.getTitle());
            if (mediaContentInfo == null) {
                return;
            }
            getQuickPlayUrlByVid(mediaContentInfo, mediaContentInfo.getFile_origion());
            getPlayInfo(mediaContentInfo);
        }
    }

    /**
     * Clears the completed flag and seeks to the given millisecond position on the current source,
     * without preparing again.
     */
    public void reTry(int currentPosition) {
        isCompleted = false;
        if (mAliyunVodPlayer != null) {
            seekTo(currentPosition);
        }
    }


    /**
     * Stops the progress loop before seeking; onSeekComplete restarts it. The target is also saved
     * into the learn record in seconds, for example 90500 ms becomes 90, so a later onPrepared
     * resumes there.
     */
    public void seekTo(long seekTo) {
        if (mAliyunVodPlayer != null) {
            if (mPlayList == null || mPlayList.isEmpty()) {
                return;
            }
            int opentype = mPlayList.get(mCurrentIndex).getCurrentPlayType();
            stopProgressUpdateTimer();
            mAliyunVodPlayer.seekTo(seekTo, IPlayer.SeekMode.Accurate);
            if (mPlayList.get(mCurrentIndex).getLearn() != null) {
                ContentBean contentBean = mPlayList.get(mCurrentIndex);
                contentBean.getLearn().setCurrent(seekTo / 1000);
            }
            MediaSessionManager.get().updatePlaybackState(opentype);
        }
    }

    /**
     * Nulls the player, so later calls that check for null do nothing until initAliyunPlayerConfig
     * builds a new one.
     */
    public void releasePlayer() {
        mAliyunVodPlayer.release();
        mAliyunVodPlayer = null;
        mNetWatchdog = null;
    }

    /**
     * Prepares the existing data source again; onPrepared then seeks and starts or pauses as
     * usual.
     */
    public void replay() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.prepare();
        }
    }


    /**
     * Prefers the title of whichever source is set, checking local, auth and STS in that order,
     * and falls back to the argument when that title is empty. clearAllSource leaves at most one
     * of them set.
     */
    private String getTitle(String mTitle) {
        String title = mTitle;
        if (mAliyunLocalSource != null) {
            title = mAliyunLocalSource.getTitle();
        } else if (mAliyunPlayAuth != null) {
            title = mAliyunPlayAuth.getTitle();
        } else if (mAliyunVidSts != null) {
            title = mAliyunVidSts.getTitle();
        }
        return TextUtils.isEmpty(title) ? mTitle : title;
    }

    /**
     * Only a local source supplies a cover path; in every other case the argument is returned.
     */
    private String getPostUrl(String mPostUrl) {
        String mPosturl = mPostUrl;
        if (mAliyunLocalSource != null) {
            mPosturl = mAliyunLocalSource.getCoverPath();
        }
        return TextUtils.isEmpty(mPosturl) ? mPostUrl : mPosturl;
    }

    /**
     * Like setPlaySource, but toggles play/pause when the item is already current, paused included.
     */
    public void setPlaySourceStatus(String contentId) {
        if (isCurrentAudio(contentId) || (isPaused() && getCurrentAudio() != null
                && contentId.equals(String.valueOf(getCurrentAudio().getId())))) {
            switchPlayerState();
            return;
        } else {
            if (isAudioInPlayList(contentId)) {
                // Fetches the cover before the source, the reverse of setPlayVideoSoure's order.
                // An id missing from the list reloads the whole course.
                getPlayInfo(mPlayList.get(mCurrentIndex));
                getQuickPlayUrlByVid(mPlayList.get(mCurrentIndex), mPlayList.get(mCurrentIndex).getFile_origion());
            } else {
                loadPlayerData(courseBean);
            }
        }
    }

    /**
     * Does nothing when the item is already playing, finds and plays it when it is in the list,
     * and otherwise reloads the course's list.
     */
    public void setPlaySource(final String contentId) {
        if (isCurrentAudio(contentId)) {
            return;
        } else {
            if (isAudioInPlayList(contentId)) {
                getPlayInfo(mPlayList.get(mCurrentIndex));
                getQuickPlayUrlByVid(mPlayList.get(mCurrentIndex), mPlayList.get(mCurrentIndex).getFile_origion());
            } else {
                loadPlayerData(courseBean);
            }
        }
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    /**
     * Null is ignored. Otherwise the track is remembered and selected by its index, and the
     * outcome arrives through OnTrackChangedListener.
     */
    public void changeQuality(TrackInfo trackInfo) {
        if (trackInfo == null) {
            return;
        }
        this.trackInfo = trackInfo;
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.selectTrack(trackInfo.getIndex());
        }
    }

    public void setScreenBrightness(int brightness) {
        mScreenBrightness = brightness;
    }

    /**
     * Converts the window's brightness to a percentage clamped to 10–100. Example: 0.75 gives 75,
     * and the default of -1 (no override) clamps to 0.1 and gives 10. Without an Activity context
     * it returns 50.
     */
    public int getScreenBrightness() {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            float tmpBright = layoutParams.screenBrightness;
            if (tmpBright > 1f) {
                tmpBright = 1f;
            } else if (tmpBright < 0.1f) {
                tmpBright = 0.1f;
            }
            int brightness = (int) (tmpBright * 100f);
            return brightness;
        }
        return 50;
    }

    public int getBufferPercentage() {
        if (mAliyunVodPlayer != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    public void setPlaySpeed(float speed) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setSpeed(speed);
        }
    }

    /**
     * Derives the cover file name from title and description inside the album directory, and
     * starts a download only when the file is missing and a URL exists. The item's cover path is
     * set at once, so it can name a file that is still downloading or that never arrives.
     */
    protected void getPlayInfo(ContentBean mediaContentInfo) {
        String title = mediaContentInfo.getTitle();
        String subTitle = mediaContentInfo.getDescribe();
        //获取文件名。
        String fileName = FileUtils.getAlbumFileName(title, subTitle);
        //获取专辑图保存路径和文件名。
        File albumFile = new File(FileUtils.getAlbumDir(), fileName);
        //获取专辑图URL路径。
        String url = mediaContentInfo.getImage();
        //根据URL下载专辑图。
        if (!albumFile.exists() && !TextUtils.isEmpty(url)) {
            OkHttpUtils.delete();
            downloadImage(url, fileName);
        }
        //设置专辑图本地路径。
        mediaContentInfo.setCoverPath(albumFile.getPath());

    }

    /**
     * Asynchronous; success and failure are both ignored, so the only trace is whether the file
     * appears.
     */
    public void downloadImage(String url, final String fileName) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        OkHttpUtils.get().url(url)
                .build()
                .execute(new FileCallBack(FileUtils.getAlbumDir(), fileName) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(File response, boolean isFromCache, int id) {
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    protected void checkCounter() {
        mCounter++;
    }


    /**
     * Saves a snapshot of the course, the item and a copy of the list (the items themselves are
     * shared) as the last played entry. It then marks the quick-play bar as shown and posts event
     * 1 for list type 19 or audio items. List types 8 and 9, and a missing course, skip all of it.
     */
    public void saveLastPlaybeanInfo(ContentBean contentBean) {

        //列表类型8、9不保存最后播放信息
        if (contentBean.getPlayListType() != 9 && contentBean.getPlayListType() != 8 && courseBean != null) {
            LastPlayInfo lastPlayInfo = new LastPlayInfo();
            User user = AccountHelper.getUser();
            lastPlayInfo.setId(user.getId());
            lastPlayInfo.setCourseId(String.valueOf(courseBean.getCourseId()));
            lastPlayInfo.setPlayListType(courseBean.getPlayListType());
            lastPlayInfo.setCurrentPlayType(courseBean.getPlayerType());

            lastPlayInfo.setImage(contentBean.getImage());
            lastPlayInfo.setCourseBean(courseBean);
            lastPlayInfo.setCourseName(courseBean.getTitle());
            lastPlayInfo.setCourseDescribe(contentBean.getDescribe());
            lastPlayInfo.setContentId(String.valueOf(contentBean.getId()));
            lastPlayInfo.setContentBean(contentBean);

            List<ContentBean> contentBeans = new ArrayList<>();
            contentBeans.addAll(mPlayList);
            lastPlayInfo.setContentBeans(contentBeans);

            SharedPreferencesHelper.save(XDJYApplication.context(), lastPlayInfo);
            //服务全局变量 设置获最后的值 快播按钮是否显示
            XDJYApplication.set("is_quickplay_bar_show", true);

            if (contentBean.getPlayListType() == 19 || contentBean.getCurrentPlayType() == 2) {
                MessageEvent<ContentBean> mevent = new MessageEvent<>(1);
                mevent.setData(contentBean);
                EventBusUtil.sendEvent(mevent);
            }
        }

    }

    //传入一个数据 根据地址 类型 开始播放 监听回调所有状态 开始播放 播出结束
    public void setQuickSource(final ContentBean contentBean) {
        // Tells the listener that the current item completed and the new one is preparing, and
        // updates the lock-screen metadata and state before any source is built. Exceptions are
        // printed and swallowed.
        try {
            if (mMediaPlayerListener != null) {
                mMediaPlayerListener.onCompletion(getCurrentAudio());
                mMediaPlayerListener.startPrepare(contentBean, false);
            }
            int opentype = contentBean.getCurrentPlayType();
            MediaSessionManager.get().updateMetaData(contentBean);          // 更新锁屏时音频信息
            MediaSessionManager.get().updatePlaybackState(opentype);        // 更新锁屏时播放状态
            if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                UrlSource urlSource = new UrlSource();
                Uri uri;
                // Play type 2 reads the audio URL, a video item its video URL.
                if (contentBean.getCurrentPlayType() == 2) {
                    uri = Uri.parse(contentBean.getRadioFile().getAudio().getUrl());
                } else {
                    uri = Uri.parse(contentBean.getRadioFile().getVideo().getUrl());
                }
                // A finished download task replaces the network URL with its local file path; any
                // other task state, or no task, plays the URL.
                if (courseBean != null) {
                    if (null != OkDownload.getInstance().getTask(String.format("%s_%s_%s", courseBean.getCourseId(), contentBean.getId(), courseBean.getPlayerType()))) {
                        DownloadTask task = OkDownload.getInstance().getTask(String.format("%s_%s_%s", courseBean.getCourseId(), contentBean.getId(), courseBean.getPlayerType()));
                        //已下载完成时播放本地文件
                        if (task.progress.status == 5) {
                            String url = task.progress.filePath;
                            urlSource.setUri(url);
                        } else {
                            urlSource.setUri(uri.toString());
                        }
                    } else {
                        urlSource.setUri(uri.toString());
                    }
                } else {
                    urlSource.setUri(uri.toString());
                }
                urlSource.setTitle(contentBean.getTitle());
                if ("rtmp".equals(uri.getScheme())) {
                    urlSource.setTitle(contentBean.getTitle());
                }
                if (mAliyunVodPlayer != null) {
                    setLocalSource(urlSource);
                }

            } else if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                VidSts vidSts = new VidSts();
                vidSts.setVid(PlayParameter.PLAY_PARAM_VID);
                vidSts.setAccessKeyId(PlayParameter.PLAY_PARAM_AK_ID);
                vidSts.setAccessKeySecret(PlayParameter.PLAY_PARAM_AK_SECRE);
                vidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
                if (mAliyunVodPlayer != null) {
                    setVidSts(vidSts);
                }
            } else if ("vidPlayAuthor".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                // The auth comes from the latest play-auth response and the vid from the item's
                // file_origion, and the quality requested is currentQuality.
                VidAuth vidAuth = new VidAuth();

                vidAuth.setPlayAuth(PlayParameter.PLAY_PARAM_AUTHOR);
                vidAuth.setVid(contentBean.getFile_origion());
                vidAuth.setTitle(contentBean.getTitle());
                vidAuth.setQuality(getCurrentQuality(), false);
                if (mAliyunVodPlayer != null) {
                    setAuthInfo(vidAuth);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //按当前播放类型重新准备已设置的资源
    public void setCurrentResource() {
        int opentype = mPlayList.get(mCurrentIndex).getCurrentPlayType();
        MediaSessionManager.get().updatePlaybackState(opentype);
        if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            if (mAliyunVodPlayer != null) {
                prepareLocalSource(mAliyunLocalSource);
            }
        } else if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            if (mAliyunVodPlayer != null) {
                prepareVidsts(mAliyunVidSts);
            }
        } else if ("vidPlayAuthor".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            if (mAliyunVodPlayer != null) {
                setCurrentQuality("SQ");
                mAliyunPlayAuth.setQuality(getCurrentQuality(), false);
                prepareAuth(mAliyunPlayAuth);
            }

        }
    }

    /**
     * Like setCurrentResource, but the auth path keeps the current quality.
     */
    public void setCurrentVideoResource() {
        int opentype = mPlayList.get(mCurrentIndex).getCurrentPlayType();
        MediaSessionManager.get().updatePlaybackState(opentype);
        if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            if (mAliyunVodPlayer != null) {
                prepareLocalSource(mAliyunLocalSource);
            }
        } else if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            if (mAliyunVodPlayer != null) {
                prepareVidsts(mAliyunVidSts);
            }
        } else if ("vidPlayAuthor".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            if (mAliyunVodPlayer != null) {
                prepareAuth(mAliyunPlayAuth);
            }

        }
    }


    /**
     * Only "vidsts" and "vidPlayAuthor" count as remote; any other value, unknown ones included,
     * counts as local.
     */
    private boolean isLocalSource() {
        //除vidsts和vidPlayAuthor外都按本地播放处理
        if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            return false;
        }
        if ("vidPlayAuthor".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            return false;
        } else if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            return true;
        } else {
            return true;
        }
    }

    private boolean isUrlSource() {
        //地址带有scheme时视为网络地址
        if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            return false;
        } else {
            Uri mUrl = Uri.parse(PlayParameter.PLAY_PARAM_URL);
            return mUrl.getScheme() != null;
        }
    }

    //设置vidsts播放器
    public void setVidSts(VidSts vidSts) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        clearAllSource();
        reset();
        mAliyunVidSts = vidSts;
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.setForceQuality(false);
        }
        ContentBean contentBean = mPlayList.get(mCurrentIndex);
        int opentype = contentBean.getCurrentPlayType();
        if ((!isLocalSource()) && NetWatchdog.is4GConnected(BaseApplication.context()) && opentype == 1) {
            if (!isHaveShowNetTip) {
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.showNetChangeTipView();
                }
            } else {
                prepareVidsts(vidSts);
            }
        } else {
            prepareVidsts(vidSts);
        }


    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Stop happens before release and the source fields are cleared. A registered noisy receiver
     * is unregistered and its flag reset.
     */
    public void onDestory() {
        if (mAliyunVodPlayer != null) {
            stop();
            release();
            clearAllSource();

            if (XDJYApplication.get("isNosiyRegist", false)) {
                context.unregisterReceiver(noisyReceiver);
                XDJYApplication.set("isNosiyRegist", false);
            }
        }
    }

    //准备播放音频地址
    private void prepareVidsts(VidSts vidSts) {
        ContentBean contentBean = mPlayList.get(mCurrentIndex);
        saveLastPlaybeanInfo(contentBean);
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.prepareMediaUI();
        }
        mAliyunVodPlayer.setDataSource(vidSts);
        mAliyunVodPlayer.prepare();

    }

    public void setHaveShowNetTip(boolean haveShowNetTip) {
        isHaveShowNetTip = haveShowNetTip;
    }

    /**
     * Same sequence as setVidSts, for a play-auth source.
     */
    public void setAuthInfo(VidAuth aliyunPlayAuth) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        clearAllSource();
        reset();
        mAliyunPlayAuth = aliyunPlayAuth;
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.setForceQuality(false);
        }
        int opentype = mPlayList.get(mCurrentIndex).getCurrentPlayType();
        if ((!isLocalSource()) && NetWatchdog.is4GConnected(BaseApplication.context()) && opentype == 1) {
            if (!isHaveShowNetTip) {
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.showNetChangeTipView();
                }
            } else {
                prepareAuth(aliyunPlayAuth);
            }
        } else {
            prepareAuth(aliyunPlayAuth);
        }


    }

    private void prepareAuth(VidAuth aliyunPlayAuth) {
        ContentBean contentBean = mPlayList.get(mCurrentIndex);
        saveLastPlaybeanInfo(contentBean);
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.prepareMediaUI();
        }
        mAliyunVodPlayer.setDataSource(aliyunPlayAuth);
        mAliyunVodPlayer.prepare();

    }

    public void setIs4GplayConfirm(boolean b) {
        is4GplayConfirm = b;
    }

    //设置本地播放地址本地
    public void setLocalSource(UrlSource aliyunLocalSource) {
        //如果播放器是空值直接return
        if (mAliyunVodPlayer == null) {
            return;
        }
        clearAllSource();
        reset();
        mAliyunLocalSource = aliyunLocalSource;
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.setForceQuality(false);
        }
        int opentype = mPlayList.get(mCurrentIndex).getCurrentPlayType();
        if ((!isLocalSource()) && NetWatchdog.is4GConnected(BaseApplication.context()) && opentype == 1) {
            if (mMediaPlayerListener != null) {
                mMediaPlayerListener.showNetChangeTipView();
            }
        } else {
            prepareLocalSource(aliyunLocalSource);
        }

    }

    /**
     * Same order as prepareVidsts: save, UI, data source, prepare. The log lines print the URI and
     * the state before and after prepare.
     */
    private void prepareLocalSource(UrlSource aliyunLocalSource) {
        ContentBean contentBean = mPlayList.get(mCurrentIndex);
        saveLastPlaybeanInfo(contentBean);

        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.prepareMediaUI();
        }
        Log.d("", "abc : prepared = " + aliyunLocalSource.getUri() + " --- " + mPlayerState);
        mAliyunVodPlayer.setDataSource(aliyunLocalSource);
        mAliyunVodPlayer.prepare();
        System.out.println("abc : preparedAfter = " + mPlayerState);
    }


    /**
     * 重置播放器
     */
    public void reset() {
        isCompleted = false;
        // A new item does not go on from the position of the item played before it.
        String contentId = getCurrentAudio() == null ? null : String.valueOf(getCurrentAudio().getId());
        if (!TextUtils.equals(contentId, mPositionContentId)) {
            mCurrentPosition = 0;
            mPositionContentId = contentId;
        }
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.reset();
        }
        // The listener is reset before the player is stopped, so its UI clears even when the list
        // is empty and stop does nothing.
        stop();
    }

    /**
     * With an empty list nothing happens, not even stopping the player. Otherwise focus is dropped
     * by play type, the progress loop ends and the player stops.
     */
    public void stop() {
        if (mPlayList.size() > 0) {
            int opentype = mPlayList.get(mCurrentIndex).getCurrentPlayType();

            if (opentype == 2) {
                audioFocusManager.abandonAudioFocus();
            } else if (opentype == 1) {
                //视频管理器 释放视频
                videoFocusManager.abandonAudioFocus();
            }
            stopProgressUpdateTimer();
            if (mAliyunVodPlayer != null) {
                mAliyunVodPlayer.stop();
            }

        }

    }

    private void clearAllSource() {
        mAliyunPlayAuth = null;
        mAliyunVidSts = null;
        mAliyunLocalSource = null;

    }

    /**
     * 总播放时长
     */
    public long getDuration() {
        if (mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getDuration();
        } else {
            return 0;
        }

    }

    /**
     * 当前播放时间
     */
    public long getCurrentDuration() {
        return mCurrentPosition;
    }

    public void setOnSeekStartListener(OnSeekStartListener listener) {
        this.onSeekStartListener = listener;
    }

    private OnSeekStartListener onSeekStartListener;

    public void setOnProgressUpdateListener(OnProgressUpdateListener l) {
        this.onProgressUpdateListener = l;
    }

    private OnProgressUpdateListener onProgressUpdateListener;

    /**
     * Pauses with full cleanup, stops and releases, but keeps the released player in the field,
     * unlike releasePlayer.
     */
    public void releaseAll() {
        if (mAliyunVodPlayer != null) {
            pause();
            stop();
            release();
        }
    }

    //当前是否是第一条
    public boolean firstContent() {

        // True only at index 0; with an empty list and index 0 it still returns true.
        return mCurrentIndex == 0;
    }

    public void lastContent() {
        mPlayList.size();

    }


    public interface OnSeekStartListener {
        /**
         * seek开始
         */
        void onSeekStart();
    }


    public interface OnProgressUpdateListener {
        /**
         * 界面刷新
         *
         * @param currentPosition 当前播放位置
         * @param bufferPosition  缓存播放位置
         */
        void updateProgress(int currentPosition, int bufferPosition);
    }


}
