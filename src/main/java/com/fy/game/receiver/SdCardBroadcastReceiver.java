/*
 * Reports media broadcasts to fygame.checkSDCard as a boolean: true only for ACTION_MEDIA_MOUNTED
 * and false for every other action delivered here.
 */
package com.fy.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fy.game.fygame;

/** SD卡挂载、移除监听 */
public class SdCardBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("监听到广播  SDCard " + intent.getAction());
		fygame.checkSDCard(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()));
	}
}
