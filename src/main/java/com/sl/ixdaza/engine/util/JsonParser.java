/*
 * Static helpers that turn a server reply shaped as {code, msg, data} into numbers and beans. Each
 * method parses the string into a new JSONObject, reads only the keys it needs, and prints then
 * swallows any JSONException, so an empty or malformed reply yields that method's fallback value
 * instead of an exception. The message parsers fill each bean's user id from UserSession using the
 * given Context rather than from the reply.
 */
package com.sl.ixdaza.engine.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.ui.bean.AppConfigure;
import com.sl.ixdaza.ui.bean.ChatBean;
import com.sl.ixdaza.ui.bean.MessageBean;
import com.sl.ixdaza.ui.bean.MessageDetailBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {
	
	/**
	 * Returns -1 when json is null or empty, is not valid JSON, or has no "code" key; a "code"
	 * that cannot be read as a number also gives -1, because getInt throws and the catch keeps the
	 * default.
	 */
	public static int getCode(String json) {
		int code = -1;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				if (object.has("code")) {
					code = object.getInt("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return code;
	}
	
	
	/**
	 * The message is read only when a "code" key exists, so a reply with "msg" but no "code" gives
	 * null; a present code with no "msg" gives the empty string from optString.
	 */
	public static String getMsg(String json) {
		String msg = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				if (object.has("code")) {
					msg = object.optString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return msg;
	}
	
	
	/**
	 * optInt turns a missing or non-numeric value into 0; if "data" exists but is not an object,
	 * getJSONObject throws and 0 is returned as well.
	 */
	public static int getDataInt(String json, String key) {
		int value = 0;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				if (object.has("data")) {
					JSONObject data = object.getJSONObject("data");
					value = data.optInt(key);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	
	
	/**
	 * Returns null when json is empty, or when "data" or data[key] is missing or is not an array,
	 * and an empty array gives an empty list. If an element is not an object, getJSONObject throws
	 * mid-loop and the beans parsed so far come back as a partial list.
	 */
	public static ArrayList<MessageBean> parseMessageList(String json, String key, Context context) {
		ArrayList<MessageBean> beans = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				if (object.has("data")) {
					JSONObject data = object.getJSONObject("data");
					if (data.has(key)) {
						JSONArray array = data.getJSONArray(key);
						if (array != null) {
							beans = new ArrayList<MessageBean>();
							for (int i = 0; i < array.length(); i++) {
								MessageBean bean = new MessageBean();
								JSONObject info = array.getJSONObject(i);
								bean.setLectureId(info.optLong("lectureId"));
								bean.setNickname(info.optString("nickname"));
								bean.setNotReadCount(info.optInt("notReadCount"));
								bean.setAvatarUrl(info.optString("avatarUrl"));
								bean.setNotReadCount(info.optInt("notReadCount"));
								
								bean.setUserLectureMessageId(info.optLong("userLectureMessageId"));
								bean.setMessageCreateTime(info.optString("messageCreateTime"));
								bean.setMessageContent(info.optString("messageContent"));
								
								bean.setMessageDirection(info.optInt("messageDirection"));
								bean.setMessageGroupIndex(info.optInt("messageGroupIndex"));
								
								// The user id comes from the session rather than the reply, so
								// every bean in one call gets the same id.
								bean.setUserId(UserSession.getUserId(context));
								beans.add(bean);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return beans;
	}
	
	
	
	/**
	 * Returns null only when there is no usable "data" object. When userLectureMessageInfos is
	 * absent or not an array, optJSONArray gives null and chats is left unset. A bad element
	 * throws before setChats, so the bean comes back without chats.
	 */
	public static MessageDetailBean parseMessageDetail(String json, Context context) {
		MessageDetailBean bean = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				if (object.has("data")) {
					JSONObject data = object.getJSONObject("data");
					bean = new MessageDetailBean();
					bean.setLectureId(data.optLong("lectureId"));
					bean.setLectureAvatar(data.optString("lectureAvatar"));
					bean.setLectureName(data.optString("lectureName"));
					bean.setUserId(UserSession.getUserId(context));
					
					JSONArray array = data.optJSONArray("userLectureMessageInfos");
					if (array != null) {
						ArrayList<ChatBean> beans = new ArrayList<ChatBean>();
						for (int i = 0; i < array.length(); i++) {
							ChatBean cb = new ChatBean();
							JSONObject info = array.getJSONObject(i);
							cb.setUserLectureMessageId(info.optLong("userLectureMessageId"));
							cb.setMessageCreateTime(info.optString("messageCreateTime"));
							cb.setMessageContent(info.optString("messageContent"));
							
							cb.setMessageDirection(info.optInt("messageDirection"));
							cb.setMessageGroupIndex(info.optInt("messageGroupIndex"));
							
							// Each chat copies its lecture and user ids from the parent bean, so
							// both must be set on the bean before this loop runs.
							cb.setLectureId(bean.getLectureId());
							cb.setUserId(bean.getUserId());
							beans.add(cb);
						}
						bean.setChats(beans);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * Each missing field becomes 0 through optLong or optInt; null is returned only for an empty
	 * or unparsable string or one with no "data" object.
	 */
	public static AppConfigure parseAppConfigure(String json) {
		AppConfigure configure = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				if (object.has("data")) {
					JSONObject data = object.getJSONObject("data");
					configure = new AppConfigure();
					configure.setAppReadTime(data.optLong("appReadTime"));
					configure.setAppRefreshTime(data.optLong("appRefreshTime"));
					configure.setUserSendMessageToLectureLimit(data.optInt("userSendMessageToLectureLimit"));				
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return configure;
	}
	
}
