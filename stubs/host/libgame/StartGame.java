/*
 * Stand-in for Android starting the game: under Robolectric it keeps the battery and network
 * states sticky, as Android does, launches com.fy.game.fygame through create, start and resume with the
 * game-library stand-in (ShadowFygame), and prints what the game received.
 * Run: mvn -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false
 */
package libgame;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.view.ViewGroup;

import com.fy.game.fygame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		Application host = RuntimeEnvironment.getApplication();
		host.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		host.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		fygame game = Robolectric.buildActivity(fygame.class).create().start().resume().get();
		ShadowLooper.idleMainLooper();
		System.out.println("started " + game.getComponentName().flattenToShortString()
				+ ", content view " + ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
		System.out.println("battery seen by the game: " + fygame.electric);
		System.out.println("download addresses: " + fygame.getFullUrl() + " | " + fygame.getWebUrl());
		System.out.println("the game received:");
		for (String call : ShadowFygame.received) {
			System.out.println("  " + call);
		}
	}
}
