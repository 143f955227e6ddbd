/*
 * Persists UnLoginReadBean records through greenDAO in an SQLite table keyed by the bookId string.
 * bindValues and readEntity walk the six columns in the order of the Properties ordinals: bookId,
 * chapterId, duration, endtime, points, date. duration and points are ints and endtime a long, all
 * NOT NULL, while chapterId and date are nullable text. Because bookId is the primary key,
 * inserting a second record with the same bookId breaks the PRIMARY KEY constraint.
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

import com.pelritec.readbook.bean.UnLoginReadBean;

/**
 * DAO for table "UN_LOGIN_READ_BEAN".
 */
public class UnLoginReadBeanDao extends AbstractDao<UnLoginReadBean, String> {

    /**
     * createTable and dropTable repeat this name literally.
     */
    public static final String TABLENAME = "UN_LOGIN_READ_BEAN";

    /**
     * Properties of entity UnLoginReadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * bookId carries the only true primary-key flag, giving the DAO its String key type.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property ChapterId = new Property(1, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Duration = new Property(2, int.class, "duration", false, "DURATION");
        public final static Property Endtime = new Property(3, long.class, "endtime", false, "ENDTIME");
        public final static Property Points = new Property(4, int.class, "points", false, "POINTS");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
    }

    public UnLoginReadBeanDao(DaoConfig config) {
        super(config);
    }

    public UnLoginReadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, this can run again without failing once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UN_LOGIN_READ_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY ," + // 0: bookId
                "\"CHAPTER_ID\" TEXT ," + // 1: chapterId
                "\"DURATION\" INTEGER NOT NULL ," + // 2: duration
                "\"ENDTIME\" INTEGER NOT NULL ," + // 3: endtime
                "\"POINTS\" INTEGER NOT NULL ," + // 4: points
                "\"DATE\" TEXT );"); // 5: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the drop fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UN_LOGIN_READ_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnLoginReadBean entity) {
        // Unbound positions stay NULL after clearing, which is how a null chapterId or date is
        // stored.
        stmt.clearBindings();

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(2, chapterId);
        }
        // Positions run one ahead of ordinals: duration, ordinal 2, is bound at 3 and read at
        // offset + 2.
        stmt.bindLong(3, entity.getDuration());
        stmt.bindLong(4, entity.getEndtime());
        stmt.bindLong(5, entity.getPoints());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnLoginReadBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key at offset, where this entity's columns begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UnLoginReadBean readEntity(Cursor cursor, int offset) {
        UnLoginReadBean entity = new UnLoginReadBean();
        // Shares the field mapping with the three-argument readEntity.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UnLoginReadBean entity, int offset) {
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChapterId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDuration(cursor.getInt(offset + 2));
        entity.setEndtime(cursor.getLong(offset + 3));
        entity.setPoints(cursor.getInt(offset + 4));
        // An SQL NULL in DATE becomes a null date, while primitives are read directly because
        // their columns cannot be NULL.
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(UnLoginReadBean entity, long rowId) {
        // The bookId the caller set is the key, so rowId is not used.
        return entity.getBookId();
    }

    @Override
    public String getKey(UnLoginReadBean entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UnLoginReadBean entity) {
        // This is true when bookId is set, which makes AbstractDao.save choose update over insert.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
