/*
 * Runs payment requests posted to this handler, chosen by message code. Code 2 carries an Alipay
 * order string and code 7 carries a map with "order" and "key" entries. Each outcome goes back to
 * fygame through a static send method, and other codes are ignored.
 */
package com.fy.game;

import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.daixin.pay.DaixinPay;

import java.util.Map;

/** 主线程Handler：支付宝支付(2)、代信支付(7) */
public class GameHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 支付宝支付，支付接口会阻塞，放到子线程
		case 2:
			final String orderInfo = (String) msg.obj;
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = new PayTask(fygame.getActivity()).pay(orderInfo);
					System.out.println("alipay result=" + result);
					// The status is the text between "resultStatus={" and the next "}". For
					// example, "resultStatus={9000};memo={}" puts begin at the 9 and parses to
					// 9000.
					int begin = result.indexOf("resultStatus={") + "resultStatus={".length();
					fygame.sendAliOrderResult(Integer.parseInt(result.substring(begin,
							result.indexOf("}", begin))));
				}
			}).start();
			break;
		// 代信支付
		case 7:
			@SuppressWarnings("unchecked")
			Map<String, String> mapOrder = (Map<String, String>) msg.obj;
			DaixinPay.pay(fygame.getActivity(), mapOrder.get("order"), mapOrder.get("key"),
					new DaixinPay.Callback() {
						@Override
						public void onFinish(int result) {
							fygame.sendDxPayFinish(result);
						}
					});
			break;
		}
	}
}
