/*
 * Maps the NMET table's twelve columns to nmet objects for greenDAO: createTable and dropTable
 * manage the table, bindValues copies an object's fields into a statement, and the two readEntity
 * methods rebuild fields from a cursor row. All of them follow the Properties ordinals 0 to 11,
 * which run in the same order as nmet's fields and constructor. Bind positions are the ordinal
 * plus one, and cursor positions are the offset plus the ordinal. WORD_RIGHT is the only INTEGER
 * column, the other eleven are TEXT, and all may be NULL. With no key column, every key method
 * returns null.
 */
package com.zenbeto.huimiao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "NMET". The table has no key column, so the key type is Void. */
public class nmetDao extends AbstractDao<nmet, Void> {

    /**
     * This is the name that createTable, dropTable and their SQL quote as "NMET", so all three
     * must change together.
     */
    public static final String TABLENAME = "NMET";

    /** greenDAO reads these by reflection; the ordinal is the column position. */
    public static class Properties {
        /**
         * The primary-key flag is false on every entry, including Id, which is therefore an
         * ordinary TEXT column.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Word_name = new Property(1, String.class, "word_name", false, "WORD_NAME");
        public final static Property Word_soundmark = new Property(2, String.class, "word_soundmark", false, "WORD_SOUNDMARK");
        public final static Property Word_translation = new Property(3, String.class, "word_translation", false, "WORD_TRANSLATION");
        public final static Property Word_example = new Property(4, String.class, "word_example", false, "WORD_EXAMPLE");
        public final static Property Word_example_translation = new Property(5, String.class, "word_example_translation", false, "WORD_EXAMPLE_TRANSLATION");
        public final static Property Pid = new Property(6, String.class, "pid", false, "PID");
        /**
         * Word_right is the only Integer property, matching the single INTEGER column. Its ordinal
         * 7 becomes bind index 8 and cursor column offset + 7.
         */
        public final static Property Word_right = new Property(7, Integer.class, "word_right", false, "WORD_RIGHT");
        public final static Property Bold = new Property(8, String.class, "bold", false, "BOLD");
        public final static Property Answer_one = new Property(9, String.class, "answer_one", false, "ANSWER_ONE");
        public final static Property Answer_two = new Property(10, String.class, "answer_two", false, "ANSWER_TWO");
        public final static Property Answer_three = new Property(11, String.class, "answer_three", false, "ANSWER_THREE");
    }

    /**
     * Passes both arguments straight to AbstractDao; this class keeps no fields of its own.
     */
    public nmetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // This is empty when ifNotExists is false, and then execSQL throws if NMET already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without a PRIMARY KEY, rows are told apart only by SQLite's hidden rowid, which this DAO
        // never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"NMET\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"WORD_NAME\" TEXT," + // 1: word_name
                "\"WORD_SOUNDMARK\" TEXT," + // 2: word_soundmark
                "\"WORD_TRANSLATION\" TEXT," + // 3: word_translation
                "\"WORD_EXAMPLE\" TEXT," + // 4: word_example
                "\"WORD_EXAMPLE_TRANSLATION\" TEXT," + // 5: word_example_translation
                "\"PID\" TEXT," + // 6: pid
                "\"WORD_RIGHT\" INTEGER," + // 7: word_right
                "\"BOLD\" TEXT," + // 8: bold
                "\"ANSWER_ONE\" TEXT," + // 9: answer_one
                "\"ANSWER_TWO\" TEXT," + // 10: answer_two
                "\"ANSWER_THREE\" TEXT);"); // 11: answer_three
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table makes execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NMET\"");
    }

    /**
     * SQLite binding is 1-based, so each field binds at its ordinal plus one, from id at 1 to
     * answer_three at 12. Clearing the bindings matters because greenDAO may reuse the statement,
     * and without it a null field would keep the previous entity's value.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, nmet entity) {
        // Null fields are left unbound, so they are written as NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String word_name = entity.getWord_name();
        if (word_name != null) {
            stmt.bindString(2, word_name);
        }

        String word_soundmark = entity.getWord_soundmark();
        if (word_soundmark != null) {
            stmt.bindString(3, word_soundmark);
        }

        String word_translation = entity.getWord_translation();
        if (word_translation != null) {
            stmt.bindString(4, word_translation);
        }

        String word_example = entity.getWord_example();
        if (word_example != null) {
            stmt.bindString(5, word_example);
        }

        String word_example_translation = entity.getWord_example_translation();
        if (word_example_translation != null) {
            stmt.bindString(6, word_example_translation);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(7, pid);
        }

        // The null check comes before binding because unboxing a null Integer for bindLong would
        // throw NullPointerException.
        Integer word_right = entity.getWord_right();
        if (word_right != null) {
            stmt.bindLong(8, word_right);
        }

        String bold = entity.getBold();
        if (bold != null) {
            stmt.bindString(9, bold);
        }

        String answer_one = entity.getAnswer_one();
        if (answer_one != null) {
            stmt.bindString(10, answer_one);
        }

        String answer_two = entity.getAnswer_two();
        if (answer_two != null) {
            stmt.bindString(11, answer_two);
        }

        String answer_three = entity.getAnswer_three();
        if (answer_three != null) {
            stmt.bindString(12, answer_three);
        }
    }

    /**
     * There is no key column to read, so the offset is ignored and each row yields null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Offset is where NMET's columns start in the cursor row, 0 for a plain query. For a NULL
     * WORD_RIGHT, getInt alone would return 0, so the isNull check keeps the field null.
     */
    @Override
    public nmet readEntity(Cursor cursor, int offset) {
        return new nmet( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // word_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // word_soundmark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // word_translation
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // word_example
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // word_example_translation
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // word_right
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bold
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // answer_one
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // answer_two
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // answer_three
        );
    }

    /**
     * Applies the same mapping as the method above to an existing object. Every field is
     * overwritten, with null where the column is NULL, so nothing from the object's earlier
     * contents survives.
     */
    @Override
    public void readEntity(Cursor cursor, nmet entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWord_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWord_soundmark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWord_translation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWord_example(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWord_example_translation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWord_right(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBold(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAnswer_one(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAnswer_two(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAnswer_three(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * The rowId from the insert is discarded because nmet has no field for it.
     */
    @Override
    protected Void updateKeyAfterInsert(nmet entity, long rowId) {
        return null;
    }

    /**
     * Returns null for every entity, a null entity included.
     */
    @Override
    public Void getKey(nmet entity) {
        return null;
    }

    /**
     * Returns true with no condition, as the other DAOs in this package do.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
