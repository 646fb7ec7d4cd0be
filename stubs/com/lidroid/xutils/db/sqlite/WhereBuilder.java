package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (xUtils 2 DB module): the WHERE clause of a query or delete, conditions joined by AND.
 * Each value goes into the SQL as a parameter; "==" means "=".
 */
public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (clause.length() > 0) {
            clause.append(" AND ");
        }
        clause.append('"').append(columnName).append("\" ").append("==".equals(op) ? "=" : op).append(" ?");
        // A null value goes in as the text "null"; xUtils writes IS NULL or IS NOT NULL instead.
        args.add(String.valueOf(value));
        return this;
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    @Override
    public String toString() {
        return clause.toString();
    }
}
