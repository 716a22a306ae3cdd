/*
 * Runs the update download end to end against a local HTTP server that serves a real APK, signed
 * once per class by keytool and jarsigner. Volatile flags, set before serve(), tell the server's
 * threads to stop a ranged answer at half, to wait on a latch, to drop or end the answer there, to
 * ignore Range, or to send no length; each Range header is recorded in ranges. Each test calls
 * serve(), then JniUtils.startDown, then runService(), then polls with until() for the install
 * intent or a dialog. Per-test state is reset before and after each test: the DBHelper singleton,
 * the address property, the static progress views and the server.
 */
package com.fy.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.TextView;

import com.fy.game.common.R;
import com.fy.game.download.DBHelper;
import com.fy.game.service.UpdateService;
import com.fy.game.util.JniUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Update: JniUtils.startDown / showDialog -> check -> UpdateService -> DoDownLoad -> install or a dialog. */
@Config(shadows = UpdateDownloadTest.SentIntentCopy.class)
public class UpdateDownloadTest extends GameTestBase {
	/** Android copies a broadcast's intent when it is sent; Robolectric would hand on the object that DoDownLoad goes on changing. */
	@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
	public static class SentIntentCopy extends ShadowContextImpl {
		@Override
		@Implementation
		protected void sendBroadcast(Intent intent) {
			super.sendBroadcast(new Intent(intent));
		}
	}

	private static byte[] apk, cert; // aapt's APK signed by jarsigner, and that key's certificate
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Server threads add to the list while the test thread reads it.
	 */
	private final List<String> ranges = new CopyOnWriteArrayList<String>();
	private HttpServer server;
	private volatile CountDownLatch gate; // a ranged answer sends half, then waits for it
	private volatile boolean cut; // then drops the connection
	private volatile boolean ends; // or ends the answer there
	private volatile boolean ignoreRange; // answers a Range with the whole file, as 200
	private volatile boolean noLength; // answers without a content length

	@BeforeClass
	public static void signApk() throws Exception {
		// Copies the build's packaged resources (target/jysy.ap_) into a temporary folder, makes
		// an RSA key in a PKCS12 keystore and signs the copy with it; cert is that key's encoded
		// certificate, for signApp.
		File dir = Files.createTempDirectory("apk").toFile(), ks = new File(dir, "k.p12"), file = new File(dir, "a.apk");
		Files.copy(Paths.get("target/jysy.ap_"), file.toPath());
		String bin = System.getProperty("java.home") + "/bin/";
		run(bin + "keytool", "-genkeypair", "-keyalg", "RSA", "-alias", "k", "-dname", "CN=jysy", "-keystore", ks.getPath(), "-storepass", "secret");
		run(bin + "jarsigner", "-keystore", ks.getPath(), "-storepass", "secret", file.getPath(), "k");
		apk = Files.readAllBytes(file.toPath());
		cert = KeyStore.getInstance(ks, "secret".toCharArray()).getCertificate("k").getEncoded();
	}

	private static void run(String... command) throws Exception {
		// Fails the class setup if the tool exits non-zero; inheritIO shows the tool's output.
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
	}

