/*
 * Declares database schema version 2 and ties twenty DAO classes together. The static
 * createAllTables and dropAllTables run each DAO's create or drop statement in one fixed order.
 * The constructor registers the same twenty DAO classes, so the base AbstractDaoMaster holds a
 * config for each in daoConfigMap, and newSession hands the database and that map to a new
 * DaoSession. The nested OpenHelper passes SCHEMA_VERSION to Android's SQLiteOpenHelper, and
 * DevOpenHelper supplies the onUpgrade that OpenHelper leaves abstract.
 */
package com.zenbeto.huimiao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on a database stored with a lower
     * version, e.g. oldVersion 1 and newVersion 2; the same value is also given to
     * AbstractDaoMaster in the constructor.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The statements run one after another with no surrounding transaction, so a failure part
        // way, such as an existing table when ifNotExists is false, leaves the earlier tables
        // created and the later ones absent.
        NoteDao.createTable(db, ifNotExists);
        CustomerDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        cet4Dao.createTable(db, ifNotExists);
        dramaDao.createTable(db, ifNotExists);
        feedbackDao.createTable(db, ifNotExists);
        nmetDao.createTable(db, ifNotExists);
        right1Dao.createTable(db, ifNotExists);
        right2Dao.createTable(db, ifNotExists);
        right3Dao.createTable(db, ifNotExists);
        role1Dao.createTable(db, ifNotExists);
        role2Dao.createTable(db, ifNotExists);
        role3Dao.createTable(db, ifNotExists);
        unitDao.createTable(db, ifNotExists);
        userDao.createTable(db, ifNotExists);
        wordDao.createTable(db, ifNotExists);
        wrong_wordDao.createTable(db, ifNotExists);
        bookDao.createTable(db, ifNotExists);
        rightDao.createTable(db, ifNotExists);
        roleDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a table that is already gone makes execSQL throw and stops the
        // remaining drops; passing true lets the call run on a partly built database.
        NoteDao.dropTable(db, ifExists);
        CustomerDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        cet4Dao.dropTable(db, ifExists);
        dramaDao.dropTable(db, ifExists);
        feedbackDao.dropTable(db, ifExists);
        nmetDao.dropTable(db, ifExists);
        right1Dao.dropTable(db, ifExists);
        right2Dao.dropTable(db, ifExists);
        right3Dao.dropTable(db, ifExists);
        role1Dao.dropTable(db, ifExists);
        role2Dao.dropTable(db, ifExists);
        role3Dao.dropTable(db, ifExists);
        unitDao.dropTable(db, ifExists);
        userDao.dropTable(db, ifExists);
        wordDao.dropTable(db, ifExists);
        wrong_wordDao.dropTable(db, ifExists);
        bookDao.dropTable(db, ifExists);
        rightDao.dropTable(db, ifExists);
        roleDao.dropTable(db, ifExists);
    }

    /**
     * Each DaoSession looks up its config by DAO class in the map these calls fill, so a DAO left
     * out here would make that lookup return null and the session constructor fail.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NoteDao.class);
        registerDaoClass(CustomerDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(cet4Dao.class);
        registerDaoClass(dramaDao.class);
        registerDaoClass(feedbackDao.class);
        registerDaoClass(nmetDao.class);
        registerDaoClass(right1Dao.class);
        registerDaoClass(right2Dao.class);
        registerDaoClass(right3Dao.class);
        registerDaoClass(role1Dao.class);
        registerDaoClass(role2Dao.class);
        registerDaoClass(role3Dao.class);
        registerDaoClass(unitDao.class);
        registerDaoClass(userDao.class);
        registerDaoClass(wordDao.class);
        registerDaoClass(wrong_wordDao.class);
        registerDaoClass(bookDao.class);
        registerDaoClass(rightDao.class);
        registerDaoClass(roleDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to IdentityScopeType.Session, so entities loaded through this session's DAOs
        // are cached per session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Every call builds a separate session whose configs are cloned from daoConfigMap, so two
        // sessions keep separate identity scopes over the same database.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Only logs in {@link #onCreate(SQLiteDatabase)}; tables are not created here.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
        }
    }
    
    /** Only logs on upgrade; existing tables are kept. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * OpenHelper is abstract because it implements onCreate but not SQLiteOpenHelper's
         * abstract onUpgrade; this subclass provides it and so is the one that can be
         * instantiated.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        }
    }

}
