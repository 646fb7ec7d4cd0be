// Stand-in for the app's backend, which can't be had (应用的后台服务无法获得，这是本地替身):
// its in-memory data, filled from seed.json.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in's in-memory data: the model classes and the tables, filled from seed.json.
 * Not thread-safe; Api and the server's test hooks lock the Api object around every use.
 */
final class State {

	static final class User {
		int id;
		String mobile, username, password, avatar = "";
		/** 关注的讲师，按关注先后 */
		final LinkedHashSet<Integer> follows = new LinkedHashSet<Integer>();
		/** 每个讲师的推送状态 0|1|2（2 = 关闭），缺省 0 */
		final Map<Integer, Integer> push = new HashMap<Integer, Integer>();
		/** 收藏的消息，最新收藏的在前 */
		final List<Integer> collections = new ArrayList<Integer>();
		/** ExpireRemind 的最后一次设置；1 = 不过滤 */
		int remind = 1;
	}

	static final class Lecturer {
		int id, baseSubs, chat;
		String nickname, realname, introduce, avatar, preferential, welcome;
		boolean listed = true, assistant;
		final List<String> recCodes = new ArrayList<String>();
		JSONObject spread;
	}

	static final class Message {
		int id, lectureId, type, recommended, voiceLength;
		boolean paid;
		long time;
		String content, voice;
		final List<String[]> pics = new ArrayList<String[]>();
		final LinkedHashSet<Integer> likers = new LinkedHashSet<Integer>();
	}

	static final class Product {
		int id, lectureId, timeUnit, timeCount, isMulti, days;
		double price;
		String title, remark, memo;
	}

	static final class Order {
		String code;
		int userId, productId, quantity;
		double amount;
		long time;
		boolean paid;
	}

	static final class Service {
		int id, userId, lectureId;
		String name, memo;
		long start, expire;
	}

	static final class Chat {
		long id;
		/** 0 = 用户发给讲师，1 = 讲师回复用户 */
		int direction, group;
		String content;
		long time;
		boolean read;
	}

	static final class Feedback {
		int id, userId;
		String title, remark;
		long time;
	}

	static final class Session {
		final String token;
		int userId;
		String pushId;

		Session(String token) {
			this.token = token;
		}
	}

	static final class Sms {
		String code;
		int type;
		long time;
	}

	final JSONObject seed;
	final String media;
	final long startTime = System.currentTimeMillis();
	final int pageSize, chatPageSize, sendLimit;

	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	final Map<Integer, Lecturer> lecturers = new LinkedHashMap<Integer, Lecturer>();
	final Map<Integer, Message> messages = new LinkedHashMap<Integer, Message>();
	final Map<Integer, Product> products = new LinkedHashMap<Integer, Product>();
	final List<Order> orders = new ArrayList<Order>();
	final List<Service> services = new ArrayList<Service>();
	final List<Feedback> feedback = new ArrayList<Feedback>();
	/** 会话：token -> 会话 */
	final Map<String, Session> sessions = new HashMap<String, Session>();
	/** devicereg 的设备串 -> 发出的 token */
	final Map<String, String> devices = new HashMap<String, String>();
	/** 手机号 -> 最近一次发出的验证码 */
	final Map<String, Sms> sms = new HashMap<String, Sms>();
	/** 已通过 IsMobileValidated 的手机号 -> 验证码类型 */
	final Map<String, Integer> verified = new HashMap<String, Integer>();
	/** 留言：userId -> (lectureId -> 对话，按时间先后) */
	final Map<Integer, Map<Integer, List<Chat>>> chats = new HashMap<Integer, Map<Integer, List<Chat>>>();
	/** 上传的头像：文件名 -> 内容 */
	final Map<String, byte[]> avatars = new HashMap<String, byte[]>();

	int nextUserId = 100001, nextServiceId = 5001, nextFeedbackId = 7001, nextOrder = 1, nextAvatar = 1;
	long nextChatId = 900001;

