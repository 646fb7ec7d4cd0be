/*
 * Superclass that gives every stored bean an int id and Java serialization.
 */
package com.sl.ixdaza.engine.xutildb;

import java.io.Serializable;

/**
 * 数据库实体基类: holds the id column of the beans stored through DbUtils; the database assigns
 * it. Serializable, as the beans travel as Intent extras.
 */
public class EntityBase implements Serializable {
    private int id;
}
