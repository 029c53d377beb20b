/*
 * Maps ContentBean objects to the 42-column CONTENT_BEAN table. The row holds display text, counts
 * kept as text, playback state, flags and several nested objects. Scalars go straight into
 * columns, and booleans become 0 or 1 integers. The lecturer, anchor, coreArray, learn, like and
 * radioFile fields pass through converter objects into text before binding, and back when read.
 * AbstractDao drives the class: bindValues fills insert and update statements, readEntity and
 * readKey read cursor rows, and updateKeyAfterInsert copies the new row id into the entity. Column
 * positions must agree across Properties, createTable, both bindValues overloads and both
 * readEntity methods.
 */
package com.jalvavik.app.fm.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvavik.app.fm.bean.AnchorBean;
import com.jalvavik.app.fm.bean.AnchorConverter;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.ContentBean.RadioFileConverter;
import com.jalvavik.app.fm.bean.LearnBean;
import com.jalvavik.app.fm.bean.LearnConverter;
import com.jalvavik.app.fm.bean.LecturerBean;
import com.jalvavik.app.fm.bean.LecturerConverter;
import com.jalvavik.app.fm.bean.LikeBean;
import com.jalvavik.app.fm.bean.LikeConverter;
import com.jalvavik.app.fm.bean.RadioFileBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTENT_BEAN".
 */
public class ContentBeanDao extends AbstractDao<ContentBean, Long> {

    public static final String TABLENAME = "CONTENT_BEAN";

    /**
     * Properties of entity ContentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions start at 0 with isSelected, not with the key. The id is position 1, so every
         * cursor read uses offset plus position and every bind index is position plus one. For
         * example, title at position 6 binds at index 7 and is read at offset + 6.
         */
        public final static Property IsSelected = new Property(0, boolean.class, "isSelected", false, "IS_SELECTED");
        /**
         * This is the only property with true as the fourth argument, which marks the primary key;
         * its column is named _id.
         */
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property DefineTitle = new Property(2, String.class, "defineTitle", false, "DEFINE_TITLE");
        /**
         * Primitive types (long, int, boolean) map to NOT NULL INTEGER columns. Boxed and String
         * types map to nullable columns.
         */
        public final static Property Sort = new Property(3, long.class, "sort", false, "SORT");
        public final static Property Lecturer_id = new Property(4, String.class, "lecturer_id", false, "LECTURER_ID");
        public final static Property Origin_id = new Property(5, String.class, "origin_id", false, "ORIGIN_ID");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
        public final static Property Poster = new Property(8, String.class, "poster", false, "POSTER");
        public final static Property Describe = new Property(9, String.class, "describe", false, "DESCRIBE");
        /**
         * learn_num and like_num are counts kept as text, so SQL ordering on them compares
         * strings: "10" sorts before "9".
         */
        public final static Property Learn_num = new Property(10, String.class, "learn_num", false, "LEARN_NUM");
        public final static Property Like_num = new Property(11, String.class, "like_num", false, "LIKE_NUM");
        public final static Property Duration = new Property(12, String.class, "duration", false, "DURATION");
        public final static Property File_origion = new Property(13, String.class, "file_origion", false, "FILE_ORIGION");
        public final static Property Share_link = new Property(14, String.class, "share_link", false, "SHARE_LINK");
        public final static Property Share_image = new Property(15, String.class, "share_image", false, "SHARE_IMAGE");
        public final static Property Tag = new Property(16, String.class, "tag", false, "TAG");
        /**
         * lastPlayTime is a primitive long and is always bound, so an unset Java field is written
         * as 0, not NULL.
         */
        public final static Property LastPlayTime = new Property(17, long.class, "lastPlayTime", false, "LAST_PLAY_TIME");
        /**
         * Stored as 0 or 1 in an INTEGER NOT NULL column, like isSelected.
         */
        public final static Property IsHideHaveRead = new Property(18, boolean.class, "isHideHaveRead", false, "IS_HIDE_HAVE_READ");
        public final static Property ItemId = new Property(19, String.class, "itemId", false, "ITEM_ID");
        public final static Property ItemType = new Property(20, String.class, "itemType", false, "ITEM_TYPE");
        public final static Property TraceId = new Property(21, String.class, "traceId", false, "TRACE_ID");
        public final static Property TraceInfo = new Property(22, String.class, "traceInfo", false, "TRACE_INFO");
        public final static Property MatchInfo = new Property(23, String.class, "matchInfo", false, "MATCH_INFO");
        /**
         * From lecturer through like, ContentBean holds objects or lists, but the Property type is
         * String because each column holds converter output.
         */
        public final static Property Lecturer = new Property(24, String.class, "lecturer", false, "LECTURER");
        public final static Property Anchor = new Property(25, String.class, "anchor", false, "ANCHOR");
        /**
         * The list of strings is encoded by the nested CoreArrayConverter as one JSON array.
         */
        public final static Property CoreArray = new Property(26, String.class, "coreArray", false, "CORE_ARRAY");
        public final static Property Learn = new Property(27, String.class, "learn", false, "LEARN");
        public final static Property Like = new Property(28, String.class, "like", false, "LIKE");
        /**
         * like_state and is_current are plain text and do not go through a converter, unlike the
         * like column before them.
         */
        public final static Property Like_state = new Property(29, String.class, "like_state", false, "LIKE_STATE");
        public final static Property Is_current = new Property(30, String.class, "is_current", false, "IS_CURRENT");
        public final static Property PlayAuthor = new Property(31, String.class, "playAuthor", false, "PLAY_AUTHOR");
        /**
         * currentPlayType and speed are int and are read back with getInt; playListType is long
         * and is read with getLong.
         */
        public final static Property CurrentPlayType = new Property(32, int.class, "currentPlayType", false, "CURRENT_PLAY_TYPE");
        public final static Property Speed = new Property(33, int.class, "speed", false, "SPEED");
        public final static Property PlayListType = new Property(34, long.class, "playListType", false, "PLAY_LIST_TYPE");
        public final static Property CoverPath = new Property(35, String.class, "coverPath", false, "COVER_PATH");
        public final static Property Complete = new Property(36, String.class, "complete", false, "COMPLETE");
        /**
         * isDownload and, below, isPlaying are 0/1 flag columns like the other booleans.
         */
        public final static Property IsDownload = new Property(37, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        /**
         * Stored through RadioFileConverter, a type nested in ContentBean.
         */
        public final static Property RadioFile = new Property(38, String.class, "radioFile", false, "RADIO_FILE");
        public final static Property IsPlaying = new Property(39, boolean.class, "isPlaying", false, "IS_PLAYING");
        public final static Property LayoutType = new Property(40, int.class, "layoutType", false, "LAYOUT_TYPE");
        /**
         * rname is position 41, the last column; a new column would take position 42 and bind
         * index 43.
         */
        public final static Property Rname = new Property(41, String.class, "rname", false, "RNAME");
    }

