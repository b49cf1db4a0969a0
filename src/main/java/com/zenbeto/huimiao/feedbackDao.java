/*
 * Maps the FEEDBACK table, whose only column _id holds the id, to feedback objects for greenDAO.
 * _id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid. Inserting a feedback with a
 * null id therefore lets SQLite choose the number, and updateKeyAfterInsert writes that number
 * back into the object.
 */
package com.zenbeto.huimiao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "FEEDBACK". Only the key column is mapped. */
public class feedbackDao extends AbstractDao<feedback, Long> {

    public static final String TABLENAME = "FEEDBACK";

    /** greenDAO reads these by reflection; the ordinal is the column position. */
    public static class Properties {
        /**
         * The true flag marks id as the primary key; its column is named _id, not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public feedbackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FEEDBACK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEEDBACK\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, feedback entity) {
        // Null fields are left unbound, so they are written as NULL.
        stmt.clearBindings();

        // A null id leaves position 1 unbound, so SQLite assigns the next rowid itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public feedback readEntity(Cursor cursor, int offset) {
        return new feedback( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
    }

    @Override
    public void readEntity(Cursor cursor, feedback entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * Copies the new rowId into the entity and returns it as the key. For example, an id that is
     * null before the first insert into an empty table becomes 1.
     */
    @Override
    protected Long updateKeyAfterInsert(feedback entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(feedback entity) {
        // A null entity yields a null key rather than a NullPointerException.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
