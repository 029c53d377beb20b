/*
 * Static helper that keeps learning records in one local greenDAO table and reports them to the
 * server. It holds no state of its own; the only shared state is that table, which dao() looks up
 * on every call. Every upload goes through post, which turns a list of records into JSON, sends it
 * in the background and then calls back a Result. The Result's onSent or onFailed decides what
 * happens to the local rows. The callbacks run only after the request returns, so calls to save
 * may fall between sending and clean-up.
 */
package com.jalvavik.app.fm.domain.player;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.DeviceInfoBean;
import com.jalvavik.app.fm.bean.LearningRecordsInfo;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.db.THDatabaseLoader;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.netcallback.NetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.storage.db.greendao.LearningRecordsInfoDao;
import com.jalvavik.app.fm.utils.AppUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.NetworkUtils;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 学习记录的本地保存与上报。
 * <p>
 * Records go to "/wap/report/multi" as a JSON list under "data": learning records (audio sessions and
 * live join/leave) with type "learn", live diagnostics with type "bitrate", the channel whose records
 * carry error codes. A record that cannot be sent is kept in the local table and goes out with the
 * next uploadAllData (at app start). The audio service also keeps its running session in that table
 * (save), one row per trackId; once the session's final record is sent, those rows are dropped.
 */
public class ReadRecordUpload {
    /**
     * Log tag used for every database failure below; none of these failures reaches the caller.
     */
    private static final String TAG = "ReadRecordUpload";
    private static final String URL_REPORT = "/wap/report/multi";
    /**
     * Channel for learning records: audio sessions, live join and leave, and the rows replayed by
     * uploadAllData.
     */
    private static final String TYPE_LEARN = "learn";
    /**
     * Channel used only by uploadDebugLiveData, which sends nothing but error-code records.
     */
    private static final String TYPE_BITRATE = "bitrate";

    /**
     * Only static methods are used, so no instance is ever created.
     */
    private ReadRecordUpload() {
    }

    /**
     * 保存（或更新）一条本地记录：带 id 的记录覆盖原来那行，没有 id 的新增一行。
     */
    public static void save(LearningRecordsInfo info) {
        // A null record is ignored rather than written as an empty row.
        if (info == null) {
            return;
        }
        // insertOrReplace is keyed by the record's id, so a running session saved many times keeps
        // one row as long as its id stays set.
        try {
            dao().insertOrReplace(info);
        } catch (Exception e) {
            // A failed write is logged and dropped, so a database error never stops playback code
            // that calls save.
            Log.e(TAG, "save failed", e);
        }
    }

    /**
     * 上报一段音频学习记录。Sent: the session's progress rows (same trackId) are dropped. Not sent:
     * this final record replaces them, to go out with the next uploadAllData.
     */
    public static void uploadData(final LearningRecordsInfo info) {
        // A null record sends nothing and deletes no session rows.
        if (info == null) {
            return;
        }
        post(TYPE_LEARN, Collections.singletonList(info), new Result() {
            @Override
            public void onSent() {
                // Removes every stored row with this trackId, which includes the progress rows
                // that save wrote during playback.
                deleteSession(info.getTrackId());
            }

            @Override
            public void onFailed() {
                // The order matters: the old rows are deleted before the final record is saved, or
                // deleteSession would also remove that new row, since it has the same trackId.
                deleteSession(info.getTrackId());
                // With the id cleared, insertOrReplace adds a new row instead of overwriting the
                // row the id pointed to, which may already be gone.
                info.setId(null);
                save(info);
            }
        });
    }

    /**
     * 上报一条直播记录（进入/离开直播间）；发送失败时留在本地，下次再发。
     */
    public static void uploadLiveData(final LearningRecordsInfo info) {
        if (info == null) {
            return;
        }
        post(TYPE_LEARN, Collections.singletonList(info), new Result() {
            // Live records are never saved as progress rows, so a successful send leaves nothing
            // to delete.
            @Override
            public void onSent() {
            }

            @Override
            public void onFailed() {
                // The id is cleared so that a failed record always becomes a new row and never
                // replaces another stored one.
                info.setId(null);
                save(info);
            }
        });
    }

