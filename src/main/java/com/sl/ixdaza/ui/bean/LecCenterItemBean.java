/*
 * Models one entry in a lecturer's message history list. Like the home entry, it keeps the update
 * time in two forms and trims the list text to an estimated three-line length. Read status lives
 * in AllMessageDB, keyed by message id and the current user's id. The constructor and isReaded()
 * both query that store, but isReaded() returns its own fresh answer rather than the field.
 */
package com.sl.ixdaza.ui.bean;

import android.content.Context;

import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.engine.xutildb.AllMessageDB;

/**
 * @Description	   	: 讲师历史留言实体类
 */
public class LecCenterItemBean {
    /***消息编号*/
    private int messageId;
    /***消息类型*/
    private int type;
    /***点赞数*/
    private int likeCount;
    /***图片数量*/
    private int picCount;
    /***最后编辑时间*/
    private String updateTime;
    /***最后编辑时间long类型*/
    private long updateTimeLong;
    /***发布内容*/
    private String contentForList;
    /***是否推荐*/
    private int isRecommended;

    /***是否读过*/
    private boolean isReaded = false;
    private Context context;

    public LecCenterItemBean(Context context) {
        this.context = context;
        // Runs before any setter, so the fields still hold their defaults here; the stored state is
        // only read, never written.
        isReaded = AllMessageDB.isReaded(context, getMessageId(), "" + UserSession.getUserId(context));
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        setUpdateTimeLong(updateTime);
        // Times of 0 or -1 are shown as a fixed literal instead of being formatted; updateTimeLong
        // still keeps the raw value.
        if(updateTime == 0 || updateTime == -1){
            this.updateTime = "2014-12-12";
        }else{
            this.updateTime = TimeFormatter.formatTime(updateTime);
        }
    }

    public long getUpdateTimeLong() {
        return updateTimeLong;
    }

    public void setUpdateTimeLong(long updateTimeLong) {
        this.updateTimeLong = updateTimeLong;
    }

    public String getContentForList() {
        return contentForList;
    }

    public void setContentForList(String content) {
        // A null content throws NullPointerException here.
        String str = content.replaceAll("&nbsp;", "");
        // 按屏幕宽度估算三行可显示的字数
        int num = (RefreshFlags.screenWidth * RefreshFlags.widthFactor - (this.type == 2 ? 50 + 110 : 50)) / 24 * 3 - 10;
        // Type 2 reserves another 110 width units, so setType must be called first. At width 1080
        // with type 2, (1080 - 160) / 24 is 38, times 3 is 114, minus 10 gives 104 characters. If
        // the estimate is zero or less, the whole text is kept and the ellipsis is still appended.
        if (str.length() > num) {
            if(num > 0){
                str = str.substring(0, num) + "…";
            }else{
                str = str + "…";
            }
        }
        contentForList = str;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(int isRecommended) {
        this.isRecommended = isRecommended;
    }

    public boolean isReaded() {
        if(!(UserSession.getUserId(context) != -1 && UserSession.isLoggedIn(context))){
            return false;
        }
        return AllMessageDB.isReaded(context, getMessageId(), "" + UserSession.getUserId(context));
    }

    public void setReaded(boolean isReaded) {
        this.isReaded = isReaded;
        if(isReaded){
            // The stored type is always 1 here, unlike the home entry, which passes its own type.
            AllMessageDB.insertData(context, getMessageId(), 1, "" + UserSession.getUserId(context));
        }
    }
}
