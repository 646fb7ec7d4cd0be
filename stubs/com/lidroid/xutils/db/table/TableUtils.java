// xUtils 2 DB module, TableUtils (kept from the first commit): the table mapping the stand-in ORM is built on.
package com.lidroid.xutils.db.table;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflection cache for table names, id columns and column mappings, keyed by fully qualified class
 * name.
 */
public final class TableUtils {

    private static ConcurrentHashMap<String, HashMap<String, Column>> entityColumnsMap = new ConcurrentHashMap<String, HashMap<String, Column>>();
    private static ConcurrentHashMap<String, Id> entityIdMap = new ConcurrentHashMap<String, Id>();

    public static String getTableName(Class<?> clazz) {
        String tableName = null;
        Table table = clazz.getAnnotation(Table.class);
        if (table != null && !TextUtils.isEmpty(table.name())) {
            tableName = table.name();
        }
        if (TextUtils.isEmpty(tableName)) {
            tableName = clazz.getName().replace('.', '_');
        }
        return tableName;
    }

    public static String getExecAfterTableCreated(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null) {
            return table.execAfterTableCreated();
        }
        return null;
    }

    /**
     * Built once per class name and then served from the cache; synchronized so two callers don't
     * build it twice. The id field is kept out of this mapping.
     */
    static synchronized HashMap<String, Column> getColumnMap(Class<?> clazz) {
        HashMap<String, Column> mapping;
        if (entityColumnsMap.containsKey(clazz.getName())) {
            mapping = entityColumnsMap.get(clazz.getName());
        } else {
            mapping = new HashMap<String, Column>();
            Id id = getId(clazz);
            String idName = id == null ? null : id.getColumnField().getName();
            addColumns2Map(clazz, idName, mapping);
            entityColumnsMap.put(clazz.getName(), mapping);
        }

        return mapping;
    }

    /**
     * Walks the class and its superclasses, stopping before Object. Existing keys are never
     * replaced, so a subclass column beats a superclass column of the same name. Any Throwable
     * stops the walk, and the mapping keeps what was added so far.
     */
    private static void addColumns2Map(Class<?> clazz, String idName, HashMap<String, Column> mapping) {
        if (Object.class.equals(clazz)) return;
        try {
            Field[] fields = clazz.getDeclaredFields();
            Column column;
            for (Field field : fields) {
                if (ColumnUtils.isTransient(field)) continue;
                if (Modifier.isStatic(field.getModifiers())) continue; // 过滤掉静态字段

                // Checked before the relation checks, so a field of such a type never becomes a
                // relation column.
                if (com.lidroid.xutils.db.converter.ColumnConverterFactory.isSupportColumnConverter(field.getType())) {
                    if (!field.getName().equals(idName)) {
                        column = new Column(clazz, field);
                        if (!mapping.containsKey(column.getColumnName())) {
                            mapping.put(column.getColumnName(), column);
                        }
                    }
                    continue;
                }
                // Never true with this stub's ColumnUtils, whereas in xUtils a @Foreign field
                // becomes a Foreign column here.
                if (ColumnUtils.isForeign(field)) {
                    Foreign m2mColumn = new Foreign(clazz, field);
                    if (!mapping.containsKey(m2mColumn.getColumnName())) {
                        mapping.put(m2mColumn.getColumnName(), m2mColumn);
                    }
                    continue;
                }
                if (ColumnUtils.isFinder(field)) {
                    Finder o2mColumn = new Finder(clazz, field);
                    if (!mapping.containsKey(o2mColumn.getColumnName())) {
                        mapping.put(o2mColumn.getColumnName(), o2mColumn);
                    }
                    continue;
                }
            }

            if (!Object.class.equals(clazz.getSuperclass())) {
                addColumns2Map(clazz.getSuperclass(), idName, mapping);
            }
        } catch (Throwable e) {
            com.lidroid.xutils.util.LogUtils.e(e.getMessage(), e);
        }
    }

    static Column getColumnOrId(Class<?> clazz, String columnName) {
        Id id = getId(clazz);
        String idColumnName = id == null ? null : id.getColumnName();
        Column column = null;
        // A name equal to the id column always resolves to the id column, never to the mapping.
        if (idColumnName.equals(columnName)) {
            column = getId(clazz);
        } else {
            column = getColumnMap(clazz).get(columnName);
        }
        return column;
    }

    static synchronized Id getId(Class<?> clazz) {
        if (Object.class.equals(clazz)) {
            throw new RuntimeException("field 'id' not found");
        }

        Id id;
        if (entityIdMap.containsKey(clazz.getName())) {
            id = entityIdMap.get(clazz.getName());
        } else {
            Field[] fields = clazz.getDeclaredFields();
            Field primaryField = null;
            if (fields != null) {
                for (Field field : fields) {
                    if (field.getAnnotation(com.lidroid.xutils.db.annotation.Id.class) != null) {
                        primaryField = field;
                        break;
                    }
                }

                if (primaryField == null) {// 沒有主鍵，就使用id或字串"_id"作為名稱
                    for (Field field : fields) {
                        if ("id".equals(field.getName()) || "_id".equals(field.getName())) {
                            primaryField = field;
                            break;
                        }
                    }
                }
            }
            if (primaryField == null) {// 取得父類別的id column
                id = getId(clazz.getSuperclass());
            } else {
                id = new Id(clazz, primaryField);
                entityIdMap.put(clazz.getName(), id);
            }
        }

        return id;
    }
}
