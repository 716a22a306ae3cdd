/* Stand-in for the WeChat SDK's request base: a request travels to WeChat as intent extras. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt("type", getType());
	}
}
