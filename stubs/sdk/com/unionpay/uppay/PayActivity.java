/*
 * Stand-in for UnionPay's pay screen (a billing service, not rebuilt): it answers "fail" (unpaid)
 * as its result's pay_result, unless a test's own call has set the next answer.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	private static String nextAnswer;

	/** A test's own call: the next payment ends with this pay_result ("success", "cancel"). */
	public static void answer(String payResult) {
		nextAnswer = payResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String payResult = nextAnswer == null ? "fail" : nextAnswer;
		nextAnswer = null;
		setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
		finish();
	}
}
