/*
 * Converts ChapterListBean objects to rows of the CHAPTER_LIST_BEAN table and back for greenDAO's
 * AbstractDao, keyed by the durChapterUrl string. bindValues writes 12 fields into parameters 1 to
 * 12, and readEntity reads them from cursor columns offset+0 to offset+11, in the order set by
 * Properties and CREATE TABLE. The three boolean fields are stored as integers 1 or 0 and turned
 * back into booleans on reading.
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

import com.pelritec.readbook.bean.ChapterListBean;

/**
 * DAO for table "CHAPTER_LIST_BEAN".
 */
public class ChapterListBeanDao extends AbstractDao<ChapterListBean, String> {

    public static final String TABLENAME = "CHAPTER_LIST_BEAN";

    /**
     * Properties of entity ChapterListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the read offset, and the ordinal plus one is the bind position.
         * DurChapterUrl is the only primary-key property. NoteUrl is a plain nullable column with
         * no constraint tying it to another table.
         */
        public final static Property DurChapterUrl = new Property(0, String.class, "durChapterUrl", true, "DUR_CHAPTER_URL");
        public final static Property NoteUrl = new Property(1, String.class, "noteUrl", false, "NOTE_URL");
        public final static Property DurChapterIndex = new Property(2, int.class, "durChapterIndex", false, "DUR_CHAPTER_INDEX");
        public final static Property DurChapterName = new Property(3, String.class, "durChapterName", false, "DUR_CHAPTER_NAME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Volume = new Property(5, String.class, "volume", false, "VOLUME");
        public final static Property Price = new Property(6, String.class, "price", false, "PRICE");
        public final static Property IsVip = new Property(7, boolean.class, "isVip", false, "IS_VIP");
        public final static Property IsBuy = new Property(8, boolean.class, "isBuy", false, "IS_BUY");
        public final static Property HasCache = new Property(9, boolean.class, "hasCache", false, "HAS_CACHE");
        /**
         * Code is a String here, stored as TEXT. In BookShelfBean the property of the same name is
         * an int.
         */
        public final static Property Code = new Property(10, String.class, "code", false, "CODE");
        public final static Property Msg = new Property(11, String.class, "msg", false, "MSG");
    }

    public ChapterListBeanDao(DaoConfig config) {
        super(config);
    }

    public ChapterListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The boolean fields become INTEGER NOT NULL columns, since SQLite has no separate boolean
        // type.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_LIST_BEAN\" (" + //
                "\"DUR_CHAPTER_URL\" TEXT PRIMARY KEY ," + // 0: durChapterUrl
                "\"NOTE_URL\" TEXT ," + // 1: noteUrl
                "\"DUR_CHAPTER_INDEX\" INTEGER NOT NULL ," + // 2: durChapterIndex
                "\"DUR_CHAPTER_NAME\" TEXT ," + // 3: durChapterName
                "\"TYPE\" TEXT ," + // 4: type
                "\"VOLUME\" TEXT ," + // 5: volume
                "\"PRICE\" TEXT ," + // 6: price
                "\"IS_VIP\" INTEGER NOT NULL ," + // 7: isVip
                "\"IS_BUY\" INTEGER NOT NULL ," + // 8: isBuy
                "\"HAS_CACHE\" INTEGER NOT NULL ," + // 9: hasCache
                "\"CODE\" TEXT ," + // 10: code
                "\"MSG\" TEXT );"); // 11: msg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterListBean entity) {
        // Null strings are skipped below. Clearing first makes each of them NULL rather than a
        // stale value left in the reused statement.
        stmt.clearBindings();

        // If the key is null, parameter 1 stays unbound, and hasKey then returns false.
        String durChapterUrl = entity.getDurChapterUrl();
        if (durChapterUrl != null) {
            stmt.bindString(1, durChapterUrl);
        }

        String noteUrl = entity.getNoteUrl();
        if (noteUrl != null) {
            stmt.bindString(2, noteUrl);
        }
        stmt.bindLong(3, entity.getDurChapterIndex());

        String durChapterName = entity.getDurChapterName();
        if (durChapterName != null) {
            stmt.bindString(4, durChapterName);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(6, volume);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }
        // true is stored as 1 and false as 0. For example, isVip true is bound as 1L and read back
        // as 1, which the != 0 test turns into true again.
        stmt.bindLong(8, entity.getIsVip() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsBuy() ? 1L: 0L);
        stmt.bindLong(10, entity.getHasCache() ? 1L: 0L);

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(11, code);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(12, msg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterListBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads DUR_CHAPTER_URL, the entity's first column, and returns null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ChapterListBean readEntity(Cursor cursor, int offset) {
        ChapterListBean entity = new ChapterListBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterListBean entity, int offset) {
        // Column positions are offset plus the property ordinal. TEXT columns give null when they
        // are NULL.
        entity.setDurChapterUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNoteUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDurChapterIndex(cursor.getInt(offset + 2));
        entity.setDurChapterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVolume(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value counts as true, not only 1.
        entity.setIsVip(cursor.getShort(offset + 7) != 0);
        entity.setIsBuy(cursor.getShort(offset + 8) != 0);
        entity.setHasCache(cursor.getShort(offset + 9) != 0);
        entity.setCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMsg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final String updateKeyAfterInsert(ChapterListBean entity, long rowId) {
        // The key is the entity's own durChapterUrl, so the SQLite rowId is not used.
        return entity.getDurChapterUrl();
    }

    @Override
    public String getKey(ChapterListBean entity) {
        // Safe to call with null. hasKey needs a non-null entity.
        if(entity != null) {
            return entity.getDurChapterUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterListBean entity) {
        return entity.getDurChapterUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows an existing ChapterListBean to be refilled in place from a cursor.
        return true;
    }

}
