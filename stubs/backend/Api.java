// Stand-in for the app's backend, which can't be had (应用的后台服务无法获得，这是本地替身):
// the API calls, dispatched on api?method=.
package backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import backend.State.Chat;
import backend.State.Feedback;
import backend.State.Lecturer;
import backend.State.Message;
import backend.State.Order;
import backend.State.Product;
import backend.State.Service;
import backend.State.Session;
import backend.State.Sms;
import backend.State.User;

/**
 * The API calls of the stand-in: one method per name the client sends as "method". Every call
 * runs under this object's lock. A call answers {"code","msg","data"}; data is always an object.
 */
final class Api {

	/** A business error: nonzero code and the message the client shows. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static final int ASK_LOGIN = 40001, NOTHING = 30001;
	/** 一条留言最多的字数；客户端输入框的字数上限（userSendMessageToLectureLimit）。 */
	static final int MAX_CHAT_LENGTH = 300;
	/** 短信验证码有效期 */
	static final long SMS_VALID = 10 * 60000L;

	State s;
	private final SecureRandom random = new SecureRandom();
	private final String imgBase;

	Api(State state, String imgBase) {
		this.s = state;
		this.imgBase = imgBase;
	}

	/**
	 * Answers one call.
	 * @param p query and form parameters
	 * @param upload the uploaded file of Uploadavatar, else null
	 */
	synchronized JSONObject call(String method, Map<String, String> p, byte[] upload) throws JSONException {
		String[] msg = { "" };
		try {
			JSONObject data = dispatch(method == null ? "" : method, p, upload, msg);
			return envelope(0, msg[0], data);
		} catch (Fail f) {
			JSONObject data = new JSONObject();
			if (f.code == ASK_LOGIN) {
				data.put("msg", f.getMessage());
			}
			return envelope(f.code, f.getMessage(), data);
		}
	}

