/*
 * Maps LearningRecordsInfo objects to rows of the LEARNING_RECORDS_INFO table, which has 38
 * columns: a nullable auto-increment _id key, one NOT NULL integer LID, and 36 nullable TEXT
 * columns. Properties gives each column's ordinal and name for queries. createTable and dropTable
 * manage the schema. Both bindValues overloads write an entity into a statement at positions
 * ordinal+1. readKey and both readEntity methods read cursor columns offset+0 to offset+37 back
 * out. The column order in createTable, the Properties ordinals, the bind positions and the cursor
 * offsets must all agree, so a change to one needs the same change in all four.
 */
package com.jalvavik.app.fm.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvavik.app.fm.bean.LearningRecordsInfo;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LEARNING_RECORDS_INFO".
 */
public class LearningRecordsInfoDao extends AbstractDao<LearningRecordsInfo, Long> {

    /**
     * The same name is written out, quoted, in the CREATE and DROP SQL below. Renaming the table
     * means changing those strings too.
     */
    public static final String TABLENAME = "LEARNING_RECORDS_INFO";

    /**
     * Properties of entity LearningRecordsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property whose primary-key flag (fourth argument) is true. It maps
         * field id to column _id, which readKey and getKey treat as the entity key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A String property stores as TEXT and may be null. The ordinal is the zero-based cursor
         * position relative to the read offset, and the bind position is ordinal+1.
         */
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Uname = new Property(2, String.class, "uname", false, "UNAME");
        public final static Property Uphone = new Property(3, String.class, "uphone", false, "UPHONE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Cid = new Property(6, String.class, "cid", false, "CID");
        public final static Property Cname = new Property(7, String.class, "cname", false, "CNAME");
        public final static Property Rid = new Property(8, String.class, "rid", false, "RID");
        public final static Property Rname = new Property(9, String.class, "rname", false, "RNAME");
        /**
         * Java names in camel case map to upper-case column names split at each capital, so
         * appVersion becomes APP_VERSION. Queries must use these Property objects or column names,
         * not the field names.
         */
        public final static Property AppVersion = new Property(10, String.class, "appVersion", false, "APP_VERSION");
        public final static Property DeviceModel = new Property(11, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property DeviceName = new Property(12, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceId = new Property(13, String.class, "deviceId", false, "DEVICE_ID");
        /**
         * Screen height and width are stored as strings, not numbers. Sorting or comparing them in
         * SQL compares text, so "1080" sorts before "720".
         */
        public final static Property ScreenHeight = new Property(14, String.class, "screenHeight", false, "SCREEN_HEIGHT");
        public final static Property ScreenWidth = new Property(15, String.class, "screenWidth", false, "SCREEN_WIDTH");
        public final static Property SystemType = new Property(16, String.class, "systemType", false, "SYSTEM_TYPE");
        public final static Property SystemVersion = new Property(17, String.class, "systemVersion", false, "SYSTEM_VERSION");
        public final static Property Operator = new Property(18, String.class, "operator", false, "OPERATOR");
        public final static Property ConnectionType = new Property(19, String.class, "connectionType", false, "CONNECTION_TYPE");
        public final static Property Action = new Property(20, String.class, "action", false, "ACTION");
        public final static Property Type = new Property(21, String.class, "type", false, "TYPE");
        public final static Property ResourceType = new Property(22, String.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property TrackId = new Property(23, String.class, "trackId", false, "TRACK_ID");
        /**
         * A field name that already holds an underscore keeps it, so start_time becomes
         * START_TIME. The same holds for end_time and live_id.
         */
        public final static Property Start_time = new Property(24, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(25, String.class, "end_time", false, "END_TIME");
        public final static Property Current = new Property(26, String.class, "current", false, "CURRENT");
        public final static Property Reals = new Property(27, String.class, "reals", false, "REALS");
        /**
         * The only primitive property (long.class), matching the NOT NULL LID column. It is the
         * only field that bindValues always binds and that readEntity reads without a null check.
         */
        public final static Property Lid = new Property(28, long.class, "lid", false, "LID");
        public final static Property Live_id = new Property(29, String.class, "live_id", false, "LIVE_ID");
        /**
         * The capital run in streamID gives STREAM_ID, not STREAM_I_D, so the column name cannot
         * be derived mechanically from the field name.
         */
        public final static Property StreamID = new Property(30, String.class, "streamID", false, "STREAM_ID");
        public final static Property ErrorCode = new Property(31, String.class, "errorCode", false, "ERROR_CODE");
        public final static Property InternalErrorCode = new Property(32, String.class, "internalErrorCode", false, "INTERNAL_ERROR_CODE");
        public final static Property Quality = new Property(33, String.class, "quality", false, "QUALITY");
        public final static Property Fps = new Property(34, String.class, "fps", false, "FPS");
        public final static Property Kbs = new Property(35, String.class, "kbs", false, "KBS");
        public final static Property NowTime = new Property(36, String.class, "nowTime", false, "NOW_TIME");
        /**
         * Last ordinal, 37, so there are 38 properties in all. readEntity therefore reads up to
         * offset+37 and bindValues binds up to position 38.
         */
        public final static Property Time = new Property(37, String.class, "time", false, "TIME");
    }

    /**
     * Builds the DAO without a session. Use the session constructor when the DAO should share a
     * DaoSession and its identity scope.
     */
    public LearningRecordsInfoDao(DaoConfig config) {
        super(config);
    }

    public LearningRecordsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "LEARNING_RECORDS_INFO"
        // (...). With false, running this on a database that already has the table throws an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with NULL there makes
        // SQLite assign the next row id and never reuse ids of deleted rows. LID is NOT NULL, so
        // an insert that leaves it unbound fails.
        db.execSQL("CREATE TABLE " + constraint + "\"LEARNING_RECORDS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"UNAME\" TEXT," + // 2: uname
                "\"UPHONE\" TEXT," + // 3: uphone
                "\"NAME\" TEXT," + // 4: name
                "\"PHONE\" TEXT," + // 5: phone
                "\"CID\" TEXT," + // 6: cid
                "\"CNAME\" TEXT," + // 7: cname
                "\"RID\" TEXT," + // 8: rid
                "\"RNAME\" TEXT," + // 9: rname
                "\"APP_VERSION\" TEXT," + // 10: appVersion
                "\"DEVICE_MODEL\" TEXT," + // 11: deviceModel
                "\"DEVICE_NAME\" TEXT," + // 12: deviceName
                "\"DEVICE_ID\" TEXT," + // 13: deviceId
                "\"SCREEN_HEIGHT\" TEXT," + // 14: screenHeight
                "\"SCREEN_WIDTH\" TEXT," + // 15: screenWidth
                "\"SYSTEM_TYPE\" TEXT," + // 16: systemType
                "\"SYSTEM_VERSION\" TEXT," + // 17: systemVersion
                "\"OPERATOR\" TEXT," + // 18: operator
                "\"CONNECTION_TYPE\" TEXT," + // 19: connectionType
                "\"ACTION\" TEXT," + // 20: action
                "\"TYPE\" TEXT," + // 21: type
                "\"RESOURCE_TYPE\" TEXT," + // 22: resourceType
                "\"TRACK_ID\" TEXT," + // 23: trackId
                "\"START_TIME\" TEXT," + // 24: start_time
                "\"END_TIME\" TEXT," + // 25: end_time
                "\"CURRENT\" TEXT," + // 26: current
                "\"REALS\" TEXT," + // 27: reals
                "\"LID\" INTEGER NOT NULL," + // 28: lid
                "\"LIVE_ID\" TEXT," + // 29: live_id
                "\"STREAM_ID\" TEXT," + // 30: streamID
                "\"ERROR_CODE\" TEXT," + // 31: errorCode
                "\"INTERNAL_ERROR_CODE\" TEXT," + // 32: internalErrorCode
                "\"QUALITY\" TEXT," + // 33: quality
                "\"FPS\" TEXT," + // 34: fps
                "\"KBS\" TEXT," + // 35: kbs
                "\"NOW_TIME\" TEXT," + // 36: nowTime
                "\"TIME\" TEXT);"); // 37: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "LEARNING_RECORDS_INFO", which
        // does nothing when the table is missing. With false, a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEARNING_RECORDS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LearningRecordsInfo entity) {
        // Null fields below are skipped rather than bound. Clearing first resets every parameter
        // to NULL, so a reused statement does not keep the previous entity's value in a column
        // whose field is now null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then picks the row id on insert (see
        // updateKeyAfterInsert). A non-null id inserts or updates the row with exactly that key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            // Position 2 is Uid's ordinal 1 plus one. Each string below follows the same rule:
            // bound when non-null, otherwise left NULL by clearBindings.
            stmt.bindString(2, uid);
        }
 
        String uname = entity.getUname();
        if (uname != null) {
            stmt.bindString(3, uname);
        }
 
        String uphone = entity.getUphone();
        if (uphone != null) {
            stmt.bindString(4, uphone);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(7, cid);
        }
 
        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(8, cname);
        }
 
        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(9, rid);
        }
 
        String rname = entity.getRname();
        if (rname != null) {
            stmt.bindString(10, rname);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            // Position 11 holds appVersion (ordinal 10). Swapping two adjacent lines here while
            // keeping their numbers changes nothing, but changing a number misplaces the column.
            stmt.bindString(11, appVersion);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(12, deviceModel);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(13, deviceName);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(14, deviceId);
        }
 
        String screenHeight = entity.getScreenHeight();
        if (screenHeight != null) {
            // Screen height and width go in as text at positions 15 and 16, with no parsing or
            // validation of their content.
            stmt.bindString(15, screenHeight);
        }
 
        String screenWidth = entity.getScreenWidth();
        if (screenWidth != null) {
            stmt.bindString(16, screenWidth);
        }
 
        String systemType = entity.getSystemType();
        if (systemType != null) {
            stmt.bindString(17, systemType);
        }
 
        String systemVersion = entity.getSystemVersion();
        if (systemVersion != null) {
            stmt.bindString(18, systemVersion);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(19, operator);
        }
 
        String connectionType = entity.getConnectionType();
        if (connectionType != null) {
            stmt.bindString(20, connectionType);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(21, action);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(22, type);
        }
 
        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(23, resourceType);
        }
 
