package com.lidroid.xutils.db.c;

import java.lang.reflect.Field;

/**
 * Stand-in (xUtils 2 DB module, Id): the id column of an entity, a whole number that SQLite
 * assigns on insert; 0 means not yet stored.
 */
public class e extends a_2 {

    e(Class<?> entityType, Field field) {
        super(entityType, field);
    }

    public boolean isSet(Object entity) throws IllegalAccessException {
        return ((Number) getColumnValue(entity)).longValue() != 0;
    }

    public void setAutoIncrementId(Object entity, long id) throws IllegalAccessException {
        e().set(entity, e().getType() == long.class ? (Object) id : (Object) (int) id);
    }
}
