/*
 * Holds one service in the user's service list: lecturer and service ids, name, memo, status and
 * type codes, and start, expiry and server times as longs.
 */
package com.sl.ixdaza.ui.bean;

/**
 * 我的服务列表中的一项：讲师服务的名称、起止时间与服务器时间
 */
public class MyChargeJinBean {
	/**
	 * The server time travels with the item, so a caller can set the start and expiry against it
	 * instead of against the device clock.
	 */
	private long expireTime;
	private int lectureId;
	private String memo;
	private String name;
	private int serviceId;
	private long startTime;
	private long serverTime;
	private int status;
	private int type;
	public long getExpireTime() {
		return expireTime;
	}
	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
	public int getLectureId() {
		return lectureId;
	}
	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	/**
	 * All three times are longs; the class itself never compares them.
	 */
	public long getServerTime() {
		return serverTime;
	}
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setType(int type) {
		this.type = type;
	}
}
