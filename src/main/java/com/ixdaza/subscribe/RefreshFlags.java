/*
 * Keeps process-wide static values: screen size from the display metrics, storage paths built on
 * the external storage root, the verification countdown, and boolean refresh flags. The static
 * block fills the metrics and creates the ShareData directory the first time the class is used.
 * init(Context) reads the metrics again from the given context, and any screen can set or clear a
 * flag.
 */
package com.ixdaza.subscribe;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 全局参数：屏幕尺寸、存储路径、验证码倒计时，以及各界面的刷新标志。
 */
public final class RefreshFlags {

	/**
	 * getInstance creates this lazily on first call. All other state is static, so the instance
	 * only serves as the receiver for init.
	 */
	private static RefreshFlags instance;

	/** 屏幕宽度（像素） */
	public static int screenWidth;
	/** 屏幕高度（像素） */
	public static int screenHeight;
	/** 屏幕密度倍数，用于按屏幕宽度估算显示字数 */
	public static int widthFactor;

	/** 外部存储根目录，LocalDataStore 在其下的 ShareData/ 中存放数据 */
	public static String storagePath = Environment.getExternalStorageDirectory().getPath() + "/";
	/** 应用目录：ResImg/ 图片缓存，ResVideo/ 语音文件 */
	public static String basePath = storagePath + "ixdaza/";
	/** 头像图片目录 */
	public static String imageDir = basePath + "Image";

	/** 获取验证码的倒计时秒数 */
	public static int countdownSeconds = 60;

	/** 各界面需要重新加载的标志，由改动数据的一方置位，由对应界面读取后清除 */
	public static boolean refreshHome;
	public static boolean refreshRecommend;
	public static boolean refreshMenu;
	public static boolean refreshMessages;
	public static boolean refreshOrder;
	public static boolean refreshSelf;
	public static boolean refreshLecture;
	public static boolean myLectureDirty;
	public static boolean moreLectureDirty;
	public static boolean collectionChanged;
	public static boolean chargeListChanged;
	public static boolean refreshMessageDetail;

	static {
		// 未经启动页（如点击通知启动）时也有屏幕尺寸；ShareData 目录需先存在，数据文件才能创建
		setMetrics(Resources.getSystem().getDisplayMetrics());
		new File(storagePath + "ShareData").mkdirs();
	}

	private RefreshFlags() {
	}

	public static RefreshFlags getInstance() {
		if (instance == null) {
			instance = new RefreshFlags();
		}
		return instance;
	}

	/**
	 * 按当前屏幕设置尺寸。
	 */
	public void init(Context context) {
		setMetrics(context.getResources().getDisplayMetrics());
	}

	private static void setMetrics(DisplayMetrics dm) {
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The cast truncates rather than rounds. For example, a density of 2.75 gives 2 and a
		// density of 1.5 gives 1.
		widthFactor = (int) dm.density;
	}
}
