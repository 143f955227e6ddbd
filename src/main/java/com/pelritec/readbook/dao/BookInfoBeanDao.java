/*
 * Maps BookInfoBean objects, keyed by noteUrl, to an eight-column SQLite table through the same
 * AbstractDao overrides as BookContentBeanDao. The six String fields are nullable TEXT columns
 * bound only when set, while bookId and finalRefreshData are NOT NULL INTEGER columns that are
 * always bound. Adding a field means adding a Property with the next ordinal, a column in
 * createTable at that position, a bind at ordinal plus one, and a read at offset plus ordinal, all
 * kept in step.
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

import com.pelritec.readbook.bean.BookInfoBean;

/**
 * DAO for table "BOOK_INFO_BEAN".
 */
public class BookInfoBeanDao extends AbstractDao<BookInfoBean, String> {

    public static final String TABLENAME = "BOOK_INFO_BEAN";

    /**
     * Properties of entity BookInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property NoteUrl = new Property(0, String.class, "noteUrl", true, "NOTE_URL");
        /**
         * bookId is an int field in an INTEGER column; it is not the primary key and has no unique
         * constraint, so two rows may share it.
         */
        public final static Property BookId = new Property(1, int.class, "bookId", false, "BOOK_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property CoverUrl = new Property(4, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Tag = new Property(5, String.class, "tag", false, "TAG");
        public final static Property Shelf = new Property(6, String.class, "shelf", false, "SHELF");
        /**
         * finalRefreshData is a long and is read back with getLong, whereas the int bookId uses
         * getInt.
         */
        public final static Property FinalRefreshData = new Property(7, long.class, "finalRefreshData", false, "FINAL_REFRESH_DATA");
    }

    public BookInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public BookInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOTE_URL is the TEXT primary key; the position of each column here must match its
        // Property ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_INFO_BEAN\" (" + //
                "\"NOTE_URL\" TEXT PRIMARY KEY ," + // 0: noteUrl
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"NAME\" TEXT ," + // 2: name
                "\"AUTHOR\" TEXT ," + // 3: author
                "\"COVER_URL\" TEXT ," + // 4: coverUrl
                "\"TAG\" TEXT ," + // 5: tag
                "\"SHELF\" TEXT ," + // 6: shelf
                "\"FINAL_REFRESH_DATA\" INTEGER NOT NULL );"); // 7: finalRefreshData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookInfoBean entity) {
        // Cleared first so that a null String leaves its parameter NULL instead of the value from
        // the entity bound before. For example, a book with a null name skips bindString(3, ...),
        // so NAME is stored as NULL, and readEntity later sees isNull(offset + 2) and sets name
        // back to null.
        stmt.clearBindings();

        String noteUrl = entity.getNoteUrl();
        if (noteUrl != null) {
            stmt.bindString(1, noteUrl);
        }
        stmt.bindLong(2, entity.getBookId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(5, coverUrl);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(6, tag);
        }

        String shelf = entity.getShelf();
        if (shelf != null) {
            stmt.bindString(7, shelf);
        }
        // Always bound because the column is NOT NULL; a value never set is stored as 0.
        stmt.bindLong(8, entity.getFinalRefreshData());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookInfoBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // With offset 0 the key is column 0, NOTE_URL; a nonzero offset skips columns that precede
        // this entity's in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BookInfoBean readEntity(Cursor cursor, int offset) {
        BookInfoBean entity = new BookInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookInfoBean entity, int offset) {
        entity.setNoteUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // The int and long columns are read without isNull checks because createTable declares
        // them NOT NULL.
        entity.setBookId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoverUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShelf(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFinalRefreshData(cursor.getLong(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(BookInfoBean entity, long rowId) {
        // Returns the entity's own noteUrl; the rowId argument is not used because the key is not
        // a row number.
        return entity.getNoteUrl();
    }

    @Override
    public String getKey(BookInfoBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getNoteUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookInfoBean entity) {
        return entity.getNoteUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
