// Stand-in for org.litepal.crud.LitePalSupport of LitePal (not served on Maven Central): the base of model
// classes; save() inserts or updates the row of this object, delete() removes it. Associations are kept as
// LitePal keeps them: a field of a model type writes <type>_id in this table, a List of a model type writes
// <this class>_id into the rows of the listed (already saved) objects.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Collection;

public class LitePalSupport {
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = LitePal.tableOf(getClass());
        LitePal.ensureTable(db, getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columnFields(getClass())) {
                LitePal.putValue(values, LitePal.columnOf(field), field.get(this));
            }
            for (Field field : LitePal.modelFields(getClass())) {
                Object other = field.get(this);
                if (other instanceof LitePalSupport && ((LitePalSupport) other).isSaved()) {
                    values.put(LitePal.tableOf(field.getType()) + "_id", ((LitePalSupport) other).baseObjId);
                }
            }
            db.beginTransaction();
            try {
                if (isSaved()) {
                    db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
                } else {
                    long id = db.insert(table, null, values);
                    if (id == -1) return false;
                    assignId(id);
                }
                for (Field field : LitePal.listFields(getClass())) {
                    Collection<?> items = (Collection<?>) field.get(this);
                    if (items == null) continue;
                    String itemTable = LitePal.tableOf(LitePal.listItemType(field));
                    String column = table + "_id";
                    LitePal.ensureColumn(db, itemTable, column + " integer");
                    ContentValues link = new ContentValues();
                    link.put(column, baseObjId);
                    for (Object item : items) {
                        if (item instanceof LitePalSupport && ((LitePalSupport) item).isSaved()) {
                            db.update(itemTable, link, "id = ?", new String[]{String.valueOf(((LitePalSupport) item).baseObjId)});
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    public int delete() {
        if (!isSaved()) return 0;
        int rows = LitePal.getDatabase().delete(LitePal.tableOf(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** Sets baseObjId and the model's own id field, if it has one. */
    void assignId(long id) {
        baseObjId = id;
        Field idField = LitePal.idField(getClass());
        if (idField == null) return;
        try {
            if (idField.getType() == int.class || idField.getType() == Integer.class) idField.set(this, (int) id);
            else idField.set(this, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For LitePal's queries, which rebuild objects in another package. */
    public static void assignBaseObjId(LitePalSupport model, long id) {
        model.assignId(id);
    }
}
