package com.lidroid.xutils.db.c;

import com.lidroid.xutils.db.annotation.Transient;

import java.lang.reflect.Field;

/**
 * Stand-in (xUtils 2 DB module, ColumnUtils): which fields h keeps out of the table (d) and which
 * it maps as relations (e, f). The app's entities hold no relation fields, so e and f accept none.
 */
public final class b_2 {

    static boolean d(Field field) {
        return field.getAnnotation(Transient.class) != null;
    }

    static boolean e(Field field) {
        return false;
    }

    static boolean f(Field field) {
        return false;
    }
}
