/*
 * Builds the set of twenty DAOs used for one unit of work. For each DAO class the constructor
 * clones the master's DaoConfig, gives the clone an identity scope of the requested type,
 * constructs the DAO on that clone with this session, and registers the DAO under its entity
 * class. The config fields stay alive so clear() can empty every identity scope at once, and the
 * getters hand out the DAO fields unchanged. Each config must be cloned and scoped before the DAO
 * built on it, and the DAOs must exist before they are registered.
 */
package com.zenbeto.huimiao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of the master's configs; each carries this session's identity scope
     * and is the only path clear() has to it.
     */
    private final DaoConfig noteDaoConfig;
    private final DaoConfig customerDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig cet4DaoConfig;
    private final DaoConfig dramaDaoConfig;
    private final DaoConfig feedbackDaoConfig;
    private final DaoConfig nmetDaoConfig;
    private final DaoConfig right1DaoConfig;
    private final DaoConfig right2DaoConfig;
    private final DaoConfig right3DaoConfig;
    private final DaoConfig role1DaoConfig;
    private final DaoConfig role2DaoConfig;
    private final DaoConfig role3DaoConfig;
    private final DaoConfig unitDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig wordDaoConfig;
    private final DaoConfig wrong_wordDaoConfig;
    private final DaoConfig bookDaoConfig;
    private final DaoConfig rightDaoConfig;
    private final DaoConfig roleDaoConfig;

    /**
     * Created once in the constructor and never replaced, so every getter call returns the same
     * DAO bound to this session's configs.
     */
    private final NoteDao noteDao;
    private final CustomerDao customerDao;
    private final OrderDao orderDao;
    private final cet4Dao cet4Dao;
    private final dramaDao dramaDao;
    private final feedbackDao feedbackDao;
    private final nmetDao nmetDao;
    private final right1Dao right1Dao;
    private final right2Dao right2Dao;
    private final right3Dao right3Dao;
    private final role1Dao role1Dao;
    private final role2Dao role2Dao;
    private final role3Dao role3Dao;
    private final unitDao unitDao;
    private final userDao userDao;
    private final wordDao wordDao;
    private final wrong_wordDao wrong_wordDao;
    private final bookDao bookDao;
    private final rightDao rightDao;
    private final roleDao roleDao;

    /**
     * The map must hold an entry for each of the twenty DAO classes below, as DaoMaster's
     * constructor registers them; a class absent from the map yields null from get and a
     * NullPointerException on clone.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning means initIdentityScope acts on this session's copy, not on the map entry shared
        // by every session from the same DaoMaster; without it, sessions would overwrite each
        // other's scope.
        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        // Prepares the identity scope matching type, e.g. IdentityScopeType.Session as passed by
        // DaoMaster.newSession(), on this copy before any DAO uses it.
        noteDaoConfig.initIdentityScope(type);

        customerDaoConfig = daoConfigMap.get(CustomerDao.class).clone();
        customerDaoConfig.initIdentityScope(type);

        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);

        cet4DaoConfig = daoConfigMap.get(cet4Dao.class).clone();
        cet4DaoConfig.initIdentityScope(type);

        dramaDaoConfig = daoConfigMap.get(dramaDao.class).clone();
        dramaDaoConfig.initIdentityScope(type);

        feedbackDaoConfig = daoConfigMap.get(feedbackDao.class).clone();
        feedbackDaoConfig.initIdentityScope(type);

        nmetDaoConfig = daoConfigMap.get(nmetDao.class).clone();
        nmetDaoConfig.initIdentityScope(type);

        right1DaoConfig = daoConfigMap.get(right1Dao.class).clone();
        right1DaoConfig.initIdentityScope(type);

        right2DaoConfig = daoConfigMap.get(right2Dao.class).clone();
        right2DaoConfig.initIdentityScope(type);

        right3DaoConfig = daoConfigMap.get(right3Dao.class).clone();
        right3DaoConfig.initIdentityScope(type);

        role1DaoConfig = daoConfigMap.get(role1Dao.class).clone();
        role1DaoConfig.initIdentityScope(type);

        role2DaoConfig = daoConfigMap.get(role2Dao.class).clone();
        role2DaoConfig.initIdentityScope(type);

        role3DaoConfig = daoConfigMap.get(role3Dao.class).clone();
        role3DaoConfig.initIdentityScope(type);

        unitDaoConfig = daoConfigMap.get(unitDao.class).clone();
        unitDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(userDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        wordDaoConfig = daoConfigMap.get(wordDao.class).clone();
        wordDaoConfig.initIdentityScope(type);

        wrong_wordDaoConfig = daoConfigMap.get(wrong_wordDao.class).clone();
        wrong_wordDaoConfig.initIdentityScope(type);

        bookDaoConfig = daoConfigMap.get(bookDao.class).clone();
        bookDaoConfig.initIdentityScope(type);

        rightDaoConfig = daoConfigMap.get(rightDao.class).clone();
        rightDaoConfig.initIdentityScope(type);

        roleDaoConfig = daoConfigMap.get(roleDao.class).clone();
        roleDaoConfig.initIdentityScope(type);

        // Each DAO receives the config scoped just above and a reference to this session, which
        // AbstractDao's two-argument constructor takes, as dramaDao shows.
        noteDao = new NoteDao(noteDaoConfig, this);
        customerDao = new CustomerDao(customerDaoConfig, this);
        orderDao = new OrderDao(orderDaoConfig, this);
        cet4Dao = new cet4Dao(cet4DaoConfig, this);
        dramaDao = new dramaDao(dramaDaoConfig, this);
        feedbackDao = new feedbackDao(feedbackDaoConfig, this);
        nmetDao = new nmetDao(nmetDaoConfig, this);
        right1Dao = new right1Dao(right1DaoConfig, this);
        right2Dao = new right2Dao(right2DaoConfig, this);
        right3Dao = new right3Dao(right3DaoConfig, this);
        role1Dao = new role1Dao(role1DaoConfig, this);
        role2Dao = new role2Dao(role2DaoConfig, this);
        role3Dao = new role3Dao(role3DaoConfig, this);
        unitDao = new unitDao(unitDaoConfig, this);
        userDao = new userDao(userDaoConfig, this);
        wordDao = new wordDao(wordDaoConfig, this);
        wrong_wordDao = new wrong_wordDao(wrong_wordDaoConfig, this);
        bookDao = new bookDao(bookDaoConfig, this);
        rightDao = new rightDao(rightDaoConfig, this);
        roleDao = new roleDao(roleDaoConfig, this);

        // Keys the registry by entity class, so base-session calls that take only an entity
        // object, such as insert or delete, find the DAO from the object's class; an entity class
        // not listed here has no DAO in this session.
        registerDao(Note.class, noteDao);
        registerDao(Customer.class, customerDao);
        registerDao(Order.class, orderDao);
        registerDao(cet4.class, cet4Dao);
        registerDao(drama.class, dramaDao);
        registerDao(feedback.class, feedbackDao);
        registerDao(nmet.class, nmetDao);
        registerDao(right1.class, right1Dao);
        registerDao(right2.class, right2Dao);
        registerDao(right3.class, right3Dao);
        registerDao(role1.class, role1Dao);
        registerDao(role2.class, role2Dao);
        registerDao(role3.class, role3Dao);
        registerDao(unit.class, unitDao);
        registerDao(user.class, userDao);
        registerDao(word.class, wordDao);
        registerDao(wrong_word.class, wrong_wordDao);
        registerDao(book.class, bookDao);
        registerDao(right.class, rightDao);
        registerDao(role.class, roleDao);
    }
    
    /**
     * Empties the in-memory identity scope of each of the twenty configs, so later loads build
     * objects from database rows again instead of returning ones cached earlier; no row in the
     * database is touched.
     */
    public void clear() {
        noteDaoConfig.getIdentityScope().clear();
        customerDaoConfig.getIdentityScope().clear();
        orderDaoConfig.getIdentityScope().clear();
        cet4DaoConfig.getIdentityScope().clear();
        dramaDaoConfig.getIdentityScope().clear();
        feedbackDaoConfig.getIdentityScope().clear();
        nmetDaoConfig.getIdentityScope().clear();
        right1DaoConfig.getIdentityScope().clear();
        right2DaoConfig.getIdentityScope().clear();
        right3DaoConfig.getIdentityScope().clear();
        role1DaoConfig.getIdentityScope().clear();
        role2DaoConfig.getIdentityScope().clear();
        role3DaoConfig.getIdentityScope().clear();
        unitDaoConfig.getIdentityScope().clear();
        userDaoConfig.getIdentityScope().clear();
        wordDaoConfig.getIdentityScope().clear();
        wrong_wordDaoConfig.getIdentityScope().clear();
        bookDaoConfig.getIdentityScope().clear();
        rightDaoConfig.getIdentityScope().clear();
        roleDaoConfig.getIdentityScope().clear();
    }

    /**
     * Getters only return the final field; a DAO obtained here stays tied to this session and its
     * caches, and clear() affects it.
     */
    public NoteDao getNoteDao() {
        return noteDao;
    }

    public CustomerDao getCustomerDao() {
        return customerDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public cet4Dao getCet4Dao() {
        return cet4Dao;
    }

    public dramaDao getDramaDao() {
        return dramaDao;
    }

    public feedbackDao getFeedbackDao() {
        return feedbackDao;
    }

    public nmetDao getNmetDao() {
        return nmetDao;
    }

    public right1Dao getRight1Dao() {
        return right1Dao;
    }

    public right2Dao getRight2Dao() {
        return right2Dao;
    }

    public right3Dao getRight3Dao() {
        return right3Dao;
    }

    public role1Dao getRole1Dao() {
        return role1Dao;
    }

    public role2Dao getRole2Dao() {
        return role2Dao;
    }

    public role3Dao getRole3Dao() {
        return role3Dao;
    }

    public unitDao getUnitDao() {
        return unitDao;
    }

    public userDao getUserDao() {
        return userDao;
    }

    public wordDao getWordDao() {
        return wordDao;
    }

    public wrong_wordDao getWrong_wordDao() {
        return wrong_wordDao;
    }

    public bookDao getBookDao() {
        return bookDao;
    }

    public rightDao getRightDao() {
        return rightDao;
    }

    public roleDao getRoleDao() {
        return roleDao;
    }

}
