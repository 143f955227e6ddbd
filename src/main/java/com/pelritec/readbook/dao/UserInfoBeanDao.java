/*
 * Stores UserInfoBean records through greenDAO in an SQLite table keyed by the accountID string.
 * bindValues turns the entity into 14 bound values and readEntity turns a cursor row back into
 * one, both in the order of the Properties ordinals and the createTable columns. The four boolean
 * fields have no SQLite type of their own, so they go to NOT NULL INTEGER columns as 1 or 0 and
 * are converted back by testing for nonzero. Text fields may be NULL, but int, long and boolean
 * fields are primitives and never are.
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

import com.pelritec.readbook.bean.UserInfoBean;

/**
 * DAO for table "USER_INFO_BEAN".
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    /**
     * createTable and dropTable write this name out again as a quoted literal.
     */
    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only accountID is flagged as primary key, matching the DAO's String key type.
         */
        public final static Property AccountID = new Property(0, String.class, "accountID", true, "ACCOUNT_ID");
        public final static Property Code = new Property(1, int.class, "code", false, "CODE");
        public final static Property Msg = new Property(2, String.class, "msg", false, "MSG");
        public final static Property AccountName = new Property(3, String.class, "accountName", false, "ACCOUNT_NAME");
        /**
         * Property names, column names and the CREATE TABLE text must agree letter for letter, so
         * PHONE_NUMBE stays as written in all three and in tables already created.
         */
        public final static Property PhoneNumbe = new Property(4, String.class, "phoneNumbe", false, "PHONE_NUMBE");
        public final static Property YaoQingID = new Property(5, String.class, "yaoQingID", false, "YAO_QING_ID");
        public final static Property Picture = new Property(6, String.class, "picture", false, "PICTURE");
        public final static Property Sex = new Property(7, int.class, "sex", false, "SEX");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property FinalDate = new Property(9, long.class, "finalDate", false, "FINAL_DATE");
        /**
         * The booleans from ordinal 10 on are stored as INTEGER, true as 1 and false as 0.
         */
        public final static Property BindPhone = new Property(10, boolean.class, "bindPhone", false, "BIND_PHONE");
        public final static Property BindWeChat = new Property(11, boolean.class, "bindWeChat", false, "BIND_WE_CHAT");
        public final static Property Bindqq = new Property(12, boolean.class, "bindqq", false, "BINDQQ");
        public final static Property IsExiteLogin = new Property(13, boolean.class, "isExiteLogin", false, "IS_EXITE_LOGIN");
    }

    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched; with false, SQLite rejects
        // the statement when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"ACCOUNT_ID\" TEXT PRIMARY KEY ," + // 0: accountID
                "\"CODE\" INTEGER NOT NULL ," + // 1: code
                "\"MSG\" TEXT ," + // 2: msg
                "\"ACCOUNT_NAME\" TEXT ," + // 3: accountName
                "\"PHONE_NUMBE\" TEXT ," + // 4: phoneNumbe
                "\"YAO_QING_ID\" TEXT ," + // 5: yaoQingID
                "\"PICTURE\" TEXT ," + // 6: picture
                "\"SEX\" INTEGER NOT NULL ," + // 7: sex
                "\"CREATE_TIME\" TEXT ," + // 8: createTime
                "\"FINAL_DATE\" INTEGER NOT NULL ," + // 9: finalDate
                "\"BIND_PHONE\" INTEGER NOT NULL ," + // 10: bindPhone
                "\"BIND_WE_CHAT\" INTEGER NOT NULL ," + // 11: bindWeChat
                "\"BINDQQ\" INTEGER NOT NULL ," + // 12: bindqq
                "\"IS_EXITE_LOGIN\" INTEGER NOT NULL );"); // 13: isExiteLogin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the drop fails when there is no such table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Clearing leaves every position NULL, so the six String fields, bound only when non-null,
        // are stored as NULL when absent.
        stmt.clearBindings();

        String accountID = entity.getAccountID();
        if (accountID != null) {
            stmt.bindString(1, accountID);
        }
        // code is an int widened to long for binding, and it goes at position 2, between the key
        // and msg, following its ordinal.
        stmt.bindLong(2, entity.getCode());

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(3, msg);
        }

        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(4, accountName);
        }

        String phoneNumbe = entity.getPhoneNumbe();
        if (phoneNumbe != null) {
            stmt.bindString(5, phoneNumbe);
        }

        String yaoQingID = entity.getYaoQingID();
        if (yaoQingID != null) {
            stmt.bindString(6, yaoQingID);
        }

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(7, picture);
        }
        stmt.bindLong(8, entity.getSex());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        stmt.bindLong(10, entity.getFinalDate());
        // Each boolean becomes 1L or 0L: an entity with bindPhone true and bindqq false binds 1 at
        // position 11 and 0 at position 13.
        stmt.bindLong(11, entity.getBindPhone() ? 1L: 0L);
        stmt.bindLong(12, entity.getBindWeChat() ? 1L: 0L);
        stmt.bindLong(13, entity.getBindqq() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsExiteLogin() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // Wraps the Android statement so this overload reuses the one above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        UserInfoBean entity = new UserInfoBean();
        // Fills a new instance through the three-argument readEntity, so both paths share one
        // mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        entity.setAccountID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.getInt(offset + 1));
        entity.setMsg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccountName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNumbe(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setYaoQingID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicture(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFinalDate(cursor.getLong(offset + 9));
        // Any nonzero value reads as true, so a stored 1 gives true and 0 gives false.
        entity.setBindPhone(cursor.getShort(offset + 10) != 0);
        entity.setBindWeChat(cursor.getShort(offset + 11) != 0);
        entity.setBindqq(cursor.getShort(offset + 12) != 0);
        entity.setIsExiteLogin(cursor.getShort(offset + 13) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // The accountID set by the caller is the key, and the SQLite rowid is not used.
        return entity.getAccountID();
    }

    @Override
    public String getKey(UserInfoBean entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getAccountID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        // AbstractDao.save updates when this is true and inserts when accountID is null.
        return entity.getAccountID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
