package com.lidroid.xutils.db.c;

import java.lang.reflect.Field;

/**
 * Stand-in (xUtils 2 DB module): a relation column, which h builds for the fields b_2.e accepts.
 * The app's entities hold no relation fields, so this stand-in maps none.
 */
public class d extends a_2 {

    d(Class<?> entityType, Field field) {
        super(entityType, field);
    }
}
