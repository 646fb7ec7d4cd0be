package com.sl.ixdaza.ui.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import backend.BackendServer;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.LocalDataStore;
import com.sl.ixdaza.engine.util.StringCodec;
import com.sl.ixdaza.ui.main.MainActivity;
import com.sl.ixdaza.ui.my.ChangeBindPhone1Activity;
import com.sl.ixdaza.ui.my.ChangeBindPhone2Activity;
import com.sl.ixdaza.ui.my.ChangeBindPhone3Activity;
import com.sl.ixdaza.ui.my.ResetPasswordActivity;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 账号：登录、注册、找回密码、修改密码、换绑手机、退出登录。 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	static final String DEMO = "13800138000";
	BackendServer server;
	Context app;

	@Before
	public void setUp() {
		server = BackendServer.start();
		// Resets the server to its seed state, so earlier tests' registrations, password changes
		// and phone changes don't leak in.
		server.reset();
		app = RuntimeEnvironment.getApplication();
		BaseActivity.finishAllActivities();
		// An empty saved token means each test starts without a logged-in session of its own.
		RequestParams.saveToken(app, "");
		// Sixty seconds matches the 60 one-second steps that register idles through before it
		// expects the send button to be clickable again; change both together.
		RefreshFlags.countdownSeconds = 60;
		// Cleared so that later assertTrue(RefreshFlags.refreshSelf) proves the flow under test
		// set it.
		RefreshFlags.refreshSelf = false;
	}

	/** 这里改过演示用户的密码和手机号：还给后面的测试。 */
	@After
	public void tearDown() {
		server.reset();
	}

	/**
	 * Checks once, then runs up to 500 rounds: a 20 ms sleep, then a run of the main looper, then
	 * another check. That is about 10 seconds at most before assertTrue fails. The sleep lets
	 * background request threads finish, and idling the looper runs whatever they posted to the
	 * main thread.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		boolean ok = done.getAsBoolean();
		for (int i = 0; i < 500 && !ok; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			ok = done.getAsBoolean();
		}
		assertTrue(ok);
	}

	static void toast(String text) throws InterruptedException {
		// Only the latest toast is compared, so a later toast hides an earlier one that was never
		// waited for.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** 等下一个被打开的界面。 */
	Intent next() throws InterruptedException {
		Intent[] found = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each call to next consumes one
		// started screen. The one-element array carries the value out of the lambda.
		waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return found[0];
	}

	/** 登录页填好账号（和密码）点登录；password 为 null 时用页面带出的保存的密码。 */
	LoginActiiviy logIn(String password) {
		LoginActiiviy a = start(LoginActiiviy.class, null);
		type(a, R.id.account_input, DEMO);
		if (password != null) {
			a.findViewById(R.id.password_input).requestFocus();
			type(a, R.id.password_input, password);
		}
		click(a, R.id.login_button);
		return a;
	}

	@Test
	public void logInSendsTheMd5StoresTheSessionAndSetsTheReloadFlags() throws Exception {
		// A wrong password must give the server's "密码错误" toast and leave the login screen open.
		LoginActiiviy wrong = logIn("654321");
		toast("密码错误");
		assertFalse(wrong.isFinishing());

		// The method reference waits on the second login activity, which finishes once the login
		// succeeds.
		waitFor(logIn("123456")::isFinishing);
		assertEquals(100001, UserSession.getUserId(app));
		assertEquals(100001, server.sessionUser(UserSession.getToken(app)));
		// The client stores the md5 of the typed password under "Password". This is the value that
		// logIn(null) later reuses.
		assertEquals(StringCodec.md5("123456"), new LocalDataStore(app).getString("Password", app));
		assertTrue(RefreshFlags.refreshSelf);

		// The skip link on the login/register choice screen must hand over to MainActivity.
		click(start(LoginRegistActivity.class, null), R.id.skip_link);
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void anEmptyFieldGetsTheCodesMessageWithoutARequest() throws Exception {
		// The HTTP executor's task count is read before and after. Equal counts show that the
		// empty-field checks returned their toasts without queueing any request. The cast assumes
		// that the executor is a ThreadPoolExecutor.
		long sent = ((ThreadPoolExecutor) HttpRequestManager.executor).getTaskCount();
		click(start(LoginActiiviy.class, null), R.id.login_button);
		toast("请输入您的手机号/昵称");
		click(start(ResetPasswordActivity.class, null), R.id.reset_password_layout_confirm_button);
		toast("请输入新密码");
		assertEquals(sent, ((ThreadPoolExecutor) HttpRequestManager.executor).getTaskCount());
	}

	/** 注册：发验证码并倒计时，查推荐码，再填昵称和密码；返回打开的主界面。 */
	Intent register(String mobile, String recCode) throws InterruptedException {
		RegistActivity r = start(RegistActivity.class, null);
		// An empty recCode skips the recommend lookup; otherwise the lookup counts as answered
		// once historyList has rows.
		if (!recCode.isEmpty()) {
			type(r, R.id.recommend_input, recCode);
			click(r, R.id.recommend_button);
			waitFor(() -> r.historyList.getChildCount() > 0);
		}
		type(r, R.id.card_number, mobile);
		// 服务器出错时发送按钮重新可点
		server.answerNext("MobileValidate", "{\"code\":50000,\"msg\":\"\"}");
		click(r, R.id.send_check_code);
		waitFor(r.sendCodeButton::isClickable);
		click(r, R.id.send_check_code);
		// verifyHandler only exists once the countdown has started, and its looper is the one the
		// countdown ticks on.
		waitFor(() -> r.verifyHandler != null);
		Button send = r.sendCodeButton;
		assertFalse(send.isClickable());
		// Sixty one-second advances of the countdown looper, each followed by a run of the main
		// looper, match countdownSeconds = 60. After them the button must be clickable again.
		for (int i = 0; i < 60; i++) {
			shadowOf(r.verifyHandler.getLooper()).idleFor(Duration.ofSeconds(1));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(send.isClickable());
		// The code is read back from the server, which records it instead of sending an SMS.
		type(r, R.id.check_code, server.lastSmsCode(mobile));
		click(r, R.id.regist_button);
		// The first register screen hands over to Regist1Activity by intent; next() captures that
		// intent and start builds the screen from it.
		Regist1Activity r1 = start(Regist1Activity.class, next());
		// "u" plus an 11-digit mobile gives 12 ASCII characters, which is inside the server's
		// nickname range of 4 to 16 and not all digits.
		type(r1, R.id.nickname_input, "u" + mobile);
		type(r1, R.id.password, "pass01");
		click(r1, R.id.submit_register_button);
		return next();
	}

	@Test
	public void registerWithAndWithoutARecommendCode() throws Exception {
		// In the seed data, recommend code 880052 belongs to lecturer 1000005. Registration must
		// follow that lecturer and pass the id to the main screen as "lectureId".
		Intent main = register("13900000001", "880052");
		assertEquals(1000005, main.getIntExtra("lectureId", -1));
		assertTrue(server.follows(UserSession.getUserId(app)).contains(1000005));

		main = register("13900000003", "");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Without a code, the new user's id comes from the server, and the stored session must
		// belong to that user.
		assertEquals(server.userId("13900000003"), UserSession.getUserId(app));
		assertEquals(server.userId("13900000003"), server.sessionUser(UserSession.getToken(app)));
	}

	@Test
	public void recoverThePasswordBySmsThenLogIn() throws Exception {
		FindPasswordActivity f = start(FindPasswordActivity.class, null);
		type(f, R.id.card_number, DEMO);
		click(f, R.id.send_check_code);
		// The test waits until the server holds a code for the demo number, because sending is
		// asynchronous.
		waitFor(() -> server.lastSmsCode(DEMO) != null);
		type(f, R.id.check_code, server.lastSmsCode(DEMO));
		type(f, R.id.password, "newpw1");
		click(f, R.id.change_button);
		// A successful recovery opens MainActivity already logged in as the demo user.
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertEquals(100001, UserSession.getUserId(app));
		assertEquals(100001, server.sessionUser(UserSession.getToken(app)));
	}

	@Test
	public void changeThePasswordAndLogInWithTheStoredOne() throws Exception {
		waitFor(logIn("123456")::isFinishing);
		ResetPasswordActivity r = start(ResetPasswordActivity.class, null);
		type(r, R.id.reset_password_layout_new_password_editText, "abc123");
		type(r, R.id.reset_password_layout_confirm_password_editText, "abc123");
		click(r, R.id.reset_password_layout_confirm_button);
		waitFor(r::isFinishing);
		// 登录页带出保存的密码，不改动直接登录（换一个会话）
		RequestParams.saveToken(app, "");
		waitFor(logIn(null)::isFinishing);
		// The login with the stored md5 must succeed and open a session on the server for user
		// 100001.
		assertEquals(100001, server.sessionUser(UserSession.getToken(app)));
	}

	@Test
	public void changeTheBoundPhoneInThreeSteps() throws Exception {
		waitFor(logIn("123456")::isFinishing);
		ChangeBindPhone1Activity p1 = start(ChangeBindPhone1Activity.class, null);
		type(p1, R.id.change_bind1_phone_edit, DEMO);
		// Step one verifies the old number with an SMS code; step two does the same for the new
		// number 13900000002.
		click(p1, R.id.change_bind1_sendcode_button);
		waitFor(() -> server.lastSmsCode(DEMO) != null);
		type(p1, R.id.change_bind1_code_edit, server.lastSmsCode(DEMO));
		click(p1, R.id.change_bind1_submit_button);
		String phone = "13900000002";
		ChangeBindPhone2Activity p2 = start(ChangeBindPhone2Activity.class, next());
		type(p2, R.id.change_bind1_phone_edit, phone);
		click(p2, R.id.change_bind1_sendcode_button);
		waitFor(() -> server.lastSmsCode(phone) != null);
		type(p2, R.id.change_bind1_code_edit, server.lastSmsCode(phone));
		click(p2, R.id.change_bind1_submit_button);
		Intent third = next();
		ChangeBindPhone3Activity p3 = start(ChangeBindPhone3Activity.class, third);
		// The third screen shows the new number passed to it in the intent from step two.
		assertEquals(phone, ((TextView) p3.findViewById(R.id.change_bind3_editphone)).getText().toString());
		click(p3, R.id.change_bind3_editphone_button);
		waitFor(p3::isFinishing);
		// The server now finds user 100001 under the new number, and the client session stores it
		// too.
		assertEquals(100001, server.userId(phone));
		assertEquals(phone, UserSession.getMobilePhone(app));
		assertTrue(RefreshFlags.refreshSelf);

		// 服务器拒绝时留在本页
		ChangeBindPhone3Activity again = start(ChangeBindPhone3Activity.class, third);
		click(again, R.id.change_bind3_editphone_button);
		toast("请先验证新手机号");
		assertFalse(again.isFinishing());
	}

	@Test
	public void logOutFromTheUserCentre() throws Exception {
		waitFor(logIn("123456")::isFinishing);
		// The token is kept from before logout so the test can check that the server no longer
		// ties it to a user (0).
		String token = UserSession.getToken(app);
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.main_tab_mine);
		click(main, R.id.logout_button);
		// Confirms the logout dialog through its positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("您已退出登录");
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertEquals(0, server.sessionUser(token));
		assertFalse(UserSession.isLoggedIn(app));
		// A logged-out session reports user id -1.
		assertEquals(-1, UserSession.getUserId(app));
	}
}
