/*
 * Holds the app's saved settings as a database entity: a refresh interval, a polling interval for
 * the message-reading page, and a cap on messages a user can send to one lecturer.
 */
package com.sl.ixdaza.ui.bean;

import com.sl.ixdaza.engine.xutildb.EntityBase;

/**
 * @Description	   	: 配置数据,保存到数据库
 */
public class AppConfigure extends EntityBase {

    /***默认值 */
    public static int INT_DEFAULT = -1;

    /***用户做刷新操作的频率 */
    private long appRefreshTime = INT_DEFAULT;

    /***用户当前阅读消息的页面的 定时查询数据库的时间频率*/
    private long appReadTime = INT_DEFAULT;

    /***用户单个讲师发送消息的条数上限 缺省为999 */
    private int userSendMessageToLectureLimit = 999;

    /**
     * Returns the value INT_DEFAULT had when this object was built. INT_DEFAULT is a mutable
     * static, so reassigning it changes only objects created afterwards.
     */
    public long getAppRefreshTime() {
        return appRefreshTime;
    }

    public void setAppRefreshTime(long appRefreshTime) {
        this.appRefreshTime = appRefreshTime;
    }

    public long getAppReadTime() {
        return appReadTime;
    }

    public void setAppReadTime(long appReadTime) {
        this.appReadTime = appReadTime;
    }

    public int getUserSendMessageToLectureLimit() {
        return userSendMessageToLectureLimit;
    }

    public void setUserSendMessageToLectureLimit(int userSendMessageToLectureLimit) {
        this.userSendMessageToLectureLimit = userSendMessageToLectureLimit;
    }
}
