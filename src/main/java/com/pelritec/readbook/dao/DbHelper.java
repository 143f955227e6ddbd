/*
 * Opens the readbook.db file once per process and keeps a single DaoSession for it, created lazily
 * by getInstance with double-checked locking.
 */
package com.pelritec.readbook.dao;

import android.content.Context;

/**
 * Process-wide holder of the one greenDAO session over the app database file.
 */
public class DbHelper {
    private static final String DB_NAME = "readbook.db";

    /**
     * volatile makes a fully built instance visible to threads that pass the unsynchronized null
     * check.
     */
    private static volatile DbHelper instance;

    private final DaoSession mDaoSession;

    private DbHelper(Context context) {
        // The application context is used, so the long-lived helper never keeps the caller's
        // context alive. DevOpenHelper wipes every table whenever the schema version changes.
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
        // Opening the writable database creates the tables on first use through
        // OpenHelper.onCreate.
        DaoMaster daoMaster = new DaoMaster(openHelper.getWritableDb());
        mDaoSession = daoMaster.newSession();
    }

    /**
     * The first caller's context opens the database. Later contexts are ignored.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