	private static JSONObject envelope(int code, String msg, JSONObject data) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg).put("data", data);
	}

	private JSONObject dispatch(String method, Map<String, String> p, byte[] upload, String[] msg) throws JSONException {
		switch (method) {
		case "devicereg": return deviceReg(p);
		case "DeviceUpdate": return deviceUpdate(p);
		case "UserLoginOut": return logout(p, msg);
		case "AppRefreshTime": return new JSONObject().put("appReadTime", 3000).put("appRefreshTime", 60000)
				.put("userSendMessageToLectureLimit", MAX_CHAT_LENGTH);
		case "RegistPage": return new JSONObject().put("registPageInfo", s.seed.getJSONArray("registPage"));
		case "GetLectureInfoByRecCode": return lecturerByCode(p);
		case "MobileValidate": return sendSms(p, msg);
		case "IsMobileValidated": return checkSms(p, msg);
		case "UserReg": return register(p, msg);
		case "UserLogin": return login(p, msg);
		case "GetUserInfo": return new JSONObject().put("userInfo", userInfo(user(p)));
		case "ChangePassword": return changePassword(p, msg);
		case "ChangeMobile": return changeMobile(p, msg);
		case "Uploadavatar": return uploadAvatar(p, upload, msg);
		case "IndexPageInfo": return home(p, msg);
		case "AppThirdColumn": return thirdColumn();
		case "Search": return search(p);
		case "GetLectureInfosByPage": return lecturerPage(p, false);
		case "MyLectureInfosByPage": return lecturerPage(p, true);
		case "LecturerInfoCenter": return lecturerCenter(p, msg);
		case "SingleMessageInfo": return messageDetail(p);
		case "FollowLecture": return follow(p, true, msg);
		case "CancelFollowLecture": return follow(p, false, msg);
		case "MyMessage": return myMessages(p, msg);
		case "CollectionMessage": return collection(p, msg);
		case "voteMessage": return vote(p, msg);
		case "GetVoteMessageUsers": return likers(p);
		case "GetProducts": return products(p, msg);
		case "BuyProduct": return buy(p, msg);
		case "GetUserBuyService": return boughtServices(p, msg);
		case "ExpireRemind": return expireRemind(p, msg);
		case "getPushServiceSettingInfo": return pushSettings(p);
		case "SetPushSwitch": return setPush(p, msg);
		case "getSuggestion": return feedbackList(p);
		case "PostSuggestion": return postFeedback(p, msg);
		case "GetUserLectureMessageListForUser": return chatList(p);
		case "GetUserLectureMessageByUserIdAndLectureId": return chatHistory(p);
		case "UserSendMessageToLecture": return sendChat(p, msg);
		case "UserLectureMessageCount": return chatCount(p);
		default: throw new Fail(1, "未知的接口：" + method);
		}
	}

	// ---------------------------------------------------------------- 会话与设备

	String mint() {
		String token;
		do {
			token = "tk" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		} while (s.sessions.containsKey(token));
		s.sessions.put(token, new Session(token));
		return token;
	}

	/** The session the request's token names; an unknown non-empty token opens an anonymous one. */
	private Session session(Map<String, String> p) {
		String token = p.get("token");
		if (token == null || token.isEmpty()) {
			return null;
		}
		Session session = s.sessions.get(token);
		if (session == null) {
			session = new Session(token);
			s.sessions.put(token, session);
		}
		return session;
	}

	private Session sessionOrNew(Map<String, String> p) {
		Session session = session(p);
		return session != null ? session : s.sessions.get(mint());
	}

	private User optUser(Map<String, String> p) {
		Session session = session(p);
		return session == null ? null : s.users.get(session.userId);
	}

	private User user(Map<String, String> p) {
		User u = optUser(p);
		if (u == null) {
			throw new Fail(ASK_LOGIN, "请先登录");
		}
		return u;
	}

	private JSONObject deviceReg(Map<String, String> p) throws JSONException {
		String device = str(p, "data");
		String token = device.isEmpty() ? null : s.devices.get(device);
		Session old = token == null ? null : s.sessions.get(token);
		if (old == null || old.userId != 0) {
			token = mint();
			if (!device.isEmpty()) {
				s.devices.put(device, token);
			}
		}
		return new JSONObject().put("token", token);
	}

	private JSONObject deviceUpdate(Map<String, String> p) throws JSONException {
		Session session = sessionOrNew(p);
		session.pushId = str(p, "pushToken");
		return new JSONObject().put("token", session.token);
	}

	private JSONObject logout(Map<String, String> p, String[] msg) throws JSONException {
		Session session = session(p);
		if (session != null) {
			session.userId = 0;
		}
		msg[0] = "您已退出登录";
		return new JSONObject().put("token", mint());
	}

	// ---------------------------------------------------------------- 注册、登录与账号

	private JSONObject lecturerByCode(Map<String, String> p) throws JSONException {
		Lecturer l = s.lecturerByCode(req(p, "recommendCode"));
		if (l == null) {
			throw new Fail(1, "推荐码不存在");
		}
		JSONObject codes = new JSONObject();
		for (int i = 0; i < l.recCodes.size(); i++) {
			codes.put(String.valueOf(i + 1), l.recCodes.get(i));
		}
		return new JSONObject().put("lectureId", l.id).put("recommendedCodeInfo", codes);
	}

	private JSONObject sendSms(Map<String, String> p, String[] msg) {
		String mobile = mobile(p, "mobile");
		int type = intReq(p, "type");
		if (type != 0 && type != 1) {
			throw new Fail(1, "参数错误：type");
		}
		// type 0：新号码（注册、换绑的新号）；type 1：已注册的号码（找回密码、换绑的旧号）
		if (type == 0 && s.userByMobile(mobile) != null) {
			throw new Fail(1, "该手机号已注册");
		}
		if (type == 1 && s.userByMobile(mobile) == null) {
			throw new Fail(1, "该手机号尚未注册");
		}
		Sms sms = new Sms();
		sms.code = String.format("%06d", random.nextInt(1000000));
		sms.type = type;
		sms.time = System.currentTimeMillis();
		s.sms.put(mobile, sms);
		// 没有短信网关：验证码打印在日志里
		System.out.println("[backend] SMS to " + mobile + ": 验证码 " + sms.code);
		msg[0] = "验证码已发送，请注意查收";
		return new JSONObject();
	}

	/** Checks an SMS code of the given type (null = any type) and returns it. */
	private Sms smsMatch(String mobile, String code, Integer type) {
		Sms sms = s.sms.get(mobile);
		if (sms == null || !sms.code.equals(code) || (type != null && sms.type != type)
				|| System.currentTimeMillis() - sms.time > SMS_VALID) {
			throw new Fail(1, "验证码错误或已过期");
		}
		return sms;
	}

	private JSONObject checkSms(Map<String, String> p, String[] msg) {
		String mobile = mobile(p, "mobile");
		Sms sms = smsMatch(mobile, req(p, "code"), null);
		s.verified.put(mobile, sms.type);
		msg[0] = "验证成功";
		return new JSONObject();
	}

	private JSONObject register(Map<String, String> p, String[] msg) throws JSONException {
		String mobile = mobile(p, "mobilePhone");
		String name = req(p, "username").trim();
		String password = req(p, "password");
		if (!Integer.valueOf(0).equals(s.verified.get(mobile))) {
			throw new Fail(1, "请先验证手机号");
		}
		if (s.userByMobile(mobile) != null) {
			throw new Fail(1, "该手机号已注册");
		}
		// 昵称：4-16 个英文字符或 2-8 个中文字符，不能是纯数字（纯数字会与手机号登录混淆）
		int len = 0;
		for (char c : name.toCharArray()) {
			len += c > 0x7f ? 2 : 1;
		}
		if (len < 4 || len > 16) {
			throw new Fail(1, "昵称应为4-16个英文字符或2-8个中文字符");
		}
		if (name.matches("\\d+")) {
			throw new Fail(1, "昵称不支持纯数字");
		}
		if (s.userByName(name) != null) {
			throw new Fail(1, "该昵称已被使用");
		}
		User u = new User();
		u.id = s.nextUserId++;
		u.mobile = mobile;
		u.username = name;
		u.password = password;
		s.users.put(u.id, u);
		s.verified.remove(mobile);
		s.sms.remove(mobile);
		s.welcome(u);
		// 推荐码或推荐讲师：自动关注
		Lecturer l = s.lecturers.get(intOpt(p, "lectureId", 0));
		if (l == null && !str(p, "recCode").isEmpty()) {
			l = s.lecturerByCode(str(p, "recCode"));
		}
		Session session = sessionOrNew(p);
		session.userId = u.id;
		JSONObject data = new JSONObject().put("token", session.token).put("userInfo", userInfo(u));
		if (l != null) {
			u.follows.add(l.id);
			data.put("lectureId", l.id);
		}
		msg[0] = "注册成功";
		return data;
	}

	private JSONObject login(Map<String, String> p, String[] msg) throws JSONException {
		String name = str(p, "username").trim();
		String password = str(p, "password");
		if (name.isEmpty() || password.isEmpty()) {
			throw new Fail(1, "请输入账号和密码");
		}
		User u = s.userByMobile(name);
		if (u == null) {
			u = s.userByName(name);
		}
		if (u == null) {
			throw new Fail(1, "用户不存在");
		}
		// 密码是客户端算好的 md5，按原样比较
		if (!u.password.equals(password)) {
			throw new Fail(1, "密码错误");
		}
		Session session = sessionOrNew(p);
		session.userId = u.id;
		msg[0] = "登录成功";
		return new JSONObject().put("token", session.token).put("userInfo", userInfo(u));
	}

	private JSONObject userInfo(User u) throws JSONException {
		return new JSONObject().put("userId", u.id).put("username", u.username).put("mobilePhone", u.mobile)
				.put("avatar", u.avatar);
	}

	private JSONObject changePassword(Map<String, String> p, String[] msg) {
		String password = req(p, "password");
		User u;
		if (!str(p, "code").isEmpty()) {
			// 找回密码：凭短信验证码
			String mobile = mobile(p, "mobile");
			smsMatch(mobile, str(p, "code"), 1);
			u = s.userByMobile(mobile);
			if (u == null) {
				throw new Fail(1, "该手机号尚未注册");
			}
			s.sms.remove(mobile);
		} else {
			u = user(p);
			String mobile = str(p, "mobile");
			if (!mobile.isEmpty() && !mobile.equals(u.mobile)) {
				throw new Fail(1, "手机号与当前账号不符");
			}
		}
		u.password = password;
		msg[0] = "密码修改成功";
		return new JSONObject();
	}

	private JSONObject changeMobile(Map<String, String> p, String[] msg) {
		User u = user(p);
		String mobile = mobile(p, "mobile");
		if (!Integer.valueOf(0).equals(s.verified.get(mobile))) {
			throw new Fail(1, "请先验证新手机号");
		}
		if (s.userByMobile(mobile) != null) {
			throw new Fail(1, "该手机号已被使用");
		}
		u.mobile = mobile;
		s.verified.remove(mobile);
		s.sms.remove(mobile);
		msg[0] = "手机号修改成功";
		return new JSONObject();
	}

	private JSONObject uploadAvatar(Map<String, String> p, byte[] upload, String[] msg) throws JSONException {
		User u = user(p);
		if (upload == null || upload.length == 0) {
			throw new Fail(1, "没有收到图片");
		}
		String name = "u" + u.id + "_" + (s.nextAvatar++) + ".jpg";
		s.avatars.put(name, upload);
		u.avatar = imgBase + "/avatar/" + name;
		msg[0] = "头像上传成功";
		return new JSONObject().put("avatarUrl", u.avatar);
	}

	// ---------------------------------------------------------------- 首页、讲师与消息

	private JSONObject home(Map<String, String> p, String[] msg) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray ads = s.seed.getJSONArray("homeAds");
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			JSONObject item = new JSONObject().put("type", 2).put("content", s.withMedia(ad.getString("content")))
					.put("targetType", ad.getInt("targetType")).put("updateTime", s.startTime).put("isRecommended", 0)
					.put("likeCount", 0).put("picCount", 0);
			if (ad.has("targetId")) {
				item.put("targetId", ad.getInt("targetId"));
			}
			if (ad.has("targetLink")) {
				item.put("targetLink", ad.getString("targetLink"));
			}
			all.add(item);
		}
		for (Message m : s.newest()) {
			Lecturer l = s.lecturers.get(m.lectureId);
			if (l.listed) {
				all.add(new JSONObject().put("type", 1).put("avatarUrl", l.avatar).put("content", listContent(m, !m.paid))
						.put("likeCount", m.likers.size()).put("nickname", l.nickname).put("picCount", m.paid ? 0 : m.pics.size())
						.put("targetId", m.id).put("targetType", 2).put("updateTime", m.time)
						.put("isRecommended", m.recommended).put("lectureId", l.id));
			}
		}
		List<JSONObject> page = page(all, pageNumber(p, "pageNumber"), s.pageSize);
		msg[0] = page.isEmpty() ? "没有更多内容了" : "";
		return new JSONObject().put("indexPageInfo", new JSONArray(page));
	}

	private JSONObject thirdColumn() throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray items = s.seed.getJSONArray("thirdColumn");
		for (int i = 0; i < items.length(); i++) {
			JSONObject o = items.getJSONObject(i);
			JSONObject item = new JSONObject().put("name", o.getString("name")).put("targetType", o.getString("targetType"))
					.put("avatar", s.media + o.getString("avatar"));
			if (o.has("lectureId")) {
				item.put("lectureId", o.getInt("lectureId"));
			}
			if (o.has("messageId")) {
				item.put("messageId", o.getInt("messageId"));
			}
			list.put(item);
		}
		return new JSONObject().put("appThirdColumn", new JSONObject().put("list", list));
	}

	/**
	 * One lecturer row of the lists.
	 * @param numericTime Search reads lastPushTime as millis, the other lists show it as text
	 */
	private JSONObject lecturerRow(Lecturer l, boolean numericTime) throws JSONException {
		List<Message> list = s.messagesOf(l.id);
		long last = list.isEmpty() ? 0 : list.get(0).time;
		JSONObject o = new JSONObject().put("lectureId", l.id).put("avatarUrl", l.avatar).put("introduce", l.introduce)
				.put("nickname", l.nickname).put("realname", l.realname).put("pushMsgCount", list.size())
				.put("pushMsgRate", rate(list)).put("subCount", s.subCount(l)).put("isUserLectureMessage", l.chat);
		if (numericTime) {
			o.put("lastPushTime", last);
		} else {
			o.put("lastPushTime", last == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(last)));
		}
		return o;
	}

	/** Messages a day over the last week, rounded up. */
	private static int rate(List<Message> list) {
		long since = System.currentTimeMillis() - 7 * 86400000L;
		int n = 0;
		for (Message m : list) {
			if (m.time >= since) {
				n++;
			}
		}
		return (n + 6) / 7;
	}

	private JSONObject search(Map<String, String> p) throws JSONException {
		String key = str(p, "searchContent").trim().toLowerCase();
		if (key.isEmpty()) {
			throw new Fail(NOTHING, "请输入讲师名称");
		}
		List<Lecturer> found = new ArrayList<Lecturer>();
		for (Lecturer l : s.lecturers.values()) {
			if (l.listed && (l.nickname.toLowerCase().contains(key) || l.realname.toLowerCase().contains(key))) {
				found.add(l);
			}
		}
		if (found.isEmpty()) {
			throw new Fail(NOTHING, "没有找到相关讲师");
		}
		int pageNo = pageNumber(p, "pageNo");
		List<Lecturer> page = page(found, pageNo, s.pageSize);
		if (page.isEmpty()) {
			throw new Fail(NOTHING, "没有更多了");
		}
		JSONArray rows = new JSONArray();
		for (Lecturer l : page) {
			rows.put(lecturerRow(l, true));
		}
		JSONObject pagination = new JSONObject().put("pageNO", pageNo).put("pageSum", pages(found.size(), s.pageSize));
		return new JSONObject().put("lectureInfoPage", new JSONObject().put("pagination", pagination).put("lectureInfos", rows));
	}

	/** GetLectureInfosByPage (lecturers not followed yet) and MyLectureInfosByPage (followed). */
	private JSONObject lecturerPage(Map<String, String> p, boolean followed) throws JSONException {
		User u = followed ? user(p) : optUser(p);
		List<Lecturer> all = new ArrayList<Lecturer>();
		if (followed) {
			for (int id : u.follows) {
				all.add(s.lecturers.get(id));
			}
			Collections.reverse(all);
		} else {
			for (Lecturer l : s.lecturers.values()) {
				if (l.listed && (u == null || !u.follows.contains(l.id))) {
					all.add(l);
				}
			}
		}
		int size = pageSize(p);
		List<Lecturer> page = page(all, pageNumber(p, "pageNumber"), size);
		if (page.isEmpty()) {
			throw new Fail(NOTHING, all.isEmpty() ? (followed ? "您还没有关注任何讲师" : "没有可关注的讲师了") : "没有更多了");
		}
		JSONArray rows = new JSONArray();
		for (Lecturer l : page) {
			rows.put(lecturerRow(l, false));
		}
		JSONObject pagination = new JSONObject().put("pageNumber", pageNumber(p, "pageNumber")).put("pageCount", pages(all.size(), size));
		return new JSONObject().put("lectureInfoPage", new JSONObject().put("pagination", pagination).put("lectureInfos", rows));
	}

	private Lecturer lecturer(Map<String, String> p, String name) {
		Lecturer l = s.lecturers.get(intReq(p, name));
		if (l == null) {
			throw new Fail(1, "讲师不存在");
		}
		return l;
	}

	private JSONObject spread(Lecturer l) throws JSONException {
		if (l.spread == null) {
			return new JSONObject().put("isShow", 0).put("content", "").put("url", "");
		}
		return new JSONObject(l.spread.toString());
	}

	private JSONObject lecturerCenter(Map<String, String> p, String[] msg) throws JSONException {
		Lecturer l = lecturer(p, "lectureId");
		User u = optUser(p);
		JSONArray items = new JSONArray();
		for (Message m : page(s.messagesOf(l.id), pageNumber(p, "pageNumber"), s.pageSize)) {
			items.put(listItem(m, u));
		}
		JSONObject center = new JSONObject().put("nickname", l.nickname).put("followed", u != null && u.follows.contains(l.id))
				.put("introduce", l.introduce).put("subCount", s.subCount(l)).put("pushMsgCount", s.messagesOf(l.id).size())
				.put("pushMsgRate", rate(s.messagesOf(l.id))).put("isUserLectureMessage", l.chat).put("avatarUrl", l.avatar)
				.put("messageItems", items);
		msg[0] = s.messagesOf(l.id).isEmpty() ? "该讲师还没有发布消息" : "";
		return new JSONObject().put("lectureCenter", center).put("lectureCenterSpreadInfo", spread(l));
	}

	/** Whether the user may read the whole message: free, or a running service with its lecturer. */
	private boolean unlocked(Message m, User u) {
		return !m.paid || (u != null && s.hasService(u, m.lectureId));
	}

	/** The list text: tags dropped, cut short; a locked message shows only its beginning. */
	private static String listContent(Message m, boolean open) {
		String text = m.content.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
		int max = open ? 60 : 16;
		return text.length() > max ? text.substring(0, max) + "……" : text;
	}

	private JSONObject listItem(Message m, User u) throws JSONException {
		Lecturer l = s.lecturers.get(m.lectureId);
		boolean open = unlocked(m, u);
		return new JSONObject().put("messageId", m.id).put("lectureId", m.lectureId).put("nickname", l.nickname)
				.put("isRecommended", m.recommended).put("likeCount", m.likers.size()).put("picCount", open ? m.pics.size() : 0)
				.put("type", m.type).put("contentForList", listContent(m, open)).put("updateTime", m.time);
	}

	private Message message(Map<String, String> p) {
		Message m = s.messages.get(intReq(p, "messageId"));
		if (m == null) {
			throw new Fail(1, "消息不存在或已删除");
		}
		return m;
	}

	private JSONObject messageDetail(Map<String, String> p) throws JSONException {
		Message m = message(p);
		User u = optUser(p);
		Lecturer l = s.lecturers.get(m.lectureId);
		boolean open = unlocked(m, u);
		JSONObject o = new JSONObject().put("messageId", m.id).put("lectureId", l.id).put("nickname", l.nickname)
				.put("introduce", l.introduce).put("avatarUrl", l.avatar).put("likeCount", m.likers.size())
				.put("updateTime", m.time).put("isUserLectureMessage", l.chat)
				.put("liked", u != null && m.likers.contains(u.id))
				.put("followed", u != null && u.follows.contains(l.id))
				.put("collectioned", u != null && u.collections.contains(m.id))
				.put("messageType", open ? 1 : 2);
		// 上一条 = 同一讲师更早的一条，下一条 = 更新的一条
		List<Message> list = s.messagesOf(l.id);
		int i = list.indexOf(m);
		Message older = i + 1 < list.size() ? list.get(i + 1) : null;
		Message newer = i > 0 ? list.get(i - 1) : null;
		o.put("pre", older == null ? 0 : older.id).put("preDate", older == null ? JSONObject.NULL : (Object) older.time);
		o.put("next", newer == null ? 0 : newer.id).put("nextDate", newer == null ? JSONObject.NULL : (Object) newer.time);
		if (open && m.voice != null) {
			o.put("extraType", 1).put("content", m.content).put("picUrl", JSONObject.NULL)
					.put("extra", new JSONArray().put(new JSONObject().put("soundname", m.voice).put("length", m.voiceLength)));
		} else if (open) {
			JSONArray pics = new JSONArray();
			for (String[] pic : m.pics) {
				pics.put(new JSONObject().put("small", pic[0]).put("large", pic[1]));
			}
			o.put("extraType", 0).put("content", m.content).put("picUrl", m.pics.isEmpty() ? JSONObject.NULL : pics);
		} else {
			o.put("extraType", 0).put("picUrl", JSONObject.NULL)
					.put("content", "<p>" + listContent(m, false) + "</p><p>本条为付费锦囊，订阅该讲师的服务后可查看全文。</p>");
		}
		return new JSONObject().put("singleMessageInfo", o).put("lectureCenterSpreadInfo", spread(l));
	}

	private JSONObject follow(Map<String, String> p, boolean on, String[] msg) {
		User u = user(p);
		Lecturer l = lecturer(p, "lectureId");
		if (on) {
			u.follows.add(l.id);
			msg[0] = "关注成功";
		} else {
			u.follows.remove(l.id);
			u.push.remove(l.id);
			msg[0] = "已取消关注";
		}
		return new JSONObject();
	}

	private JSONObject myMessages(Map<String, String> p, String[] msg) throws JSONException {
		User u = user(p);
		int type = intReq(p, "messageType");
		List<Message> all = new ArrayList<Message>();
		if (type == 1) {
			if (u.follows.isEmpty()) {
				throw new Fail(NOTHING, "您还没有关注任何讲师");
			}
			for (Message m : s.newest()) {
				if (u.follows.contains(m.lectureId)) {
					all.add(m);
				}
			}
		} else if (type == 2) {
			for (Message m : s.newest()) {
				if (m.paid && s.hasService(u, m.lectureId)) {
					all.add(m);
				}
			}
			if (all.isEmpty()) {
				throw new Fail(NOTHING, "您还没有购买讲师的锦囊");
			}
		} else {
			throw new Fail(1, "参数错误：messageType");
		}
		int number = pageNumber(p, "pageNumber");
		List<Message> page = page(all, number, pageSize(p));
		if (page.isEmpty() && number > 1) {
			throw new Fail(NOTHING, "没有更多消息了");
		}
		JSONArray rows = new JSONArray();
		for (Message m : page) {
			rows.put(listItem(m, u));
		}
		msg[0] = rows.length() == 0 ? "暂时还没有消息" : "";
		return new JSONObject().put("myMessageInfo", rows);
	}

	private JSONObject collection(Map<String, String> p, String[] msg) throws JSONException {
		User u = user(p);
		int type = intReq(p, "type");
		if (type == 0) {
			JSONArray rows = new JSONArray();
			for (int id : page(u.collections, pageNumber(p, "pageNumber"), s.pageSize)) {
				Message m = s.messages.get(id);
				if (m != null) {
					rows.put(listItem(m, u));
				}
			}
			return new JSONObject().put("collectionMessages", rows);
		}
		Message m = message(p);
		if (type == 1) {
			if (u.collections.contains(m.id)) {
				throw new Fail(1, "您已经收藏过这条消息");
			}
			u.collections.add(0, m.id);
			msg[0] = "收藏成功";
		} else if (type == 2) {
			if (!u.collections.remove(Integer.valueOf(m.id))) {
				throw new Fail(1, "您还没有收藏这条消息");
			}
			msg[0] = "取消成功";
		} else {
			throw new Fail(1, "参数错误：type");
		}
		return new JSONObject();
	}

	private JSONObject vote(Map<String, String> p, String[] msg) {
		User u = user(p);
		Message m = message(p);
		if (!m.likers.add(u.id)) {
			throw new Fail(1, "您已经赞过了");
		}
		msg[0] = "点赞成功";
		return new JSONObject();
	}

	private JSONObject likers(Map<String, String> p) throws JSONException {
		Message m = message(p);
		int count = intOpt(p, "count", 0);
		JSONArray users = new JSONArray();
		for (int id : m.likers) {
			if (count > 0 && users.length() >= count) {
				break;
			}
			users.put(new JSONObject().put("userId", id).put("username", s.users.get(id).username));
		}
		return new JSONObject().put("users", users);
	}

	// ---------------------------------------------------------------- 商品与订单

	private JSONObject products(Map<String, String> p, String[] msg) throws JSONException {
		Lecturer l = lecturer(p, "lecturerId");
		JSONArray rows = new JSONArray();
		for (Product pr : s.products.values()) {
			if (pr.lectureId == l.id && (str(p, "serviceType").isEmpty() || intReq(p, "serviceType") == 2)) {
				rows.put(new JSONObject().put("productInfoId", pr.id).put("title", pr.title).put("unitPrice", pr.price)
						.put("timeUnit", pr.timeUnit).put("timeCount", pr.timeCount).put("timeRemark", pr.remark)
						.put("isMulti", pr.isMulti).put("quantity", 1).put("memo", pr.memo).put("lecturerId", l.id)
						.put("lecturerUsername", l.nickname).put("serviceType", 2).put("isOnline", 1).put("status", 1)
						.put("productCode", "P" + pr.id));
			}
		}
		msg[0] = rows.length() == 0 ? "该讲师暂时没有可订阅的服务" : "";
		return new JSONObject().put("productsTitle", l.nickname + "的锦囊服务").put("preferential", l.preferential)
				.put("products", rows);
	}

	private JSONObject buy(Map<String, String> p, String[] msg) throws JSONException {
		User u = user(p);
		Product pr = s.products.get(intReq(p, "productId"));
		if (pr == null) {
			throw new Fail(1, "商品不存在");
		}
		int quantity = intOpt(p, "quantity", 1);
		if (quantity < 1 || quantity > 100 || (pr.isMulti != 1 && quantity != 1)) {
			throw new Fail(1, "购买数量不正确");
		}
		Order o = new Order();
		o.code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", s.nextOrder++);
		o.userId = u.id;
		o.productId = pr.id;
		o.quantity = quantity;
		o.amount = pr.price * quantity;
		o.time = System.currentTimeMillis();
		s.orders.add(o);
		System.out.println("[backend] order " + o.code + " user " + u.id + " product " + pr.id + " x" + quantity + ": unpaid");
		msg[0] = "订单已创建";
		Lecturer l = s.lecturers.get(pr.lectureId);
		return new JSONObject()
				.put("transaction", new JSONObject().put("transactionCode", o.code).put("amount", o.amount).put("status", 0)
						.put("createTime", o.time))
				.put("transactionItem", new JSONObject().put("dealTitle", pr.title)
						.put("dealMemo", l.nickname + " " + pr.remark + (quantity > 1 ? " ×" + quantity : "")));
	}

	private JSONObject boughtServices(Map<String, String> p, String[] msg) throws JSONException {
		User u = user(p);
		long now = System.currentTimeMillis();
		List<Service> mine = new ArrayList<Service>();
		for (Service sv : s.services) {
			if (sv.userId == u.id) {
				mine.add(sv);
			}
		}
		mine.sort((x, y) -> Long.compare(y.expire, x.expire));
		JSONArray rows = new JSONArray();
		for (Service sv : mine) {
			rows.put(new JSONObject().put("serviceId", sv.id).put("lectureId", sv.lectureId).put("name", sv.name)
					.put("memo", sv.memo).put("startTime", sv.start).put("expireTime", sv.expire)
					.put("status", sv.expire > now ? 1 : 0).put("type", 2));
		}
		msg[0] = rows.length() == 0 ? "您还没有购买任何服务" : "";
		return new JSONObject().put("serverTime", now).put("status", u.remind).put("services", rows);
	}

	private JSONObject expireRemind(Map<String, String> p, String[] msg) throws JSONException {
		User u = user(p);
		int type = intReq(p, "type");
		if (type != 0 && type != 1) {
			throw new Fail(1, "参数错误：type");
		}
		u.remind = type;
		msg[0] = "设置成功";
		return new JSONObject().put("status", type);
	}

	// ---------------------------------------------------------------- 推送设置与意见反馈

	private JSONObject pushSettings(Map<String, String> p) throws JSONException {
		User u = user(p);
		JSONArray rows = new JSONArray();
		for (int id : page(new ArrayList<Integer>(u.follows), pageNumber(p, "pageNumber"), pageSize(p))) {
			Integer status = u.push.get(id);
			rows.put(new JSONObject().put("lectureId", id).put("lectureName", s.lecturers.get(id).nickname)
					.put("pushServiceStatus", status == null ? 0 : status));
		}
		return new JSONObject().put("info", rows);
	}

	private JSONObject setPush(Map<String, String> p, String[] msg) {
		User u = user(p);
		int id = intReq(p, "lectureId");
		int status = intReq(p, "status");
		if (status < 0 || status > 2) {
			throw new Fail(1, "参数错误：status");
		}
		if (id == 0) {
			for (int f : u.follows) {
				u.push.put(f, status);
			}
		} else if (u.follows.contains(id)) {
			u.push.put(id, status);
		} else {
			throw new Fail(1, "您还没有关注该讲师");
		}
		msg[0] = "设置成功";
		return new JSONObject();
	}

	private JSONObject feedbackList(Map<String, String> p) throws JSONException {
		User u = user(p);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		JSONArray rows = new JSONArray();
		for (int i = s.feedback.size() - 1; i >= 0; i--) {
			Feedback fb = s.feedback.get(i);
			if (fb.userId == u.id) {
				String time = f.format(new Date(fb.time));
				rows.put(new JSONObject().put("id", fb.id).put("userId", fb.userId).put("title", fb.title)
						.put("remark", fb.remark).put("images", "").put("opId", 0).put("status", 0).put("type", 0)
						.put("createTime", time).put("updateTime", time));
			}
		}
		return new JSONObject().put("SuggestionList", rows);
	}

	private JSONObject postFeedback(Map<String, String> p, String[] msg) {
		User u = user(p);
		String remark = str(p, "remark").trim();
		if (remark.isEmpty()) {
			throw new Fail(1, "请填写反馈内容");
		}
		if (remark.length() > 500) {
			throw new Fail(1, "反馈内容不能超过500字");
		}
		Feedback fb = new Feedback();
		fb.id = s.nextFeedbackId++;
		fb.userId = u.id;
		fb.title = str(p, "title");
		fb.remark = remark;
		fb.time = System.currentTimeMillis();
		s.feedback.add(fb);
		msg[0] = "提交成功，感谢您的反馈！";
		return new JSONObject();
	}

	// ---------------------------------------------------------------- 给讲师留言

	private JSONObject chatRow(Chat c) throws JSONException {
		return new JSONObject().put("userLectureMessageId", c.id).put("messageCreateTime", String.valueOf(c.time))
				.put("messageContent", c.content).put("messageDirection", c.direction).put("messageGroupIndex", c.group);
	}

	private JSONObject chatList(Map<String, String> p) throws JSONException {
		User u = user(p);
		List<Map.Entry<Integer, List<Chat>>> threads = new ArrayList<Map.Entry<Integer, List<Chat>>>();
		Map<Integer, List<Chat>> mine = s.chats.get(u.id);
		if (mine != null) {
			for (Map.Entry<Integer, List<Chat>> e : mine.entrySet()) {
				if (!e.getValue().isEmpty()) {
					threads.add(e);
				}
			}
		}
		threads.sort((x, y) -> Long.compare(last(y.getValue()).time, last(x.getValue()).time));
		JSONArray rows = new JSONArray();
		for (Map.Entry<Integer, List<Chat>> e : threads) {
			Lecturer l = s.lecturers.get(e.getKey());
			int unread = 0;
			for (Chat c : e.getValue()) {
				unread += c.read ? 0 : 1;
			}
			rows.put(chatRow(last(e.getValue())).put("lectureId", l.id).put("nickname", l.nickname)
					.put("avatarUrl", l.avatar).put("notReadCount", unread));
		}
		return new JSONObject().put("userLectureMessageListItems", rows);
	}

	private static Chat last(List<Chat> list) {
		return list.get(list.size() - 1);
	}

	/**
	 * One page of a conversation, newest first. direction 1 = lines after the cursor, 2 = lines
	 * before it; a cursor that names no line of this conversation gives the latest page.
	 */
	private JSONObject chatHistory(Map<String, String> p) throws JSONException {
		User u = user(p);
		Lecturer l = lecturer(p, "lectureId");
		List<Chat> all = s.thread(u.id, l.id);
		long cursor = longOpt(p, "messageId", 0);
		int direction = intOpt(p, "direction", 2);
		int at = -1;
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).id == cursor) {
				at = i;
			}
		}
		int from, to;
		if (at < 0) {
			to = all.size();
			from = Math.max(0, to - s.chatPageSize);
		} else if (direction == 1) {
			from = at + 1;
			to = Math.min(all.size(), from + s.chatPageSize);
		} else {
			to = at;
			from = Math.max(0, to - s.chatPageSize);
		}
		JSONArray rows = new JSONArray();
		for (int i = to - 1; i >= from; i--) {
			rows.put(chatRow(all.get(i)));
		}
		for (Chat c : all) {
			c.read = true;
		}
		return new JSONObject().put("lectureId", l.id).put("lectureName", l.nickname).put("lectureAvatar", l.avatar)
				.put("userLectureMessageInfos", rows);
	}

	private JSONObject sendChat(Map<String, String> p, String[] msg) throws JSONException {
		User u = user(p);
		Lecturer l = lecturer(p, "lectureId");
		String content = str(p, "content").trim();
		if (content.isEmpty()) {
			throw new Fail(1, "留言内容不能为空");
		}
		if (content.length() > MAX_CHAT_LENGTH) {
			throw new Fail(1, "留言不能超过300字");
		}
		if (l.chat != 1) {
			throw new Fail(1, "该讲师暂未开通留言");
		}
		if (!l.assistant && !u.follows.contains(l.id) && !s.hasService(u, l.id)) {
			throw new Fail(1, "请先关注该讲师");
		}
		int used = s.sentToday(u.id, l.id);
		if (used >= s.sendLimit) {
			throw new Fail(1, "今天给该讲师的留言次数已用完");
		}
		Chat c = s.addChat(u.id, l.id, 0, content);
		msg[0] = "发送成功";
		return new JSONObject().put("sendMessageTotal", s.sendLimit).put("sendMessageUsed", used + 1)
				.put("userLectureMessageId", c.id).put("messageCreateTime", String.valueOf(c.time));
	}

	private JSONObject chatCount(Map<String, String> p) throws JSONException {
		User u = user(p);
		Lecturer l = lecturer(p, "lectureId");
		return new JSONObject().put("sendMessageTotal", s.sendLimit).put("sendMessageUsed", s.sentToday(u.id, l.id));
	}

	// ---------------------------------------------------------------- 参数与分页

	private static String str(Map<String, String> p, String name) {
		String v = p.get(name);
		return v == null ? "" : v;
	}

	private static String req(Map<String, String> p, String name) {
		String v = str(p, name);
		if (v.trim().isEmpty()) {
			throw new Fail(1, "缺少参数：" + name);
		}
		return v;
	}

	private static String mobile(Map<String, String> p, String name) {
		String v = req(p, name).trim();
		if (!v.matches("1\\d{10}")) {
			throw new Fail(1, "请输入正确的手机号码");
		}
		return v;
	}

	private static int intReq(Map<String, String> p, String name) {
		try {
			return Integer.parseInt(req(p, name).trim());
		} catch (NumberFormatException e) {
			throw new Fail(1, "参数错误：" + name);
		}
	}

	private static int intOpt(Map<String, String> p, String name, int def) {
		return str(p, name).trim().isEmpty() ? def : intReq(p, name);
	}

	private static long longOpt(Map<String, String> p, String name, long def) {
		try {
			return str(p, name).trim().isEmpty() ? def : Long.parseLong(str(p, name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static int pageNumber(Map<String, String> p, String name) {
		return Math.max(1, intOpt(p, name, 1));
	}

	private int pageSize(Map<String, String> p) {
		int size = intOpt(p, "pagesize", s.pageSize);
		return size < 1 ? s.pageSize : Math.min(size, 50);
	}

	private static int pages(int count, int size) {
		return (count + size - 1) / size;
	}

	private static <T> List<T> page(List<T> all, int number, int size) {
		int from = (number - 1) * size;
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}
}
