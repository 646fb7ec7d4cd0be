package com.lidroid.xutils.exception;

/**
 * Stand-in (xUtils 2 DB module): a database operation of DbUtils failed.
 */
public class DbException extends Exception {

    /**
     * Only this constructor; xUtils also offers message ones.
     */
    public DbException(Throwable cause) {
        super(cause);
    }
}
