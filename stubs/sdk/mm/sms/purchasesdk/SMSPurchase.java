/*
 * Stand-in for China Mobile MM's SMS purchase (a billing service, not rebuilt): init answers
 * INIT_OK; an order answers ORDER_FAIL (unpaid) unless a test's own call has set the next answer.
 */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_FAIL = 103;
	private static SMSPurchase instance;
	private static Integer nextAnswer;
	private String appId;

	public static synchronized SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/** A test's own call: the next order ends with this code. */
	public static void answer(int code) {
		nextAnswer = code;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(appId != null ? INIT_OK : ORDER_FAIL);
	}

	public String smsOrder(Context context, String payCode, OnSMSPurchaseListener listener,
			String orderId) {
		int code = nextAnswer == null ? ORDER_FAIL : nextAnswer;
		nextAnswer = null;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("OrderId", orderId);
		listener.onBillingFinish(code, result);
		return orderId;
	}
}
