/*
 * Converts LocalPdfBean objects to rows of the LOCAL_PDF_BEAN table and back for greenDAO's
 * AbstractDao, keyed by the id string. bindValues writes six fields into parameters 1 to 6, and
 * readEntity reads them from cursor columns offset+0 to offset+5, in the order set by Properties
 * and CREATE TABLE. Three string fields are stored as nullable TEXT and three long fields as
 * INTEGER NOT NULL. The key methods take the key from the entity's id rather than from the SQLite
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

import com.pelritec.readbook.bean.LocalPdfBean;

/**
 * DAO for table "LOCAL_PDF_BEAN".
 */
public class LocalPdfBeanDao extends AbstractDao<LocalPdfBean, String> {

    public static final String TABLENAME = "LOCAL_PDF_BEAN";

    /**
     * Properties of entity LocalPdfBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the read offset, and the ordinal plus one is the bind position. Id is the
         * only primary-key property.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property DownName = new Property(1, String.class, "downName", false, "DOWN_NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * FileSize, LastOpenTime and DownSuccTime are long fields, so they are bound and read as
         * longs with no narrowing.
         */
        public final static Property FileSize = new Property(3, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property LastOpenTime = new Property(4, long.class, "lastOpenTime", false, "LAST_OPEN_TIME");
        public final static Property DownSuccTime = new Property(5, long.class, "downSuccTime", false, "DOWN_SUCC_TIME");
    }

    public LocalPdfBeanDao(DaoConfig config) {
        super(config);
    }

    public LocalPdfBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is kept instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_PDF_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY ," + // 0: id
                "\"DOWN_NAME\" TEXT ," + // 1: downName
                "\"PATH\" TEXT ," + // 2: path
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 3: fileSize
                "\"LAST_OPEN_TIME\" INTEGER NOT NULL ," + // 4: lastOpenTime
                "\"DOWN_SUCC_TIME\" INTEGER NOT NULL );"); // 5: downSuccTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a missing table does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_PDF_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalPdfBean entity) {
        // Null strings are skipped below. Clearing first makes each of them NULL rather than a
        // value left over in the reused statement.
        stmt.clearBindings();

        // If id is null, parameter 1 stays unbound, and hasKey then reports no key.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String downName = entity.getDownName();
        if (downName != null) {
            stmt.bindString(2, downName);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // The three long fields are always bound, which matches their NOT NULL columns.
        stmt.bindLong(4, entity.getFileSize());
        stmt.bindLong(5, entity.getLastOpenTime());
        stmt.bindLong(6, entity.getDownSuccTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalPdfBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads ID, the entity's first column, and returns null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LocalPdfBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the three-argument overload.
        LocalPdfBean entity = new LocalPdfBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalPdfBean entity, int offset) {
        // Column positions are offset plus the property ordinal. For example, with offset 0,
        // FILE_SIZE is read from column 3.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileSize(cursor.getLong(offset + 3));
        entity.setLastOpenTime(cursor.getLong(offset + 4));
        entity.setDownSuccTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(LocalPdfBean entity, long rowId) {
        // Returns the entity's own id, because a string key is not produced by insertion and rowId
        // is not used.
        return entity.getId();
    }

    @Override
    public String getKey(LocalPdfBean entity) {
        // Returns null for a null entity. hasKey has no such check and needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalPdfBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows an existing LocalPdfBean to be refilled in place from a cursor.
        return true;
    }

}
