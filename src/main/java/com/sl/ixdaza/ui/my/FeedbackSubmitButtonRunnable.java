/*
 * Puts the activity's submit button back to its normal label and makes it clickable again;
 * FeedbackSubmitEnableRunnable does identical work.
 */
package com.sl.ixdaza.ui.my;

final class FeedbackSubmitButtonRunnable implements Runnable {
    final FeedbackActivity activity;

    FeedbackSubmitButtonRunnable(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.submitButton.setText("提   交");
        activity.submitButton.setClickable(true);
    }
}
