package com.lidroid.xutils.db.c;

import java.util.Collection;

/**
 * Stand-in (xUtils 2 DB module, Table): an entity class's table as h maps it, for DbUtils.
 */
public final class EntityTable {
    public final String tableName;
    public final String execAfterTableCreated;
    public final e id;
    public final Collection<a_2> columns;

    public EntityTable(Class<?> entityType) {
        tableName = h.a(entityType);
        execAfterTableCreated = h.b(entityType);
        id = h.d(entityType);
        columns = h.c(entityType).values();
    }
}
