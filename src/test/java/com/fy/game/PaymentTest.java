/*
 * Robolectric tests for each payment route the game offers through JniUtils: UnionPay, Alipay,
 * Daixin, MM SMS and WeChat Pay, covering both paid and unpaid answers. The SDK classes used here
 * have an answer method that fixes what they will report. Each test sets that outcome and then
 * checks the call the game passes to its native side. Alipay pays on its own thread, so its
 * results are awaited rather than read straight after idling the main looper.
 */
package com.fy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.daixin.pay.DaixinPay;
import com.fy.game.util.JniUtils;
import com.miridor.game.jysy.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.unionpay.uppay.PayActivity;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class PaymentTest extends GameTestBase {

	/** Waits for the game to have received these calls, in any order (some come from other threads). */
	private static void awaitReceived(String... calls) throws InterruptedException {
		// Polls every 100 ms for up to 50 rounds, about 5 seconds, until enough calls have
		// arrived. The set comparison ignores order and counts duplicates once.
		for (int i = 0; i < 50 && received().size() < calls.length; i++) {
			Thread.sleep(100);
		}
		assertEquals(new HashSet<String>(Arrays.asList(calls)), new HashSet<String>(received()));
	}

	private static void idle() {
		// idle runs only the tasks already due, unlike the timed idles used for delayed posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** UnionPay as Android runs it: its pay screen is started for a result that goes back to the game. */
	private void payUnion(String tn) {
		JniUtils.showUPPayAssistEx(tn);
		// Advancing 200 ms lets the delayed post from showUPPayAssistEx run before the started
		// activity is read.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(10, started.requestCode);
		assertEquals(tn, started.intent.getStringExtra("tn"));
		// Only create is run; the result the pay screen sets there goes back to the game under
		// request code 10, as it would when the screen finishes.
		ShadowActivity pay = shadowOf(Robolectric.buildActivity(PayActivity.class, started.intent).create().get());
		shadowOf(game).receiveResult(started.intent, pay.getResultCode(), pay.getResultIntent());
	}

	private static void alipay(String notifyUrl) {
		// The last argument, "o1", does not appear in the order string checked below.
		JniUtils.showAlipay("sg", "RSA", "p1", "t1", "gold", "b", "6.00", "svc", "utf-8", "1", "s1",
				notifyUrl, "o1");
	}

	@Test
	public void unionPayResultReachesGame() throws Exception {
		PayActivity.answer("success");
		payUnion("tn-1");
		awaitReceived("sendUnionOrderResult(success)");
	}

	@Test
	public void unionPayBroadcastOpensThePayScreen() {
		game.sendBroadcast(new Intent("showPay").putExtra("order", "tn-2"));
		idle();
		assertEquals("tn-2", shadowOf(game).getNextStartedActivityForResult().intent.getStringExtra("tn"));
	}

	@Test
	public void alipayOrderIsPaidOffTheMainThread() throws Exception {
		PayTask.answer(9000);
		alipay("http://h/n?a=1");
		assertTrue(fygame.getGameHandler().hasEqualMessages(2, "partner=\"p1\"&out_trade_no=\"t1\""
				+ "&subject=\"gold\"&body=\"b\"&total_fee=\"6.00\"&service=\"svc\"&_input_charset=\"utf-8\""
				+ "&payment_type=\"1\"&seller_id=\"s1\"&notify_url=\"http%3A%2F%2Fh%2Fn%3Fa%3D1\""
				+ "&sign=\"sg\"&sign_type=\"RSA\""));
		// Idling delivers message 2, and the payment then runs on a new thread, hence the wait.
		idle();
		awaitReceived("sendAliOrderResult(9000)");
	}

	@Test
	public void daixinPaysOrderWithKey() {
		// lastOrder and lastKey are static, so they are cleared first to keep an earlier test's
		// values from passing the checks.
		DaixinPay.lastOrder = DaixinPay.lastKey = null;
		DaixinPay.answer(DaixinPay.PAID);
		JniUtils.showDaixinPayAndroid("dx-1", "key-1");
		idle();
		assertEquals("dx-1", DaixinPay.lastOrder);
		assertEquals("key-1", DaixinPay.lastKey);
		// PAID reaches the game as 1, while the unpaid outcome in a later test reaches it as 0.
		assertEquals(Arrays.asList("sendDxPayFinish(1)"), received());
	}

	@Test
	public void smsOrderAfterInitReachesGame() {
		// initIPA has to come first; without it showSmsMM only shows a failure toast, as the next
		// test checks.
		JniUtils.initIPA();
		idle();
		SMSPurchase.answer(SMSPurchase.ORDER_OK);
		JniUtils.showSmsMM("code-1", "mm-1");
		idle();
		// ORDER_OK arrives as code 102, and an unpaid answer arrives as 103.
		assertEquals(Arrays.asList("sendSmsMMOrderResult(102)"), received());
	}

	@Test
	public void smsOrderBeforeInitShowsToast() {
		JniUtils.showSmsMM("code-1", "mm-1");
		idle();
		assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
		assertTrue(received().isEmpty());
	}

	@Test
	public void unpaidAnswersReachGameAsUnpaid() throws Exception {
		// No answer is set here, so each route reports its unpaid outcome: fail, 4000, 0 and 103.
		payUnion("tn-2");
		alipay("n");
		JniUtils.showDaixinPayAndroid("dx-2", "key-2");
		// The SMS route still needs initIPA first, or it would only show the toast.
		JniUtils.initIPA();
		JniUtils.showSmsMM("code-2", "mm-2");
		idle();
		awaitReceived("sendUnionOrderResult(fail)", "sendAliOrderResult(4000)", "sendDxPayFinish(0)",
				"sendSmsMMOrderResult(103)");
	}

	@Test
	public void weixinPayAnswerReachesGame() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionCode = 0x22000001;
		// An installed WeChat package makes the request go to it, and the next test shows that
		// without one the game gets 100.
		shadowOf(game.getPackageManager()).installPackage(wechat);
		JniUtils.showWeiXinPay("nonce", "prepay-1", "1400000000", "sg", "Sign=WXPay");
		Intent req = shadowOf(game).getNextStartedActivity();
		assertEquals("com.tencent.mm", req.getPackage());
		assertEquals("prepay-1", req.getStringExtra("prepayId"));

		PayResp resp = new PayResp();
		resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
		Bundle answer = new Bundle();
		resp.toBundle(answer);
		// The answer bundle reaches WXPayEntryActivity as WeChat's reply would; create alone is
		// enough, since the entry activity handles its intent in onCreate.
		Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(answer)).create();
		// ERR_USER_CANCEL reaches the game as -2.
		assertEquals(Arrays.asList("sendWeiXinPayResult(-2)"), received());
	}

	@Test
	public void weixinPayWithoutWechatAnswers100() {
		JniUtils.showWeiXinPay("nonce", "prepay-1", "1400000000", "sg", "Sign=WXPay");
		// Without WeChat nothing is started, and the game gets 100 at once, before any idling.
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(Arrays.asList("sendWeiXinPayResult(100)"), received());
	}
}
