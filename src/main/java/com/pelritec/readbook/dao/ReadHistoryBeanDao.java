/*
 * Stores ReadHistoryBean records in a greenDAO-managed SQLite table keyed by the noteUrl string,
 * so each non-null noteUrl has at most one row. AbstractDao writes an entity through bindValues
 * and rebuilds it from a cursor through readEntity, and both follow the column order set by the
 * Properties ordinals and createTable. The four int fields and the long finalDate are primitives
 * in NOT NULL columns, while the six String fields, including the key, may hold NULL. Adding a
 * column means a new property ordinal, a CREATE TABLE entry, a bind position and a cursor offset,
 * all at the same place in the order.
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

import com.pelritec.readbook.bean.ReadHistoryBean;

/**
 * DAO for table "READ_HISTORY_BEAN".
 */
public class ReadHistoryBeanDao extends AbstractDao<ReadHistoryBean, String> {

    /**
     * Both createTable and dropTable spell this name out again in quoted form.
     */
    public static final String TABLENAME = "READ_HISTORY_BEAN";

    /**
     * Properties of entity ReadHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag is true only here, matching the String key type of the DAO.
         */
        public final static Property NoteUrl = new Property(0, String.class, "noteUrl", true, "NOTE_URL");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property CoverImg = new Property(3, String.class, "coverImg", false, "COVER_IMG");
        public final static Property ChapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property DurChapter = new Property(5, int.class, "durChapter", false, "DUR_CHAPTER");
        public final static Property DurChapterId = new Property(6, int.class, "durChapterId", false, "DUR_CHAPTER_ID");
        public final static Property DurChapterPage = new Property(7, int.class, "durChapterPage", false, "DUR_CHAPTER_PAGE");
        public final static Property FinalDate = new Property(8, long.class, "finalDate", false, "FINAL_DATE");
        public final static Property Tag = new Property(9, String.class, "tag", false, "TAG");
        public final static Property BookType = new Property(10, int.class, "bookType", false, "BOOK_TYPE");
    }

    public ReadHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public ReadHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false,
        // SQLite rejects it there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_HISTORY_BEAN\" (" + //
                "\"NOTE_URL\" TEXT PRIMARY KEY ," + // 0: noteUrl
                "\"BOOK_NAME\" TEXT ," + // 1: bookName
                "\"AUTHOR\" TEXT ," + // 2: author
                "\"COVER_IMG\" TEXT ," + // 3: coverImg
                "\"CHAPTER_NAME\" TEXT ," + // 4: chapterName
                "\"DUR_CHAPTER\" INTEGER NOT NULL ," + // 5: durChapter
                "\"DUR_CHAPTER_ID\" INTEGER NOT NULL ," + // 6: durChapterId
                "\"DUR_CHAPTER_PAGE\" INTEGER NOT NULL ," + // 7: durChapterPage
                "\"FINAL_DATE\" INTEGER NOT NULL ," + // 8: finalDate
                "\"TAG\" TEXT ," + // 9: tag
                "\"BOOK_TYPE\" INTEGER NOT NULL );"); // 10: bookType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the drop fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadHistoryBean entity) {
        // After clearing, any position left unbound is NULL, which is how null String fields are
        // stored; clearing also keeps values from a previous entity off this statement.
        stmt.clearBindings();

        String noteUrl = entity.getNoteUrl();
        if (noteUrl != null) {
            stmt.bindString(1, noteUrl);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String coverImg = entity.getCoverImg();
        if (coverImg != null) {
            stmt.bindString(4, coverImg);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
        // Binding follows ordinals, not types: the int and long fields take positions 6 to 9, then
        // the String tag comes at 10, and bookType ends at 11.
        stmt.bindLong(6, entity.getDurChapter());
        stmt.bindLong(7, entity.getDurChapterId());
        stmt.bindLong(8, entity.getDurChapterPage());
        stmt.bindLong(9, entity.getFinalDate());

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(10, tag);
        }
        stmt.bindLong(11, entity.getBookType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadHistoryBean entity) {
        // Adapts the plain SQLiteStatement so a single bindValues holds the mapping.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which start at offset in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ReadHistoryBean readEntity(Cursor cursor, int offset) {
        ReadHistoryBean entity = new ReadHistoryBean();
        // Fills a new instance through the three-argument readEntity, so loading and refreshing
        // share one mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadHistoryBean entity, int offset) {
        entity.setNoteUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCoverImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDurChapter(cursor.getInt(offset + 5));
        entity.setDurChapterId(cursor.getInt(offset + 6));
        entity.setDurChapterPage(cursor.getInt(offset + 7));
        // finalDate is read with getLong to match its long field, while the int columns use
        // getInt.
        entity.setFinalDate(cursor.getLong(offset + 8));
        entity.setTag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBookType(cursor.getInt(offset + 10));
    }

    @Override
    protected final String updateKeyAfterInsert(ReadHistoryBean entity, long rowId) {
        // The key is the caller-set noteUrl, so the rowid SQLite assigned is not stored.
        return entity.getNoteUrl();
    }

    @Override
    public String getKey(ReadHistoryBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getNoteUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadHistoryBean entity) {
        // A non-null noteUrl makes AbstractDao.save update instead of insert.
        return entity.getNoteUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
