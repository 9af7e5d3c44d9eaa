/*
 * Maps State objects to rows of the STATE table and back for greenDAO. Each field's ordinal in
 * Properties is also its column position in createTable and its cursor offset in readEntity, and
 * it is one less than its bind index in bindValues. Inserts leave the id unbound when it is null
 * so SQLite assigns one, and updateKeyAfterInsert then writes the new row id into the entity. A
 * new column must go in the same position in Properties, createTable, both bindValues overloads
 * and both readEntity methods.
 */
package com.nortalor.flome.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nortalor.flome.db.sync.State;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class StateDao extends AbstractDao<State, Long> {

    public static final String TABLENAME = "STATE";

    /**
     * Properties of entity State.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to column _id; every other column is NOT
         * NULL, and all of them are primitives except the two String fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sync_time = new Property(1, int.class, "sync_time", false, "SYNC_TIME");
        public final static Property Is_deleted = new Property(2, int.class, "is_deleted", false, "IS_DELETED");
        public final static Property Sync_status = new Property(3, int.class, "sync_status", false, "SYNC_STATUS");
        public final static Property Time_zone = new Property(4, int.class, "time_zone", false, "TIME_ZONE");
        public final static Property Dateline = new Property(5, int.class, "dateline", false, "DATELINE");
        public final static Property Pk = new Property(6, long.class, "pk", false, "PK");
        public final static Property Mood = new Property(7, int.class, "mood", false, "MOOD");
        public final static Property Sex = new Property(8, int.class, "sex", false, "SEX");
        public final static Property Symptoms = new Property(9, String.class, "symptoms", false, "SYMPTOMS");
        public final static Property Cervical_mucus = new Property(10, int.class, "cervical_mucus", false, "CERVICAL_MUCUS");
        public final static Property Weight = new Property(11, int.class, "weight", false, "WEIGHT");
        public final static Property Diary = new Property(12, String.class, "diary", false, "DIARY");
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
    }


    public StateDao(DaoConfig config) {
        super(config);
    }
    
    public StateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "STATE", so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SYNC_TIME\" INTEGER NOT NULL ," + // 1: sync_time
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 2: is_deleted
                "\"SYNC_STATUS\" INTEGER NOT NULL ," + // 3: sync_status
                "\"TIME_ZONE\" INTEGER NOT NULL ," + // 4: time_zone
                "\"DATELINE\" INTEGER NOT NULL ," + // 5: dateline
                "\"PK\" INTEGER NOT NULL ," + // 6: pk
                "\"MOOD\" INTEGER NOT NULL ," + // 7: mood
                "\"SEX\" INTEGER NOT NULL ," + // 8: sex
                "\"SYMPTOMS\" TEXT NOT NULL ," + // 9: symptoms
                "\"CERVICAL_MUCUS\" INTEGER NOT NULL ," + // 10: cervical_mucus
                "\"WEIGHT\" INTEGER NOT NULL ," + // 11: weight
                "\"DIARY\" TEXT NOT NULL ," + // 12: diary
                "\"STATUS\" INTEGER NOT NULL );"); // 13: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, State entity) {
        // Clearing first matters if the statement is reused: a null id then stays NULL instead of
        // keeping the previous entity's id, which lets AUTOINCREMENT pick the key.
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
        stmt.bindLong(8, entity.getMood());
        stmt.bindLong(9, entity.getSex());
        // symptoms and diary are bound directly, so they must be non-null to satisfy the NOT NULL
        // text columns.
        stmt.bindString(10, entity.getSymptoms());
        stmt.bindLong(11, entity.getCervical_mucus());
        stmt.bindLong(12, entity.getWeight());
        stmt.bindString(13, entity.getDiary());
        stmt.bindLong(14, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, State entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android statement; the
        // two must keep identical indexes, for example status at index 14 in both.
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
        stmt.bindLong(8, entity.getMood());
        stmt.bindLong(9, entity.getSex());
        stmt.bindString(10, entity.getSymptoms());
        stmt.bindLong(11, entity.getCervical_mucus());
        stmt.bindLong(12, entity.getWeight());
        stmt.bindString(13, entity.getDiary());
        stmt.bindLong(14, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The column at offset holds the id; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public State readEntity(Cursor cursor, int offset) {
        // The offset lets the row start after other columns: with offset 3, id is read from column
        // 3 and status from column 16. Integer columns are read with getInt, so a stored value
        // outside int range would not come back intact.
        State entity = new State(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sync_time
            cursor.getInt(offset + 2), // is_deleted
            cursor.getInt(offset + 3), // sync_status
            cursor.getInt(offset + 4), // time_zone
            cursor.getInt(offset + 5), // dateline
            cursor.getLong(offset + 6), // pk
            cursor.getInt(offset + 7), // mood
            cursor.getInt(offset + 8), // sex
            cursor.getString(offset + 9), // symptoms
            cursor.getInt(offset + 10), // cervical_mucus
            cursor.getInt(offset + 11), // weight
            cursor.getString(offset + 12), // diary
            cursor.getInt(offset + 13) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, State entity, int offset) {
        // Refills an existing entity from the same columns as the constructor path, so the field
        // order here must match readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSync_time(cursor.getInt(offset + 1));
        entity.setIs_deleted(cursor.getInt(offset + 2));
        entity.setSync_status(cursor.getInt(offset + 3));
        entity.setTime_zone(cursor.getInt(offset + 4));
        entity.setDateline(cursor.getInt(offset + 5));
        entity.setPk(cursor.getLong(offset + 6));
        entity.setMood(cursor.getInt(offset + 7));
        entity.setSex(cursor.getInt(offset + 8));
        entity.setSymptoms(cursor.getString(offset + 9));
        entity.setCervical_mucus(cursor.getInt(offset + 10));
        entity.setWeight(cursor.getInt(offset + 11));
        entity.setDiary(cursor.getString(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(State entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity, so later updates and
        // deletes can find it by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(State entity) {
        // A null entity yields a null key instead of throwing, unlike hasKey below, which needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that existing State objects may be refreshed in
        // place, which the three-argument readEntity supports.
        return true;
    }

    @Override
    public boolean hasKey(State entity) {
        return entity.getId() != null;
    }
    
}
