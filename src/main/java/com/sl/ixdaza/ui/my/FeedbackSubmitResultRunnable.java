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
        // Any reply that has a msg counts as finished, whatever its code: the input is cleared,
        // the button re-enabled and the list reloaded. A missing msg or bad JSON skips all of
        // these steps.
        try {
            JSONObject jsonObject = new JSONObject(json);
            BaseActivity.showMessage(jsonObject.getString("msg"), activity);
            activity.contentEdit.setText("");
            activity.submitButton.setText("提   交");
            activity.submitButton.setClickable(true);
            activity.loadFeedbacks();
        } catch (JSONException e) {
        }
    }
}
