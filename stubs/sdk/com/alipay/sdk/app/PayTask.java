/*
 * Stand-in for the Alipay client (a billing service, not rebuilt): pay() blocks, so it refuses
 * the main thread, and answers resultStatus 4000 (unpaid) unless a test's own call has set the
 * next answer (9000 paid, 6001 cancelled).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;

public class PayTask {
	private static Integer nextStatus;

	public PayTask(Activity activity) {
	}

	/** A test's own call: the next payment ends with this resultStatus. */
	public static void answer(int resultStatus) {
		nextStatus = resultStatus;
	}

	public String pay(String orderInfo) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("pay() blocks: call it off the main thread");
		}
		int status = nextStatus == null ? 4000 : nextStatus;
		nextStatus = null;
		return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
	}
}
