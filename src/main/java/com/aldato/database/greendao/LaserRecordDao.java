/*
 * Maps LaserRecord to the LASER_RECORD table for greenDAO. The static methods create and drop the
 * table, bindValues writes an entity into an insert or update statement, and readKey and
 * readEntity rebuild values from a cursor. Properties fix the column order as _id, IMAGE_PATH,
 * CREATE_TIME. They are bound as parameters 1 to 3 and read at offset to offset + 2, so all of
 * these methods must keep that order.
 */
package com.aldato.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.aldato.database.data.LaserRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LASER_RECORD", in the form that greenDAO's generator writes.
 */
public class LaserRecordDao extends AbstractDao<LaserRecord, Long> {

    public static final String TABLENAME = "LASER_RECORD";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImagePath = new Property(1, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
    }

    public LaserRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so an insert with no bound id
        // gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"LASER_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"IMAGE_PATH\" TEXT," +
                "\"CREATE_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LASER_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LaserRecord entity) {
        // A reused statement would otherwise keep the previous entity's id or path when this
        // entity has null there. Parameters left unbound are NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(2, imagePath);
        }
        stmt.bindLong(3, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LaserRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LaserRecord readEntity(Cursor cursor, int offset) {
        return new LaserRecord(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, LaserRecord entity, int offset) {
        // Refills an existing entity in place, reading columns in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setImagePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LaserRecord entity, long rowId) {
        // Copies SQLite's row id into the entity, so it has its key as soon as the insert returns.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LaserRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LaserRecord entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
