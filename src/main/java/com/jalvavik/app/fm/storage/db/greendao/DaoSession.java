/*
 * Holds one greenDAO DAO for each of four entity types: AudioBean, ContentBean,
 * LearningRecordsInfo and User. The constructor clones each entry of the shared config map and
 * sets an identity scope of the requested type on the clone. It then builds each DAO on its config
 * and registers it under its entity class, so the base session's generic entity methods reach the
 * right DAO. clear() empties all four identity scopes, and the getters return the same DAO
 * instances for the session's lifetime.
 */
package com.jalvavik.app.fm.storage.db.greendao;

import com.jalvavik.app.fm.bean.AudioBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.LearningRecordsInfo;
import com.jalvavik.app.fm.bean.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final AudioBeanDao audioBeanDao;
    private final ContentBeanDao contentBeanDao;
    private final LearningRecordsInfoDao learningRecordsInfoDao;
    private final UserDao userDao;

    /**
     * The session's own config copies; they carry the identity scopes that clear() empties.
     */
    private final DaoConfig audioBeanDaoConfig;
    private final DaoConfig contentBeanDaoConfig;
    private final DaoConfig learningRecordsInfoDaoConfig;
    private final DaoConfig userDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // daoConfigMap must contain an entry for each of the four DAO classes; a missing one makes
        // get return null and the clone call throw NullPointerException.
        audioBeanDaoConfig = daoConfigMap.get(AudioBeanDao.class).clone();
        audioBeanDaoConfig.initIdentityScope(type);

        contentBeanDaoConfig = daoConfigMap.get(ContentBeanDao.class).clone();
        contentBeanDaoConfig.initIdentityScope(type);

        learningRecordsInfoDaoConfig = daoConfigMap.get(LearningRecordsInfoDao.class).clone();
        learningRecordsInfoDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        audioBeanDao = new AudioBeanDao(audioBeanDaoConfig, this);
        contentBeanDao = new ContentBeanDao(contentBeanDaoConfig, this);
        learningRecordsInfoDao = new LearningRecordsInfoDao(learningRecordsInfoDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Maps each entity class to its DAO, which AbstractDaoSession uses to route calls such as
        // insert(entity).
        registerDao(AudioBean.class, audioBeanDao);
        registerDao(ContentBean.class, contentBeanDao);
        registerDao(LearningRecordsInfo.class, learningRecordsInfoDao);
        registerDao(User.class, userDao);
    }

    /**
     * Drops entities cached in all four identity scopes; rows in the database are not touched.
     */
    public void clear() {
        audioBeanDaoConfig.clearIdentityScope();
        contentBeanDaoConfig.clearIdentityScope();
        learningRecordsInfoDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public AudioBeanDao getAudioBeanDao() {
        return audioBeanDao;
    }

    public ContentBeanDao getContentBeanDao() {
        return contentBeanDao;
    }

    public LearningRecordsInfoDao getLearningRecordsInfoDao() {
        return learningRecordsInfoDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
