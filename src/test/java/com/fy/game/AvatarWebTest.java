/*
 * Robolectric tests for picking an avatar and for the built-in browser, driven through JniUtils
 * the way the native side calls it. Each avatar test follows the chain the game starts: an album
 * pick or camera shot under request code 2, then a crop under code 3. The test acts as the other
 * apps by writing picture files and returning results. The crop must end in a setIcon call with a
 * non-zero byte count and the 120 x 80 size. The browser test covers both orientations, the title,
 * the loaded page, refresh and return.
 */
package com.fy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.fy.game.common.R;
import com.fy.game.util.JniUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

public class AvatarWebTest extends GameTestBase {

	/** Lets the 100 ms posts of JniUtils run, then takes what the game started. */
	private IntentForResult started(String action, int request) {
		// idleFor also advances the clock, so delayed posts come due; a plain idle would leave
		// them queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Each call removes the oldest started intent from the queue, so the pick and then the
		// crop are read in turn.
		IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		assertEquals(request, started.requestCode);
		return started;
	}

	/** Another app writes a w x h picture where the game asked. */
	private static void write(Uri uri, int w, int h, Bitmap.CompressFormat format) throws Exception {
		// getPath works only for file Uris, which both the crop output and the camera output are
		// in these tests.
		try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
			// A blank ARGB bitmap is enough, because only its size and a non-empty encoding matter
			// to the checks.
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(format, 100, out);
		}
	}

	/** The crop screen crops the picture to croppic.png; the game gets it as its icon. */
	private void cropTo(Uri picked) throws Exception {
		IntentForResult crop = started("com.android.camera.action.CROP", 3);
		assertEquals(picked, crop.intent.getData());
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("croppic.png", out.getLastPathSegment());
		// The file is written before the result is delivered, so the picture exists when the game
		// handles that result.
		write(out, 120, 80, Bitmap.CompressFormat.PNG);
		shadowOf(game).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
		// Only the last recorded call is checked, so calls made earlier while handling the pick do
		// not matter.
		String icon = received().get(received().size() - 1);
		// The pattern needs a byte count of at least 1 with no leading zero. For example,
		// "setIcon(5120 bytes, 120, 80)" matches, while "setIcon(0 bytes, 120, 80)" does not.
		assertTrue(icon, icon.matches("setIcon\\([1-9]\\d* bytes, 120, 80\\)"));
	}

	@Test
	public void albumPictureIsCroppedIntoTheIcon() throws Exception {
		JniUtils.showAlbum();
		IntentForResult pick = started(Intent.ACTION_GET_CONTENT, 2);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The pick result carries the chosen picture as the intent data, and cropTo then requires
		// the same Uri as the crop input.
		shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		cropTo(picked);
	}

	/** Android's media provider, which the camera intent's file Uri passes through: it keeps the file. */
	public static class Media extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Any method is answered by turning the path argument into a file Uri under EXTRA_STREAM,
		 * while the query, insert, update and delete operations do nothing.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void photoIsCroppedIntoTheIcon() throws Exception {
		// The provider, the camera feature and a mounted card must all be set before showCamera,
		// since cameraNeedsACameraAndTheSdCard shows that a missing camera or card stops it.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		shadowOf(game.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		JniUtils.showCamera();
		IntentForResult shot = started(MediaStore.ACTION_IMAGE_CAPTURE, 2);
		Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is told to write pic.jpg; a 640 x 480 JPEG is put there, and the crop still
		// yields the 120 x 80 file that cropTo writes.
		assertEquals("pic.jpg", photo.getLastPathSegment());
		write(photo, 640, 480, Bitmap.CompressFormat.JPEG);
		// No toast means neither camera check failed before the shot.
		assertNull(ShadowToast.getTextOfLatestToast());
		// The camera returns no data intent, so the picture is known only through its output Uri,
		// which cropTo expects as the crop input.
		shadowOf(game).receiveResult(shot.intent, Activity.RESULT_OK, null);
		cropTo(photo);
	}

	@Test
	public void cameraNeedsACameraAndTheSdCard() {
		JniUtils.showCamera();
		// With no camera feature the first check fails and the camera toast appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("无法打开相机", ShadowToast.getTextOfLatestToast());
		shadowOf(game.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// With a camera present but the card removed, the second check fails instead; neither case
		// starts an activity.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		JniUtils.showCamera();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	/** Android builds the web screen from the intent the game started. */
	private WebActivity web(String title, String page, int orientation) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, so onCreate has read the intent extras before the
		// views are checked.
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals(orientation, web.getRequestedOrientation());
		assertEquals(title, ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
		// getLastLoadedUrl records what loadUrl received, which here is the page from the "path"
		// extra.
		assertEquals(page, shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
		return web;
	}

	@Test
	public void webPagesOpenLandscapeOrPortraitWithRefreshAndBack() {
		JniUtils.showWebView("公告", "http://127.0.0.1/notice.html");
		WebActivity web = web("公告", "http://127.0.0.1/notice.html", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		web.findViewById(R.id.bt_refresh).performClick();
		// One click must give exactly one reload.
		assertEquals(1, shadowOf((WebView) web.findViewById(R.id.wv)).getReloadInvocations());
		web.findViewById(R.id.bt_return).performClick();
		// isFinishing turns true once the return button has called finish.
		assertTrue(web.isFinishing());
		// The second page gets its own started intent, which web takes from the queue and checks
		// for portrait this time.
		JniUtils.showPortraitWebView("帮助", "http://127.0.0.1/help.html");
		web("帮助", "http://127.0.0.1/help.html", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
