/*
 * Covers the user-centre screens reached from the main screen's mine tab, each test starting from
 * a real login on the local backend. Setup logs in over HTTP with a fresh token, stores that token
 * for the app and opens MainActivity on the mine tab. open clicks a row there, checks which
 * activity it started and builds that activity from the intent. post sends form requests with the
 * same token to prepare or verify server state. row waits for layout and finds a list child, and
 * waitFor polls a condition while draining the main looper.
 */
package com.sl.ixdaza.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.LocalDataStore;
import com.sl.ixdaza.engine.util.StringCodec;
import com.sl.ixdaza.engine.util.image.ImageCacheDir;
import com.sl.ixdaza.engine.xutildb.AllMessageDB;
import com.sl.ixdaza.ui.HelpActivity;
import com.sl.ixdaza.ui.MessDetailActivity;
import com.sl.ixdaza.ui.MyWebUrlActivity;
import com.sl.ixdaza.ui.main.MainActivity;
import com.sl.ixdaza.ui.order.OrderBuyActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
	/**
	 * Endpoint prefix; post appends the method name to it.
	 */
	static final String API = "http://api.service.example/api?method=";
	BackendServer server;
	String token;
	MainActivity main;

	@Before
	public void logInAndOpenTheUserCentre() throws Exception {
		// Set before any activity is built, because the image cache folder is created under
		// external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = BackendServer.start();
		// reset is called after start, so each test begins from the backend's initial data.
		server.reset();
		// nanoTime makes every test's token distinct, so no session carries over between tests.
		token = "uc" + System.nanoTime();
		// The login must succeed (code 0) under this token before the same token is handed to the
		// app.
		assertEquals(0, post("UserLogin", "username=13800138000&password=" + StringCodec.md5("123456")).getInt("code"));
		RequestParams.saveToken(RuntimeEnvironment.getApplication(), token);
		UserSession.setUserName("股市新手");
		UserSession.setUserId(100001);
		UserSession.clearSession();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_mine).performClick();
	}

	@Test
	public void profileIsShownAndAPickedCroppedPictureBecomesTheAvatar() throws Exception {
		TextView name = main.findViewById(R.id.user_name);
		// The name arrives with the profile request, so it is awaited rather than read at once.
		waitFor(() -> "股市新手".equals(name.getText().toString()));
		assertEquals("13800138000", ((TextView) main.findViewById(R.id.my_phone_number)).getText().toString());

		LocalDataStore prefs = new LocalDataStore(main);
		// HeadUrl is emptied, so the wait below passes only once a new avatar URL has been stored.
		prefs.putString("HeadUrl", "", main);
		// ImageLoader made its cache folder when first built, maybe before storage was mounted
		new File(RefreshFlags.basePath + "ResImg").mkdirs();
		main.findViewById(R.id.user_avatal).performClick();
		main.findViewById(R.id.pick_image_button).performClick();
		// The avatar dialog's pick button starts an ACTION_PICK for a result. Its picked URI must
		// then be forwarded unchanged to a crop request.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.fromFile(File.createTempFile("picked", ".jpg"));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(picked, crop.getData());
		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// The crop result carries a 200x200 bitmap as the "data" extra, which the screen uploads.
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// String.valueOf guards a missing HeadUrl. The stored URL must contain the user id 100001
		// used at login.
		waitFor(() -> String.valueOf(prefs.getString("HeadUrl", main)).contains("/avatar/u100001_"));
		// The URL saved locally must equal the avatar the backend now reports for this user.
		assertEquals(prefs.getString("HeadUrl", main), post("GetUserInfo", "").getJSONObject("data")
				.getJSONObject("userInfo").getString("avatar"));
		ImageView avatar = main.findViewById(R.id.user_avatal);
		// the 200px crop, decoded to the loader's 100px thumbnail (the placeholder icon is 64px)
		waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 100);
		// 解码完，缓存文件不再开着
		String cached = new File(new ImageCacheDir().getFilePath(prefs.getString("HeadUrl", main))).getCanonicalPath();
		// Lists the process's open file descriptors. None may resolve to the cached avatar file,
		// which proves decoding closed it.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(cached.equals(fd.getCanonicalPath()));
		}
	}

	@Test
	public void myServicesListFilterAndRenewForResult() throws Exception {
		MyChargeJinActivity services = open(R.id.my_charge, MyChargeJinActivity.class);
		// The test user has exactly one bought service in the backend data.
		waitFor(() -> services.adapter.getCount() == 1);
		View row = row(services.listView, R.id.charge_buy);
		assertEquals("老周锦囊（月度）", ((TextView) row.findViewById(R.id.lecture_nickname)).getText().toString());
		assertEquals("19", ((TextView) row.findViewById(R.id.charge_total_days)).getText().toString());
		// 服务器出错：给出提示并结束刷新，再下拉还能刷新
		server.answerNext("GetUserBuyService", "{\"code\":50000,\"msg\":\"服务器繁忙\"}");
		// This refresh consumes the queued error reply.
		services.listView.startRefresh();
		waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
		// A second pull empties the adapter at once, showing the failed refresh ended and a new
		// one could start. Its reply is normal again, so the row returns.
		services.listView.startRefresh();
		assertEquals(0, services.adapter.getCount());
		waitFor(() -> services.adapter.getCount() == 1);

		// button2 applies the filter. The filter button's background switching to the checked
		// drawable marks the reply as handled, and the backend's type=2 answer must report status
		// 0.
		services.findViewById(R.id.button2).performClick();
		waitFor(() -> shadowOf(services.filterButton.getBackground()).getCreatedFromResId() == R.drawable.sl_my_filter_checked);
		assertEquals(0, post("GetUserBuyService", "type=2").getJSONObject("data").getInt("status"));

		// Renewing starts the order screen for result with request code 100 and the row's lecturer
		// id.
		row.findViewById(R.id.charge_buy).performClick();
		ShadowActivity.IntentForResult renew = shadowOf(services).getNextStartedActivityForResult();
		assertEquals(100, renew.requestCode);
		assertEquals(1000005, renew.intent.getExtras().getInt("lectureId"));
		OrderBuyActivity order = Robolectric.buildActivity(OrderBuyActivity.class, renew.intent).setup().get();
		// Waits for the order details to finish loading before paying.
		waitFor(() -> order.loadingView.getVisibility() == View.GONE);
		order.findViewById(R.id.order_buy_paybutton).performClick();
		// A completed payment sets result code 100, matching the request code the services screen
		// used.
		waitFor(() -> shadowOf(order).getResultCode() == 100);
	}

	@Test
	public void myCollectionListsRefreshesPagesAndOpensAMessage() throws Exception {
		// Collections are made on the backend directly, so the screen's first load sees two.
		post("CollectionMessage", "type=1&messageId=3001");
		post("CollectionMessage", "type=1&messageId=3003");
		MyCollectionActivity collection = open(R.id.my_collection, MyCollectionActivity.class);
		waitFor(() -> collection.adapter.getCount() == 2);
		// 列表行不写已读记录
		assertFalse(AllMessageDB.isReaded(collection, 0, "100001"));
		post("CollectionMessage", "type=1&messageId=3005");
		// A third collection shows up only after the pull to refresh.
		collection.listView.startRefresh();
		waitFor(() -> collection.adapter.getCount() == 3);
		// Scrolling to the last row triggers load-more. The backend has no second page of items,
		// so page becomes 2, hasMore drops and the count stays 3.
		collection.listView.setSelection(collection.listView.getCount() - 1);
		waitFor(() -> collection.page == 2 && !collection.hasMore);
		assertEquals(3, collection.adapter.getCount());

		// Position 1 must open 3005, the last message collected.
		collection.listView.performItemClick(row(collection.listView, R.id.content_view), 1, 0);
		Intent detail = shadowOf(collection).getNextStartedActivity();
		assertEquals(MessDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3005, detail.getIntExtra("messageId", 0));
		assertEquals("collection", detail.getStringExtra("fromPage"));
	}

	@Test
	public void feedbackIsPostedAndListed() throws Exception {
		FeedbackActivity feedback = open(R.id.feedback_layout, FeedbackActivity.class);
		TextView empty = feedback.findViewById(R.id.view_nodata);
		waitFor(() -> "您还没有意见".equals(empty.getText().toString()));
		feedback.contentEdit.setText("希望增加夜间模式");
		feedback.submitButton.performClick();
		waitFor(() -> feedback.adapter.getCount() == 1);
		// The backend must hold exactly the one text for user 100001, and the input is cleared
		// after the post.
		assertEquals(Arrays.asList("希望增加夜间模式"), server.feedback(100001));
		assertEquals("", feedback.contentEdit.getText().toString());
		assertEquals("希望增加夜间模式", ((TextView) row(feedback.listView, R.id.feedback_item_content)
				.findViewById(R.id.feedback_item_content)).getText().toString());
		// 回复里没有 msg 也算提交完
		server.answerNext("PostSuggestion", "{\"code\":0,\"data\":{}}");
		feedback.contentEdit.setText("再加一条");
		feedback.submitButton.performClick();
		// Done means the button is clickable again and the input is empty, even though the reply
		// had no msg field.
		waitFor(() -> feedback.submitButton.isClickable() && feedback.contentEdit.getText().length() == 0);
	}

	@Test
	public void anEmptyFeedbackIsRefusedBeforeAnyRequest() throws Exception {
		FeedbackActivity feedback = open(R.id.feedback_layout, FeedbackActivity.class);
		// Whitespace only is refused locally: a toast shows, and the button keeps its label and
		// stays clickable.
		feedback.contentEdit.setText("   ");
		feedback.submitButton.performClick();
		assertEquals("请输入您要反馈的内容！", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.submitButton.isClickable());
		assertEquals("提交", feedback.submitButton.getText().toString());
	}

	@Test
	public void noDisturbSwitchesOneLecturerAndThenAll() throws Exception {
		NoDisturbSetActivity settings = open(R.id.setting_nodisturb, NoDisturbSetActivity.class);
		// The test user has two lecturers, each drawn as one child of the layout.
		waitFor(() -> settings.lectureListLayout.getChildCount() == 2);
		View first = settings.lectureListLayout.getChildAt(0);
		// Status 0 before the click; the click must make it 2 for that lecturer only. The rebuilt
		// list (a new first child) shows the screen reloaded.
		assertEquals(0, server.pushStatus(100001, 1000005));
		first.findViewById(R.id.no_disturb_lecture_three_switch_layout).performClick();
		waitFor(() -> server.pushStatus(100001, 1000005) == 2 && settings.lectureListLayout.getChildCount() == 2
				&& settings.lectureListLayout.getChildAt(0) != first);
		ImageView off = settings.lectureListLayout.getChildAt(0).findViewById(R.id.no_disturb_lecture_three_switch);
		assertEquals(R.drawable.agree_message_checked, shadowOf(off.getDrawable()).getCreatedFromResId());
		assertEquals(0, server.pushStatus(100001, 1000006));

		// Closing all must set the second lecturer to 2 too and persist DisturbIsCloseAll locally.
		settings.closeAllSwitch.performClick();
		waitFor(() -> server.pushStatus(100001, 1000006) == 2);
		waitFor(() -> settings.allClosed && new LocalDataStore(settings).getBoolean("DisturbIsCloseAll", settings));
	}

	@Test
	public void readMarksSettingIsToggledAndKept() {
		// The setting starts off, so one click turns it on. A second, freshly opened screen
		// showing the open drawable proves the value was kept.
		UserSession.setShowReadAndNoRead(false);
		SetNoReadedActivity setting = open(R.id.setting_unread, SetNoReadedActivity.class);
		setting.findViewById(R.id.set_noreaded_activity_switch).performClick();
		assertTrue(UserSession.isShowReadAndNoRead(setting));
		ImageView shown = open(R.id.setting_unread, SetNoReadedActivity.class).findViewById(R.id.set_noreaded_activity_switch);
		assertEquals(R.drawable.set_no_disturb_open, shadowOf(shown.getBackground()).getCreatedFromResId());
	}

	@Test
	public void helpPageOpensInTheWebViewAndKeepsItsLinks() {
		MyWebUrlActivity web = open(R.id.help_layout, MyWebUrlActivity.class);
		assertEquals("帮助", ((TextView) web.findViewById(R.id.title)).getText().toString());
		WebView page = web.findViewById(R.id.web_view);
		// The help page URL carries the app version and client as query parameters.
		assertEquals("http://vip.service.example/wap/help?version=V1.7.1&client=android", shadowOf(page).getLastLoadedUrl());
		// Returning true means the screen handles the link itself by loading it in the same
		// WebView.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://vip.service.example/wap/help/faq"));
		assertEquals("http://vip.service.example/wap/help/faq", shadowOf(page).getLastLoadedUrl());
		// The first back goes back in WebView history and does not finish; the second, with no
		// history left, finishes the screen.
		web.findViewById(R.id.back_img_btn).performClick();
		assertFalse(web.isFinishing());
		web.findViewById(R.id.back_img_btn).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void helpPagesSwipeToTheSecondPageThenToTheMainScreen() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ImageView image = help.findViewById(R.id.img_help);
		swipeLeft(image);
		// After one swipe the image shows the second help picture and the right dot is selected.
		assertEquals(R.drawable.help1, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.icon_help_dot_selected, shadowOf(((ImageView) help.findViewById(R.id.img_help_dot_right))
				.getDrawable()).getCreatedFromResId());
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		swipeLeft(image);
		assertEquals(MainActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		// Leaving help must not recycle the bitmap that was still on screen.
		assertFalse(shown.isRecycled());
		assertTrue(help.isFinishing());
	}

	static void swipeLeft(View view) {
		// Times of 0 and 10 ms with x moving from 300 to 100: a quick 200px leftward drag.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
		// Idled so the page change posted by the touch handling has run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	<T extends Activity> T open(int row, Class<T> screen) {
		// The row click must start exactly screen. Building it from that intent passes on the
		// extras the row supplied.
		main.findViewById(row).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static View row(ListView list, int childId) {
		// Idled first so pending layout has filled the list's children.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(childId) != null) {
				return list.getChildAt(i);
			}
		}
		// Fails the test when no laid-out row holds childId.
		throw new AssertionError("no row");
	}

	JSONObject post(String method, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(API + method).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The token goes first in every form, so the backend treats the request as the
			// logged-in user.
			out.write(("token=" + token + "&" + form).getBytes("UTF-8"));
		}
		// The whole reply is read and parsed as one JSON object. A non-JSON reply makes the
		// JSONObject constructor throw.
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about ten seconds. Each round idles the main looper so
		// callbacks posted by background requests run, and the final assert reports a timeout.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
