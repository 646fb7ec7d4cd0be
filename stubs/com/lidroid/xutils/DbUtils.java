/*
 * The database file is fixed and has no version or upgrade step, unlike xUtils 2, whose DaoConfig
 * also carries a version and an upgrade listener. Where xUtils 2 returns null or returns early on
 * a missing table, this stub creates the table instead.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.table.Column;
import com.lidroid.xutils.db.table.EntityTable;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the xUtils 2 DB module's DbUtils, which can't be had here: a small ORM over
 * android.database.sqlite on the tables TableUtils maps (one per entity class, with an id that SQLite
 * assigns). Values go into the SQL as parameters. Each call creates its entity's table first if it
 * is missing, so a query on a new table finds nothing rather than failing.
 */
public class DbUtils {
    private static final HashMap<String, DbUtils> daoMap = new HashMap<String, DbUtils>();

    private final DaoConfig daoConfig;
    private final SQLiteDatabase database;

    private DbUtils(DaoConfig daoConfig) {
        this.daoConfig = daoConfig;
        this.database = daoConfig.context.openOrCreateDatabase(daoConfig.dbName, Context.MODE_PRIVATE, null);
    }

    /** One instance per database file, opened again once closed. */
    public static synchronized DbUtils create(Context context) {
        DaoConfig config = new DaoConfig(context.getApplicationContext());
        String path = config.context.getDatabasePath(config.dbName).getPath();
        DbUtils db = daoMap.get(path);
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(config);
            daoMap.put(path, db);
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        EntityTable table = new EntityTable(entityType);
        try {
            Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{table.tableName});
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            cursor.close();
            if (exists) {
                return;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE \"").append(table.tableName).append("\" (\"")
                    .append(table.id.getColumnName()).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Column column : table.columns) {
                sql.append(", \"").append(column.getColumnName()).append("\" ").append(column.getColumnDbType());
            }
            database.execSQL(sql.append(')').toString());
            if (table.execAfterTableCreated != null && table.execAfterTableCreated.length() > 0) {
                database.execSQL(table.execAfterTableCreated);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Inserts the entity as a new row; SQLite assigns its id. */
    public void save(Object entity) throws DbException {
        insert(entity, false);
    }

    /** An entity with an id replaces the row of that id; one without is inserted and gets its id. */
    public void saveOrUpdate(Object entity) throws DbException {
        EntityTable table = new EntityTable(entity.getClass());
        try {
            if (table.id.isSet(entity)) {
                createTableIfNotExist(entity.getClass());
                ContentValues values = values(table, entity, null);
                values.put(table.id.getColumnName(), ((Number) table.id.getColumnValue(entity)).longValue());
                database.replaceOrThrow(table.tableName, null, values);
            } else {
                insert(entity, true);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Writes the named columns (all when none are named) to the row of the entity's id. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        createTableIfNotExist(entity.getClass());
        EntityTable table = new EntityTable(entity.getClass());
        try {
            // There is no check for a missing id. A null id binds the text "null" and updates no
            // row, whereas xUtils 2 throws a DbException for an entity whose id is null.
            database.update(table.tableName, values(table, entity, updateColumnNames), "\"" + table.id.getColumnName() + "\" = ?",
                    new String[]{String.valueOf(table.id.getColumnValue(entity))});
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> found = find(selector, " LIMIT 1");
        return found.isEmpty() ? null : found.get(0);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        // A table that does not exist yet is created, and the result is an empty list; xUtils 2's
        // findAll returns null for a table that does not exist.
        return find(selector, "");
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        createTableIfNotExist(entityType);
        try {
            database.delete(new EntityTable(entityType).tableName, whereBuilder.toString(), whereBuilder.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        createTableIfNotExist(entityType);
        try {
            database.delete(new EntityTable(entityType).tableName, null, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void insert(Object entity, boolean bindId) throws DbException {
        createTableIfNotExist(entity.getClass());
        EntityTable table = new EntityTable(entity.getClass());
        try {
            long id = database.insertOrThrow(table.tableName, null, values(table, entity, null));
            if (bindId) {
                table.id.setAutoIncrementId(entity, id);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    private static ContentValues values(EntityTable table, Object entity, String[] columnNames)
            throws IllegalAccessException {
        List<String> names = columnNames == null || columnNames.length == 0 ? null : Arrays.asList(columnNames);
        ContentValues values = new ContentValues();
        for (Column column : table.columns) {
            if (names != null && !names.contains(column.getColumnName())) {
                continue;
            }
            Object value = column.getColumnValue(entity);
            if (value == null) {
                values.putNull(column.getColumnName());
            } else if (value instanceof Integer) {
                values.put(column.getColumnName(), (Integer) value);
            } else if (value instanceof Long) {
                values.put(column.getColumnName(), (Long) value);
            } else {
                // Anything else is stored as its toString text, so a Boolean becomes "true" or
                // "false". xUtils 2 converts values through its column converters and stores
                // booleans as 1 or 0.
                values.put(column.getColumnName(), value.toString());
            }
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> find(Selector selector, String limit) throws DbException {
        Class<?> entityType = selector.getEntityType();
        createTableIfNotExist(entityType);
        EntityTable table = new EntityTable(entityType);
        WhereBuilder where = selector.getWhereBuilder();
        List<T> result = new ArrayList<T>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM \"" + table.tableName + "\""
                    + (where == null ? "" : " WHERE " + where) + limit, where == null ? null : where.getArgs());
            try {
                Constructor<?> constructor = entityType.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    Object entity = constructor.newInstance();
                    table.id.setValue2Entity(entity, cursor, cursor.getColumnIndexOrThrow(table.id.getColumnName()));
                    for (Column column : table.columns) {
                        column.setValue2Entity(entity, cursor, cursor.getColumnIndexOrThrow(column.getColumnName()));
                    }
                    result.add((T) entity);
                }
            } finally {
                cursor.close();
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
        return result;
    }

    /** Where the database lives: the app's context and the database file name. */
    public static class DaoConfig {
        private final Context context;
        private final String dbName = "xUtils.db";

        DaoConfig(Context context) {
            this.context = context;
        }
    }
}
