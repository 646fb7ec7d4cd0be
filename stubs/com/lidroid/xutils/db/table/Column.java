package com.lidroid.xutils.db.table;

import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * Stand-in (xUtils 2 DB module, Column): one field of an entity class as a table column, named
 * after the field. TableUtils builds these; DbUtils reads and writes entities through them.
 */
public class Column {
    private final Field field;

    Column(Class<?> entityType, Field field) {
        this.field = field;
        field.setAccessible(true);
    }

    /** The column name. */
    public String getColumnName() {
        // Always the field name; xUtils first takes it from a @Column annotation.
        return field.getName();
    }

    public Field getColumnField() {
        return field;
    }

    public String getColumnDbType() {
        Class<?> type = field.getType();
        return type == String.class ? "TEXT" : "INTEGER";
    }

    public Object getColumnValue(Object entity) throws IllegalAccessException {
        // Reads the field only; xUtils calls a getter when the entity has one.
        return field.get(entity);
    }

    public void setValue2Entity(Object entity, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else {
            field.set(entity, cursor.getString(index));
        }
    }
}
