/*
 * Tracks open BaseActivity screens in one static stack, newest last, so the app can finish the top
 * screen or all of them. The constructor creates the stack, so getInstance has to run before the
 * finish and top methods; pushActivity creates the stack on its own if it is absent. Each finish
 * calls the activity's finish and then drops the activity from the stack.
 */
package com.ixdaza.subscribe;

import android.util.Log;

import java.util.Stack;

public final class ActivityStack {

	private static Stack<BaseActivity> activities;
	private static ActivityStack instance;

	private ActivityStack() {
		activities = new Stack<BaseActivity>();
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public static void finishActivity(BaseActivity activity) {
		if (activity != null) {
			activity.finish();
			activities.remove(activity);
			System.gc();
			
			if (getTopActivity() != null)
				Log.e("TAG", "====" + getTopActivity().getClass().getName());
		}
	}

	public static void finishTop() {
		BaseActivity top = getTopActivity();
		if (top != null) {
			top.finish();
			activities.remove(top);
			System.gc();
		}
	}

	public static BaseActivity getTopActivity() {
		return (activities.empty()) ? null : activities.lastElement();
	}

	public static void pushActivity(BaseActivity activity) {
		if (activities == null) {
			activities = new Stack<BaseActivity>();
		}
		activities.add(activity);

	}

	public static void finishAll() {
		BaseActivity activity;
		// Each pass removes the current top through finishActivity, so the loop ends once the
		// stack is empty; with three screens it runs three times, newest first.
		while ((activity = getTopActivity()) != null) {
			finishActivity(activity);
		}
	}

}
