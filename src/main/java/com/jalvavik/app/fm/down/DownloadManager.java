/*
 * Persists download Progress records as rows of a "download" table in the app's greenDAO database,
 * one row per tag. The singleton creates the table on first use. Callers write with replace, which
 * inserts or overwrites a whole row, or with update, which changes only the progress fields. Reads
 * go through query and parse, which map cursor columns by position in the fixed COLUMNS order.
 * Headers and the two extras are stored as Java-serialized blobs, so data that can no longer be
 * deserialized reads back as null.
 */
package com.jalvavik.app.fm.down;

import android.database.Cursor;

import com.jalvavik.app.fm.db.THDatabaseLoader;

import org.greenrobot.greendao.database.Database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 下载记录的存取。每个下载任务的 Progress 存成应用数据库 download 表中的一行，
 * 应用重启后下载页面从这里读出任务列表，再用 OkDownload.restore 恢复成任务。
 */
public class DownloadManager {

    private static final String TABLE_NAME = "download";

    private static final String TAG = "tag";
    private static final String URL = "url";
    private static final String HEADERS = "headers";
    private static final String FOLDER = "folder";
    private static final String FILE_PATH = "filePath";
    private static final String FILE_NAME = "fileName";
    private static final String FRACTION = "fraction";
    private static final String TOTAL_SIZE = "totalSize";
    private static final String CURRENT_SIZE = "currentSize";
    private static final String STATUS = "status";
    private static final String PRIORITY = "priority";
    private static final String DATE = "date";
    private static final String EXTRA1 = "extra1";
    private static final String EXTRA2 = "extra2";

    /**
     * This order is shared by the 14 placeholders in replace and the positional indices in parse;
     * reordering it means changing both.
     */
    private static final String COLUMNS = TAG + ", " + URL + ", " + HEADERS + ", " + FOLDER + ", " + FILE_PATH + ", "
            + FILE_NAME + ", " + FRACTION + ", " + TOTAL_SIZE + ", " + CURRENT_SIZE + ", " + STATUS + ", "
            + PRIORITY + ", " + DATE + ", " + EXTRA1 + ", " + EXTRA2;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DownloadManager instance;

    private final Database db;

    /**
     * The outer check skips locking once the instance exists; the inner check under the lock stops
     * two threads from both constructing it.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private DownloadManager() {
        // THDatabaseLoader must already have a session when getInstance is first called.
        db = THDatabaseLoader.getDaoSession().getDatabase();
        // IF NOT EXISTS makes this a no-op after the first launch; tag is the primary key, which
        // is what lets replace overwrite a row by tag.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + TAG + " TEXT PRIMARY KEY, "
                + URL + " TEXT, "
                + HEADERS + " BLOB, "
                + FOLDER + " TEXT, "
                + FILE_PATH + " TEXT, "
                + FILE_NAME + " TEXT, "
                + FRACTION + " REAL NOT NULL DEFAULT 0, "
                + TOTAL_SIZE + " INTEGER NOT NULL DEFAULT -1, "
                + CURRENT_SIZE + " INTEGER NOT NULL DEFAULT 0, "
                + STATUS + " INTEGER NOT NULL DEFAULT 0, "
                + PRIORITY + " INTEGER NOT NULL DEFAULT 0, "
                + DATE + " INTEGER NOT NULL DEFAULT 0, "
                + EXTRA1 + " BLOB, "
                + EXTRA2 + " BLOB)");
    }

    /**
     * 按 tag 取一条记录，没有时返回 null
     */
    public Progress get(String tag) {
        List<Progress> list = query("SELECT " + COLUMNS + " FROM " + TABLE_NAME + " WHERE " + TAG + " = ?",
                new String[]{tag});
        // tag is the primary key, so the list holds zero or one row.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 全部记录，按创建时间先后
     */
    public List<Progress> getAll() {
        return query("SELECT " + COLUMNS + " FROM " + TABLE_NAME + " ORDER BY " + DATE + " ASC", null);
    }

    /**
     * 已下载完成的记录，按创建时间先后
     */
    public List<Progress> getFinished() {
        // The status is bound as text; SQLite applies the column's INTEGER affinity when
        // comparing, so this matches numerically.
        return query("SELECT " + COLUMNS + " FROM " + TABLE_NAME + " WHERE " + STATUS + " = ? ORDER BY " + DATE + " ASC",
                new String[]{String.valueOf(Progress.FINISH)});
    }

    /**
     * 未完成（等待、下载中、暂停、出错）的记录，按创建时间先后
     */
    public List<Progress> getDownloading() {
        // Returns every row whose status is not FINISH, whatever its value.
        return query("SELECT " + COLUMNS + " FROM " + TABLE_NAME + " WHERE " + STATUS + " != ? ORDER BY " + DATE + " ASC",
                new String[]{String.valueOf(Progress.FINISH)});
    }

    /**
     * 插入一条记录，已有同 tag 的记录时整行替换
     */
    public void replace(Progress progress) {
        // Headers are copied into a LinkedHashMap, which is Serializable, before being serialized.
        // A value that cannot be serialized is stored as NULL. The whole row is rewritten,
        // including date.
        db.execSQL("INSERT OR REPLACE INTO " + TABLE_NAME + " (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{progress.tag, progress.url, toBytes(new LinkedHashMap<>(progress.headers)), progress.folder,
                        progress.filePath, progress.fileName, progress.fraction, progress.totalSize, progress.currentSize,
                        progress.status, progress.priority, progress.date, toBytes(progress.extra1), toBytes(progress.extra2)});
    }

