/*
 * Maps User objects to rows of the USER table and back for greenDAO. Each Properties ordinal is
 * the column position and the cursor offset, and the bind index is one higher. The id is left
 * unbound when null so SQLite generates it, and updateKeyAfterInsert copies the row id back.
 * Unlike STATE, the PK column is UNIQUE, so two users with the same pk cannot both be stored.
 */
package com.nortalor.flome.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nortalor.flome.db.sync.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Twelve properties with ordinals 0 to 11; only id is the primary key and nullable, and
         * the rest map to int, or to long for pk.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sync_time = new Property(1, int.class, "sync_time", false, "SYNC_TIME");
        public final static Property Is_deleted = new Property(2, int.class, "is_deleted", false, "IS_DELETED");
        public final static Property Sync_status = new Property(3, int.class, "sync_status", false, "SYNC_STATUS");
        public final static Property Time_zone = new Property(4, int.class, "time_zone", false, "TIME_ZONE");
        public final static Property Dateline = new Property(5, int.class, "dateline", false, "DATELINE");
        public final static Property Pk = new Property(6, long.class, "pk", false, "PK");
        public final static Property Purpose = new Property(7, int.class, "purpose", false, "PURPOSE");
        public final static Property Birthday = new Property(8, int.class, "birthday", false, "BIRTHDAY");
        public final static Property Blood_days = new Property(9, int.class, "blood_days", false, "BLOOD_DAYS");
        public final static Property Cycle_days = new Property(10, int.class, "cycle_days", false, "CYCLE_DAYS");
        public final static Property Luteal_days = new Property(11, int.class, "luteal_days", false, "LUTEAL_DAYS");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The UNIQUE constraint on PK makes inserting a second row with an existing pk fail with a
        // constraint error instead of adding a duplicate.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SYNC_TIME\" INTEGER NOT NULL ," + // 1: sync_time
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 2: is_deleted
                "\"SYNC_STATUS\" INTEGER NOT NULL ," + // 3: sync_status
                "\"TIME_ZONE\" INTEGER NOT NULL ," + // 4: time_zone
                "\"DATELINE\" INTEGER NOT NULL ," + // 5: dateline
                "\"PK\" INTEGER NOT NULL UNIQUE ," + // 6: pk
                "\"PURPOSE\" INTEGER NOT NULL ," + // 7: purpose
                "\"BIRTHDAY\" INTEGER NOT NULL ," + // 8: birthday
                "\"BLOOD_DAYS\" INTEGER NOT NULL ," + // 9: blood_days
                "\"CYCLE_DAYS\" INTEGER NOT NULL ," + // 10: cycle_days
                "\"LUTEAL_DAYS\" INTEGER NOT NULL );"); // 11: luteal_days
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing the bindings first means a null id leaves parameter 1 NULL, so AUTOINCREMENT
        // assigns a fresh key instead of reusing an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSync_time());
        stmt.bindLong(3, entity.getIs_deleted());
        stmt.bindLong(4, entity.getSync_status());
        stmt.bindLong(5, entity.getTime_zone());
        stmt.bindLong(6, entity.getDateline());
        stmt.bindLong(7, entity.getPk());
        stmt.bindLong(8, entity.getPurpose());
        stmt.bindLong(9, entity.getBirthday());
        stmt.bindLong(10, entity.getBlood_days());
        stmt.bindLong(11, entity.getCycle_days());
        // The last parameter is 12, one for each of the twelve columns; a new field needs a new
        // index both here and in the SQLiteStatement overload.
        stmt.bindLong(12, entity.getLuteal_days());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Mirror of the overload above for a raw Android statement; both must bind the same field
        // to the same index, for example birthday at 9.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSync_time());
        stmt.bindLong(3, entity.getIs_deleted());
        stmt.bindLong(4, entity.getSync_status());
        stmt.bindLong(5, entity.getTime_zone());
        stmt.bindLong(6, entity.getDateline());
        stmt.bindLong(7, entity.getPk());
        stmt.bindLong(8, entity.getPurpose());
        stmt.bindLong(9, entity.getBirthday());
        stmt.bindLong(10, entity.getBlood_days());
        stmt.bindLong(11, entity.getCycle_days());
        stmt.bindLong(12, entity.getLuteal_days());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at offset is NULL, and otherwise its long value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 through 11 are read; with offset 5, the id comes from column 5
        // and luteal_days from column 16. Only pk is read with getLong, matching its long
        // property.
        User entity = new User(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sync_time
            cursor.getInt(offset + 2), // is_deleted
            cursor.getInt(offset + 3), // sync_status
            cursor.getInt(offset + 4), // time_zone
            cursor.getInt(offset + 5), // dateline
            cursor.getLong(offset + 6), // pk
            cursor.getInt(offset + 7), // purpose
            cursor.getInt(offset + 8), // birthday
            cursor.getInt(offset + 9), // blood_days
            cursor.getInt(offset + 10), // cycle_days
            cursor.getInt(offset + 11) // luteal_days
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Uses the same field-to-offset mapping as the constructor path above, to refresh a User
        // object that already exists.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSync_time(cursor.getInt(offset + 1));
        entity.setIs_deleted(cursor.getInt(offset + 2));
        entity.setSync_status(cursor.getInt(offset + 3));
        entity.setTime_zone(cursor.getInt(offset + 4));
        entity.setDateline(cursor.getInt(offset + 5));
        entity.setPk(cursor.getLong(offset + 6));
        entity.setPurpose(cursor.getInt(offset + 7));
        entity.setBirthday(cursor.getInt(offset + 8));
        entity.setBlood_days(cursor.getInt(offset + 9));
        entity.setCycle_days(cursor.getInt(offset + 10));
        entity.setLuteal_days(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Stores the row id on the entity after insert; without this, a newly inserted User would
        // keep a null id and hasKey would report false.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // Returns null for a null entity; hasKey below dereferences its argument and so needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update User objects in place rather than treating
        // them as read-only.
        return true;
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.getId() != null;
    }
    
}
