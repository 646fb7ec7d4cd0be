/*
 * The start method resolves the app's launcher activity. It then repeats the same step for each
 * screen: build the screen, settle the loopers, print its texts and save its PNG, and follow the
 * intent it started, for at most 10 hand-overs. HelpActivity gets two left swipes when it starts
 * nothing by itself; the walk stops at the first screen that starts no other.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/**
 * The start: Robolectric is the host. Starts the backend stand-in, launches the manifest's LAUNCHER
 * activity as Android does, lets each screen hand over to the next, and for each screen shown
 * prints its name and visible texts and writes a PNG of its window under target/start/. On the
 * first run the help pages wait for a swipe: it swipes through them as a first-time user does.
 * Not a test (surefire's default includes skip it): run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Asks the package manager for activities matching MAIN/LAUNCHER in this package and takes
		// the first. get(0) throws if the manifest declares none.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);

		Activity shown = start(launch);
		// The cap of 10 hand-overs ends the walk even if screens keep starting each other.
		for (int step = 0; step < 10; step++) {
			// Each activity's shadow keeps its own queue of started intents, and this call takes
			// the next one from it.
			Intent next = shadowOf(shown).getNextStartedActivity();
			if (next == null && shown.getClass().getSimpleName().equals("HelpActivity")) {
				swipeLeft(shown.findViewById(com.sl.ixdaza.R.id.img_help));
				settle();
				next = shadowOf(shown).getNextStartedActivity();
			}
			if (next == null) {
				break;
			}
			shown = start(next);
		}
	}

	private static Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		show(activity);
		return activity;
	}

	/** Runs the main looper through the splash delay and lets network answers arrive. */
	private static void settle() throws InterruptedException {
		// Thirty rounds, each advancing the main looper by 100 ms and then sleeping 100 ms of real
		// time. This gives about 3 seconds of simulated time for delays such as the splash, and
		// about 3 seconds of wall time for background requests to answer.
		for (int i = 0; i < 30; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
	}

	private static void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("== shown: " + activity.getClass().getName());
		System.out.println("   texts: " + texts);

		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// The decor view is measured exactly to the display's pixel size and laid out at that
		// size, so the drawn bitmap fills the whole window.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/start");
		dir.mkdirs();
		// Files are named by the activity's simple name, so a screen shown twice overwrites its
		// earlier PNG.
		File png = new File(dir, activity.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   window: " + png.getPath());
	}

	private static void collectTexts(View view, List<String> texts) {
		// A view that is not VISIBLE is skipped together with all its children, so hidden texts
		// are not listed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}

	/**
	 * Two swipes, each from x=300 to x=100 at y=400 and 100 ms apart. The main looper runs after
	 * each swipe so the page change happens before the next one.
	 */
	private static void swipeLeft(View view) {
		for (int page = 0; page < 2; page++) {
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 400, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
			ShadowLooper.idleMainLooper();
		}
	}
}
