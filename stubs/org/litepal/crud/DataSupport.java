/*
 * Stand-in for LitePal's org.litepal.crud.DataSupport (not served by any registry): the members the
 * app calls (save, setToDefault, findFirst), on the platform's SQLite. A model's table is named after
 * its class and holds one text column per String field (names lower-cased, as LitePal does).
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private final Set<String> toDefault = new HashSet<>();

    /** The column is stored empty (its default) on the next save. */
    public void setToDefault(String fieldName) {
        toDefault.add(fieldName.toLowerCase());
    }

    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field f : fields(getClass())) {
                String column = f.getName().toLowerCase();
                values.put(column, toDefault.contains(column) ? null : (String) f.get(this));
            }
            try (SQLiteDatabase db = table(getClass())) {
                return db.insert(getClass().getSimpleName().toLowerCase(), null, values) != -1;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T findFirst(Class<T> modelClass) {
        try (SQLiteDatabase db = table(modelClass); Cursor c = db.query(modelClass.getSimpleName().toLowerCase(), null, null, null, null, null, "id", "1")) {
            if (!c.moveToFirst()) return null;
            T model = modelClass.newInstance();
            for (Field f : fields(modelClass)) f.set(model, c.getString(c.getColumnIndex(f.getName().toLowerCase())));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** Opens the app's database with the model's table made. */
    private static SQLiteDatabase table(Class<?> cls) throws ReflectiveOperationException {
        // LitePal reads its context from the application; so does this stand-in.
        Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        SQLiteDatabase db = app.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName().toLowerCase() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(cls)) sql.append(", ").append(f.getName().toLowerCase()).append(" TEXT");
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