    /**
     * Each converter is created once per DAO and used by both bindValues overloads and both
     * readEntity methods.
     */
    private final LecturerConverter lecturerConverter = new LecturerConverter();
    private final AnchorConverter anchorConverter = new AnchorConverter();
    private final CoreArrayConverter coreArrayConverter = new CoreArrayConverter();
    private final LearnConverter learnConverter = new LearnConverter();
    private final LikeConverter likeConverter = new LikeConverter();
    private final RadioFileConverter radioFileConverter = new RadioFileConverter();

    public ContentBeanDao(DaoConfig config) {
        super(config);
    }

    public ContentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted so that columns named like SQL keywords, such as LIKE,
        // can be created and queried. _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite
        // may reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTENT_BEAN\" (" + //
                "\"IS_SELECTED\" INTEGER NOT NULL," + // 0: isSelected
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: id
                "\"DEFINE_TITLE\" TEXT," + // 2: defineTitle
                "\"SORT\" INTEGER NOT NULL," + // 3: sort
                "\"LECTURER_ID\" TEXT," + // 4: lecturer_id
                "\"ORIGIN_ID\" TEXT," + // 5: origin_id
                "\"TITLE\" TEXT," + // 6: title
                "\"IMAGE\" TEXT," + // 7: image
                "\"POSTER\" TEXT," + // 8: poster
                "\"DESCRIBE\" TEXT," + // 9: describe
                "\"LEARN_NUM\" TEXT," + // 10: learn_num
                "\"LIKE_NUM\" TEXT," + // 11: like_num
                "\"DURATION\" TEXT," + // 12: duration
                "\"FILE_ORIGION\" TEXT," + // 13: file_origion
                "\"SHARE_LINK\" TEXT," + // 14: share_link
                "\"SHARE_IMAGE\" TEXT," + // 15: share_image
                "\"TAG\" TEXT," + // 16: tag
                "\"LAST_PLAY_TIME\" INTEGER NOT NULL," + // 17: lastPlayTime
                "\"IS_HIDE_HAVE_READ\" INTEGER NOT NULL," + // 18: isHideHaveRead
                "\"ITEM_ID\" TEXT," + // 19: itemId
                "\"ITEM_TYPE\" TEXT," + // 20: itemType
                "\"TRACE_ID\" TEXT," + // 21: traceId
                "\"TRACE_INFO\" TEXT," + // 22: traceInfo
                "\"MATCH_INFO\" TEXT," + // 23: matchInfo
                "\"LECTURER\" TEXT," + // 24: lecturer
                "\"ANCHOR\" TEXT," + // 25: anchor
                "\"CORE_ARRAY\" TEXT," + // 26: coreArray
                "\"LEARN\" TEXT," + // 27: learn
                "\"LIKE\" TEXT," + // 28: like
                "\"LIKE_STATE\" TEXT," + // 29: like_state
                "\"IS_CURRENT\" TEXT," + // 30: is_current
                "\"PLAY_AUTHOR\" TEXT," + // 31: playAuthor
                "\"CURRENT_PLAY_TYPE\" INTEGER NOT NULL," + // 32: currentPlayType
                "\"SPEED\" INTEGER NOT NULL," + // 33: speed
                "\"PLAY_LIST_TYPE\" INTEGER NOT NULL," + // 34: playListType
                "\"COVER_PATH\" TEXT," + // 35: coverPath
                "\"COMPLETE\" TEXT," + // 36: complete
                "\"IS_DOWNLOAD\" INTEGER NOT NULL," + // 37: isDownload
                "\"RADIO_FILE\" TEXT," + // 38: radioFile
                "\"IS_PLAYING\" INTEGER NOT NULL," + // 39: isPlaying
                "\"LAYOUT_TYPE\" INTEGER NOT NULL," + // 40: layoutType
                "\"RNAME\" TEXT);"); // 41: rname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContentBean entity) {
        // The statement is reused across entities. Clearing first resets every parameter to NULL,
        // so a skipped nullable field cannot keep the previous entity's value.
        stmt.clearBindings();
        // Booleans are written as 1L or 0L; readEntity turns any non-zero value back into true.
        stmt.bindLong(1, entity.getIsSelected() ? 1L: 0L);
 
        // A null id stays unbound, so the INTEGER PRIMARY KEY column gets a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        // Each nullable String field follows the same pattern: bindString only when non-null,
        // otherwise it stays NULL.
        String defineTitle = entity.getDefineTitle();
        if (defineTitle != null) {
            stmt.bindString(3, defineTitle);
        }
        // sort is a primitive and is always bound, which satisfies its NOT NULL column.
        stmt.bindLong(4, entity.getSort());
 
        String lecturer_id = entity.getLecturer_id();
        if (lecturer_id != null) {
            stmt.bindString(5, lecturer_id);
        }
 
        String origin_id = entity.getOrigin_id();
        if (origin_id != null) {
            stmt.bindString(6, origin_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
 
        String poster = entity.getPoster();
        if (poster != null) {
            stmt.bindString(9, poster);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(10, describe);
        }
 
        String learn_num = entity.getLearn_num();
        if (learn_num != null) {
            stmt.bindString(11, learn_num);
        }
 
        String like_num = entity.getLike_num();
        if (like_num != null) {
            stmt.bindString(12, like_num);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(13, duration);
        }
 
        String file_origion = entity.getFile_origion();
        if (file_origion != null) {
            stmt.bindString(14, file_origion);
        }
 
        String share_link = entity.getShare_link();
        if (share_link != null) {
            stmt.bindString(15, share_link);
        }
 
        String share_image = entity.getShare_image();
        if (share_image != null) {
            stmt.bindString(16, share_image);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(17, tag);
        }
        // lastPlayTime is bound as a raw long with no unit conversion.
        stmt.bindLong(18, entity.getLastPlayTime());
        stmt.bindLong(19, entity.getIsHideHaveRead() ? 1L: 0L);
 
        // itemId and itemType resume the nullable String pattern at bind index 20, after the two
        // NOT NULL columns.
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(20, itemId);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(21, itemType);
        }
 
        // traceId, traceInfo and matchInfo are independent text values; none of them is parsed
        // here.
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(22, traceId);
        }
 
        String traceInfo = entity.getTraceInfo();
        if (traceInfo != null) {
            stmt.bindString(23, traceInfo);
        }
 
        String matchInfo = entity.getMatchInfo();
        if (matchInfo != null) {
            stmt.bindString(24, matchInfo);
        }
 
        // Object fields are converted only when non-null. A null field becomes a NULL column, and
        // readEntity then returns null without calling the converter.
        LecturerBean lecturer = entity.getLecturer();
        if (lecturer != null) {
            // The stored text is whatever LecturerConverter produces; its format is defined by
            // that class.
            stmt.bindString(25, lecturerConverter.convertToDatabaseValue(lecturer));
        }
 
        // AnchorConverter handles the whole list, so the table stores it as one text value rather
        // than as separate rows.
        List<AnchorBean> anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(26, anchorConverter.convertToDatabaseValue(anchor));
        }
 
        // For example, the list a, b is stored as ["a","b"].
        List<String> coreArray = entity.getCoreArray();
        if (coreArray != null) {
            stmt.bindString(27, coreArrayConverter.convertToDatabaseValue(coreArray));
        }
 
        LearnBean learn = entity.getLearn();
        if (learn != null) {
            stmt.bindString(28, learnConverter.convertToDatabaseValue(learn));
        }
 
        LikeBean like = entity.getLike();
        if (like != null) {
            stmt.bindString(29, likeConverter.convertToDatabaseValue(like));
        }
 
        String like_state = entity.getLike_state();
        if (like_state != null) {
            stmt.bindString(30, like_state);
        }
 
        String is_current = entity.getIs_current();
        if (is_current != null) {
            stmt.bindString(31, is_current);
        }
 
        // playAuthor is the last nullable text before the three NOT NULL numeric columns at bind
        // indexes 33 to 35.
        String playAuthor = entity.getPlayAuthor();
        if (playAuthor != null) {
            stmt.bindString(32, playAuthor);
        }
        // These are positions 32 to 34, bound at indexes 33 to 35; bindLong widens the int values
        // to long without loss.
        stmt.bindLong(33, entity.getCurrentPlayType());
        stmt.bindLong(34, entity.getSpeed());
        stmt.bindLong(35, entity.getPlayListType());
 
        // coverPath and complete are optional text; complete is a String here, not a 0/1 flag like
        // isDownload.
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(36, coverPath);
        }
 
        String complete = entity.getComplete();
        if (complete != null) {
            stmt.bindString(37, complete);
        }
        stmt.bindLong(38, entity.getIsDownload() ? 1L: 0L);
 
        RadioFileBean radioFile = entity.getRadioFile();
        if (radioFile != null) {
            stmt.bindString(39, radioFileConverter.convertToDatabaseValue(radioFile));
        }
        // isPlaying is saved like any other column, so a stored row keeps the value the entity had
        // when written.
        stmt.bindLong(40, entity.getIsPlaying() ? 1L: 0L);
        stmt.bindLong(41, entity.getLayoutType());
 
        // rname is the last parameter, index 42, matching the table's 42 columns.
        String rname = entity.getRname();
        if (rname != null) {
            stmt.bindString(42, rname);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload parameter by parameter for a raw SQLiteStatement; any
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContentBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsSelected() ? 1L: 0L);
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String defineTitle = entity.getDefineTitle();
        if (defineTitle != null) {
            stmt.bindString(3, defineTitle);
        }
        stmt.bindLong(4, entity.getSort());
 
        String lecturer_id = entity.getLecturer_id();
        if (lecturer_id != null) {
            stmt.bindString(5, lecturer_id);
        }
 
        String origin_id = entity.getOrigin_id();
        if (origin_id != null) {
            stmt.bindString(6, origin_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
 
        String poster = entity.getPoster();
        if (poster != null) {
            stmt.bindString(9, poster);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(10, describe);
        }
 
        String learn_num = entity.getLearn_num();
        if (learn_num != null) {
            stmt.bindString(11, learn_num);
        }
 
        String like_num = entity.getLike_num();
        if (like_num != null) {
            stmt.bindString(12, like_num);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(13, duration);
        }
 
        String file_origion = entity.getFile_origion();
        if (file_origion != null) {
            stmt.bindString(14, file_origion);
        }
 
        String share_link = entity.getShare_link();
        if (share_link != null) {
            stmt.bindString(15, share_link);
        }
 
        String share_image = entity.getShare_image();
        if (share_image != null) {
            stmt.bindString(16, share_image);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(17, tag);
        }
        // lastPlayTime and isHideHaveRead follow the NOT NULL rule, so both are bound even at
        // their default values.
        stmt.bindLong(18, entity.getLastPlayTime());
        stmt.bindLong(19, entity.getIsHideHaveRead() ? 1L: 0L);
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(20, itemId);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(21, itemType);
        }
 
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(22, traceId);
        }
 
        String traceInfo = entity.getTraceInfo();
        if (traceInfo != null) {
            stmt.bindString(23, traceInfo);
        }
 
        String matchInfo = entity.getMatchInfo();
        if (matchInfo != null) {
            stmt.bindString(24, matchInfo);
        }
 
        // Uses the same converter calls as the other overload, so both statement kinds store
        // identical text for nested objects.
        LecturerBean lecturer = entity.getLecturer();
        if (lecturer != null) {
            stmt.bindString(25, lecturerConverter.convertToDatabaseValue(lecturer));
        }
 
        List<AnchorBean> anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(26, anchorConverter.convertToDatabaseValue(anchor));
        }
 
        List<String> coreArray = entity.getCoreArray();
        if (coreArray != null) {
            stmt.bindString(27, coreArrayConverter.convertToDatabaseValue(coreArray));
        }
 
        LearnBean learn = entity.getLearn();
        if (learn != null) {
            stmt.bindString(28, learnConverter.convertToDatabaseValue(learn));
        }
 
        LikeBean like = entity.getLike();
        if (like != null) {
            stmt.bindString(29, likeConverter.convertToDatabaseValue(like));
        }
 
        String like_state = entity.getLike_state();
        if (like_state != null) {
            stmt.bindString(30, like_state);
        }
 
        String is_current = entity.getIs_current();
        if (is_current != null) {
            stmt.bindString(31, is_current);
        }
 
        String playAuthor = entity.getPlayAuthor();
        if (playAuthor != null) {
            stmt.bindString(32, playAuthor);
        }
        stmt.bindLong(33, entity.getCurrentPlayType());
        stmt.bindLong(34, entity.getSpeed());
        stmt.bindLong(35, entity.getPlayListType());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(36, coverPath);
        }
 
        String complete = entity.getComplete();
        if (complete != null) {
            stmt.bindString(37, complete);
        }
        stmt.bindLong(38, entity.getIsDownload() ? 1L: 0L);
 
        RadioFileBean radioFile = entity.getRadioFile();
        if (radioFile != null) {
            // SQLiteStatement.bindString rejects null, so the converter must return a non-null
            // string for a non-null radioFile.
            stmt.bindString(39, radioFileConverter.convertToDatabaseValue(radioFile));
        }
        stmt.bindLong(40, entity.getIsPlaying() ? 1L: 0L);
        stmt.bindLong(41, entity.getLayoutType());
 
        String rname = entity.getRname();
        if (rname != null) {
            stmt.bindString(42, rname);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 1 because isSelected takes column 0; reading offset + 0 would return
        // the flag instead of the id.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public ContentBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, which must match the ContentBean constructor's parameter
        // order. Swapping two String columns would still compile but would put values into the
        // wrong fields, and the same holds for the int and long groups.
        ContentBean entity = new ContentBean( //
            cursor.getShort(offset + 0) != 0, // isSelected
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // defineTitle
            cursor.getLong(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lecturer_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // origin_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // poster
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // describe
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // learn_num
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // like_num
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // duration
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // file_origion
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // share_link
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // share_image
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // tag
            cursor.getLong(offset + 17), // lastPlayTime
            cursor.getShort(offset + 18) != 0, // isHideHaveRead
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // itemId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // itemType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // traceId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // traceInfo
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // matchInfo
            cursor.isNull(offset + 24) ? null : lecturerConverter.convertToEntityProperty(cursor.getString(offset + 24)), // lecturer
            cursor.isNull(offset + 25) ? null : anchorConverter.convertToEntityProperty(cursor.getString(offset + 25)), // anchor
            cursor.isNull(offset + 26) ? null : coreArrayConverter.convertToEntityProperty(cursor.getString(offset + 26)), // coreArray
            cursor.isNull(offset + 27) ? null : learnConverter.convertToEntityProperty(cursor.getString(offset + 27)), // learn
            cursor.isNull(offset + 28) ? null : likeConverter.convertToEntityProperty(cursor.getString(offset + 28)), // like
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // like_state
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // is_current
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // playAuthor
            cursor.getInt(offset + 32), // currentPlayType
            cursor.getInt(offset + 33), // speed
            cursor.getLong(offset + 34), // playListType
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // coverPath
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // complete
            cursor.getShort(offset + 37) != 0, // isDownload
            cursor.isNull(offset + 38) ? null : radioFileConverter.convertToEntityProperty(cursor.getString(offset + 38)), // radioFile
            cursor.getShort(offset + 39) != 0, // isPlaying
            cursor.getInt(offset + 40), // layoutType
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41) // rname
        );
        return entity;
    }

    /**
     * Refreshes an existing object in place, using the same column mapping and null handling as
     * the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, ContentBean entity, int offset) {
        // getShort(...) != 0 decodes the 0/1 flag. Primitive fields skip the isNull check because
        // their columns are NOT NULL.
        entity.setIsSelected(cursor.getShort(offset + 0) != 0);
        // The id keeps its null check because the field is a boxed Long.
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDefineTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.getLong(offset + 3));
        entity.setLecturer_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrigin_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPoster(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescribe(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLearn_num(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLike_num(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDuration(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFile_origion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setShare_link(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShare_image(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTag(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLastPlayTime(cursor.getLong(offset + 17));
        entity.setIsHideHaveRead(cursor.getShort(offset + 18) != 0);
        entity.setItemId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setItemType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTraceId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTraceInfo(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMatchInfo(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // NULL columns bypass the converter; non-null text is decoded back into the nested object
        // or list.
        entity.setLecturer(cursor.isNull(offset + 24) ? null : lecturerConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setAnchor(cursor.isNull(offset + 25) ? null : anchorConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        // For example, a stored ["a","b"] comes back through CoreArrayConverter as a two-element
        // list.
        entity.setCoreArray(cursor.isNull(offset + 26) ? null : coreArrayConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setLearn(cursor.isNull(offset + 27) ? null : learnConverter.convertToEntityProperty(cursor.getString(offset + 27)));
        entity.setLike(cursor.isNull(offset + 28) ? null : likeConverter.convertToEntityProperty(cursor.getString(offset + 28)));
        entity.setLike_state(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIs_current(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPlayAuthor(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // Read with getInt to match the int fields they were bound from.
        entity.setCurrentPlayType(cursor.getInt(offset + 32));
        entity.setSpeed(cursor.getInt(offset + 33));
        // Read with getLong, keeping the full long range.
        entity.setPlayListType(cursor.getLong(offset + 34));
        entity.setCoverPath(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setComplete(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setIsDownload(cursor.getShort(offset + 37) != 0);
        entity.setRadioFile(cursor.isNull(offset + 38) ? null : radioFileConverter.convertToEntityProperty(cursor.getString(offset + 38)));
        entity.setIsPlaying(cursor.getShort(offset + 39) != 0);
        entity.setLayoutType(cursor.getInt(offset + 40));
        // rname's position 41 must stay in step with createTable and bind index 42.
        entity.setRname(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
     }

    @Override
    protected final Long updateKeyAfterInsert(ContentBean entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it lets later updates and deletes
        // find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContentBean entity) {
        // Returns null for a null entity or for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContentBean entity) {
        // An entity whose id is null is treated as not yet having a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * coreArray 以 JSON 数组字符串存一列；null 存为 null。
     */
    public static class CoreArrayConverter implements PropertyConverter<List<String>, String> {

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            // null passes through in both directions to match a NULL column; an empty list is
            // stored as [] and read back as an empty list.
            if (databaseValue == null) {
                return null;
            }
            // The TypeToken subclass keeps the generic List<String> type at runtime so Gson builds
            // a list of strings. Text that is not valid JSON makes Gson throw JsonSyntaxException
            // out of the read.
            return new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // Returning null here, instead of the JSON text null, keeps the column NULL so
            // readEntity's isNull check recognises it.
            if (entityProperty == null) {
                return null;
            }
            // A new Gson is created on each call; the output is compact JSON such as ["a","b"].
            return new Gson().toJson(entityProperty);
        }
    }

}
