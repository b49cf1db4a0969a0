/*
 * Maps the CET4 table's sixteen columns to cet4 objects for greenDAO: createTable and dropTable
 * manage the table, bindValues copies an object's fields into an insert or update statement, and
 * the two readEntity methods turn a cursor row back into fields. All of them share one column
 * order, fixed by the Properties ordinals 0 to 15. Bind positions are the ordinal plus one, and
 * cursor positions are the offset plus the ordinal. WRONG_TYPE and WORD_RIGHT are INTEGER, the
 * other fourteen columns are TEXT, and any column may be NULL. With no key column, every key
 * method returns null.
 */
package com.zenbeto.huimiao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "CET4". The table has no key column, so the key type is Void. */
public class cet4Dao extends AbstractDao<cet4, Void> {

    /**
     * This is the name that createTable, dropTable and their SQL quote as "CET4", so all three
     * must change together.
     */
    public static final String TABLENAME = "CET4";

    /** greenDAO reads these by reflection; the ordinal is the column position. */
    public static class Properties {
        /**
         * Every entry passes false as the primary-key flag. Only Wrong_type and Word_right carry
         * Integer, which matches the two INTEGER columns in createTable.
         */
        public final static Property Word_name = new Property(0, String.class, "word_name", false, "WORD_NAME");
        public final static Property Surplus_two = new Property(1, String.class, "surplus_two", false, "SURPLUS_TWO");
        public final static Property Bold = new Property(2, String.class, "bold", false, "BOLD");
        public final static Property Word_example_translation = new Property(3, String.class, "word_example_translation", false, "WORD_EXAMPLE_TRANSLATION");
        public final static Property Surplus_one = new Property(4, String.class, "surplus_one", false, "SURPLUS_ONE");
        public final static Property Pid = new Property(5, String.class, "pid", false, "PID");
        public final static Property Word_translation = new Property(6, String.class, "word_translation", false, "WORD_TRANSLATION");
        public final static Property Answer_one = new Property(7, String.class, "answer_one", false, "ANSWER_ONE");
        public final static Property Surplus_three = new Property(8, String.class, "surplus_three", false, "SURPLUS_THREE");
        /**
         * Ordinal 9 shows up three ways: bind index 10 in bindValues, cursor column offset + 9 in
         * both readEntity methods, and the tenth column declared in createTable.
         */
        public final static Property Wrong_type = new Property(9, Integer.class, "wrong_type", false, "WRONG_TYPE");
        public final static Property Answer_three = new Property(10, String.class, "answer_three", false, "ANSWER_THREE");
        public final static Property Answer_two = new Property(11, String.class, "answer_two", false, "ANSWER_TWO");
        public final static Property Word_soundmark = new Property(12, String.class, "word_soundmark", false, "WORD_SOUNDMARK");
        public final static Property Word_right = new Property(13, Integer.class, "word_right", false, "WORD_RIGHT");
        /**
         * This is an ordinary TEXT column with the primary-key flag false, so the table itself
         * keeps it neither unique nor non-null.
         */
        public final static Property Id = new Property(14, String.class, "id", false, "ID");
        public final static Property Word_example = new Property(15, String.class, "word_example", false, "WORD_EXAMPLE");
    }

