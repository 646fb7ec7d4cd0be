package com.lidroid.xutils.db.table;

import java.lang.reflect.Field;

/**
 * Stand-in (xUtils 2 DB module, Id): the id column of an entity, a whole number that SQLite
 * assigns on insert; 0 means not yet stored.
 */
public class Id extends Column {

    Id(Class<?> entityType, Field field) {
        super(entityType, field);
    }

    public boolean isSet(Object entity) throws IllegalAccessException {
        return ((Number) getColumnValue(entity)).longValue() != 0;
    }

    public void setAutoIncrementId(Object entity, long id) throws IllegalAccessException {
        getColumnField().set(entity, getColumnField().getType() == long.class ? (Object) id : (Object) (int) id);
    }
}
