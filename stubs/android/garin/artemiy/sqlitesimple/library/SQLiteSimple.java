// Stand-in for the SQLiteSimple library (not served by any registry): a small working replacement on Android's SQLite.
package garin.artemiy.sqlitesimple.library;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import garin.artemiy.sqlitesimple.library.annotations.Column;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes one table per model, named after its class, from the fields that carry @Column.
 */
public class SQLiteSimple {
    private static final String DATABASE_NAME = "sqlite_simple.db";
    private static SQLiteDatabase sDatabase;
    private static String sPath;

    private final Context mContext;
    private final int mVersion;

    public SQLiteSimple(Context context, int version) {
        mContext = context;
        mVersion = version;
    }

    public void create(Class<?>... models) {
        SQLiteDatabase database = database(mContext);
        for (Class<?> model : models) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(model)).append(" (");
            List<Field> fields = columns(model);
            for (int i = 0; i < fields.size(); i++) {
                Column column = fields.get(i).getAnnotation(Column.class);
                sql.append(i == 0 ? "" : ", ").append(column.name()).append(' ').append(type(fields.get(i)));
                if (column.isPrimaryKey()) {
                    sql.append(" PRIMARY KEY");
                }
                if (column.isAutoincrement()) {
                    sql.append(" AUTOINCREMENT");
                }
            }
            database.execSQL(sql.append(')').toString());
        }
        database.setVersion(mVersion);
    }

    /**
     * The one connection of the process to the database of this context's app data folder.
     */
    static synchronized SQLiteDatabase database(Context context) {
        File file = context.getApplicationContext().getDatabasePath(DATABASE_NAME);
        if (sDatabase == null || !file.getPath().equals(sPath)) {
            file.getParentFile().mkdirs();
            sDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
            sPath = file.getPath();
        }
        return sDatabase;
    }

    static String table(Class<?> model) {
        return model.getSimpleName();
    }

    static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Field field : model.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String type(Field field) {
        String type = field.getAnnotation(Column.class).type();
        if (!type.isEmpty()) {
            return type;
        }
        return field.getType() == String.class ? "TEXT" : "INTEGER";
    }
}
