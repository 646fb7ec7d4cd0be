package com.lidroid.xutils.db.table;

import java.util.Collection;

/**
 * Stand-in (xUtils 2 DB module, Table): an entity class's table as TableUtils maps it, for DbUtils.
 */
public final class EntityTable {
    public final String tableName;
    public final String execAfterTableCreated;
    public final Id id;
    public final Collection<Column> columns;

    public EntityTable(Class<?> entityType) {
        tableName = TableUtils.getTableName(entityType);
        execAfterTableCreated = TableUtils.getExecAfterTableCreated(entityType);
        id = TableUtils.getId(entityType);
        columns = TableUtils.getColumnMap(entityType).values();
    }
}
