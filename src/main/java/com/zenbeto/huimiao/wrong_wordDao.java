/*
 * Maps wrong_word entities to the WRONG_WORD SQLite table through greenDAO, as seven nullable TEXT
 * columns in the order the Properties ordinals give. createTable and dropTable manage the schema.
 * bindValues writes an entity into a prepared statement, and the two readEntity methods read a
 * cursor row back, all in that same column order. The key type is Void and every key method
 * returns null, so the ID column is ordinary data rather than a key the DAO tracks.
 */
package com.zenbeto.huimiao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "WRONG_WORD". */
public class wrong_wordDao extends AbstractDao<wrong_word, Void> {

    public static final String TABLENAME = "WRONG_WORD";

    /**
     * Properties of entity wrong_word.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's offset within a cursor row; the matching statement bind
         * index is the ordinal plus one.
         */
        public final static Property User_id = new Property(0, String.class, "user_id", false, "USER_ID");
        public final static Property Surplus_one = new Property(1, String.class, "surplus_one", false, "SURPLUS_ONE");
        public final static Property Surplus_three = new Property(2, String.class, "surplus_three", false, "SURPLUS_THREE");
        public final static Property Insert_time = new Property(3, String.class, "insert_time", false, "INSERT_TIME");
        public final static Property Surplus_two = new Property(4, String.class, "surplus_two", false, "SURPLUS_TWO");
        /**
         * The primary-key flag is false, so this is a plain TEXT column despite its name.
         */
        public final static Property Id = new Property(5, String.class, "id", false, "ID");
        public final static Property Word_id = new Property(6, String.class, "word_id", false, "WORD_ID");
    };


    public wrong_wordDao(DaoConfig config) {
        super(config);
    }
    
    public wrong_wordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the call does nothing when the table already exists, instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WRONG_WORD\" (" + //
                "\"USER_ID\" TEXT," + // 0: user_id
                "\"SURPLUS_ONE\" TEXT," + // 1: surplus_one
                "\"SURPLUS_THREE\" TEXT," + // 2: surplus_three
                "\"INSERT_TIME\" TEXT," + // 3: insert_time
                "\"SURPLUS_TWO\" TEXT," + // 4: surplus_two
                "\"ID\" TEXT," + // 5: id
                "\"WORD_ID\" TEXT);"); // 6: word_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRONG_WORD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, wrong_word entity) {
        // Clearing comes first because null fields are skipped below; without it, a reused
        // statement would keep the previous entity's value in those slots instead of NULL.
        stmt.clearBindings();
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            // Bind positions start at 1, so user_id (column 0) binds at 1 and word_id (column 6)
            // at 7.
            stmt.bindString(1, user_id);
        }
 
        String surplus_one = entity.getSurplus_one();
        if (surplus_one != null) {
            stmt.bindString(2, surplus_one);
        }
 
        String surplus_three = entity.getSurplus_three();
        if (surplus_three != null) {
            stmt.bindString(3, surplus_three);
        }
 
        String insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindString(4, insert_time);
        }
 
        String surplus_two = entity.getSurplus_two();
        if (surplus_two != null) {
            stmt.bindString(5, surplus_two);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String word_id = entity.getWord_id();
        if (word_id != null) {
            stmt.bindString(7, word_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;    
    }

    /** @inheritdoc */
    @Override
    public wrong_word readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway into a row; with offset 3, user_id
        // comes from cursor column 3 and word_id from column 9.
        wrong_word entity = new wrong_word( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // surplus_one
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // surplus_three
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // insert_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // surplus_two
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // word_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, wrong_word entity, int offset) {
        // Overwrites an existing entity in place with the same column order, writing null for
        // every SQL NULL.
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSurplus_one(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSurplus_three(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInsert_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSurplus_two(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWord_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(wrong_word entity, long rowId) {
        // The SQLite rowId is ignored because the entity holds no key to update.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(wrong_word entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, so greenDAO treats these entities as updateable.
        return true;
    }
    
}
