/*
 * Models one home-feed entry built from server JSON and shown by the home list. Its setters clean
 * and shorten the text and keep the update time both as epoch milliseconds and as formatted text.
 * Read status does not come from the isReaded field: isReaded() asks AllMessageDB about the target
 * id and the current user, and setReaded(true) stores a row there. The Context given at
 * construction must therefore stay usable for those calls.
 */
package com.sl.ixdaza.ui.bean;

import android.content.Context;

import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.engine.xutildb.AllMessageDB;

/**
 * @Description	   	: 首页实体类
 */
public class HomeItemBean {

    /***类型*/
    private int type;
    /***头像*/
    private String avatarUrl;
    /***昵称*/
    private String nickname;
    /***图片数量*/
    private int picCount;
    /***喜欢*/
    private int likeCount;
    /***更新时间*/
    private String updateTime;
    /***更新时间long类型*/
    private long updateTimeLong;
    /***内容*/
    private String content;
    /***类型*/
    private int targetType;
    /***跳转连接*/
    private String targetLink;
    /***target类型id*/
    private int targetId;
    /***是否推荐*/
    private int isRecommended;
    /***讲师id*/
    private int lectureId;

    /***是否读过*/
    private boolean isReaded = false;
    /**
     * Used only by the UserSession and AllMessageDB calls behind the read-status methods.
     */
    private Context context;

    public HomeItemBean(Context context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Fills both forms of the time from one value. The String overload above sets only the text
     * and leaves updateTimeLong as it was.
     */
    public void setUpdateTime(long updateTime) {
        setUpdateTimeLong(updateTime);
        this.updateTime = TimeFormatter.formatTime(updateTime);
    }

    public long getUpdateTimeLong() {
        return updateTimeLong;
    }

    public void setUpdateTimeLong(long updateTimeLong) {
        this.updateTimeLong = updateTimeLong;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // content must not be null. "&lt" is removed with or without a following semicolon.
        content = content.replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("&nbsp;", "").replaceAll("&lt", "");
        // Type 2 entries keep their full text, so setType must run before this setter for the
        // check to apply.
        if (this.type == 2) {
            this.content = content;
            return ;
        }
        // 按屏幕宽度估算三行可显示的字数
        int num = (RefreshFlags.screenWidth * RefreshFlags.widthFactor - 50) / 24 * 3 - 10;
        // If screenWidth times widthFactor is 1080, then (1080 - 50) / 24 is 42 by integer
        // division, times 3 is 126, minus 10 leaves 116. Longer text is cut to 116 characters plus
        // an ellipsis. A negative estimate skips the cut.
        if (num >= 0 && content.length() > num) {
            this.content = content.substring(0, num) + "…";
            return ;
        }
        this.content = content;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetLink() {
        return targetLink;
    }

    public void setTargetLink(String targetLink) {
        this.targetLink = targetLink;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(int isRecommended) {
        this.isRecommended = isRecommended;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public boolean isReaded() {
        // A logged-out user or a user id of -1 always reads as unread, and the database is not
        // consulted.
        if(!(UserSession.getUserId(context) != -1 && UserSession.isLoggedIn(context))){
            return false;
        }
        return AllMessageDB.isReaded(context, getTargetId(), "" + UserSession.getUserId(context));
    }

    public void setReaded(boolean isReaded) {
        this.isReaded = isReaded;
        // Passing false only updates the field; no stored row is removed.
        if(isReaded){
            AllMessageDB.insertData(context, getTargetId(), getType(), "" + UserSession.getUserId(context));
        }
    }
}
