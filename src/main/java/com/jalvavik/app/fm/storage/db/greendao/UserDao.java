/*
 * Maps User objects to rows of the SQLite table USER and back, for greenDAO's AbstractDao, which
 * calls these methods during inserts, updates, loads and queries. Properties fixes each field's
 * position: ordinal n is column n in createTable, cursor column offset+n in readEntity, and bind
 * slot n+1 in bindValues, so these four lists must always change together. Writes go through
 * bindValues, which binds non-null fields and leaves null ones as SQL NULL. Reads go through
 * readEntity, which turns NULL back into null for object fields. Three converter instances turn
 * the TermBean, TermUserInfo and StudentFlagBean fields into TEXT and back, and the id is filled
 * in from SQLite's row id after insert.
 */
package com.jalvavik.app.fm.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvavik.app.fm.bean.StudentFlagBean;
import com.jalvavik.app.fm.bean.StudentFlagConvert;
import com.jalvavik.app.fm.bean.TermBean;
import com.jalvavik.app.fm.bean.TermConvert;
import com.jalvavik.app.fm.bean.TermUserInfo;
import com.jalvavik.app.fm.bean.TermUserInfoCovert;
import com.jalvavik.app.fm.bean.User;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * The table name as written, unquoted. createTable and dropTable spell it again inside double
     * quotes rather than using this constant, so renaming the table means editing all three
     * places.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, whether it is the
         * primary key, and the column name. Only Id is marked as the key, and its column is _id
         * rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Realname = new Property(2, String.class, "realname", false, "REALNAME");
        public final static Property Face = new Property(3, String.class, "face", false, "FACE");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Zip = new Property(5, String.class, "zip", false, "ZIP");
        public final static Property Hash = new Property(6, String.class, "hash", false, "HASH");
        public final static Property Sex = new Property(7, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(8, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Province = new Property(9, String.class, "province", false, "PROVINCE");
        public final static Property Company = new Property(10, String.class, "company", false, "COMPANY");
        public final static Property Profession = new Property(11, String.class, "profession", false, "PROFESSION");
        public final static Property Industry = new Property(12, String.class, "industry", false, "INDUSTRY");
        public final static Property Idcard = new Property(13, String.class, "idcard", false, "IDCARD");
        public final static Property Staff_num = new Property(14, String.class, "staff_num", false, "STAFF_NUM");
        public final static Property Status = new Property(15, String.class, "status", false, "STATUS");
        public final static Property Action = new Property(16, String.class, "action", false, "ACTION");
        public final static Property Student_identity = new Property(17, String.class, "student_identity", false, "STUDENT_IDENTITY");
        public final static Property UserSig = new Property(18, String.class, "userSig", false, "USER_SIG");
        /**
         * Level, Graduate, Term_id, Reals_week, Focus_num, Focused_num and Typeed use primitive
         * types. This matches their NOT NULL INTEGER columns and the bindLong calls that are made
         * without a null check; every other property is nullable.
         */
        public final static Property Level = new Property(19, int.class, "level", false, "LEVEL");
        public final static Property Graduate = new Property(20, int.class, "graduate", false, "GRADUATE");
        public final static Property Term_id = new Property(21, long.class, "term_id", false, "TERM_ID");
        public final static Property Reals_today = new Property(22, String.class, "reals_today", false, "REALS_TODAY");
        public final static Property Reals_week = new Property(23, long.class, "reals_week", false, "REALS_WEEK");
        public final static Property Reals_total = new Property(24, String.class, "reals_total", false, "REALS_TOTAL");
        public final static Property Duration_login = new Property(25, String.class, "duration_login", false, "DURATION_LOGIN");
        public final static Property Duration_register = new Property(26, String.class, "duration_register", false, "DURATION_REGISTER");
        public final static Property Focus_num = new Property(27, long.class, "focus_num", false, "FOCUS_NUM");
        public final static Property Focused_num = new Property(28, long.class, "focused_num", false, "FOCUSED_NUM");
        public final static Property Typeed = new Property(29, long.class, "typeed", false, "TYPEED");
        /**
         * Term, TermUserInfo and Student_identity_flag are typed String here because that is the
         * stored column type. The entity holds TermBean, TermUserInfo and StudentFlagBean objects
         * that pass through the converters below, so queries on these properties compare against
         * the converted text, not the objects.
         */
        public final static Property Term = new Property(30, String.class, "term", false, "TERM");
        public final static Property TermUserInfo = new Property(31, String.class, "termUserInfo", false, "TERM_USER_INFO");
        public final static Property Student_identity_flag = new Property(32, String.class, "student_identity_flag", false, "STUDENT_IDENTITY_FLAG");
    }

    /**
     * Each DAO instance owns one converter per object column, and both bindValues overloads and
     * both readEntity overloads share it. Writes and reads of a column therefore always go through
     * the same converter instance.
     */
    private final TermConvert termConverter = new TermConvert();
    private final TermUserInfoCovert termUserInfoConverter = new TermUserInfoCovert();
    private final StudentFlagConvert student_identity_flagConverter = new StudentFlagConvert();

    /**
     * Passes the table config to AbstractDao; this form supplies no DaoSession.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * Form that also hands AbstractDao the owning DaoSession.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER" (...).
        // Calling it on a database that already has the table is then a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias for the row id;
        // that is why updateKeyAfterInsert can copy the insert's row id straight into the id.
        // Column order here must stay in step with the Properties ordinals and the readEntity
        // offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"REALNAME\" TEXT," + // 2: realname
                "\"FACE\" TEXT," + // 3: face
                "\"PHONE\" TEXT," + // 4: phone
                "\"ZIP\" TEXT," + // 5: zip
                "\"HASH\" TEXT," + // 6: hash
                "\"SEX\" TEXT," + // 7: sex
                "\"BIRTHDAY\" TEXT," + // 8: birthday
                "\"PROVINCE\" TEXT," + // 9: province
                "\"COMPANY\" TEXT," + // 10: company
                "\"PROFESSION\" TEXT," + // 11: profession
                "\"INDUSTRY\" TEXT," + // 12: industry
                "\"IDCARD\" TEXT," + // 13: idcard
                "\"STAFF_NUM\" TEXT," + // 14: staff_num
                "\"STATUS\" TEXT," + // 15: status
                "\"ACTION\" TEXT," + // 16: action
                "\"STUDENT_IDENTITY\" TEXT," + // 17: student_identity
                "\"USER_SIG\" TEXT," + // 18: userSig
                "\"LEVEL\" INTEGER NOT NULL," + // 19: level
                "\"GRADUATE\" INTEGER NOT NULL," + // 20: graduate
                "\"TERM_ID\" INTEGER NOT NULL," + // 21: term_id
                "\"REALS_TODAY\" TEXT," + // 22: reals_today
                "\"REALS_WEEK\" INTEGER NOT NULL," + // 23: reals_week
                "\"REALS_TOTAL\" TEXT," + // 24: reals_total
                "\"DURATION_LOGIN\" TEXT," + // 25: duration_login
                "\"DURATION_REGISTER\" TEXT," + // 26: duration_register
                "\"FOCUS_NUM\" INTEGER NOT NULL," + // 27: focus_num
                "\"FOCUSED_NUM\" INTEGER NOT NULL," + // 28: focused_num
                "\"TYPEED\" INTEGER NOT NULL," + // 29: typeed
                "\"TERM\" TEXT," + // 30: term
                "\"TERM_USER_INFO\" TEXT," + // 31: termUserInfo
                "\"STUDENT_IDENTITY_FLAG\" TEXT);"); // 32: student_identity_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL raises an SQL error when the table is absent; with true,
        // dropping a missing table does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from one entity through greenDAO's Database
     * abstraction. Slot numbers are 1-based, one above the Property ordinal: id goes in slot 1,
     * name in slot 2 and student_identity_flag in slot 33. The SQL that AbstractDao prepares must
     * list the columns in that same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused across entities, and null fields are skipped rather than bound.
        // Clearing first is therefore what makes a skipped slot NULL instead of the previous
        // entity's value. Example: insert a user whose phone is set, then one whose phone is null;
        // the second row stores NULL only because slot 5 was cleared.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so on insert SQLite assigns a new row id. A set id is
        // bound as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(3, realname);
        }
 
        String face = entity.getFace();
        if (face != null) {
            stmt.bindString(4, face);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(6, zip);
        }
 
        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(7, hash);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(10, province);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(11, company);
        }
 
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(12, profession);
        }
 
        String industry = entity.getIndustry();
        if (industry != null) {
            stmt.bindString(13, industry);
        }
 
        String idcard = entity.getIdcard();
        if (idcard != null) {
            stmt.bindString(14, idcard);
        }
 
        String staff_num = entity.getStaff_num();
        if (staff_num != null) {
            stmt.bindString(15, staff_num);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(16, status);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(17, action);
        }
 
        String student_identity = entity.getStudent_identity();
        if (student_identity != null) {
            stmt.bindString(18, student_identity);
        }
 
        String userSig = entity.getUserSig();
        if (userSig != null) {
            stmt.bindString(19, userSig);
        }
        // These primitive fields are always bound. A value never set on the entity is stored as
        // Java's default of 0.
        stmt.bindLong(20, entity.getLevel());
        stmt.bindLong(21, entity.getGraduate());
        stmt.bindLong(22, entity.getTerm_id());
 
        String reals_today = entity.getReals_today();
        if (reals_today != null) {
            stmt.bindString(23, reals_today);
        }
        // reals_week sits between two text slots; the slot sequence follows column order, not
        // grouping by type.
        stmt.bindLong(24, entity.getReals_week());
 
        String reals_total = entity.getReals_total();
        if (reals_total != null) {
            stmt.bindString(25, reals_total);
        }
 
        String duration_login = entity.getDuration_login();
        if (duration_login != null) {
            stmt.bindString(26, duration_login);
        }
 
        String duration_register = entity.getDuration_register();
        if (duration_register != null) {
            stmt.bindString(27, duration_register);
        }
        stmt.bindLong(28, entity.getFocus_num());
        stmt.bindLong(29, entity.getFocused_num());
        stmt.bindLong(30, entity.getTypeed());
 
        // Object-valued fields are turned into a String by their converter before binding. A null
        // object leaves the TEXT column NULL, and the converter is not called.
        TermBean term = entity.getTerm();
        if (term != null) {
            stmt.bindString(31, termConverter.convertToDatabaseValue(term));
        }
 
        TermUserInfo termUserInfo = entity.getTermUserInfo();
        if (termUserInfo != null) {
            stmt.bindString(32, termUserInfoConverter.convertToDatabaseValue(termUserInfo));
        }
 
        StudentFlagBean student_identity_flag = entity.getStudent_identity_flag();
        if (student_identity_flag != null) {
            stmt.bindString(33, student_identity_flagConverter.convertToDatabaseValue(student_identity_flag));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but against Android's SQLiteStatement. The
     * two bodies must be edited together, or one write path fills different slots than the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(3, realname);
        }
 
        String face = entity.getFace();
        if (face != null) {
            stmt.bindString(4, face);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(6, zip);
        }
 
        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(7, hash);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(10, province);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(11, company);
        }
 
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(12, profession);
        }
 
        String industry = entity.getIndustry();
        if (industry != null) {
            stmt.bindString(13, industry);
        }
 
        String idcard = entity.getIdcard();
        if (idcard != null) {
            stmt.bindString(14, idcard);
        }
 
        String staff_num = entity.getStaff_num();
        if (staff_num != null) {
            stmt.bindString(15, staff_num);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(16, status);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(17, action);
        }
 
        String student_identity = entity.getStudent_identity();
        if (student_identity != null) {
            stmt.bindString(18, student_identity);
        }
 
        String userSig = entity.getUserSig();
        if (userSig != null) {
            stmt.bindString(19, userSig);
        }
        stmt.bindLong(20, entity.getLevel());
        stmt.bindLong(21, entity.getGraduate());
        stmt.bindLong(22, entity.getTerm_id());
 
        String reals_today = entity.getReals_today();
        if (reals_today != null) {
            stmt.bindString(23, reals_today);
        }
        stmt.bindLong(24, entity.getReals_week());
 
        String reals_total = entity.getReals_total();
        if (reals_total != null) {
            stmt.bindString(25, reals_total);
        }
 
        String duration_login = entity.getDuration_login();
        if (duration_login != null) {
            stmt.bindString(26, duration_login);
        }
 
        String duration_register = entity.getDuration_register();
        if (duration_register != null) {
            stmt.bindString(27, duration_register);
        }
        stmt.bindLong(28, entity.getFocus_num());
        stmt.bindLong(29, entity.getFocused_num());
        stmt.bindLong(30, entity.getTypeed());
 
        TermBean term = entity.getTerm();
        if (term != null) {
            stmt.bindString(31, termConverter.convertToDatabaseValue(term));
        }
 
        TermUserInfo termUserInfo = entity.getTermUserInfo();
        if (termUserInfo != null) {
            stmt.bindString(32, termUserInfoConverter.convertToDatabaseValue(termUserInfo));
        }
 
        StudentFlagBean student_identity_flag = entity.getStudent_identity_flag();
        if (student_identity_flag != null) {
            stmt.bindString(33, student_identity_flagConverter.convertToDatabaseValue(student_identity_flag));
        }
    }

    /**
     * Reads only the primary key from cursor column offset of the current row. Returns null when
     * that column is NULL, and the boxed value otherwise.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new User from the current cursor row. offset is the cursor column where this
     * table's first column sits. With offset 0, name comes from column 1; with offset 5, id comes
     * from column 5 and name from column 6. Object columns are checked with isNull so that NULL
     * becomes null. Primitive columns are read directly, relying on their NOT NULL constraint.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the User constructor's parameter order, which must equal the column
        // order. Most fields are String, so a shift here compiles and silently puts values into
        // the wrong fields.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // realname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // face
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // zip
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hash
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // birthday
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // province
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // company
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // profession
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // industry
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // idcard
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // staff_num
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // action
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // student_identity
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // userSig
            cursor.getInt(offset + 19), // level
            cursor.getInt(offset + 20), // graduate
            cursor.getLong(offset + 21), // term_id
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // reals_today
            cursor.getLong(offset + 23), // reals_week
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // reals_total
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // duration_login
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // duration_register
            cursor.getLong(offset + 27), // focus_num
            cursor.getLong(offset + 28), // focused_num
            cursor.getLong(offset + 29), // typeed
            cursor.isNull(offset + 30) ? null : termConverter.convertToEntityProperty(cursor.getString(offset + 30)), // term
            cursor.isNull(offset + 31) ? null : termUserInfoConverter.convertToEntityProperty(cursor.getString(offset + 31)), // termUserInfo
            cursor.isNull(offset + 32) ? null : student_identity_flagConverter.convertToEntityProperty(cursor.getString(offset + 32)) // student_identity_flag
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing User from the row instead of allocating a new one, so
     * one instance can be refreshed in place. Fields are set in column order, with the same offset
     * arithmetic and null handling as the other readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Setting the id from the row means a refreshed entity takes the key actually stored in
        // the table.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRealname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFace(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setZip(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHash(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProvince(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCompany(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProfession(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIndustry(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIdcard(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStaff_num(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAction(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStudent_identity(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUserSig(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Primitive setters receive the column value directly, with no null branch, as in the
        // constructor path.
        entity.setLevel(cursor.getInt(offset + 19));
        entity.setGraduate(cursor.getInt(offset + 20));
        entity.setTerm_id(cursor.getLong(offset + 21));
        entity.setReals_today(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setReals_week(cursor.getLong(offset + 23));
        entity.setReals_total(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDuration_login(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDuration_register(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFocus_num(cursor.getLong(offset + 27));
        entity.setFocused_num(cursor.getLong(offset + 28));
        entity.setTypeed(cursor.getLong(offset + 29));
        // Each converter receives the stored String and rebuilds the object. A NULL column sets
        // the field to null without calling the converter.
        entity.setTerm(cursor.isNull(offset + 30) ? null : termConverter.convertToEntityProperty(cursor.getString(offset + 30)));
        entity.setTermUserInfo(cursor.isNull(offset + 31) ? null : termUserInfoConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        entity.setStudent_identity_flag(cursor.isNull(offset + 32) ? null : student_identity_flagConverter.convertToEntityProperty(cursor.getString(offset + 32)));
     }

    /**
     * Called after an insert, with the row id SQLite reports. Because _id is INTEGER PRIMARY KEY,
     * that row id is the key. Example: a user inserted with id null that SQLite stores as row 7
     * ends with getId() equal to 7, and 7 is returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity whose id has not been set yet.
     */
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether set by the caller or by updateKeyAfterInsert. The
     * entity must not be null, since getId is called on it directly.
     */
    @Override
    public boolean hasKey(User entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, consistent with the setters that the in-place readEntity and
     * updateKeyAfterInsert rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
