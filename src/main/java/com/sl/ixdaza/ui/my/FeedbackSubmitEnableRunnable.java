/*
 * Puts the activity's submit button back to its normal label and makes it clickable again;
 * FeedbackSubmitButtonRunnable does identical work.
 */
package com.sl.ixdaza.ui.my;

final class FeedbackSubmitEnableRunnable implements Runnable {
    final FeedbackActivity activity;

    FeedbackSubmitEnableRunnable(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.submitButton.setText("提   交");
        activity.submitButton.setClickable(true);
    }
}
