/*
 * Maps drama objects to the DRAMA table, which has no key. createTable and dropTable issue the
 * DDL, bindValues copies an entity into a prepared statement at indexes 1 to 3, and the two
 * readEntity methods copy cursor columns starting at offset into a new or an existing object.
 * Because the table declares no primary key and the key type is Void, readKey, getKey and
 * updateKeyAfterInsert all return null, so no entity carries a key.
 */
package com.zenbeto.huimiao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DRAMA".
*/
public class dramaDao extends AbstractDao<drama, Void> {

    public static final String TABLENAME = "DRAMA";

    /**
     * Properties of entity drama.<br/>
     * Can be used for QueryBuilder.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the cursor offsets read below and, plus one, the bind indexes in
         * bindValues; a column change must keep all three in step.
         */
        public final static Property Content = new Property(0, String.class, "content", false, "CONTENT");
        public final static Property Pic_number = new Property(1, Integer.class, "pic_number", false, "PIC_NUMBER");
        public final static Property Chapter_id = new Property(2, Integer.class, "chapter_id", false, "CHAPTER_ID");
    }

    public dramaDao(DaoConfig config) {
        super(config);
    }
    
    public dramaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "DRAMA", so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRAMA\" (" + //
                "\"CONTENT\" TEXT NOT NULL ," + // 0: content
                "\"PIC_NUMBER\" INTEGER," + // 1: pic_number
                "\"CHAPTER_ID\" INTEGER);"); // 2: chapter_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAMA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, drama entity) {
        // Cleared first because the statement is reused; a null pic_number or chapter_id is
        // skipped below and must be left as NULL, not the previous row's value.
        stmt.clearBindings();
        // Content is bound unconditionally; Android's bindString throws IllegalArgumentException
        // on null, in line with the NOT NULL column.
        stmt.bindString(1, entity.getContent());
 
        Integer pic_number = entity.getPic_number();
        if (pic_number != null) {
            stmt.bindLong(2, pic_number);
        }
 
        Integer chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(3, chapter_id);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public drama readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, e.g. offset 0 reads columns 0, 1 and 2; the isNull
        // checks keep NULL as null instead of the 0 that getInt would give.
        drama entity = new drama( //
            cursor.getString(offset + 0), // content
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // pic_number
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // chapter_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, drama entity, int offset) {
        entity.setContent(cursor.getString(offset + 0));
        entity.setPic_number(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /**
     * The rowid SQLite reports after insert is discarded, since drama has no field to hold it.
     */
    @Override
    protected Void updateKeyAfterInsert(drama entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(drama entity) {
        return null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
