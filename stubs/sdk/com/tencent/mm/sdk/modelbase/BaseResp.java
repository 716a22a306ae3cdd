/* Stand-in for the WeChat SDK's answer base: WeChat's answer reaches the app as intent extras. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt("type", getType());
		bundle.putInt("errCode", errCode);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("errCode");
	}
}
