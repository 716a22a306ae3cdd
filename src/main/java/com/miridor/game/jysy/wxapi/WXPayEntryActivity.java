/*
 * Reuses the parent's intent handling but reports only payment responses, passing their error code
 * to fygame; login responses are ignored.
 */
package com.miridor.game.jysy.wxapi;

import com.fy.game.fygame;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/** 微信支付返回：错误码交给游戏 */
public class WXPayEntryActivity extends WXEntryActivity {

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == PayReq.TYPE) {
			fygame.sendWeiXinPayResult(resp.errCode);
		}
	}
}