	@Before
	public void forgetDbHelper() throws Exception {
		// DBHelper keeps the context of the first download in this JVM
		Field helper = DBHelper.class.getDeclaredField("helper");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	@After
	public void stopServer() {
		// The game reads its download address from this property (see ShadowFygame), and the
		// static views would otherwise satisfy the next test's waits.
		System.clearProperty("game.fullUrl");
		DownLoadActivity.pbDownload = null;
		DownLoadActivity.pro = null;
		if (server != null) {
			server.stop(0);
		}
	}

	private void serve(final byte[] body) throws IOException {
		// Port 0 takes any free port, and the cached pool lets a new request be served while a
		// gated answer is still waiting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			// Only ranged requests are held, and in the no-length test no ranged request is ever
			// made.
			CountDownLatch wait = range == null ? null : gate;
			// Stripping non-digits reads an open range: "bytes=512-" gives 512, "bytes=0-" gives
			// 0.
			int from = range == null || ignoreRange ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			int stop = wait == null ? body.length : body.length / 2;
			if (range != null) {
				ranges.add(range);
			}
			// 0 here makes HttpServer send the answer chunked, with no length. This happens for
			// every gated answer and for noLength.
			ex.sendResponseHeaders(range == null || ignoreRange ? 200 : 206, wait == null && !noLength ? body.length - from : 0);
			OutputStream out = ex.getResponseBody();
			// For a 1000-byte body with the gate set: from 0 and stop 500, so 500 bytes go now and
			// 500 after the latch opens. On resume, "bytes=500-" with gate null gives a 206 of
			// bytes 500 to 999, length 500.
			out.write(body, from, stop - from);
			out.flush();
			if (wait != null) {
				try {
					wait.await();
				} catch (InterruptedException e) {
				}
				if (cut) {
					// Throwing leaves the exchange unfinished, so the client's read fails partway
					// through.
					throw new IOException("connection lost");
				}
				if (!ends) {
					out.write(body, stop, body.length - stop);
				}
			}
			// With ends set, closing here ends the chunked answer cleanly after half the body.
			ex.close();
		});
		server.start();
		System.setProperty("game.fullUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/dl/jysy.apk");
	}

	/** The running app's signing certificate, as an installed app has one. */
	private void signApp(byte[] certificate) {
		// The APK's signer is compared with this certificate.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(certificate) };
	}

	/**
	 * Polls for up to 500 × 20 ms, about 10 s, idling the main looper each time because progress
	 * and dialogs are handled on the main thread.
	 */
	private static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Runs the service that the game started, as Android would. */
	private ServiceController<UpdateService> runService() throws InterruptedException {
		// The lambda can only set an element of an effectively final array. getNextStartedService
		// consumes the intent it returns.
		Intent[] started = new Intent[1];
		until(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
		return Robolectric.buildService(UpdateService.class, started[0]).create().startCommand(0, 1);
	}

	/** Waits for the service's download task to end. */
	private static void awaitTask(ServiceController<UpdateService> service) throws Exception {
		Field pool = UpdateService.class.getDeclaredField("pool");
		pool.setAccessible(true);
		// Reaches the service's private pool and fails unless its work finishes within 10 s.
		assertTrue(((ExecutorService) pool.get(service.get())).awaitTermination(10, TimeUnit.SECONDS));
		ShadowLooper.idleMainLooper();
	}

	private Intent installIntent() throws InterruptedException {
		Intent[] started = new Intent[1];
		until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	private static String dialogShown() throws InterruptedException {
		until(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// A ProgressDialog is also an AlertDialog, so it is skipped to wait for a message
			// dialog.
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private String download() throws InterruptedException {
		// Name "jysy.apk" with version "3" is saved as jysy_3.apk, the name saved() and
		// savedBytes() use.
		JniUtils.startDown("jysy.apk", "3");
		runService();
		return dialogShown();
	}

	/** downloadBytes of the download's row in fileDownloading, -1 without one. */
	private long savedBytes() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("fileDownloading.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.longForQuery(db,
					"SELECT ifnull(max(downloadBytes), -1) FROM fileDownloading WHERE fileName='jysy_3.apk'", null);
		} finally {
			db.close();
		}
	}

	private static File saved() {
		return new File(fygame.getAppCache(), "jysy_3.apk");
	}

	private Notification notification() {
		// 1234 is the notification id the download's progress is looked up under.
		return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(1234);
	}

	@Test
	public void startDownShowsProgressAndInstallsTheSignedApk() throws Exception {
		signApp(cert);
		// A count of 1 holds the ranged answer at half until the test counts down.
		gate = new CountDownLatch(1);
		serve(apk);
		JniUtils.startDown("jysy.apk", "3");
		runService();
		assertFalse(fygame.checkdialog.isShowing());
		// the player opens the download screen from the notification
		Robolectric.buildActivity(DownLoadActivity.class, shadowOf(notification().contentIntent).getSavedIntent()).setup();
		// For example, an APK of 10001 bytes gives half 5000 and percent (int) 49.99… = 49, shown
		// as 已下载49%.
		int half = apk.length / 2, percent = (int) ((double) half / apk.length * 100);
		String text = "已下载" + percent + "%";
		// each tick saves the count, then shows it: the row may lag the screens by a tick
		until(() -> text.equals(String.valueOf(DownLoadActivity.pro.getText())) && savedBytes() == half);
		assertEquals(half, game.pBar.getProgress());
		assertEquals(apk.length, game.pBar.getMax());
		assertEquals(percent, DownLoadActivity.pbDownload.getProgress());
		TextView shown = notification().contentView.apply(app, null).findViewById(R.id.tvProcess);
		assertEquals(text, shown.getText().toString());

		gate.countDown();
		Intent install = installIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(saved()), install.getData());
		assertArrayEquals(apk, Files.readAllBytes(saved().toPath()));
		// The service stops itself once the install starts, and the finished download's row is
		// gone.
		assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(-1, savedBytes());
	}

	@Test
	public void cutDownloadResumesFromItsSavedBytesWithRange() throws Exception {
		signApp(cert);
		gate = new CountDownLatch(1);
		// The held answer is then dropped, so the first run saves half and fails.
		cut = true;
		serve(apk);
		JniUtils.startDown("jysy.apk", "3");
		ServiceController<UpdateService> first = runService();
		int half = apk.length / 2;
		until(() -> game.pBar.getProgress() == half && savedBytes() == half);
		gate.countDown();
		assertEquals("文件创建失败或无内存卡，请重试", dialogShown());
		assertNotNull(shadowOf(app).getNextStoppedService());
		first.destroy();

		// The resumed ranged answer is no longer held.
		gate = null;
		((AlertDialog) fygame.ioErrorDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runService();
		assertEquals(Uri.fromFile(saved()), installIntent().getData());
		// The resume asks from the saved byte count, not from 0.
		assertEquals(Arrays.asList("bytes=0-", "bytes=" + half + "-"), ranges);
		assertArrayEquals(apk, Files.readAllBytes(saved().toPath()));
	}

	@Test
	public void serverThatIgnoresRangeGetsTheWholeFileWrittenFromItsStart() throws Exception {
		ignoreRange = true;
		// On resume the server answers 200 with the whole file, so the test body passes only if
		// that answer is written from the file's start, not appended after the saved half.
		cutDownloadResumesFromItsSavedBytesWithRange();
	}

	@Test
	public void answerThatEndsEarlyShowsIoError() throws Exception {
		signApp(cert);
		// A count of 0 lets await return at once, so the chunked answer ends cleanly after half.
		gate = new CountDownLatch(0);
		ends = true;
		serve(apk);
		assertEquals("文件创建失败或无内存卡，请重试", download());
	}

	@Test
	public void apkAlreadyInCacheIsInstalledOnce() throws Exception {
		signApp(cert);
		serve(apk);
		// With the finished APK already in the cache, the download is skipped and it is installed
		// directly.
		saved().getParentFile().mkdirs();
		Files.write(saved().toPath(), apk);
		JniUtils.startDown("jysy.apk", "3");
		ServiceController<UpdateService> service = runService();
		assertEquals(Uri.fromFile(saved()), installIntent().getData());
		awaitTask(service);
		// After the task ends, no second install intent was started.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void unknownLengthShowsNetworkErrorAndDownloadsNothing() throws Exception {
		noLength = true;
		serve(apk);
		JniUtils.startDown("jysy.apk", "3");
		ServiceController<UpdateService> service = runService();
		assertEquals("下载网络出现问题，是否继续下载?", dialogShown());
		awaitTask(service);
		// Without a length, the download never made a ranged request.
		assertEquals(Arrays.asList(), ranges);
	}

	@Test
	public void showDialogWithoutAddressesSaysSo() throws Exception {
		// game.fullUrl is unset, so the address is "".
		JniUtils.showDialog();
		assertEquals("无下载地址，请重试！", dialogShown());
	}

	@Test
	public void noServerAnsweringShowsNetworkError() throws Exception {
		// Nothing listens on port 1, so the connection is refused.
		System.setProperty("game.fullUrl", "http://127.0.0.1:1/dl/jysy.apk");
		assertEquals("下载网络出现问题，是否继续下载?", download());
	}

	@Test
	public void fileThatIsNoApkShowsPackageError() throws Exception {
		serve("not an apk".getBytes());
		assertEquals("安装包出现错误或签名不一致，需要删除后重新下载！", download());
	}

	@Test
	public void apkOfAnotherKeyIsNotInstalled() throws Exception {
		// These bytes are not the APK signer's certificate, so the signatures differ.
		signApp("another key".getBytes());
		serve(apk);
		assertEquals("安装包签名不一致，需要手动卸载程序后安装！", download());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
