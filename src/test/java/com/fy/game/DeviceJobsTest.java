/*
 * Robolectric tests for the device facts and jobs the game reaches through JniUtils and its
 * receivers: battery, signal, network type, SD card and download notices, wake locks, ids,
 * vibration, clipboard, HTTP download and toasts. System services are set up through Robolectric
 * shadows, and broadcasts are delivered by idling the main looper. Calls the game makes to its
 * native side are read from the list that GameTestBase exposes.
 */
package com.fy.game;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import com.fy.game.comon.Const;
import com.fy.game.service.HttpDownloader;
import com.fy.game.util.JniUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;

public class DeviceJobsTest extends GameTestBase {
	/**
	 * Matches upper-case hex groups of 8-4-4-4-12, for example
	 * 0123ABCD-0000-1111-2222-3333444455AB.
	 */
	private static final String ID = "[0-9A-F]{8}(-[0-9A-F]{4}){3}-[0-9A-F]{12}";
	/**
	 * The receivers are registered on this application, and the shadows configure its system
	 * services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private void broadcast(String action, Uri data) {
		app.sendBroadcast(new Intent(action, data));
		// sendBroadcast only queues delivery; idling the main looper runs the receivers before the
		// test checks the result.
		ShadowLooper.idleMainLooper();
	}

	/** The active network: a type, or none for -1; extra is the APN. */
	private void network(int type, String extra) {
		// A negative type leaves the active network null, which the game treats as having no
		// connection.
		NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED);
		// The extra info holds the APN name that GameUtils.getNetworkType compares with "cmwap".
		if (extra != null) {
			shadowOf(info).setExtraInfo(extra);
		}
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	@Test
	public void batteryBroadcastGivesTheLevelAsAFraction() {
		// A level of 30 on a scale of 200 gives 30 / 200 = 0.15, the fraction
		// ElectricBroadcastReceiver stores.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
		ShadowLooper.idleMainLooper();
		assertEquals(0.15f, JniUtils.getElectric(), 1e-6f);
	}

	@Test
	public void mobileSignalFromThePhoneListenerAndWifiRssiGiveBands() {
		network(-1, null);
		assertEquals(0f, JniUtils.getSinal(), 0f);
		network(ConnectivityManager.TYPE_MOBILE, null);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// On mobile, a GSM rssi of -73 dBm must give 0.6 and an unavailable reading must give 0.
		int[] dbm = { -73, CellInfo.UNAVAILABLE };
		float[] mobileBand = { 0.6f, 0f };
		for (int i = 0; i < dbm.length; i++) {
			CellSignalStrength gsm = CellSignalStrengthGsmBuilder.newBuilder().setRssi(dbm[i]).build();
			// Each pass installs a fresh SignalStrength holding one GSM cell, so getSinal sees
			// only that reading.
			shadowOf(phone).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(asList(gsm)).build());
			assertEquals(mobileBand[i], JniUtils.getSinal(), 0f);
		}

