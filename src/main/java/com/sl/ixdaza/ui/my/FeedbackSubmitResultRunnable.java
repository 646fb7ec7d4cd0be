package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackSubmitResultRunnable implements Runnable {
    final FeedbackActivity activity;
    final String json;

    FeedbackSubmitResultRunnable(FeedbackActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run() {
        // Any reply counts as finished, whatever its code and with or without a msg: the input
        // is cleared, the button re-enabled and the list reloaded. Only bad JSON skips these steps.
        try {
            JSONObject jsonObject = new JSONObject(json);
            BaseActivity.showMessage(jsonObject.optString("msg"), activity);
            activity.contentEdit.setText("");
            activity.submitButton.setText("提   交");
            activity.submitButton.setClickable(true);
            activity.loadFeedbacks();
        } catch (JSONException e) {
        }
    }
}
