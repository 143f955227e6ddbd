/*
 * Maps QQLoginBean objects to rows of one SQLite table through greenDAO, keyed by the openid
 * string. AbstractDao calls these overrides to write an entity through a compiled statement and to
 * rebuild one from a cursor row. The Properties ordinals, the column order in createTable, the
 * bind positions in bindValues and the cursor offsets in readEntity describe one layout and must
 * change together: expires_in is ordinal 3, column 3, bind position 4 and cursor offset + 3.
 * String fields may be null, while the long and int fields are primitives and go to NOT NULL
 * INTEGER columns.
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

import com.pelritec.readbook.bean.QQLoginBean;

/**
 * DAO for table "QQ_LOGIN_BEAN".
 */
public class QQLoginBeanDao extends AbstractDao<QQLoginBean, String> {

    /**
     * createTable and dropTable repeat this name as a quoted literal, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "QQ_LOGIN_BEAN";

    /**
     * Properties of entity QQLoginBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property whose primary-key flag is true, which is why the DAO's key
         * type is String.
         */
        public final static Property Openid = new Property(0, String.class, "openid", true, "OPENID");
        public final static Property Access_token = new Property(1, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Pay_token = new Property(2, String.class, "pay_token", false, "PAY_TOKEN");
        public final static Property Expires_in = new Property(3, long.class, "expires_in", false, "EXPIRES_IN");
        public final static Property Pf = new Property(4, String.class, "pf", false, "PF");
        public final static Property Pfkey = new Property(5, String.class, "pfkey", false, "PFKEY");
        public final static Property Msg = new Property(6, String.class, "msg", false, "MSG");
        public final static Property Login_cost = new Property(7, int.class, "login_cost", false, "LOGIN_COST");
        public final static Property Query_authority_cost = new Property(8, int.class, "query_authority_cost", false, "QUERY_AUTHORITY_COST");
        public final static Property Authority_cost = new Property(9, int.class, "authority_cost", false, "AUTHORITY_COST");
        public final static Property Expires_time = new Property(10, long.class, "expires_time", false, "EXPIRES_TIME");
    }

    public QQLoginBeanDao(DaoConfig config) {
        super(config);
    }

    public QQLoginBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing; with false, SQLite rejects the statement when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QQ_LOGIN_BEAN\" (" + //
                "\"OPENID\" TEXT PRIMARY KEY ," + // 0: openid
                "\"ACCESS_TOKEN\" TEXT ," + // 1: access_token
                "\"PAY_TOKEN\" TEXT ," + // 2: pay_token
                "\"EXPIRES_IN\" INTEGER NOT NULL ," + // 3: expires_in
                "\"PF\" TEXT ," + // 4: pf
                "\"PFKEY\" TEXT ," + // 5: pfkey
                "\"MSG\" TEXT ," + // 6: msg
                "\"LOGIN_COST\" INTEGER NOT NULL ," + // 7: login_cost
                "\"QUERY_AUTHORITY_COST\" INTEGER NOT NULL ," + // 8: query_authority_cost
                "\"AUTHORITY_COST\" INTEGER NOT NULL ," + // 9: authority_cost
                "\"EXPIRES_TIME\" INTEGER NOT NULL );"); // 10: expires_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QQ_LOGIN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QQLoginBean entity) {
        // Clearing first leaves every position NULL, so a null String field, which the checks
        // below skip, is written as NULL rather than a value left from an earlier binding of this
        // statement.
        stmt.clearBindings();

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(1, openid);
        }

        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(2, access_token);
        }

        String pay_token = entity.getPay_token();
        if (pay_token != null) {
            stmt.bindString(3, pay_token);
        }
        // Positions are 1-based, one more than the property ordinal, and primitives need no null
        // check.
        stmt.bindLong(4, entity.getExpires_in());

        String pf = entity.getPf();
        if (pf != null) {
            stmt.bindString(5, pf);
        }

        String pfkey = entity.getPfkey();
        if (pfkey != null) {
            stmt.bindString(6, pfkey);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(7, msg);
        }
        stmt.bindLong(8, entity.getLogin_cost());
        stmt.bindLong(9, entity.getQuery_authority_cost());
        stmt.bindLong(10, entity.getAuthority_cost());
        stmt.bindLong(11, entity.getExpires_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QQLoginBean entity) {
        // Wraps the raw Android statement so both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 when the query reads only
        // this table, and the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public QQLoginBean readEntity(Cursor cursor, int offset) {
        QQLoginBean entity = new QQLoginBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QQLoginBean entity, int offset) {
        entity.setOpenid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccess_token(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPay_token(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Primitive columns skip the isNull test because createTable declares them NOT NULL.
        entity.setExpires_in(cursor.getLong(offset + 3));
        entity.setPf(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPfkey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLogin_cost(cursor.getInt(offset + 7));
        entity.setQuery_authority_cost(cursor.getInt(offset + 8));
        entity.setAuthority_cost(cursor.getInt(offset + 9));
        entity.setExpires_time(cursor.getLong(offset + 10));
    }

    @Override
    protected final String updateKeyAfterInsert(QQLoginBean entity, long rowId) {
        // The key is the entity's own openid rather than the SQLite rowid, so rowId is not used.
        return entity.getOpenid();
    }

    @Override
    public String getKey(QQLoginBean entity) {
        if(entity != null) {
            return entity.getOpenid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QQLoginBean entity) {
        // AbstractDao.save calls update when this is true and insert otherwise.
        return entity.getOpenid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
