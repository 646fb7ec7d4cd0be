/*
 * Represents one chat message saved as a database entity. It carries the server id, group number,
 * direction, user and lecturer ids, text, creation time as a millisecond string, and a send state
 * taken from the TYPE_ constants. isSendTooLong and getFormatCreateTime both parse the creation
 * time, so it must be a decimal epoch-millisecond string for them to work. isSendTooLong also
 * changes sendState as a side effect.
 */
package com.sl.ixdaza.ui.bean;

import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.engine.xutildb.EntityBase;

import java.io.Serializable;

/**
 * @Description : 聊天内容
 */
public class ChatBean extends EntityBase implements Serializable {

    /***保存服务端返回的后台主键ID, 每条聊天信息的唯一标识*/
    private long userLectureMessageId;

    /***
     * 存储服务端返回的 "分组号" 标识 <br/>
     * 分组号相同, 则说明为一组发送的消息 <br/>
     */
    private int messageGroupIndex;

    /***
     * TYPE_SEND_SUCCESS = -99 发送成功  <br/>
     * TYPE_SEND_SUCCESS_UNKNOW_ID = -100 发送是成功了,但是没有及时返回正确的主键id, 默认是-100 <br/>
     * TYPE_SEND_FAILED = -101 发送失败 <br/>
     * TYPE_SENDING = -102 发送中 <br/>
     * TYPE_DRAFT = -103; 草稿
     */
    public static final int TYPE_SEND_SUCCESS = -99;
    public static final int TYPE_SEND_SUCCESS_UNKNOW_ID = -100;
    public static final int TYPE_SEND_FAILED = -101;
    public static final int TYPE_SENDING = -102;
    public static final int TYPE_DRAFT = -103;

    /***发送状态*/
    private int sendState = TYPE_SEND_SUCCESS;

    public long getUserLectureMessageId() {
        return userLectureMessageId;
    }

    public void setUserLectureMessageId(long userLectureMessageId) {
        this.userLectureMessageId = userLectureMessageId;
    }

    public int getMessageGroupIndex() {
        return messageGroupIndex;
    }

    public void setMessageGroupIndex(int messageGroupIndex) {
        this.messageGroupIndex = messageGroupIndex;
    }

    /***
     * 判断用户发送的信息是否超过2分钟还没回来的
     * @return true : 已经超过2分钟了.一律判定为发送失败
     */
    public boolean isSendTooLong(){
        // Only messages still marked as sending are checked; any other state returns false and is
        // left unchanged.
        if(sendState == TYPE_SENDING){
            try {
                // Elapsed whole seconds, by integer division. A message created 125000 ms ago
                // gives 125, which exceeds 120, so it is failed; at exactly 120 s it still counts
                // as sending.
                long desTime = (System.currentTimeMillis() - Long.parseLong(this.messageCreateTime))/1000;
                if(desTime > 120){
                    sendState = TYPE_SEND_FAILED;
                    return true;
                }
            } catch (Exception e) {
                // A null or non-numeric creation time throws here, and the message is failed at
                // once rather than left sending.
                sendState = TYPE_SEND_FAILED;
                return true;
            }
        }
        return false;
    }

    /***消息产生时间*/
    private String messageCreateTime;
    public String getMessageCreateTime() {
        return messageCreateTime;
    }

    public void setMessageCreateTime(String messageCreateTime) {
        this.messageCreateTime = messageCreateTime;
    }

    /***
     * 格式化后的时间
     * @return 格式化后的时间, 无法解析时返回原值
     */
    public String getFormatCreateTime(){
        String formatted;
        try {
            // If messageCreateTime is null or not a number, Long.parseLong throws and the raw
            // value is returned, which may be null.
            formatted = TimeFormatter.formatTime(Long.parseLong(messageCreateTime));
        } catch (Exception e) {
            formatted = messageCreateTime;
        }
        return formatted;
    }

    /***消息内容*/
    private String messageContent;
    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    /***消息类型 0-向右显示 ; 1-向左显示*/
    public static final byte RIGHT = 0;
    public static final byte LEFT = 1;
    /**
     * Meant to hold RIGHT or LEFT, but as an int it accepts any value.
     */
    private int messageDirection;
    public int getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(int messageDirection) {
        this.messageDirection = messageDirection;
    }

    /***用户编号*/
    private long userId;
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /***讲师编号*/
    private long lectureId;
    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public int getSendState() {
        return sendState;
    }

    /**
     * Accepts any value, including one outside the TYPE_ constants; isSendTooLong only reacts to
     * TYPE_SENDING.
     */
    public void setSendState(int sendState) {
        this.sendState = sendState;
    }
}
