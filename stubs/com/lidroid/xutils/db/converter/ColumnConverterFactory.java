package com.lidroid.xutils.db.converter;

/**
 * Stand-in (xUtils 2 DB module, ColumnConverterFactory): the field types that TableUtils maps to columns,
 * the ones the app's entities hold.
 */
public final class ColumnConverterFactory {

    public static boolean isSupportColumnConverter(Class<?> type) {
        // Only int, long and String, with their wrappers, pass here; xUtils also maps boolean,
        // double, Date and more.
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == String.class;
    }
}
