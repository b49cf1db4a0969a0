package com.zenbeto.huimiao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "ROLE3". The table has no key column, so the key type is Void. */
public class role3Dao extends AbstractDao<role3, Void> {

    public static final String TABLENAME = "ROLE3";

    /** greenDAO reads these by reflection; the ordinal is the column position. */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable, the one-based bind positions and
         * the cursor offsets read back.
         */
        public final static Property User_id = new Property(0, Long.class, "user_id", false, "USER_ID");
        public final static Property Word_id = new Property(1, Long.class, "word_id", false, "WORD_ID");
    }

    public role3Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without IF NOT EXISTS, SQLite rejects this when ROLE3 already exists, and execSQL
        // throws.
        db.execSQL("CREATE TABLE " + constraint + "\"ROLE3\" (" + //
                "\"USER_ID\" INTEGER," + // 0: user_id
                "\"WORD_ID\" INTEGER);"); // 1: word_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROLE3\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, role3 entity) {
        // Null fields are left unbound, so they are written as NULL.
        stmt.clearBindings();

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            // Bind positions are one-based, so property 0 binds at 1 and property 1 at 2.
            stmt.bindLong(1, user_id);
        }

        Long word_id = entity.getWord_id();
        if (word_id != null) {
            stmt.bindLong(2, word_id);
        }
    }

    /**
     * Always null, like getKey and updateKeyAfterInsert, because ROLE3 has no key column.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public role3 readEntity(Cursor cursor, int offset) {
        // This entity's columns start at offset in the row. NULL is tested first because getLong
        // would not return null for it.
        return new role3( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // word_id
        );
    }

    @Override
    public void readEntity(Cursor cursor, role3 entity, int offset) {
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWord_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    /**
     * The rowid SQLite assigns on insert is dropped, because the entity has nowhere to hold it.
     */
    @Override
    protected Void updateKeyAfterInsert(role3 entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(role3 entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
