/*
 * Stand-in for the QQ sign-in service (QQ's servers and app are not rebuilt). A login answers
 * "not signed in" (an error) unless a test's own call has set the next answer: signed in with a
 * token, or cancelled by the player. A successful login opens the app's QQAuth session.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQAuth;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static String nextToken;
	private static boolean nextCancel;

	private final QQAuth auth;

	private Tencent(QQAuth auth) {
		this.auth = auth;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(QQAuth.createInstance(appId, context));
	}

	/** A test's own call: the next login signs in with this token. */
	public static void answerSignedIn(String token) {
		nextToken = token;
	}

	/** A test's own call: the player cancels the next login. */
	public static void answerCancel() {
		nextCancel = true;
	}

	public int loginWithOEM(Activity activity, String scope, IUiListener listener,
			String registerChannel, String installChannel, String businessId) {
		String token = nextToken;
		boolean cancel = nextCancel;
		nextToken = null;
		nextCancel = false;
		if (token != null) {
			auth.openSession(token);
			try {
				listener.onComplete(new JSONObject().put("access_token", token));
			} catch (JSONException e) {
				listener.onError(new UiError());
			}
		} else if (cancel) {
			listener.onCancel();
		} else {
			listener.onError(new UiError());
		}
		return 0;
	}
}
