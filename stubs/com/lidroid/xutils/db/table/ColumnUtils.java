package com.lidroid.xutils.db.table;

import com.lidroid.xutils.db.annotation.Transient;

import java.lang.reflect.Field;

/**
 * Stand-in (xUtils 2 DB module, ColumnUtils): which fields TableUtils keeps out of the table and
 * which it maps as relations. The app's entities hold no relation fields, so isForeign and isFinder
 * accept none.
 */
public final class ColumnUtils {

    static boolean isTransient(Field field) {
        return field.getAnnotation(Transient.class) != null;
    }

    static boolean isForeign(Field field) {
        // Always false here and in isFinder; xUtils checks their annotations.
        return false;
    }

    static boolean isFinder(Field field) {
        return false;
    }
}
