/*
 * Declares a broadcast receiver whose onReceive does nothing with any intent it gets.
 */
package com.fy.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SMSBackBroadcastReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
