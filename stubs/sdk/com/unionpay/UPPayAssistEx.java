/* Stand-in for UnionPay's pay starter: starts the pay screen for a result (request code 10). */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String orderInfo, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", orderInfo);
		activity.startActivityForResult(intent, 10);
		return 0;
	}
}
