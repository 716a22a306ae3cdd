/*
 * Follows one full fygame lifecycle without GameTestBase, so it sees the launch state directly.
 * After setup the content must be a GLSurfaceView, the WeChat API, QQ auth and game handler must
 * exist, a wake lock must be held and receivers for every listed action must be registered.
 * Pausing must drop the lock and leave a runnable set, and resuming must clear the runnable and
 * hold a new lock. Destroying must unregister all receivers.
 */
package com.fy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.fy.game.comon.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Gathers every action from every registered receiver's filter, so a receiver with several
	 * actions adds each of them.
	 */
	private static Set<String> registeredActions() {
		Set<String> actions = new HashSet<String>();
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			for (int i = 0; i < wrapper.intentFilter.countActions(); i++) {
				actions.add(wrapper.intentFilter.getAction(i));
			}
		}
		return actions;
	}

	@Test
	public void launchRegistersReceiversHoldsWakeLockAndStopsTimerOnResume() {
		ActivityController<fygame> controller = Robolectric.buildActivity(fygame.class).setup();
		fygame game = controller.get();

		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof GLSurfaceView);
		assertNotNull(fygame.getWXapi());
		assertNotNull(fygame.mQQAuth);
		assertNotNull(fygame.getGameHandler());
		assertTrue(fygame.mWakeLock.isHeld());
		// containsAll allows extra registered actions, whereas the empty set after destroy is an
		// exact check.
		assertTrue(registeredActions().containsAll(java.util.Arrays.asList("updateBroad",
				ConnectivityManager.CONNECTIVITY_ACTION, Intent.ACTION_MEDIA_MOUNTED, Const.ACTION,
				Intent.ACTION_BATTERY_CHANGED, "MMbroad", "showPayMM", "QQBroad", "LogoutQQBroad")));

		controller.pause();
		assertNull(fygame.mWakeLock);
		assertNotNull(game.runnable);
		controller.resume();
		assertNull(game.runnable);
		assertTrue(fygame.mWakeLock.isHeld());

		controller.pause().stop().destroy();
		assertEquals(new HashSet<String>(), registeredActions());
		assertNull(game.runnable);
	}
}
