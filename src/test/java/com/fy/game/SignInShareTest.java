/*
 * Tests QQ sign-in and sign-out, the QQ and WeChat install checks, WeChat sign-in, the stored
 * ShareSDK accounts and sharing, each driven through the game's JniUtils entry points. Each test
 * then checks what reached the game through received(), whose entries read as call(arguments), one
 * per call, in order. Work that is posted to the main thread only runs when the test idles the
 * main looper, so calls that post are wrapped in broadcast(). Every test starts signed out of QQ.
 */
package com.fy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.fy.game.util.JniUtils;
import com.fy.game.util.ShareUtil;
import com.miridor.game.jysy.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

public class SignInShareTest extends GameTestBase {

	@Before
	public void signOut() {
		// Signs out so that no test starts with a QQ session left valid by an earlier one.
		fygame.mQQAuth.logout(game);
	}

	/**
	 * Registers a package with Robolectric's package manager so the install checks find it; the
	 * versionCode is what the WeChat version check compares.
	 */
	private void install(String name, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		shadowOf(game.getPackageManager()).installPackage(info);
	}

	/**
	 * Runs the call, then drains the main looper, so results posted back to the game have arrived
	 * before the assertions.
	 */
	private static void broadcast(Runnable call) {
		call.run();
		ShadowLooper.idleMainLooper();
	}

	/** WeChat answering the sign-in: it starts the app's entry activity with its answer. */
	private static void weChatAnswers(int errCode, String code) {
		// The answer goes through toBundle (type, errCode and code extras), and creating
		// WXEntryActivity with those extras is how the answer reaches the app.
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).create();
	}

	@Test
	public void qqLoginHandsTokenToGameAndLogoutEndsSession() {
		// The next QQ login succeeds with token "tok".
		Tencent.answerSignedIn("tok");
		broadcast(JniUtils::loginQQ);
		assertEquals(Arrays.asList("qqLoginResult(tok)"), received());
		assertTrue(fygame.mQQAuth.isSessionValid());

		broadcast(JniUtils::logoutQQ);
		assertFalse(fygame.mQQAuth.isSessionValid());
	}

	@Test
	public void qqLoginWhileSignedInLogsOutFirstThenCancelOrErrorReachGame() {
		// The first login signs in as "a", and the second runs while signed in, so it logs out
		// before meeting the cancel answer; the third, with no answer set, reports "error" to the
		// game.
		Tencent.answerSignedIn("a");
		broadcast(JniUtils::loginQQ);
		Tencent.answerCancel();
		broadcast(JniUtils::loginQQ);
		assertFalse(fygame.mQQAuth.isSessionValid());
		broadcast(JniUtils::loginQQ);
		assertEquals(Arrays.asList("qqLoginResult(a)", "qqLoginResult(cancle)", "qqLoginResult(error)"),
				received());
	}

	@Test
	public void isQQInstallAsksPackageManager() {
		// Before any install, the package manager knows no com.tencent.mobileqq.
		assertEquals(0, JniUtils.isQQInstall());
		install("com.tencent.mobileqq", 1);
		assertEquals(1, JniUtils.isQQInstall());
	}

	@Test
	public void weixinLoginSendsAuthRequestAndWeChatCodeReachesGame() {
		// 0x21020001 passes the WeChat version check, and 0x21020000, one less, fails it in the
		// next test.
		install("com.tencent.mm", 0x21020001);
		assertEquals(1, JniUtils.isWxInstall());
		assertEquals(1, JniUtils.isWxVersionEnabled());

		JniUtils.loginWeixin();
		// loginWeixin starts an activity aimed at WeChat's package and carrying the scope it asks
		// for.
		Intent request = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", request.getPackage());
		assertEquals("snsapi_userinfo", request.getStringExtra("scope"));

		weChatAnswers(0, "wxcode");
		assertEquals(Arrays.asList("weixinLoginResult(wxcode)"), received());
	}

	@Test
	public void weChatAbsentOrTooOldAndRefusedSignIn() {
		assertEquals(0, JniUtils.isWxInstall());
		assertEquals(0, JniUtils.isWxVersionEnabled());

		install("com.tencent.mm", 0x21020000);
		assertEquals(1, JniUtils.isWxInstall());
		assertEquals(0, JniUtils.isWxVersionEnabled());

		// -2 is ERR_USER_CANCEL, so the code is not passed on and the game gets an empty result.
		weChatAnswers(-2, "ignored");
		assertEquals(Arrays.asList("weixinLoginResult()"), received());
	}

	@Test
	public void thirdPartyAccountsComeFromShareSdkByPlatformNumber() {
		// Platform number 1 reads SinaWeibo's stored account and 2 reads TencentWeibo's. Numbers 3
		// and 0 must each give "", not null, or the concatenation would read "null".
		PlatformDb sina = ShareSDK.getPlatform(game, "SinaWeibo").getDb();
		sina.put("token", "st");
		sina.put("nickname", "sn");
		sina.put("userid", "si");
		PlatformDb tencent = ShareSDK.getPlatform(game, "TencentWeibo").getDb();
		tencent.put("token", "tt");
		tencent.put("nickname", "tn");
		tencent.put("userid", "ti");

		assertEquals("st sn si", JniUtils.getThirdPardToken(1) + " "
				+ JniUtils.getThirdPardNickName(1) + " " + JniUtils.getThirdPardId(1));
		assertEquals("tt tn ti", JniUtils.getThirdPardToken(2) + " "
				+ JniUtils.getThirdPardNickName(2) + " " + JniUtils.getThirdPardId(2));
		assertEquals("", JniUtils.getThirdPardToken(3) + JniUtils.getThirdPardNickName(0)
				+ JniUtils.getThirdPardId(3));
	}

	@Test
	public void shareReachesGame() {
		new ShareUtil(game).ShareToThird("hi");
		// ShareToThird posts its call, so the looper must run before it is recorded.
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("shareToThirdPart(hi)"), received());
	}
}
