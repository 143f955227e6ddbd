/*
 * Builds one DAO for each entity over a shared database and keeps them for the life of the
 * session. For each entity, the constructor clones that DAO's config from the master's map, gives
 * the clone an identity scope of the requested type, creates the DAO from it and registers the DAO
 * under its entity class. Both steps must happen in this order: the DAOs need their configs, and
 * registration needs the DAOs. The getters then return these same DAO instances on every call.
 */
package com.pelritec.readbook.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.BookInfoBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.BookContentBean;
import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.bean.UnLoginReadBean;
import com.pelritec.readbook.bean.LocalPdfBean;
import com.pelritec.readbook.bean.SearchBean;
import com.pelritec.readbook.bean.UserInfoBean;
import com.pelritec.readbook.bean.QQLoginBean;

/**
 * Holds one DAO per entity, all over the same database.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs. Each one holds this session's own
     * identity scope.
     */
    private final DaoConfig bookShelfBeanDaoConfig;
    private final DaoConfig bookInfoBeanDaoConfig;
    private final DaoConfig chapterListBeanDaoConfig;
    private final DaoConfig bookContentBeanDaoConfig;
    private final DaoConfig readHistoryBeanDaoConfig;
    private final DaoConfig unLoginReadBeanDaoConfig;
    private final DaoConfig localPdfBeanDaoConfig;
    private final DaoConfig searchBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig qQLoginBeanDaoConfig;

    private final BookShelfBeanDao bookShelfBeanDao;
    private final BookInfoBeanDao bookInfoBeanDao;
    private final ChapterListBeanDao chapterListBeanDao;
    private final BookContentBeanDao bookContentBeanDao;
    private final ReadHistoryBeanDao readHistoryBeanDao;
    private final UnLoginReadBeanDao unLoginReadBeanDao;
    private final LocalPdfBeanDao localPdfBeanDao;
    private final SearchBeanDao searchBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final QQLoginBeanDao qQLoginBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope set up on the next line inside this session. The master's map
        // stays unchanged, so every other session gets a separate cache.
        bookShelfBeanDaoConfig = daoConfigMap.get(BookShelfBeanDao.class).clone();
        bookShelfBeanDaoConfig.initIdentityScope(type);

        bookInfoBeanDaoConfig = daoConfigMap.get(BookInfoBeanDao.class).clone();
        bookInfoBeanDaoConfig.initIdentityScope(type);

        chapterListBeanDaoConfig = daoConfigMap.get(ChapterListBeanDao.class).clone();
        chapterListBeanDaoConfig.initIdentityScope(type);

        bookContentBeanDaoConfig = daoConfigMap.get(BookContentBeanDao.class).clone();
        bookContentBeanDaoConfig.initIdentityScope(type);

        readHistoryBeanDaoConfig = daoConfigMap.get(ReadHistoryBeanDao.class).clone();
        readHistoryBeanDaoConfig.initIdentityScope(type);

        unLoginReadBeanDaoConfig = daoConfigMap.get(UnLoginReadBeanDao.class).clone();
        unLoginReadBeanDaoConfig.initIdentityScope(type);

        localPdfBeanDaoConfig = daoConfigMap.get(LocalPdfBeanDao.class).clone();
        localPdfBeanDaoConfig.initIdentityScope(type);

        searchBeanDaoConfig = daoConfigMap.get(SearchBeanDao.class).clone();
        searchBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        qQLoginBeanDaoConfig = daoConfigMap.get(QQLoginBeanDao.class).clone();
        qQLoginBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives this session, which links it back to the session that owns its config.
        bookShelfBeanDao = new BookShelfBeanDao(bookShelfBeanDaoConfig, this);
        bookInfoBeanDao = new BookInfoBeanDao(bookInfoBeanDaoConfig, this);
        chapterListBeanDao = new ChapterListBeanDao(chapterListBeanDaoConfig, this);
        bookContentBeanDao = new BookContentBeanDao(bookContentBeanDaoConfig, this);
        readHistoryBeanDao = new ReadHistoryBeanDao(readHistoryBeanDaoConfig, this);
        unLoginReadBeanDao = new UnLoginReadBeanDao(unLoginReadBeanDaoConfig, this);
        localPdfBeanDao = new LocalPdfBeanDao(localPdfBeanDaoConfig, this);
        searchBeanDao = new SearchBeanDao(searchBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        qQLoginBeanDao = new QQLoginBeanDao(qQLoginBeanDaoConfig, this);

        // Registering each DAO under its entity class lets the generic AbstractDaoSession
        // operations find the right DAO from an entity's class.
        registerDao(BookShelfBean.class, bookShelfBeanDao);
        registerDao(BookInfoBean.class, bookInfoBeanDao);
        registerDao(ChapterListBean.class, chapterListBeanDao);
        registerDao(BookContentBean.class, bookContentBeanDao);
        registerDao(ReadHistoryBean.class, readHistoryBeanDao);
        registerDao(UnLoginReadBean.class, unLoginReadBeanDao);
        registerDao(LocalPdfBean.class, localPdfBeanDao);
        registerDao(SearchBean.class, searchBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(QQLoginBean.class, qQLoginBeanDao);
    }

    /**
     * Returns the same instance every time, so all callers share one identity scope for this
     * entity.
     */
    public BookShelfBeanDao getBookShelfBeanDao() {
        return bookShelfBeanDao;
    }

    public BookInfoBeanDao getBookInfoBeanDao() {
        return bookInfoBeanDao;
    }

    public ChapterListBeanDao getChapterListBeanDao() {
        return chapterListBeanDao;
    }

    public BookContentBeanDao getBookContentBeanDao() {
        return bookContentBeanDao;
    }

    public ReadHistoryBeanDao getReadHistoryBeanDao() {
        return readHistoryBeanDao;
    }

    public UnLoginReadBeanDao getUnLoginReadBeanDao() {
        return unLoginReadBeanDao;
    }

    public LocalPdfBeanDao getLocalPdfBeanDao() {
        return localPdfBeanDao;
    }

    public SearchBeanDao getSearchBeanDao() {
        return searchBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public QQLoginBeanDao getQQLoginBeanDao() {
        return qQLoginBeanDao;
    }

}
