/*
 * Carries one product record listed for a lecturer: ids, code, title, memo, duration fields,
 * price, service and status values, and four timestamps. The timestamp setters take epoch
 * milliseconds and keep only the TimeFormatter text, so the four time getters return formatted
 * strings and the raw numbers are not kept. Every other field is a plain value with no checks.
 */
package com.sl.ixdaza.ui.bean;

import com.sl.ixdaza.engine.util.TimeFormatter;

/**
 * @Description	   	: 讲师列表的产品信息
 */
public class LecProductsBean {
    /***产品id*/
    private int productInfoId;
    /***是否多产品*/
    private int isMulti;
    /***产品编码*/
    private String productCode;
    /***标题*/
    private String title;
    /***备注*/
    private String memo;
    /***应用id*/
    private int appId;
    /***讲师id*/
    private int lecturerId;
    /***讲师名称*/
    private String lecturerUsername;
    /***来源id*/
    private int sourceObjId;
    /***时间单位*/
    private int timeUnit;
    /***时长*/
    private int timeCount;
    /***时长说明*/
    private String timeRemark;
    /***单价*/
    private double unitPrice;
    /***服务类型*/
    private int serviceType;
    /***开始时间*/
    private String startTime;
    /***结束时间*/
    private String endTime;
    /***数量*/
    private int quantity;
    /***线上或线下标志*/
    private int isOnline;
    /***讲师收入比率*/
    private int salaryRate;
    /***类型*/
    private int type;
    /***状态*/
    private int status;
    /***创建时间*/
    private String createTime;
    /***最后更新时间*/
    private String updateTime;
    /***操作人员*/
    private String opId;

    public int getProductInfoId() {
        return productInfoId;
    }

    public void setProductInfoId(int productInfoId) {
        this.productInfoId = productInfoId;
    }

    /**
     * Stored as the raw int from the caller; this class does not limit it to any set of values.
     */
    public int getIsMulti() {
        return isMulti;
    }

    public void setIsMulti(int isMulti) {
        this.isMulti = isMulti;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(int lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getLecturerUsername() {
        return lecturerUsername;
    }

    public void setLecturerUsername(String lecturerUsername) {
        this.lecturerUsername = lecturerUsername;
    }

    public int getSourceObjId() {
        return sourceObjId;
    }

    public void setSourceObjId(int sourceObjId) {
        this.sourceObjId = sourceObjId;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    /**
     * timeUnit, timeCount and timeRemark are stored separately, and nothing here checks that they
     * agree.
     */
    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
    }

    public String getTimeRemark() {
        return timeRemark;
    }

    public void setTimeRemark(String timeRemark) {
        this.timeRemark = timeRemark;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    /**
     * Price is a double, so a value such as 0.1 is held as a binary approximation; this class does
     * no rounding.
     */
    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Only a long is accepted, so a formatted or server string cannot be stored directly. Until
     * this runs, getStartTime returns null.
     */
    public void setStartTime(long startTime) {
        this.startTime = TimeFormatter.formatTime(startTime);
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Follows the same pattern as setStartTime: the millisecond value is formatted at once and
     * then discarded.
     */
    public void setEndTime(long endTime) {
        this.endTime = TimeFormatter.formatTime(endTime);
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getIsOnline() {
        return isOnline;
    }

    /**
     * Like isMulti, this is an unrestricted int flag.
     */
    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getSalaryRate() {
        return salaryRate;
    }

    /**
     * Stored as given; this class applies the rate to no price or income calculation.
     */
    public void setSalaryRate(int salaryRate) {
        this.salaryRate = salaryRate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Keeps only the formatted text, so the original creation milliseconds cannot be recovered
     * from this object later.
     */
    public void setCreateTime(long createTime) {
        this.createTime = TimeFormatter.formatTime(createTime);
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Unlike the list-entry beans, this has no special case for 0 or -1; those values go straight
     * to TimeFormatter.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = TimeFormatter.formatTime(updateTime);
    }

    public String getOpId() {
        return opId;
    }

    /**
     * opId is kept as a String, unlike the numeric ids above.
     */
    public void setOpId(String opId) {
        this.opId = opId;
    }
}
