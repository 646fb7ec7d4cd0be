/*
 * Builds the user's account screen as a ProgressView: it inflates the layout, wires each row and
 * button to onClick and fetches the user's info at once. Network replies arrive through the
 * ResponseCallback methods, which post runnables to the handler so view updates happen there.
 * Those runnables and the logout listeners reach the shared request manager, the
 * suppressTimeoutToast flag and the views directly. Avatar changes go from camera or gallery to
 * crop to onActivityResult, which saves a JPEG and uploads it through AvatarUploadCallback. update
 * refetches only after another screen has raised RefreshFlags.refreshSelf.
 */
package com.sl.ixdaza.ui.my;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.ProgressView;
import com.ixdaza.subscribe.R;
import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.control.ImageViewURL;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.upload.UploadTask;
import com.sl.ixdaza.engine.util.image.ImageLoader;
import com.sl.ixdaza.ui.MyWebUrlActivity;
import com.sl.ixdaza.ui.bean.MessageBean;
import com.sl.ixdaza.ui.mymessage.MyMessageDetail;
import com.sl.ixdaza.ui.regist.LoginActiiviy;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public final class UserCenterFragment extends ProgressView implements View.OnClickListener, ResponseCallback {
    /** Avatar */
    ImageViewURL avatar;
    /**
     * Filled from userInfo.username by CallbackSuccessRunnable.
     */
    TextView username;
    /**
     * Filled from userInfo.mobilePhone by CallbackSuccessRunnable.
     */
    TextView phoneNumber;
	
	/** 我的余额，我的充值 */
	private RelativeLayout chargeLayout;
	/** 我的收藏 */
	private RelativeLayout collectionLayout;
	/** 重置密码 */
	private RelativeLayout resetPasswordLayout;
	/** 修改绑定手机 */
	private RelativeLayout bindPhoneLayout;
	/** 设置免打扰 */
	private RelativeLayout noDisturbLayout;
	/** 设置未读 */
	private RelativeLayout unreadLayout;
	/** 留言 */
	private RelativeLayout messageLayout;
	/** 帮助 */
	private RelativeLayout helpLayout;
	/** Logout */
	private Button logoutButton;
	/** 头像 */
    private RelativeLayout photoMenu;
    private Button pickImageButton;
    private Button takePhotoButton;
    private Button closeMenuButton;
	
	/**
	 * One request manager shared by fetchUserInfo and LogoutConfirmListener. It is created lazily
	 * and given its callback before each request.
	 */
	HttpRequestManager request;
	/**
	 * When true, onCallbackTimeOut hides the progress without the timeout toast. Each request
	 * resets it to false.
	 */
	boolean suppressTimeoutToast = false;

    /**
     * Needs a BaseActivity with readable prefs, since the cached avatar is drawn here. It also
     * starts the user-info request before returning, so callbacks may arrive at any point after
     * construction.
     */
    public UserCenterFragment(BaseActivity activity) {
        this.activity = activity;
        this.view = LayoutInflater.from(activity).inflate(R.layout.user_center_layout, null, false);
        View v = this.view;

        avatar = (ImageViewURL) v.findViewById(R.id.user_avatal);
        avatar.setOnClickListener(this);
        // HeadUrl holds the last known avatar URL, so it shows before the user-info reply arrives.
        // A null or empty value skips loading.
        String photoUrl = this.activity.prefs.getString("HeadUrl", this.activity);
        if (photoUrl != null && !photoUrl.equals(""))
            ImageLoader.getInstance().display(photoUrl, avatar);

        username = (TextView) v.findViewById(R.id.user_name);
        phoneNumber = (TextView) v.findViewById(R.id.my_phone_number);

        chargeLayout = (RelativeLayout) v.findViewById(R.id.my_charge);
        chargeLayout.setOnClickListener(this);
        collectionLayout = (RelativeLayout) v.findViewById(R.id.my_collection);
        collectionLayout.setOnClickListener(this);
        resetPasswordLayout = (RelativeLayout) v.findViewById(R.id.reset_password);
        resetPasswordLayout.setOnClickListener(this);
        bindPhoneLayout = (RelativeLayout) v.findViewById(R.id.change_bind_phone);
        bindPhoneLayout.setOnClickListener(this);
        noDisturbLayout = (RelativeLayout) v.findViewById(R.id.setting_nodisturb);
        noDisturbLayout.setOnClickListener(this);
        unreadLayout = (RelativeLayout) v.findViewById(R.id.setting_unread);
        unreadLayout.setOnClickListener(this);
        messageLayout = (RelativeLayout) v.findViewById(R.id.message_layout);
        messageLayout.setOnClickListener(this);
        helpLayout = (RelativeLayout) v.findViewById(R.id.help_layout);
        helpLayout.setOnClickListener(this);
        v.findViewById(R.id.feedback_layout).setOnClickListener(this);
        logoutButton = (Button) v.findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(this);

        photoMenu = (RelativeLayout) v.findViewById(R.id.photo_menu);
        photoMenu.setOnClickListener(this);
        pickImageButton = (Button) v.findViewById(R.id.pick_image_button);
        pickImageButton.setOnClickListener(this);
        takePhotoButton = (Button) v.findViewById(R.id.take_photo_button);
        takePhotoButton.setOnClickListener(this);
        closeMenuButton = (Button) v.findViewById(R.id.menu_close_button);
        closeMenuButton.setOnClickListener(this);

        container = (LinearLayout) v.findViewById(R.id.container);

        fetchUserInfo();
    }

    /**
     * Routes clicks by view id for every view wired in the constructor. The avatar toggles the
     * photo menu, the menu buttons start a capture or a pick, and the other rows open their
     * screens.
     */
    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.user_avatal:
                // isShown is also false when an ancestor is hidden, so the menu is made visible
                // whenever it is not currently on screen.
                if (!photoMenu.isShown()) {
                    photoMenu.setVisibility(View.VISIBLE);
                } else {
                    photoMenu.setVisibility(View.GONE);
                }
                break;

            case R.id.menu_close_button:
            // Tapping the menu's own background closes it, just as the close button does.
            case R.id.photo_menu:
                photoMenu.setVisibility(View.GONE);
                break;

            case R.id.take_photo_button:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full photo to imageDir/temp.jpg, and request code 1 tells
                // onActivityResult to crop that file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(RefreshFlags.imageDir, "temp.jpg")));
                activity.startActivityForResult(intent, 1);
                photoMenu.setVisibility(View.GONE);
                break;
            case R.id.pick_image_button:
                // Request code 2 picks any image from external media, and onActivityResult crops
                // the returned URI.
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 2);
                photoMenu.setVisibility(View.GONE);
                break;
            case R.id.my_charge:
                intent = new Intent(activity, MyChargeJinActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.my_collection:
                intent = new Intent(activity, MyCollectionActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.setting_nodisturb:
                intent = new Intent(activity, NoDisturbSetActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.setting_unread:
                intent = new Intent(activity, SetNoReadedActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.message_layout:
                // Messaging needs a logged-in user, judged by a non-empty user name. Otherwise a
                // toast is shown and the login screen opens.
                if (!TextUtils.isEmpty(UserSession.getUserName(activity))) {
                    MessageBean model = new MessageBean();
                    model.setLectureId(1000007L);
                    model.setUserId(UserSession.getUserId(activity));
                    model.setNickname("创富小秘书");
                    intent = new Intent(activity, MyMessageDetail.class);
                    intent.putExtra("message_model", model);
                    activity.startActivity(intent);
                } else {
                    BaseActivity.showToast("请您登录后，再给小秘书留言！", activity);
                    // 跳转到登录页面
                    intent = new Intent(activity, LoginActiiviy.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.help_layout:
                Bundle bundle = new Bundle();
                // MyWebUrlActivity reads the page address and its title from the Url and Title
                // extras.
                bundle.putString("Url", "http://vip.service.example/wap/help?version=V1.7.1&client=android");
                bundle.putString("Title", "帮助");
                intent = new Intent(activity, MyWebUrlActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case R.id.feedback_layout:
                intent = new Intent(activity, FeedbackActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.reset_password:
                intent = new Intent(activity, ResetPasswordActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.change_bind_phone:
                intent = new Intent(activity, ChangeBindPhone1Activity.class);
                activity.startActivity(intent);
                break;
            case R.id.logout_button:
                // Logging out needs confirmation. setCancelable(false) stops back presses from
                // closing the dialog, so one of its two buttons must be chosen.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("友情提示");
                builder.setMessage("您确定要退出登录吗？");
                builder.setCancelable(false);
                builder.setPositiveButton("是",
                        new LogoutConfirmListener(this));
                builder.setNegativeButton("否",
                        new LogoutCancelListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows progress and requests the user's info with code 0. CallbackSuccessRunnable or
     * TimeOutRunnable hides the progress when the reply or the timeout arrives.
     */
    private void fetchUserInfo() {
        if (request == null) {
            request = new HttpRequestManager(activity);
        }
        this.show();
        RequestParams params = new RequestParams(activity);
        request.setCallback(this);
        request.request(ApiUrls.getUserInfoUrl, 0, params.params);
        // Re-enables the timeout toast for this request.
        suppressTimeoutToast = false;
    }

    /**
     * Shows the server msg right away when the body is JSON, then posts CallbackFailedRunnable to
     * the handler.
     */
    @Override
    public final void onCallbackFailed(int code, String result) {
        try {
            JSONObject json = new JSONObject(result);
            BaseActivity.showMessage(json.getString("msg"), activity);
        } catch (JSONException e) {
        }
        handler.post(new CallbackFailedRunnable(this));
    }

    @Override
    public final void onCallbackAskLogin(int code, String result) {
        // The raw body goes to AskLoginRunnable, which shows its msg and starts device
        // registration.
        handler.post(new AskLoginRunnable(this, result));
    }

    @Override
    public final void onCallbackSuccessed(int code, String result) {
        // The request code is passed on, and CallbackSuccessRunnable switches on it: 0 for user
        // info, 1 for logout, 2 for the avatar.
        handler.post(new CallbackSuccessRunnable(this, code, result));
    }

    @Override
    public final void onCallbackTimeOut() {
        // The progress is hidden through the handler, while the timeout toast is shown from the
        // calling thread.
        handler.post(new TimeOutRunnable(this));
        if (!suppressTimeoutToast) {
            BaseActivity.showMessageRes(R.string.request_timeout, activity);
        }
    }

    // -------------------------------------------Image Load-----------------------------------

	private void cropImage(Uri uri) {
        // Asks a crop activity for a square 200 by 200 crop of the image. Because return-data is
        // true, the result comes back as a bitmap in the extras under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 3);
	}

    /**
	 * 上传图片
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is a cancel, and 100 is the code ChangeBindPhone3Activity sets after a
		// rebind; both are ignored.
		if (resultCode == 0 || resultCode == 100) {
			return;
		}
		// Camera results are handled before the null check because the photo is already in
		// temp.jpg and the result Intent may carry no data.
		if (requestCode == 1) {
			cropImage(Uri.fromFile(new File(RefreshFlags.imageDir + "/temp.jpg")));
		}
		if (data == null) {
			return;
		}
		if (requestCode == 2) {
			cropImage(data.getData());
		}
		// The cropped bitmap arrives under the data extra. Without it, nothing is saved or
		// uploaded.
		if (requestCode == 3) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = (Bitmap) extras.getParcelable("data");
				if (photo == null) {
					return;
				}

				String imagePath = null;

				ByteArrayOutputStream os = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 75, os);
				try {
					// A time-based name keeps each saved avatar separate, for example "g" plus the
					// current milliseconds plus ".jpg".
					String imageName = "g" + System.currentTimeMillis();
					if (photo != null && imageName != null) {
						// The file is written only when external storage is mounted. Otherwise
						// imagePath stays null and no upload starts.
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							File file = new File(RefreshFlags.imageDir);
							if (!file.exists()) {
								file.mkdirs();
								file.createNewFile();
							}
                            File newFile = new File(RefreshFlags.imageDir + "/" + imageName + ".jpg");
                            newFile.createNewFile();
							BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(
									RefreshFlags.imageDir + "/" + imageName + ".jpg"));
							// Writes the cropped bitmap to the file as JPEG at quality 70.
							photo.compress(Bitmap.CompressFormat.JPEG, 70, fos);
							fos.flush();
							fos.close();
							// Set only after the stream closes without an IOException, so a failed
							// write skips the upload.
							imagePath = RefreshFlags.imageDir + "/" + imageName + ".jpg";
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (imagePath != null) {
					try {
                        // The saved token is URL-encoded as UTF-8 and placed in the query string,
                        // which is how the upload request carries it.
                        String uploadUrl = "http://api.service.example/api?method=" + ApiUrls.uploadAvatarUrl + "&token="
                                + URLEncoder.encode(activity.prefs.getString("token", activity), "UTF-8");
						// UploadTask sends the file and reports to AvatarUploadCallback, which
						// shows the new avatar on success.
						new UploadTask(activity, new AvatarUploadCallback(this), uploadUrl).execute(imagePath);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Refetches user info once each time RefreshFlags.refreshSelf is raised, which
	 * Phone3BindCallback does after a rebind. The flag is cleared first, so later calls do nothing
	 * until it is raised again.
	 */
	@Override
	public final void update() {
		if (RefreshFlags.refreshSelf) {
			RefreshFlags.refreshSelf = false;
			fetchUserInfo();
		}
	}

}
