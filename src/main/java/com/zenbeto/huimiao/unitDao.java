/*
 * Maps unit objects to rows of the UNIT table for greenDAO: two Long columns and one TEXT column.
 * bindValues writes them into a statement's parameters, and the readEntity overloads read them
 * back from a cursor at a given offset. The ID column is a plain INTEGER, not a primary key, so
 * greenDAO sees no key: every key method returns null and duplicate ids are accepted. Properties,
 * CREATE TABLE, the bind indexes and the cursor offsets must keep the same column order.
 */
package com.zenbeto.huimiao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "UNIT". The table has no key column, so the key type is Void. */
public class unitDao extends AbstractDao<unit, Void> {

    public static final String TABLENAME = "UNIT";

    /** greenDAO reads these by reflection; the ordinal is the column position. */
    public static class Properties {
        /**
         * The false marks this as not a key, matching the CREATE TABLE, which gives ID no PRIMARY
         * KEY.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Pid = new Property(1, Long.class, "pid", false, "PID");
        public final static Property Unit_name = new Property(2, String.class, "unit_name", false, "UNIT_NAME");
    }

    public unitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UNIT\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"PID\" INTEGER," + // 1: pid
                "\"UNIT_NAME\" TEXT);"); // 2: unit_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UNIT\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, unit entity) {
        // Null fields are left unbound, so they are written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(2, pid);
        }

        String unit_name = entity.getUnit_name();
        if (unit_name != null) {
            // unit_name is the only text column, so it is the one bound with bindString.
            stmt.bindString(3, unit_name);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public unit readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+2; with offset 0 these are id, pid and unit_name in that
        // order. isNull is checked first because getLong cannot return null.
        return new unit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // unit_name
        );
    }

    @Override
    public void readEntity(Cursor cursor, unit entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUnit_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Void updateKeyAfterInsert(unit entity, long rowId) {
        // No key exists, so the rowId from the insert is discarded.
        return null;
    }

    @Override
    public Void getKey(unit entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
