/*
 * Keeps SearchBean records in a three-column SQLite table through greenDAO, with the name string
 * as primary key so each name has one row. bindValues writes name, searchTime and tag at positions
 * 1 to 3, and readEntity reads them back at offset, offset + 1 and offset + 2, following the
 * Properties ordinals and the createTable column order.
 */
package com.pelritec.readbook.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelritec.readbook.bean.SearchBean;

/**
 * DAO for table "SEARCH_BEAN".
 */
public class SearchBeanDao extends AbstractDao<SearchBean, String> {

    public static final String TABLENAME = "SEARCH_BEAN";

    /**
     * Properties of entity SearchBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * name is the only primary-key property; searchTime is a long and tag an int, both in NOT
         * NULL columns.
         */
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property SearchTime = new Property(1, long.class, "searchTime", false, "SEARCH_TIME");
        public final static Property Tag = new Property(2, int.class, "tag", false, "TAG");
    }

    public SearchBeanDao(DaoConfig config) {
        super(config);
    }

    public SearchBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this when the table exists changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_BEAN\" (" + //
                "\"NAME\" TEXT PRIMARY KEY ," + // 0: name
                "\"SEARCH_TIME\" INTEGER NOT NULL ," + // 1: searchTime
                "\"TAG\" INTEGER NOT NULL );"); // 2: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchBean entity) {
        // Clearing leaves position 1 NULL when name is null, instead of a value from an earlier
        // use of this statement.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        // For example, a SearchBean with searchTime 1000 and tag 2 binds 1000 at position 2 and 2
        // at position 3.
        stmt.bindLong(2, entity.getSearchTime());
        stmt.bindLong(3, entity.getTag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the column at offset, the start of this entity's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SearchBean readEntity(Cursor cursor, int offset) {
        SearchBean entity = new SearchBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchBean entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSearchTime(cursor.getLong(offset + 1));
        // tag is read with getInt, matching the int field that bindValues writes through bindLong.
        entity.setTag(cursor.getInt(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(SearchBean entity, long rowId) {
        // The name itself is the key, so the SQLite rowid is not used.
        return entity.getName();
    }

    @Override
    public String getKey(SearchBean entity) {
        if(entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchBean entity) {
        // Decides whether AbstractDao.save updates (name set) or inserts (name null).
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
