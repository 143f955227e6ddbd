/*
 * Maps BookContentBean objects to rows of one SQLite table through greenDAO's AbstractDao, which
 * calls these overrides. bindValues writes an entity into an insert or update statement,
 * readEntity turns a cursor row back into an entity, and the key methods expose durChapterUrl as
 * the String primary key. The Property ordinals, the createTable column order, the bind parameter
 * numbers and the cursor offsets must all agree: ordinal n is bind parameter n+1 and cursor column
 * offset+n.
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

import com.pelritec.readbook.bean.BookContentBean;

/**
 * DAO for table "BOOK_CONTENT_BEAN".
 */
public class BookContentBeanDao extends AbstractDao<BookContentBean, String> {

    public static final String TABLENAME = "BOOK_CONTENT_BEAN";

    /**
     * Properties of entity BookContentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth Property argument marks the primary key; only DurChapterUrl sets it.
         */
        public final static Property DurChapterUrl = new Property(0, String.class, "durChapterUrl", true, "DUR_CHAPTER_URL");
        public final static Property DurChapterIndex = new Property(1, int.class, "durChapterIndex", false, "DUR_CHAPTER_INDEX");
        public final static Property DurCapterContent = new Property(2, String.class, "durCapterContent", false, "DUR_CAPTER_CONTENT");
        public final static Property Code = new Property(3, int.class, "code", false, "CODE");
    }

    public BookContentBeanDao(DaoConfig config) {
        super(config);
    }

    public BookContentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The int fields map to NOT NULL INTEGER columns because a Java int cannot hold null, and
        // readEntity relies on that when it reads them without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CONTENT_BEAN\" (" + //
                "\"DUR_CHAPTER_URL\" TEXT PRIMARY KEY ," + // 0: durChapterUrl
                "\"DUR_CHAPTER_INDEX\" INTEGER NOT NULL ," + // 1: durChapterIndex
                "\"DUR_CAPTER_CONTENT\" TEXT ," + // 2: durCapterContent
                "\"CODE\" INTEGER NOT NULL );"); // 3: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CONTENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookContentBean entity) {
        // Statements are reused across entities, so bindings are cleared first; a null String is
        // then skipped and its parameter binds as NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();

        String durChapterUrl = entity.getDurChapterUrl();
        if (durChapterUrl != null) {
            stmt.bindString(1, durChapterUrl);
        }
        stmt.bindLong(2, entity.getDurChapterIndex());

        String durCapterContent = entity.getDurCapterContent();
        if (durCapterContent != null) {
            stmt.bindString(3, durCapterContent);
        }
        stmt.bindLong(4, entity.getCode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookContentBean entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns start, so the same code can read rows
        // from a cursor whose columns are prefixed by others.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BookContentBean readEntity(Cursor cursor, int offset) {
        BookContentBean entity = new BookContentBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookContentBean entity, int offset) {
        entity.setDurChapterUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDurChapterIndex(cursor.getInt(offset + 1));
        entity.setDurCapterContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.getInt(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(BookContentBean entity, long rowId) {
        return entity.getDurChapterUrl();
    }

    @Override
    public String getKey(BookContentBean entity) {
        if(entity != null) {
            return entity.getDurChapterUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookContentBean entity) {
        // An entity whose url is null counts as not having a key.
        return entity.getDurChapterUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
