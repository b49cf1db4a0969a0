/*
 * Maps right2 objects to the three-column RIGHT2 table for greenDAO. createTable and dropTable run
 * the DDL, and bindValues fills an insert or update statement from an entity. Both readEntity
 * overloads turn the cursor row that starts at offset back into an entity. Every key method
 * returns null and the table has no unique constraint, so nothing marks out a single row, and
 * identical rows can be stored.
 */
package com.zenbeto.huimiao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "RIGHT2". The table has no key column, so the key type is Void. */
public class right2Dao extends AbstractDao<right2, Void> {

    /**
     * createTable and dropTable use this same name in their SQL, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "RIGHT2";

    /** greenDAO reads these by reflection; the ordinal is the column position. */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name;
         * false on all three means none is a key.
         */
        public final static Property User_id = new Property(0, Long.class, "user_id", false, "USER_ID");
        public final static Property Task_id = new Property(1, Long.class, "task_id", false, "TASK_ID");
        public final static Property Right_lv = new Property(2, Double.class, "right_lv", false, "RIGHT_LV");
    }

    public right2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // If ifNotExists is true, calling create on an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RIGHT2\" (" + //
                "\"USER_ID\" INTEGER," + // 0: user_id
                "\"TASK_ID\" INTEGER," + // 1: task_id
                "\"RIGHT_LV\" REAL);"); // 2: right_lv
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // If ifExists is false, dropping a missing table makes execSQL throw an SQLException.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RIGHT2\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, right2 entity) {
        // Null fields are left unbound, so they are written as NULL.
        stmt.clearBindings();

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            // Statement indices start at 1, one above the Property ordinal: user_id has ordinal 0
            // and binds at index 1.
            stmt.bindLong(1, user_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(2, task_id);
        }

        Double right_lv = entity.getRight_lv();
        if (right_lv != null) {
            stmt.bindDouble(3, right_lv);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read.
        return null;
    }

    @Override
    public right2 readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; with offset 4, user_id comes from cursor
        // column 4 and right_lv from column 6. The isNull checks turn a NULL column into null
        // instead of 0.
        return new right2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // task_id
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2) // right_lv
        );
    }

    @Override
    public void readEntity(Cursor cursor, right2 entity, int offset) {
        // Same column mapping as the overload above, but it fills an entity that already exists.
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTask_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRight_lv(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
    }

    @Override
    protected Void updateKeyAfterInsert(right2 entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(right2 entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true even though getKey is always null.
        return true;
    }
}
