// Small replacement for ActiveAndroid's Cache (ActiveAndroid is not served): holds the application
// context and the database, and creates each model's table from its annotations on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Cache {

    static final String ID = "Id";

    private static volatile Context sContext;
    private static volatile SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sTables = Collections.newSetFromMap(new ConcurrentHashMap<Class<?>, Boolean>());

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Unlike ActiveAndroid, which ignores a repeated initialize, a different context here
        // closes the open database and forgets which tables exist.
        if (app == sContext) return;
        if (sHelper != null) sHelper.close();
        sContext = app;
        // Both callbacks do nothing, whereas ActiveAndroid builds every model's table in onCreate
        // and runs migration scripts on upgrade; here each table is made by getTableName on first
        // use.
        sHelper = new SQLiteOpenHelper(app, "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sTables.clear();
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized SQLiteDatabase openDatabase() {
        return sHelper.getWritableDatabase();
    }

    /** The @Column fields of a model class and its model superclasses. */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static String columnName(Field f) {
        String name = f.getAnnotation(Column.class).name();
        return name.isEmpty() ? f.getName() : name;
    }

    /**
     * Returns the table name, creating the table first if this run has not yet done so. No lock is
     * held around the statement (it is idempotent), so a transaction on another thread cannot
     * deadlock with it.
     */
    public static String getTableName(Class<?> type) {
        String name = type.getAnnotation(Table.class).name();
        if (!sTables.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                Column column = f.getAnnotation(Column.class);
                sql.append(", ").append(columnName(f)).append(' ').append(sqlType(f.getType()));
                if (column.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
            }
            openDatabase().execSQL(sql.append(')').toString());
            sTables.add(type);
        }
        return name;
    }

    static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return "TEXT";
    }
}
