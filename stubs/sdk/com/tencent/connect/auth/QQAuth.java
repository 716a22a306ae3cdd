/* Stand-in for the QQ SDK's session: one per app id, valid from a successful login to logout. */
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QQAuth {
	private static final Map<String, QQAuth> SESSIONS = new HashMap<String, QQAuth>();
	private String token;

	public static synchronized QQAuth createInstance(String appId, Context context) {
		QQAuth auth = SESSIONS.get(appId);
		if (auth == null) {
			auth = new QQAuth();
			SESSIONS.put(appId, auth);
		}
		return auth;
	}

	public void openSession(String accessToken) {
		token = accessToken;
	}

	public boolean isSessionValid() {
		return token != null;
	}

	public void logout(Context context) {
		token = null;
	}
}
