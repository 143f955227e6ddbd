/*
 * Converts BookShelfBean objects to rows of the BOOK_SHELF_BEAN table and back for greenDAO's
 * AbstractDao, keyed by the entity's noteUrl string. createTable and dropTable run the schema
 * statements. bindValues writes the entity's 21 fields into statement parameters 1 to 21, and
 * readEntity reads them back from cursor columns offset+0 to offset+20. The Properties ordinals,
 * the column order in CREATE TABLE, the bind positions and the read offsets must therefore stay in
 * the same order. The key methods take the primary key from the entity itself, not from the SQLite
 * row id.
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

import com.pelritec.readbook.bean.BookShelfBean;

/**
 * DAO for table "BOOK_SHELF_BEAN".
 */
public class BookShelfBeanDao extends AbstractDao<BookShelfBean, String> {

    /**
     * createTable and dropTable repeat this name as a quoted literal rather than using the
     * constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "BOOK_SHELF_BEAN";

    /**
     * Properties of entity BookShelfBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: readEntity reads it at offset plus that
         * number, and bindValues binds it at that number plus one. For example, BookId has ordinal
         * 1, so it is bound at parameter 2 and read from offset+1. Only NoteUrl has the
         * primary-key flag set to true.
         */
        public final static Property NoteUrl = new Property(0, String.class, "noteUrl", true, "NOTE_URL");
        public final static Property BookId = new Property(1, int.class, "bookId", false, "BOOK_ID");
        public final static Property BookTitle = new Property(2, String.class, "bookTitle", false, "BOOK_TITLE");
        public final static Property BookAuthor = new Property(3, String.class, "bookAuthor", false, "BOOK_AUTHOR");
        public final static Property BookType = new Property(4, String.class, "bookType", false, "BOOK_TYPE");
        public final static Property CoverImg = new Property(5, String.class, "coverImg", false, "COVER_IMG");
        public final static Property SerialStatus = new Property(6, String.class, "serialStatus", false, "SERIAL_STATUS");
        public final static Property BookAbstract = new Property(7, String.class, "bookAbstract", false, "BOOK_ABSTRACT");
        public final static Property DurChapter = new Property(8, int.class, "durChapter", false, "DUR_CHAPTER");
        public final static Property DurChapterPage = new Property(9, int.class, "durChapterPage", false, "DUR_CHAPTER_PAGE");
        public final static Property DurChapterName = new Property(10, String.class, "durChapterName", false, "DUR_CHAPTER_NAME");
        public final static Property DurChapterUrl = new Property(11, String.class, "durChapterUrl", false, "DUR_CHAPTER_URL");
        /**
         * FinalDate is the only long property here, so it is bound and read as a long. The other
         * numeric properties are ints and are read with getInt.
         */
        public final static Property FinalDate = new Property(12, long.class, "finalDate", false, "FINAL_DATE");
        public final static Property LastChapterID = new Property(13, int.class, "lastChapterID", false, "LAST_CHAPTER_ID");
        public final static Property LastChapterTitle = new Property(14, String.class, "lastChapterTitle", false, "LAST_CHAPTER_TITLE");
        public final static Property NewChapterID = new Property(15, int.class, "newChapterID", false, "NEW_CHAPTER_ID");
        public final static Property NewChapterTitle = new Property(16, String.class, "newChapterTitle", false, "NEW_CHAPTER_TITLE");
        public final static Property Rec_msg = new Property(17, String.class, "rec_msg", false, "REC_MSG");
        public final static Property Tag = new Property(18, String.class, "tag", false, "TAG");
        public final static Property UserId = new Property(19, String.class, "userId", false, "USER_ID");
        public final static Property Code = new Property(20, int.class, "code", false, "CODE");
    }

    public BookShelfBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor, which ties the DAO to the session that owns its identity
     * scope.
     */
    public BookShelfBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, calling this on an existing table does nothing instead of
        // failing. DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each primitive int or long field becomes an INTEGER NOT NULL column, and each String
        // field becomes a nullable TEXT column. NOTE_URL is the TEXT primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SHELF_BEAN\" (" + //
                "\"NOTE_URL\" TEXT PRIMARY KEY ," + // 0: noteUrl
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"BOOK_TITLE\" TEXT ," + // 2: bookTitle
                "\"BOOK_AUTHOR\" TEXT ," + // 3: bookAuthor
                "\"BOOK_TYPE\" TEXT ," + // 4: bookType
                "\"COVER_IMG\" TEXT ," + // 5: coverImg
                "\"SERIAL_STATUS\" TEXT ," + // 6: serialStatus
                "\"BOOK_ABSTRACT\" TEXT ," + // 7: bookAbstract
                "\"DUR_CHAPTER\" INTEGER NOT NULL ," + // 8: durChapter
                "\"DUR_CHAPTER_PAGE\" INTEGER NOT NULL ," + // 9: durChapterPage
                "\"DUR_CHAPTER_NAME\" TEXT ," + // 10: durChapterName
                "\"DUR_CHAPTER_URL\" TEXT ," + // 11: durChapterUrl
                "\"FINAL_DATE\" INTEGER NOT NULL ," + // 12: finalDate
                "\"LAST_CHAPTER_ID\" INTEGER NOT NULL ," + // 13: lastChapterID
                "\"LAST_CHAPTER_TITLE\" TEXT ," + // 14: lastChapterTitle
                "\"NEW_CHAPTER_ID\" INTEGER NOT NULL ," + // 15: newChapterID
                "\"NEW_CHAPTER_TITLE\" TEXT ," + // 16: newChapterTitle
                "\"REC_MSG\" TEXT ," + // 17: rec_msg
                "\"TAG\" TEXT ," + // 18: tag
                "\"USER_ID\" TEXT ," + // 19: userId
                "\"CODE\" INTEGER NOT NULL );"); // 20: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, a missing table does not raise an error. DevOpenHelper passes
        // true when it wipes the schema.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SHELF_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelfBean entity) {
        // Null strings are skipped rather than bound. Clearing first makes each skipped parameter
        // NULL instead of a value left over from an entity bound earlier to the same reused
        // statement.
        stmt.clearBindings();

        // If noteUrl is null, parameter 1 is left unbound, and hasKey reports that the entity has
        // no key.
        String noteUrl = entity.getNoteUrl();
        if (noteUrl != null) {
            stmt.bindString(1, noteUrl);
        }
        // Each int field is widened to long, because the statement only offers bindLong for
        // integers.
        stmt.bindLong(2, entity.getBookId());

        String bookTitle = entity.getBookTitle();
        if (bookTitle != null) {
            stmt.bindString(3, bookTitle);
        }

        String bookAuthor = entity.getBookAuthor();
        if (bookAuthor != null) {
            stmt.bindString(4, bookAuthor);
        }

        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(5, bookType);
        }

        String coverImg = entity.getCoverImg();
        if (coverImg != null) {
            stmt.bindString(6, coverImg);
        }

        String serialStatus = entity.getSerialStatus();
        if (serialStatus != null) {
            stmt.bindString(7, serialStatus);
        }

        // The getter is getAbstract, not getBookAbstract. It fills BOOK_ABSTRACT at parameter 8,
        // and readEntity writes the column back through setAbstract.
        String bookAbstract = entity.getAbstract();
        if (bookAbstract != null) {
            stmt.bindString(8, bookAbstract);
        }
        stmt.bindLong(9, entity.getDurChapter());
        stmt.bindLong(10, entity.getDurChapterPage());

        String durChapterName = entity.getDurChapterName();
        if (durChapterName != null) {
            stmt.bindString(11, durChapterName);
        }

        String durChapterUrl = entity.getDurChapterUrl();
        if (durChapterUrl != null) {
            stmt.bindString(12, durChapterUrl);
        }
        stmt.bindLong(13, entity.getFinalDate());
        stmt.bindLong(14, entity.getLastChapterID());

        String lastChapterTitle = entity.getLastChapterTitle();
        if (lastChapterTitle != null) {
            stmt.bindString(15, lastChapterTitle);
        }
        stmt.bindLong(16, entity.getNewChapterID());

        String newChapterTitle = entity.getNewChapterTitle();
        if (newChapterTitle != null) {
            stmt.bindString(17, newChapterTitle);
        }

        String rec_msg = entity.getRec_msg();
        if (rec_msg != null) {
            stmt.bindString(18, rec_msg);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(19, tag);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(20, userId);
        }
        // CODE is the last column, ordinal 20, so it takes the last parameter, 21.
        stmt.bindLong(21, entity.getCode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelfBean entity) {
        // The SQLiteStatement overload wraps the statement so both paths share one set of binding
        // rules.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns (NOTE_URL). It comes back as null when
        // that column is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BookShelfBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean with the no-argument constructor and lets the three-argument
        // overload fill every field.
        BookShelfBean entity = new BookShelfBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookShelfBean entity, int offset) {
        // offset is the cursor index of this entity's first column. With offset 5, for example,
        // NOTE_URL is read from column 5 and BOOK_ID from column 6. Only the TEXT columns are
        // checked with isNull. The numeric columns are NOT NULL in the table, so rows written
        // through this DAO always hold a value there.
        entity.setNoteUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.getInt(offset + 1));
        entity.setBookTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSerialStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAbstract(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDurChapter(cursor.getInt(offset + 8));
        entity.setDurChapterPage(cursor.getInt(offset + 9));
        entity.setDurChapterName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDurChapterUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFinalDate(cursor.getLong(offset + 12));
        entity.setLastChapterID(cursor.getInt(offset + 13));
        entity.setLastChapterTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNewChapterID(cursor.getInt(offset + 15));
        entity.setNewChapterTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRec_msg(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTag(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUserId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCode(cursor.getInt(offset + 20));
    }

    @Override
    protected final String updateKeyAfterInsert(BookShelfBean entity, long rowId) {
        return entity.getNoteUrl();
    }

    @Override
    public String getKey(BookShelfBean entity) {
        // Returns null for a null entity. hasKey below has no such check and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getNoteUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookShelfBean entity) {
        return entity.getNoteUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows an existing bean to be refilled in place through the
        // three-argument readEntity.
        return true;
    }

}
