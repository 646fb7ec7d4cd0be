package com.lidroid.xutils.db.a;

/**
 * Stand-in (xUtils 2 DB module, ColumnConverterFactory): the field types that h maps to columns,
 * the ones the app's entities hold.
 */
public final class f {

    public static boolean c(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == String.class;
    }
}
