// Small replacement for ActiveAndroid's Model (ActiveAndroid is not served): a row of the table named
// by the subclass's @Table, with its @Column fields as columns and "Id" as the row id.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public abstract class Model {

    private transient Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /** Inserts the row, or updates it by its row id once it has one. */
    public final Long save() {
        String table = Cache.getTableName(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        ContentValues values = new ContentValues();
        try {
            for (Field f : Cache.columns(getClass())) {
                put(values, Cache.columnName(f), f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Unlike ActiveAndroid, an update that touches no row falls back to an insert that keeps
        // the same Id.
        if (mId == null || db.update(table, values, Cache.ID + "=?", new String[]{mId.toString()}) == 0) {
            if (mId != null) values.put(Cache.ID, mId);
            mId = db.insert(table, null, values);
        }
        return mId;
    }

    public final void delete() {
        Cache.openDatabase().delete(Cache.getTableName(getClass()), Cache.ID + "=?", new String[]{String.valueOf(mId)});
    }

    /**
     * A Model-typed field is stored as its toString text here, whereas ActiveAndroid stores the
     * referenced row's id.
     */
    private static void put(ContentValues values, String key, Object value) {
        if (value == null) values.putNull(key);
        else if (value instanceof Integer) values.put(key, (Integer) value);
        else if (value instanceof Long) values.put(key, (Long) value);
        else if (value instanceof Boolean) values.put(key, (Boolean) value ? 1 : 0);
        else if (value instanceof Short) values.put(key, (Short) value);
        else if (value instanceof Byte) values.put(key, (Byte) value);
        else if (value instanceof Double) values.put(key, (Double) value);
        else if (value instanceof Float) values.put(key, (Float) value);
        else if (value instanceof byte[]) values.put(key, (byte[]) value);
        else values.put(key, value.toString());
    }

    /** Fills this model from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) {
        try {
            mId = cursor.getLong(cursor.getColumnIndexOrThrow(Cache.ID));
            for (Field f : Cache.columns(getClass())) {
                int i = cursor.getColumnIndex(Cache.columnName(f));
                Class<?> t = f.getType();
                if (i < 0 || cursor.isNull(i)) {
                    if (!t.isPrimitive()) f.set(this, null);
                } else if (t == int.class || t == Integer.class) f.set(this, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(this, cursor.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(this, cursor.getInt(i) != 0);
                else if (t == short.class || t == Short.class) f.set(this, cursor.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(this, (byte) cursor.getInt(i));
                else if (t == double.class || t == Double.class) f.set(this, cursor.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(this, cursor.getFloat(i));
                else if (t == byte[].class) f.set(this, cursor.getBlob(i));
                else f.set(this, cursor.getString(i));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
