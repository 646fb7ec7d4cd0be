/*
 * Formats timestamps as short local strings. Each method creates its own SimpleDateFormat in the
 * default time zone, so calls share no formatter state.
 */
package com.sl.ixdaza.engine.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式器。
 */
public final class TimeFormatter {
	
	/**
	 * 时间格式化方法。
	 * @param date 待格式化的long型数值。
	 * @return 格式化完成后的时间字符串。
	 */
	@SuppressLint("SimpleDateFormat")
	public static final String formatTime(long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date dateTime = new Date(date);
		String time = formatter.format(dateTime);
		
		/* 格式化今天中的时间、去掉今年年份或者不做任何处理 */
		long today = System.currentTimeMillis();
		formatter = new SimpleDateFormat("yyyy-MM-dd");
		dateTime = new Date(today);
		String currTime = formatter.format(dateTime);
		
		/* 寻找"yyyy-mm-dd"的相同部分 */
		if (time.indexOf(currTime) != -1) {
			// A time on today's date, such as "<today> 09:30", becomes "今天 09:30"; the +1 skips
			// the space after the date.
			time = "今天 " + time.substring(currTime.length() + 1, time.length());
		} else if (time.indexOf(currTime.substring(0, 4)) != -1) {
			// Otherwise, if the time falls in the current year, the leading "yyyy-" is cut to
			// leave "MM-dd HH:mm"; times in other years keep the full form.
			time = time.substring(5, time.length());
		}
		
		return time;
	}
	
	/**
	 * 获取当前日期时间。
	 * @return "yyyy-MM-dd HH:mm:ss"格式的当前时间。
	 */
	@SuppressLint("SimpleDateFormat")
	public static final String currentDateTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dateTime = new Date(System.currentTimeMillis());
		return formatter.format(dateTime);		
	}
	
	/**
	 * 获取当前时分，分钟的个位数置为0。
	 * @return "HH:mm"格式的当前时间。
	 */
	@SuppressLint("SimpleDateFormat")
	public static final String currentHourMinute() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date dateTime = new Date(System.currentTimeMillis());
		String time = formatter.format(dateTime);
		// Replaces the last minute digit with 0, so 14:37 becomes 14:30.
		return time.substring(0, time.length() - 1) + "0";		
	}
}
