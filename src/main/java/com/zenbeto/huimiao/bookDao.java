/*
 * Maps book objects to the BOOK table through greenDAO. Properties names the seven columns by
 * position, and createTable and dropTable manage the schema. bindValues writes an entity's fields
 * into a statement, and the two readEntity methods rebuild an entity from a cursor row. All of
 * these share one column order (id, islock, name, pid, price, totalround, url), so adding or
 * moving a column means changing each of them. The table has no key, so every key method returns
 * null.
 */
package com.zenbeto.huimiao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "BOOK". The table has no key column, so the key type is Void. */
public class bookDao extends AbstractDao<book, Void> {

    public static final String TABLENAME = "BOOK";

    /** greenDAO reads these by reflection; the ordinal is the column position. */
    public static class Properties {
        /**
         * The false flag marks no column as the primary key, which matches the Void key type.
         */
        public final static Property Id = new Property(0, Integer.class, "id", false, "ID");
        public final static Property Islock = new Property(1, Integer.class, "islock", false, "ISLOCK");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Pid = new Property(3, Integer.class, "pid", false, "PID");
        public final static Property Price = new Property(4, Integer.class, "price", false, "PRICE");
        public final static Property Totalround = new Property(5, Integer.class, "totalround", false, "TOTALROUND");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
    }

    public bookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "BOOK" (...), so
        // running it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or NOT NULL, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"ISLOCK\" INTEGER," + // 1: islock
                "\"NAME\" TEXT," + // 2: name
                "\"PID\" INTEGER," + // 3: pid
                "\"PRICE\" INTEGER," + // 4: price
                "\"TOTALROUND\" INTEGER," + // 5: totalround
                "\"URL\" TEXT);"); // 6: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that does not exist makes execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, book entity) {
        // Null fields are left unbound, so they are written as NULL.
        stmt.clearBindings();

        Integer id = entity.getId();
        if (id != null) {
            // Statement indexes start at 1, so the column at Properties position n binds at n + 1;
            // id, at position 0, binds at 1.
            stmt.bindLong(1, id);
        }

        Integer islock = entity.getIslock();
        if (islock != null) {
            stmt.bindLong(2, islock);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(4, pid);
        }

        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(5, price);
        }

        Integer totalround = entity.getTotalround();
        if (totalround != null) {
            stmt.bindLong(6, totalround);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read.
        return null;
    }

    @Override
    public book readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. The isNull checks keep NULL
        // columns as null rather than the 0 that getInt would return.
        return new book( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // islock
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // pid
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // price
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // totalround
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // url
        );
    }

    @Override
    public void readEntity(Cursor cursor, book entity, int offset) {
        // Every field of the existing entity is overwritten, so a NULL column also clears a value
        // that was already set.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setIslock(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTotalround(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Void updateKeyAfterInsert(book entity, long rowId) {
        // The inserted row id is kept nowhere, because the entity has no key field.
        return null;
    }

    @Override
    public Void getKey(book entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
