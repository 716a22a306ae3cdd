/*
 * Receives MM SMS purchase callbacks. Init codes are only printed, while each billing code is
 * printed and handed to fygame.sendSmsMMOrderResult; the constructor argument is not kept.
 */
package com.fy.game.util.smsmm;

import com.fy.game.fygame;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

/** MM短信支付回调：计费结果交给游戏 */
public class IAPListener implements OnSMSPurchaseListener {
	public IAPListener(fygame context) {
	}

	@Override
	public void onInitFinish(int code) {
		System.out.println("MM init finish: " + code);
	}

	@Override
	public void onBillingFinish(int code, HashMap result) {
		System.out.println("MM billing finish: " + code + " " + result);
		fygame.sendSmsMMOrderResult(code);
	}
}
