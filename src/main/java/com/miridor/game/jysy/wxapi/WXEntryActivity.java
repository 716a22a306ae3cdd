/*
 * Passes WeChat's return intent to the shared WeChat API so the response reaches onResp, then
 * finishes at once. Only login responses are handled: on success the authorisation code goes to
 * fygame.weixinLoginResult, and any error code sends an empty string instead.
 */
package com.miridor.game.jysy.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fy.game.fygame;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/** 微信登录返回：授权code交给游戏，失败为空串 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fygame.getWXapi().handleIntent(getIntent(), this);
		finish();
	}

	/**
	 * Requests started by WeChat need no handling here.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			fygame.weixinLoginResult(resp.errCode == BaseResp.ErrCode.ERR_OK
					? ((SendAuth.Resp) resp).code : "");
		}
	}
}