    /**
     * 更新已有记录的下载信息；记录已被删除时什么也不做（不会把删除的任务写回来）
     */
    public void update(Progress progress) {
        // Leaves url, headers, date and the extras as stored. If the tag has no row, nothing
        // changes and no row is created.
        db.execSQL("UPDATE " + TABLE_NAME + " SET " + FOLDER + " = ?, " + FILE_PATH + " = ?, " + FILE_NAME + " = ?, "
                        + FRACTION + " = ?, " + TOTAL_SIZE + " = ?, " + CURRENT_SIZE + " = ?, " + STATUS + " = ?, "
                        + PRIORITY + " = ? WHERE " + TAG + " = ?",
                new Object[]{progress.folder, progress.filePath, progress.fileName, progress.fraction, progress.totalSize,
                        progress.currentSize, progress.status, progress.priority, progress.tag});
    }

    public void delete(String tag) {
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + TAG + " = ?", new Object[]{tag});
    }

    /**
     * Always returns a list, empty when nothing matches. The cursor is closed in finally even if
     * parse throws.
     */
    private List<Progress> query(String sql, String[] args) {
        List<Progress> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add(parse(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private Progress parse(Cursor cursor) {
        Progress progress = new Progress();
        progress.tag = cursor.getString(0);
        progress.url = cursor.getString(1);
        // A null, unreadable or non-Map blob leaves headers as the new Progress has it.
        Object headers = toObject(cursor.getBlob(2));
        if (headers instanceof Map) {
            progress.headers.putAll((Map<String, String>) headers);
        }
        progress.folder = cursor.getString(3);
        progress.filePath = cursor.getString(4);
        progress.fileName = cursor.getString(5);
        // The indices follow COLUMNS: 0 is tag, 6 is fraction, 9 is status, 13 is extra2.
        progress.fraction = cursor.getFloat(6);
        progress.totalSize = cursor.getLong(7);
        progress.currentSize = cursor.getLong(8);
        progress.status = cursor.getInt(9);
        progress.priority = cursor.getInt(10);
        progress.date = cursor.getLong(11);
        // A NULL or unreadable blob yields a null extra.
        progress.extra1 = (Serializable) toObject(cursor.getBlob(12));
        progress.extra2 = (Serializable) toObject(cursor.getBlob(13));
        return progress;
    }

    /**
     * Both a null input and an IOException give null, which the insert stores as SQL NULL.
     */
    private static byte[] toBytes(Serializable value) {
        if (value == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream's buffer; calling toByteArray before this could
            // miss the written data.
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读不出来（例如类已变化）的数据按 null 处理
     */
    private static Object toObject(byte[] data) {
        // A NULL column comes back as null here and becomes a null field.
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }
}
