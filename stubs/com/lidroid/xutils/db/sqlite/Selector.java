/*
 * Records the queried entity class and one WhereBuilder; and() needs an earlier where() to set
 * that builder.
 */
package com.lidroid.xutils.db.sqlite;

/**
 * Stand-in (xUtils 2 DB module): a query on one entity's table, with an optional WhereBuilder.
 */
public class Selector {
    private final Class<?> entityType;
    private WhereBuilder whereBuilder;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        return where(WhereBuilder.b(columnName, op, value));
    }

    public Selector and(String columnName, String op, Object value) {
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
