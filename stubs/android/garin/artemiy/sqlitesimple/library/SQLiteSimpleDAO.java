// Stand-in for the SQLiteSimple library (not served by any registry): a small working replacement on Android's SQLite.
package garin.artemiy.sqlitesimple.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import garin.artemiy.sqlitesimple.library.annotations.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes the rows of one model's table. Values always go in as SQL parameters.
 */
public class SQLiteSimpleDAO<T> {
    private final Class<T> mClass;
    private final Context mContext;
    private final List<Field> mColumns;
    private final String mTable;
    private String mPrimaryKey = "rowid";

    public SQLiteSimpleDAO(Class<T> tClass, Context context) {
        mClass = tClass;
        mContext = context;
        mTable = SQLiteSimple.table(tClass);
        mColumns = SQLiteSimple.columns(tClass);
        for (Field field : mColumns) {
            if (field.getAnnotation(Column.class).isPrimaryKey()) {
                mPrimaryKey = field.getAnnotation(Column.class).name();
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    public Class<T> getTClass() {
        return mClass;
    }

    public long getCount() {
        return DatabaseUtils.queryNumEntries(SQLiteSimple.database(mContext), mTable);
    }

    /**
     * @return the new row's id
     */
    public long create(T item) {
        return SQLiteSimple.database(mContext).insert(mTable, null, values(item));
    }

    public T read(long id) {
        return readWhere(mPrimaryKey, String.valueOf(id));
    }

    public T readWhere(String column, String value) {
        List<T> items = query(column + " = ?", new String[]{value}, null);
        return items.isEmpty() ? null : items.get(0);
    }

    public List<T> readAllWhere(String column, String value) {
        return query(column + " = ?", new String[]{value}, null);
    }

    public List<T> readAllWhereLike(String column, String pattern) {
        return query(column + " LIKE ?", new String[]{pattern}, null);
    }

    public List<T> readAllWithOrder(String column, String order) {
        return query(null, null, column + " " + order);
    }

    public List<T> readAllDesc() {
        return query(null, null, mPrimaryKey + " DESC");
    }

    public int update(long id, T item) {
        return SQLiteSimple.database(mContext).update(mTable, values(item), mPrimaryKey + " = ?", new String[]{String.valueOf(id)});
    }

    public int delete(long id) {
        return deleteWhere(mPrimaryKey, String.valueOf(id));
    }

    public int deleteWhere(String column, String value) {
        return SQLiteSimple.database(mContext).delete(mTable, column + " = ?", new String[]{value});
    }

    private ContentValues values(T item) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : mColumns) {
                Column column = field.getAnnotation(Column.class);
                if (column.isAutoincrement()) {
                    continue;
                }
                Object value = field.get(item);
                if (value == null) {
                    values.putNull(column.name());
                } else if (value instanceof Date) {
                    values.put(column.name(), ((Date) value).getTime());
                } else if (value instanceof Number) {
                    values.put(column.name(), ((Number) value).longValue());
                } else {
                    values.put(column.name(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private List<T> query(String selection, String[] arguments, String orderBy) {
        List<T> items = new ArrayList<>();
        Cursor cursor = SQLiteSimple.database(mContext).query(mTable, null, selection, arguments, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                T item = mClass.newInstance();
                for (Field field : mColumns) {
                    int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                    if (cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == Date.class) {
                        field.set(item, new Date(cursor.getLong(index)));
                    } else if (type == long.class || type == Long.class) {
                        field.set(item, cursor.getLong(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(item, cursor.getInt(index));
                    } else {
                        field.set(item, cursor.getString(index));
                    }
                }
                items.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return items;
    }
}
