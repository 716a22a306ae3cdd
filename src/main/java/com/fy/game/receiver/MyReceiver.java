/*
 * Logs each broadcast it receives and asks fygame to send notification 2 with argument -1, without
 * reading the intent.
 */
package com.fy.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fy.game.fygame;
import com.fy.game.util.MyLogger;

public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		MyLogger.jLog().d("---------MyReceiver-------onReceive--------");
		fygame.sendNotification(2, -1);
	}

}
