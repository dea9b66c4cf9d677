package com.selrorix.battery;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.common.android.library_common.dbmanager.GreenDaoSession;
import com.common.android.library_greendao.AbstractDao;
import com.common.android.library_greendao.internal.DaoConfig;

import de.greenrobot.dao.Property;

/** A DAO as greenDAO's generator writes one, for LocalDbTest. */
public class NoteDao extends AbstractDao<NoteDao.Note, Long> {

    public static final String TABLENAME = "NOTE";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Text = new Property(1, String.class, "text", false, "TEXT");
    }

    public static class Note {
        public Long id;
        public String text;
    }

    public NoteDao(DaoConfig config, GreenDaoSession session) {
        super(config, session);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"NOTE\" (\"_id\" INTEGER PRIMARY KEY, \"TEXT\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE\"");
    }

    @Override
    protected Note readEntity(Cursor cursor, int offset) {
        Note note = new Note();
        readEntity(cursor, note, offset);
        return note;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, Note note, int offset) {
        note.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        note.text = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Note note) {
        stmt.clearBindings();
        if (note.id != null) {
            stmt.bindLong(1, note.id);
        }
        if (note.text != null) {
            stmt.bindString(2, note.text);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(Note note, long rowId) {
        note.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(Note note) {
        return note == null ? null : note.id;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
