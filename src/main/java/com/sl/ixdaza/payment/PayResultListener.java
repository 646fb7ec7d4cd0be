/*
 * Callbacks through which a payment outcome, with its message, reaches the caller.
 */
package com.sl.ixdaza.payment;

/**
 * 支付结果回调：支付成功、支付出错、支付失败（含未支付、取消）。
 */
public interface PayResultListener {

	void onSuccess(String msg);

	void onError(String msg);

	void onFailure(String msg);
}