		// From here on, the bands follow the WiFi rssi: -50, -70 and -100 dBm give 0.8, 0.6 and
		// 0.4.
		network(ConnectivityManager.TYPE_WIFI, null);
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		int[] rssi = { -50, -70, -100 };
		float[] band = { 0.8f, 0.6f, 0.4f };
		for (int i = 0; i < rssi.length; i++) {
			// The same WifiInfo stays installed, so changing its rssi is enough between checks.
			shadowOf(wifi).setRssi(rssi[i]);
			assertEquals(band[i], JniUtils.getSinal(), 0f);
		}
	}

	@Test
	public void connectivityBroadcastReportsTheNetworkType() {
		network(ConnectivityManager.TYPE_WIFI, null);
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION, null);
		network(ConnectivityManager.TYPE_MOBILE, "cmwap");
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION, null);
		network(ConnectivityManager.TYPE_MOBILE, "cmnet");
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION, null);
		network(-1, null);
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION, null);
		// The expected codes 1, 2, 3 and 0 follow the order WiFi, cmwap, cmnet and no network, and
		// the list order shows each broadcast was handled before the next one.
		assertEquals(asList("checkNetState(1)", "checkNetState(2)", "checkNetState(3)", "checkNetState(0)"),
				received());
	}

	@Test
	public void sdCardAndDownloadBroadcastsReachTheGame() {
		// The media broadcasts carry a file Uri for the card, while the download broadcast carries
		// no data.
		Uri card = Uri.parse("file:///sdcard");
		broadcast(Intent.ACTION_MEDIA_MOUNTED, card);
		broadcast(Intent.ACTION_MEDIA_REMOVED, card);
		broadcast(Const.ACTION, null);
		assertEquals(asList("checkSDCard(true)", "checkSDCard(false)", "sendNotification(2, -1)"), received());
	}

	@Test
	public void gameStateSwapsTheWakeLock() {
		// The lock taken at launch is kept so the test can check that entering the game releases
		// it.
		PowerManager.WakeLock first = fygame.mWakeLock;
		JniUtils.isGameing();
		// getLatestWakeLock returns the most recently created lock, which is the one isGameing
		// just acquired.
		PowerManager.WakeLock bright = ShadowPowerManager.getLatestWakeLock();
		assertFalse(first.isHeld());
		assertTrue(bright == fygame.mWakeLock && bright.isHeld());
		// The lock level is read from the private mFlags field: a screen-bright lock while playing
		// and a partial lock otherwise.
		assertEquals(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, (int) ReflectionHelpers.getField(bright, "mFlags"));

		JniUtils.isNotGameing();
		PowerManager.WakeLock partial = ShadowPowerManager.getLatestWakeLock();
		assertFalse(bright.isHeld());
		assertTrue(partial == fygame.mWakeLock && partial.isHeld());
		assertEquals(PowerManager.PARTIAL_WAKE_LOCK, (int) ReflectionHelpers.getField(partial, "mFlags"));
	}

	@Test
	public void deviceIdsAndVersions() {
		String id = JniUtils.getUniqueStr(true);
		assertTrue(id.matches(ID));
		// Both arguments must return the same stored id, while genReqID must differ on every call.
		assertEquals(id, JniUtils.getUniqueStr(false));
		assertNotEquals(JniUtils.genReqID(), JniUtils.genReqID());

		String hardware = JniUtils.androidGetHardwareNum();
		assertEquals(hardware, JniUtils.androidGetHardwareNum());

		assertEquals(1, JniUtils.androidGetVersionCode());
		assertEquals(1, JniUtils.getLocalVersion());
		assertEquals(0, JniUtils.getNewVersion());
		assertEquals(0, JniUtils.getRequire());
	}

	@Test
	public void vibratesWithItsPattern() {
		// The pattern alternates off and on times in milliseconds: 100 off, 400 on, 100 off, 400
		// on.
		JniUtils.androidVibratorJNI();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertArrayEquals(new long[] { 100, 400, 100, 400 }, shadowOf(vibrator).getPattern());
	}

	@Test
	public void clipboardGivesTheTextBack() {
		// An empty clipboard reads back as an empty string, and non-ASCII text must survive the
		// round trip.
		assertEquals("", JniUtils.getClipboardTxt(true));
		JniUtils.setClipboardTxt("邀请码 42");
		assertEquals("邀请码 42", JniUtils.getClipboardTxt(true));
	}

	@Test
	public void downloadsALoopbackPage() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress later supplies for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/notice", exchange -> {
			byte[] page = "notice\nline2".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/notice";
			// The expected "noticeline2" shows that download joins the lines of the body without
			// their line breaks.
			assertEquals("noticeline2", new HttpDownloader(game).download(url));
		} finally {
			// Stopping in finally frees the port even when the assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void showToastPrintsTheText() throws Exception {
		// System.out is swapped for a buffer and always restored afterwards, because other tests
		// print to it too.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			JniUtils.showToast("hi");
		} finally {
			System.setOut(out);
		}
		// Carriage returns are dropped so the check does not depend on the platform's line
		// separator.
		assertEquals("toast:hi\n", printed.toString("UTF-8").replace("\r", ""));
	}
}
