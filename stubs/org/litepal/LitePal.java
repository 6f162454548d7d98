// Stand-in for org.litepal.LitePal of LitePal (org.litepal.guolindev:core), which Maven Central does not serve:
// a small ORM over android.database.sqlite. The database name, version and model classes come from
// assets/litepal.xml, as in LitePal; each model's table is its simple class name with a column per field of a
// plain type (lowercased field name) and an "id" primary key. Tables and columns a model gains are added when
// it is first used. Query values are SQL parameters.
package org.litepal;

import android.app.ActivityThread;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static final List<Class<?>> PLAIN_TYPES = Arrays.asList(int.class, Integer.class, long.class, Long.class,
            short.class, Short.class, float.class, Float.class, double.class, Double.class, boolean.class,
            Boolean.class, char.class, Character.class, String.class, Date.class);
    private static Context context;
    private static Context databaseContext;
    private static SQLiteDatabase database;
    private static final Set<String> readyTables = new HashSet<>();

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * Opens (creating on first use) the database named in litepal.xml, with a table for each mapped class;
     * opened again when the application changes (a new Robolectric test).
     */
    public static synchronized SQLiteDatabase getDatabase() {
        Context app = ActivityThread.currentApplication() != null ? ActivityThread.currentApplication() : context;
        if (database != null && databaseContext == app) return database;
        databaseContext = app;
        readyTables.clear();
        String name = "litepal";
        int version = 1;
        List<String> mappings = new ArrayList<>();
        try (InputStream in = app.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                // Only dbname, version and mapping tags are read here; a storage tag, which
                // LitePal uses to put the database on external storage, is ignored, so the file
                // stays in the app's default database folder.
                if ("dbname".equals(parser.getName())) name = parser.getAttributeValue(null, "value");
                if ("version".equals(parser.getName())) version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                if ("mapping".equals(parser.getName())) mappings.add(parser.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("litepal.xml can't be read", e);
        }
        if (!name.endsWith(".db")) name = name + ".db";
        // The version only reaches SQLiteOpenHelper, whose callbacks do nothing. LitePal changes
        // the schema when this version rises, including dropping columns and tables no longer
        // mapped. This stub instead adds missing tables and columns in ensureTable whatever the
        // version, and never drops any.
        database = new SQLiteOpenHelper(app, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        for (String mapping : mappings) {
            try {
                ensureTable(database, Class.forName(mapping));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class " + mapping, e);
            }
        }
        return database;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    /** Every row of the model's table, or only those with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) return query(modelClass, null, null, null);
        StringBuilder in = new StringBuilder("id in (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(")").toString();
        return query(modelClass, conditions, null, null);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, new String[]{"id = ?", String.valueOf(id)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "id asc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "id desc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static int count(Class<?> modelClass) {
        return count(modelClass, null);
    }

    /** Saves each model in one transaction. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T model : models) {
                if (!model.save()) return false;
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the rows matching conditions ("column = ?", values...), all rows when none are given. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        ensureTable(getDatabase(), modelClass);
        return getDatabase().delete(tableOf(modelClass), clause(conditions), args(conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        // Only this table's row is deleted; LitePal also deletes rows of other tables whose
        // foreign key column points at the deleted row.
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    static int count(Class<?> modelClass, String[] conditions) {
        ensureTable(getDatabase(), modelClass);
        String where = clause(conditions);
        try (Cursor cursor = getDatabase().rawQuery("select count(1) from " + tableOf(modelClass)
                + (where == null ? "" : " where " + where), args(conditions))) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase db = getDatabase();
        ensureTable(db, modelClass);
        List<T> result = new ArrayList<>();
        List<Field> fields = columnFields(modelClass);
        try (Cursor cursor = db.query(tableOf(modelClass), null, clause(conditions), args(conditions), null, null, orderBy, limit)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(columnOf(field));
                    if (index >= 0 && !cursor.isNull(index)) field.set(model, readValue(cursor, index, field.getType()));
                }
                LitePalSupport.assignBaseObjId((LitePalSupport) model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't build " + modelClass, e);
        }
        return result;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == char.class || type == Character.class) return cursor.getString(index).charAt(0);
        if (type == Date.class) return new Date(cursor.getLong(index));
        return cursor.getString(index);
    }

    /** Puts a field's value into values under column. */
    public static void putValue(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else if (value instanceof Date) values.put(column, ((Date) value).getTime());
        else if (value instanceof Float || value instanceof Double) values.put(column, ((Number) value).doubleValue());
        else if (value instanceof Number) values.put(column, ((Number) value).longValue());
        else values.put(column, value.toString());
    }

    public static String tableOf(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    public static String columnOf(Field field) {
        return field.getName().toLowerCase();
    }

    /** The fields of plain types stored as columns, from the model class up to LitePalSupport. */
    public static List<Field> columnFields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Field field : allFields(modelClass)) {
            if (PLAIN_TYPES.contains(field.getType()) && !"id".equalsIgnoreCase(field.getName())) result.add(field);
        }
        return result;
    }

    /** The fields holding one other model (many-to-one). */
    public static List<Field> modelFields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Field field : allFields(modelClass)) {
            if (LitePalSupport.class.isAssignableFrom(field.getType())) result.add(field);
        }
        return result;
    }

    /** The fields holding a collection of another model (one-to-many). */
    public static List<Field> listFields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Field field : allFields(modelClass)) {
            if (Collection.class.isAssignableFrom(field.getType()) && listItemType(field) != null) result.add(field);
        }
        return result;
    }

    public static Class<?> listItemType(Field field) {
        Type type = field.getGenericType();
        if (!(type instanceof ParameterizedType)) return null;
        Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
        return item instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) item) ? (Class<?>) item : null;
    }

    public static Field idField(Class<?> modelClass) {
        for (Field field : allFields(modelClass)) {
            if ("id".equalsIgnoreCase(field.getName()) && (field.getType() == int.class || field.getType() == long.class
                    || field.getType() == Integer.class || field.getType() == Long.class)) return field;
        }
        return null;
    }

    private static List<Field> allFields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only ignore is read from Column here; nullable, unique, defaultValue and index,
                // which LitePal turns into column constraints and indexes, have no effect in this
                // stub.
                Column column = field.getAnnotation(Column.class);
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || (column != null && column.ignore())) continue;
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    /** Creates the model's table, or adds the columns it lacks. */
    public static synchronized void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableOf(modelClass);
        if (readyTables.contains(table)) return;
        db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
        for (Field field : columnFields(modelClass)) ensureColumn(db, table, columnOf(field) + " " + sqlType(field.getType()));
        for (Field field : modelFields(modelClass)) ensureColumn(db, table, tableOf(field.getType()) + "_id integer");
        readyTables.add(table);
    }

    /** Adds the column ("name type") to the table unless it has it. */
    public static void ensureColumn(SQLiteDatabase db, String table, String columnAndType) {
        String column = columnAndType.split(" ")[0];
        db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
        try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndexOrThrow("name")))) return;
            }
        }
        db.execSQL("alter table " + table + " add column " + columnAndType);
    }

    /** The column type, so that SQLite compares a column with its text parameters as LitePal's typed tables do. */
    private static String sqlType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "real";
        if (type == String.class || type == char.class || type == Character.class) return "text";
        return "integer";
    }
}
