// xUtils 2 DB module, TableUtils (kept from the first commit): the table mapping the stand-in ORM is built on.
package com.lidroid.xutils.db.c;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflection cache for table names, id columns and column mappings, keyed by fully qualified class
 * name.
 */
public final class h {

    private static ConcurrentHashMap<String, HashMap<String, a_2>> a = new ConcurrentHashMap<String, HashMap<String, a_2>>();
    private static ConcurrentHashMap<String, e> b = new ConcurrentHashMap<String, e>();

    public static String a(Class<?> clazz) {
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

    public static String b(Class<?> clazz) {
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
    static synchronized HashMap<String, a_2> c(Class<?> clazz) {
        HashMap<String, a_2> mapping;
        if (a.containsKey(clazz.getName())) {
            mapping = a.get(clazz.getName());
        } else {
            mapping = new HashMap<String, a_2>();
            e id = d(clazz);
            String idName = id == null ? null : id.e().getName();
            a(clazz, idName, mapping);
            a.put(clazz.getName(), mapping);
        }

        return mapping;
    }

    /**
     * Walks the class and its superclasses, stopping before Object. Existing keys are never
     * replaced, so a subclass column beats a superclass column of the same name. Any Throwable
     * stops the walk, and the mapping keeps what was added so far.
     */
    private static void a(Class<?> clazz, String idName, HashMap<String, a_2> mapping) {
        if (Object.class.equals(clazz)) return;
        try {
            Field[] fields = clazz.getDeclaredFields();
            a_2 column;
            for (Field field : fields) {
                if (b_2.d(field)) continue;
                if (Modifier.isStatic(field.getModifiers())) continue; // 过滤掉静态字段

                // Checked before the relation checks, so a field of such a type never becomes a
                // relation column.
                if (com.lidroid.xutils.db.a.f.c(field.getType())) {
                    if (!field.getName().equals(idName)) {
                        column = new a_2(clazz, field);
                        if (!mapping.containsKey(column.c())) {
                            mapping.put(column.c(), column);
                        }
                    }
                    continue;
                }
                if (b_2.e(field)) {
                    d m2mColumn = new d(clazz, field);
                    if (!mapping.containsKey(m2mColumn.c())) {
                        mapping.put(m2mColumn.c(), m2mColumn);
                    }
                    continue;
                }
                if (b_2.f(field)) {
                    c o2mColumn = new c(clazz, field);
                    if (!mapping.containsKey(o2mColumn.c())) {
                        mapping.put(o2mColumn.c(), o2mColumn);
                    }
                    continue;
                }
            }

            if (!Object.class.equals(clazz.getSuperclass())) {
                a(clazz.getSuperclass(), idName, mapping);
            }
        } catch (Throwable e) {
            com.lidroid.xutils.b.b_2.a(e.getMessage(), e);
        }
    }

    static a_2 a(Class<?> clazz, String columnName) {
        e id = d(clazz);
        String idColumnName = id == null ? null : id.c();
        a_2 column = null;
        // A name equal to the id column always resolves to the id column, never to the mapping.
        if (idColumnName.equals(columnName)) {
            column = d(clazz);
        } else {
            column = c(clazz).get(columnName);
        }
        return column;
    }

    static synchronized e d(Class<?> clazz) {
        if (Object.class.equals(clazz)) {
            throw new RuntimeException("field 'id' not found");
        }

        e id;
        if (b.containsKey(clazz.getName())) {
            id = b.get(clazz.getName());
        } else {
            Field[] fields = clazz.getDeclaredFields();
            Field primaryField = null;
            if (fields != null) {
                for (Field field : fields) {
                    if (field.getAnnotation(Id.class) != null) {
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
                id = d(clazz.getSuperclass());
            } else {
                id = new e(clazz, primaryField);
                b.put(clazz.getName(), id);
            }
        }

        return id;
    }
}
