/*
 * Applies one server reply to RegistActivity, with the branch chosen by type: 1 fills the
 * recommend-code history list, 2 handles the send-code reply, 3 opens Regist1Activity with the
 * entered data, and 4 sets the hint and suggestion views from page info. In every branch, code 0
 * marks success. A JSONException from a non-JSON body or a missing key ends the run silently,
 * keeping any view changes already made.
 */
package com.sl.ixdaza.ui.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegistResponseTask implements Runnable {
	final RegistActivity activity;
	final String response;
	/**
	 * Selects the switch branch in run; values outside 1 to 4 do nothing.
	 */
	final int type;

	RegistResponseTask(RegistActivity a, String r, int t) {
		this.activity = a;
		this.response = r;
		this.type = t;
	}

	@Override
	public final void run() {
		try {
			JSONObject responseRoot = new JSONObject(this.response);
			switch (this.type) {
			case 1:
				if (responseRoot.getInt("code") == 0) {
					JSONObject data = responseRoot.getJSONObject("data");
					int lectureId = data.getInt("lectureId");
					JSONObject codes = data
							.getJSONObject("recommendedCodeInfo");
					// The values of recommendedCodeInfo are copied, in key iteration order, into
					// an array sized by length(), and the keys are dropped. For example, two
					// entries give a two-element array that is passed with lectureId to
					// showHistoryCodes.
					Iterator<?> keys = codes.keys();
					String[] arrays = new String[codes.length()];
					for (int c = 0; keys.hasNext(); ++c) {
						arrays[c] = codes.getString((String) keys.next());
					}
					this.activity.historyList.removeAllViews();
					RegistActivity.showHistoryCodes(this.activity, lectureId,
							arrays);
				} else {
					this.activity.historyList.removeAllViews();
					this.activity.historyList.setVisibility(View.GONE);
					BaseActivity.showMessage(responseRoot.getString("msg"),
							activity);
				}
				break;

			case 2:
				if (responseRoot.getInt("code") == 0) {
					// On success the countdown is started through the main handler. On failure the
					// send button becomes unclickable with the deselected background until
					// RegistTextWatcher sees new text. msg is shown in both cases.
					BaseActivity.handler.post(new RegistVerifyStarter(this));
				} else {
					this.activity.sendCodeButton.setClickable(false);
					this.activity.sendCodeButton
							.setBackgroundResource(R.drawable.input_deselect);
				}
				BaseActivity.showMessage(responseRoot.getString("msg"),
						activity);
				break;
			case 3:
				if (responseRoot.getInt("code") == 0) {
					Intent intent = new Intent(this.activity,
							Regist1Activity.class);
					Bundle bundle = new Bundle();
					String phoneNo = this.activity.phoneInput.getText()
							.toString();
					bundle.putString("mobilePhone", phoneNo);
					if (this.activity.recommendCodeInput == null) {
						bundle.putString("recCode", "");
					} else {
						bundle.putString("recCode",
								this.activity.recommendCodeInput.getText()
										.toString());
					}
					// lectureId is the history list's tag parsed as an int, or -1 when the tag is
					// null.
					bundle.putInt(
							"lectureId",
							(this.activity.historyList.getTag() == null) ? -1
									: Integer.parseInt(this.activity.historyList
											.getTag().toString()));
					intent.putExtras(bundle);
					this.activity.startActivity(intent);
					BaseActivity.removeActivity(this.activity);
				} else {
					BaseActivity.showMessage(responseRoot.getString("msg"),
							activity);
				}
				break;
			case 4:
				if (responseRoot.getInt("code") == 0) {
					JSONObject data = responseRoot.getJSONObject("data");
					JSONArray pageInfo = data.getJSONArray("registPageInfo");
					
					// Only the first two entries of registPageInfo are read, each handled by its
					// type: 0 drives serverHintText, and 1 drives suggestionLayout and
					// suggestionText. The show flag picks VISIBLE or GONE. With fewer than two
					// entries, getJSONObject throws and the remaining views keep their state.
					JSONObject one = pageInfo.getJSONObject(0);
					int type = one.getInt("type");
					if (type == 0) {
						if (one.getBoolean("show")) {
							activity.serverHintText.setVisibility(View.VISIBLE);
							activity.serverHintText.setText(one.getString("title"));
						} else {
							activity.serverHintText.setVisibility(View.GONE);
						}
						
					} else if (type == 1) {
						if (one.getBoolean("show")) {
							activity.suggestionText.setText(one.getString("title"));
							activity.suggestionLayout.setVisibility(View.VISIBLE);
						} else {
							activity.suggestionLayout.setVisibility(View.GONE);
						}
					}
					
					// If the second entry has the same type as the first, it overrides the first
					// entry's visibility and title.
					JSONObject two = pageInfo.getJSONObject(1);
					type = two.getInt("type");
					if (type == 0) {
						if (two.getBoolean("show")) {
							activity.serverHintText.setVisibility(View.VISIBLE);
							activity.serverHintText.setText(two.getString("title"));
						} else {
							activity.serverHintText.setVisibility(View.GONE);
						}
						
					} else if (type == 1) {
						if (two.getBoolean("show")) {
							activity.suggestionText.setText(two.getString("title"));
							activity.suggestionLayout.setVisibility(View.VISIBLE);
						} else {
							activity.suggestionLayout.setVisibility(View.GONE);
						}
					}
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
		}
	}
}
