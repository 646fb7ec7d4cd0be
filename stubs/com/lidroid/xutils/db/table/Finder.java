package com.lidroid.xutils.db.table;

import java.lang.reflect.Field;

/**
 * Stand-in (xUtils 2 DB module, Finder): a relation column, which TableUtils builds for the fields
 * ColumnUtils.isFinder accepts.
 * The app's entities hold no relation fields, so this stand-in maps none.
 */
public class Finder extends Column {

    Finder(Class<?> entityType, Field field) {
        // Reads no @Finder annotation, unlike xUtils.
        super(entityType, field);
    }
}
