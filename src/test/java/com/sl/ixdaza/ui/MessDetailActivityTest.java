/*
 * Drives MessDetailActivity for seeded messages opened from the my-messages page. A text message
 * is marked read, liked, collected, and stepped to the next message. A picture opens
 * ViewFliperActivity, whose cache keeps no half-downloaded file. A voice message downloads whole,
 * with or without a length, and plays. Failed follow, collect and logged-out calls restore their
 * buttons and the loading view. Helpers open the screen by message id and read the HTML last
 * loaded into its WebView.
 */
package com.sl.ixdaza.ui;

import static com.sl.ixdaza.ui.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.ixdaza.subscribe.R;
import com.sl.ixdaza.engine.control.DragImageView;
import com.sl.ixdaza.engine.http.LoadFileService;
import com.sl.ixdaza.engine.util.image.ImageCacheDir;
import com.sl.ixdaza.engine.xutildb.AllMessageDB;
import com.sl.ixdaza.ui.regist.LoginActiiviy;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MessDetailActivityTest {

	/**
	 * Builds the activity with messageId and fromPage set to mymessage, and takes it through
	 * setup's create, start and resume.
	 */
	static MessDetailActivity open(int messageId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessDetailActivity.class)
				.putExtra("messageId", messageId).putExtra("fromPage", "mymessage");
		return Robolectric.buildActivity(MessDetailActivity.class, intent).setup().get();
	}

	/**
	 * Returns an empty string while the content WebView is absent, so waitFor can poll before the
	 * body view exists. Otherwise it returns the data of the last loadDataWithBaseURL call.
	 */
	static String html(MessDetailActivity a) {
		WebView web = (WebView) a.findViewById(R.id.messDetail_content);
		return web == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void messageOpensIsLikedCollectedAndNextOpensTheNewerOne() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BackendServer server = BrowseTestSupport.session("detail-test", true);
		MessDetailActivity a = open(3003);
		TextView likes = (TextView) a.findViewById(R.id.mess_likecount);
		waitFor(() -> html(a).contains("周末复盘"));
		assertEquals("已经有0人赞过", likes.getText().toString());
		// Opening the message is enough to record it as read for user 100001 in AllMessageDB.
		assertTrue(AllMessageDB.isReaded(a, 3003, "" + 100001));

		a.findViewById(R.id.mess_praise).performClick();
		waitFor(() -> likes.getText().toString().equals("已经有1人赞过"));
		// likers lists the backend's user ids for the message, which now hold just the demo user.
		assertEquals(Arrays.asList(100001), server.likers(3003));
		// A tap on the like count shows the likers' names, which must include the name session
		// stored for the demo user.
		likes.performClick();
		TextView likers = (TextView) a.findViewById(R.id.mess_likegridlayout_tv);
		waitFor(() -> likers.isShown());
		assertTrue(likers.getText().toString().contains("股市新手"));

		TextView collect = (TextView) a.findViewById(R.id.mess_collecttext);
		collect.performClick();
		waitFor(() -> collect.getText().toString().equals("已收藏"));
		// collections lists the message ids the backend holds for user 100001, so the collect is
		// checked at the server.
		assertEquals(Arrays.asList(3003), server.collections(100001));

		// 删除了的字号读作未设置，下一条照样以默认字号打开
		a.prefs.remove("MessDetailFontSize", a);
		// Next loads message 3002 in the same activity, and that message must be marked read on
		// opening just as 3003 was.
		a.findViewById(R.id.mess_next).performClick();
		waitFor(() -> html(a).contains("明日重点关注"));
		assertTrue(AllMessageDB.isReaded(a, 3002, "" + 100001));
	}

	@Test
	public void aPictureOpensTheViewerWithTheLargeImages() throws Exception {
		BackendServer server = BrowseTestSupport.session("picture-test", true);
		MessDetailActivity a = open(3001);
		// The picture view exists only after the detail reply has been rendered, hence the wait
		// for its presence.
		waitFor(() -> a.findViewById(R.id.sinleline_pic2) != null);
		((View) a.findViewById(R.id.sinleline_pic2).getParent()).performClick();
		Intent viewer = shadowOf(a).getNextStartedActivity();
		assertEquals(ViewFliperActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer receives the large-image URLs as a String array extra, one per picture, here
		// two.
		String[] large = (String[]) viewer.getSerializableExtra("LargeImgUrls");
		assertEquals(2, large.length);
		assertTrue(large[1].endsWith("/media/pic2_l.png"));

		// 下一张 steps to the second picture; the host reports no free memory unless told
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1L << 30 bytes is 1 GiB of available memory.
		memory.availMem = 1L << 30;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		// 下载中途断开的图片不留在缓存里，再看时整张重新下载
		File cached = new File(new ImageCacheDir().getFilePath(large[0]));
		cached.delete();
		// With chunkedMedia(2000) set, the first viewer's download is expected to break off, and
		// the mediaCuts count of one confirms it did.
		server.chunkedMedia(2000);
		Robolectric.buildActivity(ViewFliperActivity.class, viewer).setup();
		waitFor(() -> server.mediaCuts() == 1);
		// -1 is the setting the voice test uses for media sent without a length. A second viewer
		// opened under it must then fetch the file whole.
		server.chunkedMedia(-1);
		ViewFliperActivity shown = Robolectric.buildActivity(ViewFliperActivity.class, viewer).setup().get();
		DragImageView picture = (DragImageView) shown.findViewById(R.id.view_layout_drag_img_view);
		byte[] whole = Files.readAllBytes(new File("stubs/backend/media/pic1_l.jpg").toPath());
		// The cache file must grow to the served file's size and match it byte for byte, so
		// nothing from the broken download was kept.
		waitFor(() -> cached.length() == whole.length);
		assertArrayEquals(whole, Files.readAllBytes(cached.toPath()));
		// Waiting for a BitmapDrawable separates the decoded picture from whatever the view showed
		// before it.
		waitFor(() -> picture.getCurrentDrawable() instanceof BitmapDrawable);
		Drawable first = picture.getCurrentDrawable();
		View next = shown.findViewById(R.id.view_next_btn);
		// Both arrow buttons must have been laid out with a height above zero.
		assertTrue(next.getHeight() > 0 && shown.findViewById(R.id.view_prev_btn).getHeight() > 0);
		next.performClick();
		// Next must swap the drawable and tag the view with the second picture's URL.
		waitFor(() -> picture.getCurrentDrawable() != first);
		assertEquals(large[1], picture.getTag());

		// 图片载入前就关闭：占位图来自资源缓存，不被回收
		ActivityController<ViewFliperActivity> early = Robolectric.buildActivity(ViewFliperActivity.class,
				new Intent(viewer).putExtra("LargeImgUrls", new String[] { large[1].replace("pic2_l", "none") })).setup();
		Bitmap placeholder = ((BitmapDrawable) ((ImageView) early.get().findViewById(R.id.view_layout_drag_img_view)).getDrawable()).getBitmap();
		early.destroy();
		assertFalse(placeholder.isRecycled());
	}

	@Test
	public void voiceFileDownloads() throws Exception {
		BrowseTestSupport.session("voice-test", true);
		MessDetailActivity a = openAndDownloadTheVoice();
		Button play = (Button) a.findViewById(R.id.messdetail_sound_play);

		play.performClick();
		assertEquals("播放中", play.getText().toString());
		// mediaPlayer is static on MessDetailActivity, so the test reads it without going through
		// the instance.
		assertTrue(MessDetailActivity.mediaPlayer.isPlaying());
		// 语音消息没有正文网页，字号照样可选
		a.findViewById(R.id.mess_fontsizebtn1).performClick();
		// Font button 1 maps to a stored size of 20.
		assertEquals(20, a.prefs.getInt("MessDetailFontSize", a));
		a.prefs.remove("MessDetailFontSize", a);
		// Once removed, the key reads as -1, the unset value.
		assertEquals(-1, a.prefs.getInt("MessDetailFontSize", a));
		// A second tap on play stops the playback.
		play.performClick();
		assertFalse(MessDetailActivity.mediaPlayer.isPlaying());
	}

	@Test
	public void voiceFileSentWithoutALengthDownloadsWhole() throws Exception {
		// chunkedMedia(-1) is set on the fresh server before the screen opens, so the voice file
		// is sent without a length.
		BrowseTestSupport.session("voice-chunked-test", true).chunkedMedia(-1);
		openAndDownloadTheVoice();
	}

	/** Opens voice message 3004 and plays it once: the file downloads whole, as the server holds it. */
	private static MessDetailActivity openAndDownloadTheVoice() throws Exception {
		// Registers 1000 blocks for external storage, all of them free and available, so the
		// download sees enough space.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		// Every media source reports a 2000 ms duration with no preparation delay, so the
		// downloaded file can be prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		MessDetailActivity a = open(3004);
		waitFor(() -> a.findViewById(R.id.messdetail_sound_play) != null);
		Button play = (Button) a.findViewById(R.id.messdetail_sound_play);
		play.performClick();
		waitFor(() -> play.getText().toString().equals("播放"));
		byte[] served = Files.readAllBytes(new File("stubs/backend/media/voice1.wav").toPath());
		// The saved file is named by resVideoDir plus the message id, and it must equal the served
		// file byte for byte.
		assertArrayEquals(served, Files.readAllBytes(new File(LoadFileService.resVideoDir + 3004).toPath()));
		return a;
	}

	@Test
	public void aFailedFollowOrCollectRestoresItsButtonAndALoggedOutFollowHidesTheLoading() throws Exception {
		BackendServer server = BrowseTestSupport.session("follow-fail-test", true);
		MessDetailActivity a = open(3007);
		// Waiting for the loading view to be gone keeps the spinner of the initial load from being
		// mistaken for the follow call's.
		waitFor(() -> html(a).length() > 0 && a.loadingView.getVisibility() == View.GONE);
		Button follow = (Button) a.findViewById(R.id.mess_folllectutre);
		// The queued FollowLecture reply is an error, so the button must become clickable again
		// with its original label.
		server.answerNext("FollowLecture", "{\"code\":50000,\"msg\":\"\"}");
		follow.performClick();
		waitFor(() -> follow.isClickable());
		assertEquals("关  注", follow.getText().toString());

		// 已在别处收藏：服务器答非0，按钮回到“＋收藏”
		TextView collect = (TextView) a.findViewById(R.id.mess_collecttext);
		BrowseTestSupport.api("CollectionMessage", "follow-fail-test", "type=1&messageId=3007");
		collect.performClick();
		// The wait ends when the label no longer ends with the in-progress ellipsis.
		waitFor(() -> !collect.getText().toString().endsWith("……"));
		assertEquals("＋收藏", collect.getText().toString());

		// 登录已失效：去登录，按钮同样恢复
		BrowseTestSupport.api("UserLoginOut", "follow-fail-test", "");
		follow.performClick();
		waitFor(() -> follow.isClickable() && a.loadingView.getVisibility() == View.GONE);
		assertEquals("关  注", follow.getText().toString());

		// With IsLogout true, the follow click must go straight to the login screen after a single
		// idle, and it must not leave the loading view showing.
		a.prefs.putBoolean("IsLogout", true, a);
		follow.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActiiviy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, a.loadingView.getVisibility());
	}
}
