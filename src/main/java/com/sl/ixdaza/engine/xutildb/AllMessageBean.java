/*
 * Carries one read-state record per message and user for AllMessageDB: the message id and type, a
 * read flag, the time it was added and the user.
 */
package com.sl.ixdaza.engine.xutildb;

/**
 * 消息已读未读记录: one row per message and user, as AllMessageDB stores it.
 */
public class AllMessageBean extends EntityBase {
    private int messId;
    private int messType;
    /**
     * The read flag is an int, not a boolean.
     */
    private int isRead;
    private String addTime;
    /**
     * The user id is a String; PushAndDeviceTest checks it through AllMessageDB.isReaded with
     * "100001".
     */
    private String userId;

    public int getMessId() {
        return messId;
    }

    public void setMessId(int messId) {
        this.messId = messId;
    }

    public int getMessType() {
        return messType;
    }

    public void setMessType(int messType) {
        this.messType = messType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