	/**
	 * @param media URL prefix of the media folder, ending with '/'
	 */
	State(JSONObject seed, String media) throws JSONException {
		this.seed = seed;
		this.media = media;
		JSONObject config = seed.getJSONObject("config");
		pageSize = config.getInt("pageSize");
		chatPageSize = config.getInt("chatPageSize");
		sendLimit = config.getInt("sendMessageLimit");
		JSONArray a = seed.getJSONArray("lecturers");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			Lecturer l = new Lecturer();
			l.id = o.getInt("id");
			l.nickname = o.getString("nickname");
			l.realname = o.getString("realname");
			l.introduce = o.optString("introduce");
			l.avatar = media + o.getString("avatar");
			l.baseSubs = o.optInt("subCount");
			l.chat = o.optInt("chat");
			l.listed = o.optBoolean("listed", true);
			l.assistant = o.optBoolean("assistant");
			l.preferential = o.optString("preferential");
			l.welcome = o.optString("welcome", null);
			JSONArray codes = o.optJSONArray("recCodes");
			for (int j = 0; codes != null && j < codes.length(); j++) {
				l.recCodes.add(codes.getString(j));
			}
			l.spread = o.optJSONObject("spread");
			lecturers.put(l.id, l);
		}
		a = seed.getJSONArray("products");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			Product p = new Product();
			p.id = o.getInt("id");
			p.lectureId = o.getInt("lectureId");
			p.title = o.getString("title");
			p.price = o.getDouble("unitPrice");
			p.timeUnit = o.getInt("timeUnit");
			p.timeCount = o.getInt("timeCount");
			p.remark = o.getString("timeRemark");
			p.isMulti = o.getInt("isMulti");
			p.days = o.getInt("days");
			p.memo = o.optString("memo");
			products.put(p.id, p);
		}
		a = seed.getJSONArray("messages");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			Message m = new Message();
			m.id = o.getInt("id");
			m.lectureId = o.getInt("lectureId");
			m.time = minutesAgo(o.getInt("minutesAgo"));
			m.type = o.getInt("type");
			m.recommended = o.optInt("isRecommended");
			m.paid = o.optBoolean("paid");
			m.content = withMedia(o.getString("content"));
			JSONArray pics = o.optJSONArray("pics");
			for (int j = 0; pics != null && j < pics.length(); j++) {
				m.pics.add(new String[] { media + pics.getJSONArray(j).getString(0), media + pics.getJSONArray(j).getString(1) });
			}
			if (o.has("voice")) {
				m.voice = media + o.getString("voice");
				m.voiceLength = o.getInt("voiceLength");
			}
			messages.put(m.id, m);
		}
		a = seed.getJSONArray("users");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			User u = new User();
			u.id = o.getInt("id");
			u.mobile = o.getString("mobile");
			u.username = o.getString("username");
			u.password = o.getString("password");
			users.put(u.id, u);
			nextUserId = Math.max(nextUserId, u.id + 1);
			JSONArray f = o.optJSONArray("follows");
			for (int j = 0; f != null && j < f.length(); j++) {
				u.follows.add(f.getInt(j));
			}
			JSONArray s = o.optJSONArray("services");
			for (int j = 0; s != null && j < s.length(); j++) {
				Product p = products.get(s.getJSONObject(j).getInt("productId"));
				addService(u, p, 1, startTime - s.getJSONObject(j).getInt("startDaysAgo") * 86400000L);
			}
			welcome(u);
		}
	}

	/** Replaces the {media} placeholder of seed text by the media URL prefix. */
	String withMedia(String s) {
		return s.replace("{media}", media);
	}

	long minutesAgo(int minutes) {
		return startTime - minutes * 60000L;
	}

	String page(String path) {
		JSONObject pages = seed.optJSONObject("pages");
		return pages == null ? null : pages.optString(path, null);
	}

	String alias(String path) {
		JSONObject aliases = seed.optJSONObject("aliases");
		return aliases == null ? null : aliases.optString(path, null);
	}

	User userByMobile(String mobile) {
		for (User u : users.values()) {
			if (u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	User userByName(String name) {
		for (User u : users.values()) {
			if (u.username.equals(name)) {
				return u;
			}
		}
		return null;
	}

	Lecturer lecturerByCode(String code) {
		for (Lecturer l : lecturers.values()) {
			if (l.recCodes.contains(code)) {
				return l;
			}
		}
		return null;
	}

	int subCount(Lecturer l) {
		int n = l.baseSubs;
		for (User u : users.values()) {
			if (u.follows.contains(l.id)) {
				n++;
			}
		}
		return n;
	}

	/** A lecturer's messages, newest first. */
	List<Message> messagesOf(int lectureId) {
		List<Message> list = new ArrayList<Message>();
		for (Message m : newest()) {
			if (m.lectureId == lectureId) {
				list.add(m);
			}
		}
		return list;
	}

	/** All messages, newest first. */
	List<Message> newest() {
		List<Message> list = new ArrayList<Message>(messages.values());
		list.sort((x, y) -> Long.compare(y.time, x.time));
		return list;
	}

	boolean hasService(User u, int lectureId) {
		long now = System.currentTimeMillis();
		for (Service s : services) {
			if (s.userId == u.id && s.lectureId == lectureId && s.expire > now) {
				return true;
			}
		}
		return false;
	}

	/** Starts, or extends while it runs, the user's service with the product's lecturer. */
	Service addService(User u, Product p, int quantity, long start) {
		long length = p.days * 86400000L * quantity;
		for (Service s : services) {
			if (s.userId == u.id && s.lectureId == p.lectureId && s.expire > start) {
				s.expire += length;
				return s;
			}
		}
		Service s = new Service();
		s.id = nextServiceId++;
		s.userId = u.id;
		s.lectureId = p.lectureId;
		s.name = p.title;
		s.memo = p.memo;
		s.start = start;
		s.expire = start + length;
		services.add(s);
		return s;
	}

	List<Chat> thread(int userId, int lectureId) {
		Map<Integer, List<Chat>> byLecturer = chats.get(userId);
		if (byLecturer == null) {
			byLecturer = new LinkedHashMap<Integer, List<Chat>>();
			chats.put(userId, byLecturer);
		}
		List<Chat> list = byLecturer.get(lectureId);
		if (list == null) {
			list = new ArrayList<Chat>();
			byLecturer.put(lectureId, list);
		}
		return list;
	}

	/** Appends a chat line; lines more than 5 minutes apart start a new date group. */
	Chat addChat(int userId, int lectureId, int direction, String content) {
		List<Chat> list = thread(userId, lectureId);
		Chat c = new Chat();
		c.id = nextChatId++;
		c.direction = direction;
		c.content = content;
		c.time = System.currentTimeMillis();
		c.read = direction == 0;
		Chat last = list.isEmpty() ? null : list.get(list.size() - 1);
		c.group = last == null ? 1 : (c.time - last.time > 300000L ? last.group + 1 : last.group);
		list.add(c);
		return c;
	}

	/** The assistant's welcome line in a new user's chat list. */
	void welcome(User u) {
		for (Lecturer l : lecturers.values()) {
			if (l.assistant && l.welcome != null) {
				addChat(u.id, l.id, 1, l.welcome);
			}
		}
	}

	/** Lines the user sent to the lecturer since local midnight. */
	int sentToday(int userId, int lectureId) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.set(java.util.Calendar.HOUR_OF_DAY, 0);
		c.set(java.util.Calendar.MINUTE, 0);
		c.set(java.util.Calendar.SECOND, 0);
		c.set(java.util.Calendar.MILLISECOND, 0);
		int n = 0;
		for (Chat chat : thread(userId, lectureId)) {
			if (chat.direction == 0 && chat.time >= c.getTimeInMillis()) {
				n++;
			}
		}
		return n;
	}
}