    /**
     * Passes both arguments straight to AbstractDao; this class keeps no fields of its own.
     */
    public cet4Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // This is empty when ifNotExists is false, and then execSQL throws if CET4 already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY is declared, so SQLite tells rows apart only by its hidden rowid, which
        // this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"CET4\" (" + //
                "\"WORD_NAME\" TEXT," + // 0: word_name
                "\"SURPLUS_TWO\" TEXT," + // 1: surplus_two
                "\"BOLD\" TEXT," + // 2: bold
                "\"WORD_EXAMPLE_TRANSLATION\" TEXT," + // 3: word_example_translation
                "\"SURPLUS_ONE\" TEXT," + // 4: surplus_one
                "\"PID\" TEXT," + // 5: pid
                "\"WORD_TRANSLATION\" TEXT," + // 6: word_translation
                "\"ANSWER_ONE\" TEXT," + // 7: answer_one
                "\"SURPLUS_THREE\" TEXT," + // 8: surplus_three
                "\"WRONG_TYPE\" INTEGER," + // 9: wrong_type
                "\"ANSWER_THREE\" TEXT," + // 10: answer_three
                "\"ANSWER_TWO\" TEXT," + // 11: answer_two
                "\"WORD_SOUNDMARK\" TEXT," + // 12: word_soundmark
                "\"WORD_RIGHT\" INTEGER," + // 13: word_right
                "\"ID\" TEXT," + // 14: id
                "\"WORD_EXAMPLE\" TEXT);"); // 15: word_example
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CET4\"");
    }

    /**
     * SQLite binding positions are 1-based, so each column binds at its ordinal plus one:
     * word_name (ordinal 0) binds at 1 and word_example (ordinal 15) binds at 16. Clearing the
     * bindings first matters because greenDAO may reuse the statement, and without it a null field
     * would keep the previous entity's value.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, cet4 entity) {
        // Null fields are left unbound, so they are written as NULL.
        stmt.clearBindings();

        String word_name = entity.getWord_name();
        if (word_name != null) {
            stmt.bindString(1, word_name);
        }

        String surplus_two = entity.getSurplus_two();
        if (surplus_two != null) {
            stmt.bindString(2, surplus_two);
        }

        String bold = entity.getBold();
        if (bold != null) {
            stmt.bindString(3, bold);
        }

        String word_example_translation = entity.getWord_example_translation();
        if (word_example_translation != null) {
            stmt.bindString(4, word_example_translation);
        }

        String surplus_one = entity.getSurplus_one();
        if (surplus_one != null) {
            stmt.bindString(5, surplus_one);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(6, pid);
        }

        String word_translation = entity.getWord_translation();
        if (word_translation != null) {
            stmt.bindString(7, word_translation);
        }

        String answer_one = entity.getAnswer_one();
        if (answer_one != null) {
            stmt.bindString(8, answer_one);
        }

        String surplus_three = entity.getSurplus_three();
        if (surplus_three != null) {
            stmt.bindString(9, surplus_three);
        }

        // The null check comes before binding because unboxing a null Integer for bindLong would
        // throw NullPointerException. bindLong widens the int value to long.
        Integer wrong_type = entity.getWrong_type();
        if (wrong_type != null) {
            stmt.bindLong(10, wrong_type);
        }

        String answer_three = entity.getAnswer_three();
        if (answer_three != null) {
            stmt.bindString(11, answer_three);
        }

        String answer_two = entity.getAnswer_two();
        if (answer_two != null) {
            stmt.bindString(12, answer_two);
        }

        String word_soundmark = entity.getWord_soundmark();
        if (word_soundmark != null) {
            stmt.bindString(13, word_soundmark);
        }

        Integer word_right = entity.getWord_right();
        if (word_right != null) {
            stmt.bindLong(14, word_right);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(15, id);
        }

        String word_example = entity.getWord_example();
        if (word_example != null) {
            stmt.bindString(16, word_example);
        }
    }

    /**
     * There is no key column to read, so the offset is ignored and each row yields a null key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Passes the sixteen columns positionally, offset + 0 through offset + 15, so the cet4
     * constructor's parameters must follow this same order. Offset is where CET4's columns begin
     * in the cursor row, 0 for a plain query. Each isNull check keeps NULL as null; for a NULL
     * WORD_RIGHT, getInt alone would return 0.
     */
    @Override
    public cet4 readEntity(Cursor cursor, int offset) {
        return new cet4( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // word_name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // surplus_two
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bold
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // word_example_translation
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // surplus_one
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // word_translation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // answer_one
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // surplus_three
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // wrong_type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // answer_three
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // answer_two
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // word_soundmark
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // word_right
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // word_example
        );
    }

    /**
     * Applies the same column-to-field mapping to an existing cet4. Every field is overwritten,
     * with null where the column is NULL, so nothing from the object's earlier contents survives.
     */
    @Override
    public void readEntity(Cursor cursor, cet4 entity, int offset) {
        entity.setWord_name(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSurplus_two(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBold(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWord_example_translation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSurplus_one(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWord_translation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAnswer_one(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSurplus_three(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWrong_type(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAnswer_three(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAnswer_two(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWord_soundmark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWord_right(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWord_example(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * The rowId that SQLite assigns on insert is dropped, because cet4 has no field to hold it;
     * the entity is left unchanged.
     */
    @Override
    protected Void updateKeyAfterInsert(cet4 entity, long rowId) {
        return null;
    }

    /**
     * Returns null for every entity, a null entity included.
     */
    @Override
    public Void getKey(cet4 entity) {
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
