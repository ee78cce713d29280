// Small replacement for ActiveAndroid's From (ActiveAndroid is not served): the rest of a SELECT or
// DELETE over one model's table. A where text goes into the SQL as written (some carry an ORDER BY);
// its "?" marks take the given arguments.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.Cache;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike ActiveAndroid's From, this has no join, offset or alias, and each row is built fresh
 * through the model's no-argument constructor rather than taken from an entity cache.
 */
public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private String mWhere;
    private final List<String> mArgs = new ArrayList<>();
    private String mGroupBy;
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause) {
        mWhere = mWhere == null ? clause : "(" + mWhere + ") AND (" + clause + ")";
        return this;
    }

    public From where(String clause, Object... args) {
        where(clause);
        for (Object arg : args) {
            if (arg instanceof Model) mArgs.add(String.valueOf(((Model) arg).getId()));
            else if (arg instanceof Boolean) mArgs.add((Boolean) arg ? "1" : "0");
            else mArgs.add(String.valueOf(arg));
        }
        return this;
    }

    public From groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    private String sql(String head) {
        StringBuilder sql = new StringBuilder(head).append(Cache.getTableName(mType));
        if (mWhere != null) sql.append(" WHERE ").append(mWhere);
        if (mGroupBy != null) sql.append(" GROUP BY ").append(mGroupBy);
        if (mOrderBy != null) sql.append(" ORDER BY ").append(mOrderBy);
        if (mLimit != null) sql.append(" LIMIT ").append(mLimit);
        return sql.toString();
    }

    private SQLiteDatabase database() {
        return Cache.openDatabase();
    }

    private Model load(Cursor cursor) {
        try {
            Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            Model model = constructor.newInstance();
            model.loadFromCursor(cursor);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private String[] args() {
        return mArgs.toArray(new String[0]);
    }

    /** A SELECT returns the matching rows; a DELETE removes them and returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (mDelete) {
            database().execSQL(sql("DELETE FROM "), mArgs.toArray());
            return null;
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql("SELECT * FROM "), args());
        try {
            while (cursor.moveToNext()) rows.add((T) load(cursor));
        } finally {
            cursor.close();
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        if (!mDelete) limit(1);
        List<T> rows = execute();
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        Cursor cursor = database().rawQuery(sql("SELECT COUNT(*) FROM "), args());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
