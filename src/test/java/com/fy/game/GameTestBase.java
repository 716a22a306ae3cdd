/*
 * Shared base for the game's Robolectric tests. Before each test it resets static fields of
 * fygame, Const and JniUtils and clears the recorded native calls. It then launches fygame through
 * create, start and resume, and afterwards it pauses, stops and destroys it. Static fields live
 * for the whole test process, so without the reset one test's leftovers would leak into the next.
 */
package com.fy.game;

import com.fy.game.comon.Const;
import com.fy.game.util.JniUtils;

import libgame.ShadowFygame;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Starts fygame as Android does before each test; static state of earlier tests is cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<fygame> controller;
	protected fygame game;

	@Before
	public void startGame() {
		// The recorded calls are cleared first so received() holds only what this test causes.
		ShadowFygame.received.clear();
		fygame.purchase = null;
		fygame.mListener = null;
		fygame.fullPaths = null;
		fygame.netErrorDialog = fygame.noSpaceDialog = fygame.ioErrorDialog = null;
		fygame.electric = fygame.signal = -1;
		Const.PicCache = null;
		Const.listUrl.clear();
		Const.mapTask.clear();
		JniUtils.photo = null;
		// The reset runs before setup so the launch starts from cleared state.
		controller = Robolectric.buildActivity(fygame.class).setup();
		game = controller.get();
	}

	@After
	public void stopGame() {
		controller.pause().stop().destroy();
	}

	/** What the game received, in order. */
	protected static List<String> received() {
		return ShadowFygame.received;
	}
}
