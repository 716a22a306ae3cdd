/*
 * Stand-in for the Daixin pay client (a billing service, not rebuilt): it keeps the order and key
 * it was given and answers UNPAID unless a test's own call has set the next answer.
 */
package com.daixin.pay;

import android.app.Activity;

public class DaixinPay {
	public static final int UNPAID = 0;
	public static final int PAID = 1;
	public static String lastOrder;
	public static String lastKey;
	private static Integer nextAnswer;

	public interface Callback {
		void onFinish(int result);
	}

	/** A test's own call: the next payment ends with this result. */
	public static void answer(int result) {
		nextAnswer = result;
	}

	public static void pay(Activity activity, String order, String key, Callback callback) {
		lastOrder = order;
		lastKey = key;
		int result = nextAnswer == null ? UNPAID : nextAnswer;
		nextAnswer = null;
		callback.onFinish(result);
	}
}