    /**
     * 上报直播 SDK 的出错信息（初始化或会议状态出错）。
     *
     * @param status 出错时所处的阶段，如 "Initialize" 或会议状态
     */
    public static void uploadDebugLiveData(int errorCode, int internalErrorCode, String status) {
        // Builds a fresh diagnostics record; nothing here is read from or written to the local
        // table.
        Context context = BaseApplication.context();
        LearningRecordsInfo info = new LearningRecordsInfo();
        User user = AccountHelper.getUser();
        // The user fields are filled only for a logged-in user with an id; otherwise they stay
        // unset in the report.
        if (user != null && user.getId() != null) {
            info.setUid(String.valueOf(user.getId()));
            info.setUname(user.getName());
            info.setUphone(user.getPhone());
        }
        info.setAppVersion(AppUtils.getAppVersionName(context));
        info.setConnectionType(NetworkUtils.getNetwork(context));
        // Device details cached in preferences are used first. Only when none are cached are they
        // read from Build, the screen and the network utilities.
        DeviceInfoBean deviceInfoBean = SharedPreferencesHelper.load(XDJYApplication.context(), DeviceInfoBean.class);
        if (deviceInfoBean != null) {
            info.setDeviceModel(deviceInfoBean.getDevice_model());
            info.setDeviceName(deviceInfoBean.getDevice_name());
            info.setDeviceId(deviceInfoBean.getDevice_id());
            info.setScreenHeight(deviceInfoBean.getScreen_height());
            info.setScreenWidth(deviceInfoBean.getScreen_width());
            info.setSystemType(deviceInfoBean.getSystem_type());
            info.setSystemVersion(deviceInfoBean.getSystem_version());
            info.setOperator(deviceInfoBean.getOperator_name());
        } else {
            info.setDeviceModel(Build.MODEL);
            info.setDeviceName(Build.MANUFACTURER);
            info.setDeviceId(AppUtils.getUniquePsudoID());
            info.setScreenHeight(String.valueOf(ScreenUtils.getHeight(context)));
            info.setScreenWidth(String.valueOf(ScreenUtils.getWidth(context)));
            info.setSystemType("android_" + XDJYApplication.getAppMetaData(XDJYApplication.context(), "BUGLY_APP_CHANNEL"));
            info.setSystemVersion(Build.VERSION.RELEASE);
            info.setOperator(NetworkUtils.getOperatorName(context));
        }
        // One timestamp is used for both time fields, so they always match in this report.
        String now = DateUtil.getStrTime(System.currentTimeMillis());
        info.setNowTime(now);
        info.setTime(now);
        // Both codes are sent as strings. For example, errorCode -1 becomes "-1".
        info.setErrorCode(String.valueOf(errorCode));
        info.setInternalErrorCode(String.valueOf(internalErrorCode));
        info.setAction(status);
        info.setType("live");
        // Records whether the device had any network when the error was reported, as "online" or
        // "noNet".
        info.setResourceType(NetworkUtils.isNetworkAvailable(context) ? "online" : "noNet");
        // No Result is passed, so a failed diagnostics send is neither retried nor stored.
        post(TYPE_BITRATE, Collections.singletonList(info), null);
    }

    /**
     * 上报本地保存的全部记录（上次没发出去的，或播放中途退出留下的）；发送成功后删除这些行。
     * Rows saved while the request is on its way stay for the next time.
     */
    public static void uploadAllData() {
        final List<LearningRecordsInfo> stored;
        try {
            // A table that cannot be read stops the upload; the rows stay for the next call.
            stored = dao().loadAll();
        } catch (Exception e) {
            Log.e(TAG, "loadAll failed", e);
            return;
        }
        // An empty table sends no request at all.
        if (stored == null || stored.isEmpty()) {
            return;
        }
        // All stored rows go out in one request of type "learn".
        post(TYPE_LEARN, stored, new Result() {
            @Override
            public void onSent() {
                try {
                    // Only the entities loaded above are deleted, by their keys, in one
                    // transaction.
                    dao().deleteInTx(stored);
                } catch (Exception e) {
                    Log.e(TAG, "delete failed", e);
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Deletes all rows of one playback session, found by trackId.
     */
    private static void deleteSession(String trackId) {
        // A null or empty trackId deletes nothing, so rows saved without a trackId are never
        // removed here.
        if (TextUtils.isEmpty(trackId)) {
            return;
        }
        try {
            List<LearningRecordsInfo> rows = dao().queryBuilder()
                    .where(LearningRecordsInfoDao.Properties.TrackId.eq(trackId))
                    .list();
            // Skips the delete transaction when the session has no stored rows.
            if (!rows.isEmpty()) {
                dao().deleteInTx(rows);
            }
        } catch (Exception e) {
            Log.e(TAG, "delete session failed", e);
        }
    }

    /**
     * The DAO is looked up on every call rather than kept in a field.
     */
    private static LearningRecordsInfoDao dao() {
        return THDatabaseLoader.getDaoSession().getLearningRecordsInfoDao();
    }

    /**
     * Sends without the network pre-check: these reports run in the background, and a failure is
     * handled by keeping the record, not by a toast.
     */
    private static void post(String type, List<LearningRecordsInfo> records, final Result result) {
        // The request carries only two form fields. For example, uploadData sends type "learn" and
        // data as a one-element JSON array.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The records are copied into an ArrayList and serialized by a new Gson on each call.
        params.put("data", new Gson().toJson(new ArrayList<>(records)));
        // The first argument, false, is the skipped network pre-check described above.
        ApiService.postAsync(false, URL_REPORT, params, new NetCallBack<Object>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // The base error handling runs before the Result is told about the failure.
                super.onError(call, response, e, id);
                // A null Result, as from uploadDebugLiveData, means the outcome is ignored.
                if (result != null) {
                    result.onFailed();
                }
            }

            @Override
            public void onResponse(Object response, boolean isCache, int id) {
                // Any response that reaches onResponse counts as sent, whatever its content.
                if (result != null) {
                    result.onSent();
                }
            }
        }, System.currentTimeMillis());
    }

    /**
     * The two outcomes of one post; each caller decides what to keep or delete in the local table.
     */
    private interface Result {
        void onSent();

        void onFailed();
    }
}