        String trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindString(24, trackId);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            // Position 25 holds start_time and position 26 holds end_time. Both are plain text,
            // and nothing here checks their format or their order.
            stmt.bindString(25, start_time);
        }
 
        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(26, end_time);
        }
 
        String current = entity.getCurrent();
        if (current != null) {
            stmt.bindString(27, current);
        }
 
        String reals = entity.getReals();
        if (reals != null) {
            // Reals at position 28 is the last nullable string before the one primitive column.
            stmt.bindString(28, reals);
        }
        // Bound unconditionally at position 29 (ordinal 28). Through this path LID always gets a
        // value, which satisfies its NOT NULL constraint.
        stmt.bindLong(29, entity.getLid());
 
        String live_id = entity.getLive_id();
        if (live_id != null) {
            stmt.bindString(30, live_id);
        }
 
        String streamID = entity.getStreamID();
        if (streamID != null) {
            stmt.bindString(31, streamID);
        }
 
        String errorCode = entity.getErrorCode();
        if (errorCode != null) {
            stmt.bindString(32, errorCode);
        }
 
        String internalErrorCode = entity.getInternalErrorCode();
        if (internalErrorCode != null) {
            stmt.bindString(33, internalErrorCode);
        }
 
        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(34, quality);
        }
 
        String fps = entity.getFps();
        if (fps != null) {
            stmt.bindString(35, fps);
        }
 
        String kbs = entity.getKbs();
        if (kbs != null) {
            stmt.bindString(36, kbs);
        }
 
        String nowTime = entity.getNowTime();
        if (nowTime != null) {
            stmt.bindString(37, nowTime);
        }
 
        String time = entity.getTime();
        if (time != null) {
            // Position 38 is the last parameter, for Time's ordinal 37. A statement with a
            // different column count would leave trailing columns unbound or raise an index error.
            stmt.bindString(38, time);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on Android's SQLiteStatement.
     * The two bodies must stay identical in positions and null handling, or rows written through
     * one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LearningRecordsInfo entity) {
        // Clearing resets leftover values from a previous entity, for the same reason as in the
        // other overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String uname = entity.getUname();
        if (uname != null) {
            stmt.bindString(3, uname);
        }
 
        String uphone = entity.getUphone();
        if (uphone != null) {
            stmt.bindString(4, uphone);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(7, cid);
        }
 
        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(8, cname);
        }
 
        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(9, rid);
        }
 
        String rname = entity.getRname();
        if (rname != null) {
            stmt.bindString(10, rname);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(11, appVersion);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(12, deviceModel);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(13, deviceName);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(14, deviceId);
        }
 
        String screenHeight = entity.getScreenHeight();
        if (screenHeight != null) {
            stmt.bindString(15, screenHeight);
        }
 
        String screenWidth = entity.getScreenWidth();
        if (screenWidth != null) {
            stmt.bindString(16, screenWidth);
        }
 
        String systemType = entity.getSystemType();
        if (systemType != null) {
            stmt.bindString(17, systemType);
        }
 
        String systemVersion = entity.getSystemVersion();
        if (systemVersion != null) {
            stmt.bindString(18, systemVersion);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(19, operator);
        }
 
        String connectionType = entity.getConnectionType();
        if (connectionType != null) {
            stmt.bindString(20, connectionType);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(21, action);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(22, type);
        }
 
        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(23, resourceType);
        }
 
        String trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindString(24, trackId);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(25, start_time);
        }
 
        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(26, end_time);
        }
 
        String current = entity.getCurrent();
        if (current != null) {
            stmt.bindString(27, current);
        }
 
        String reals = entity.getReals();
        if (reals != null) {
            stmt.bindString(28, reals);
        }
        // The LID value is always bound here too, at position 29.
        stmt.bindLong(29, entity.getLid());
 
        String live_id = entity.getLive_id();
        if (live_id != null) {
            stmt.bindString(30, live_id);
        }
 
        String streamID = entity.getStreamID();
        if (streamID != null) {
            stmt.bindString(31, streamID);
        }
 
        String errorCode = entity.getErrorCode();
        if (errorCode != null) {
            stmt.bindString(32, errorCode);
        }
 
        String internalErrorCode = entity.getInternalErrorCode();
        if (internalErrorCode != null) {
            stmt.bindString(33, internalErrorCode);
        }
 
        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(34, quality);
        }
 
        String fps = entity.getFps();
        if (fps != null) {
            stmt.bindString(35, fps);
        }
 
        String kbs = entity.getKbs();
        if (kbs != null) {
            stmt.bindString(36, kbs);
        }
 
        String nowTime = entity.getNowTime();
        if (nowTime != null) {
            stmt.bindString(37, nowTime);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(38, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset+0. For example, with offset 5 the id is read from cursor column 5
        // and Time from column 42. A NULL key column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LearningRecordsInfo readEntity(Cursor cursor, int offset) {
        // Builds the entity through its 38-argument constructor in ordinal order. Each nullable
        // column is checked with isNull first, because a cursor returns 0 from getLong on NULL and
        // the id must stay null in that case. lid at offset+28 has no such check, so a NULL there
        // would come back as 0.
        LearningRecordsInfo entity = new LearningRecordsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uphone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // rid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rname
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // appVersion
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // deviceModel
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // deviceName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // deviceId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // screenHeight
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // screenWidth
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // systemType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // systemVersion
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // operator
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // connectionType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // action
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // type
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // resourceType
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // trackId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // start_time
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // end_time
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // current
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // reals
            cursor.getLong(offset + 28), // lid
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // live_id
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // streamID
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // errorCode
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // internalErrorCode
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // quality
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // fps
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // kbs
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // nowTime
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37) // time
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place instead of creating a new one. Every field is
     * overwritten, including id, so values set on the object but never saved are replaced by what
     * the cursor holds.
     */
    @Override
    public void readEntity(Cursor cursor, LearningRecordsInfo entity, int offset) {
        // Uses the same offsets and null rules as the constructor-based readEntity above. Both
        // must change together when a column is added or moved.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUphone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAppVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceModel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeviceId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setScreenHeight(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setScreenWidth(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSystemType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSystemVersion(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOperator(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setConnectionType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAction(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setResourceType(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTrackId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setStart_time(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setEnd_time(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCurrent(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setReals(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // Read without a null check, as in the other readEntity. The cursor value goes straight
        // into the primitive lid.
        entity.setLid(cursor.getLong(offset + 28));
        entity.setLive_id(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setStreamID(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setErrorCode(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setInternalErrorCode(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setQuality(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setFps(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setKbs(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setNowTime(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // Offset+37 is the last column read. A cursor with fewer columns after offset makes this
        // access fail.
        entity.setTime(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
     }

    @Override
    protected final Long updateKeyAfterInsert(LearningRecordsInfo entity, long rowId) {
        // Copies the SQLite row id into the entity, so a record inserted with a null id has its
        // key afterwards. For example, inserting into a table whose highest id was 6 gives rowId
        // 7, and entity.getId() then returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LearningRecordsInfo entity) {
        // Accepts a null entity and returns null for it. The entity's id is returned as is, so an
        // unsaved entity with no id also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LearningRecordsInfo entity) {
        // Unlike getKey, this calls getId on entity directly, so the entity must be non-null. It
        // reports true only once an id has been set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this table to be updated by key, not only inserted,
        // deleted or read.
        return true;
    }

}
