/*
 * Opens the app's greenDAO database on first use and returns the same DaoSession on every call
 * after that.
 */
package com.jalvavik.app.fm.db;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.storage.db.greendao.DaoMaster;
import com.jalvavik.app.fm.storage.db.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 应用本地数据库（greenDAO）的入口：第一次使用时打开数据库，之后一直复用同一个会话。
 */
public class THDatabaseLoader {

    private static final String DATABASE_NAME = "th_database.db";

    /**
     * volatile makes sure threads that skip the lock still see a fully built session.
     */
    private static volatile DaoSession sDaoSession;

    private THDatabaseLoader() {
    }

    public static DaoSession getDaoSession() {
        if (sDaoSession == null) {
            synchronized (THDatabaseLoader.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // opening the database twice.
                if (sDaoSession == null) {
                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(XDJYApplication.context(), DATABASE_NAME);
                    Database db = helper.getWritableDb();
                    sDaoSession = new DaoMaster(db).newSession();
                }
            }
        }
        return sDaoSession;
    }
}
