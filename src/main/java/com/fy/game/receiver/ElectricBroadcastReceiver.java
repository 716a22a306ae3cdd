/*
 * Turns battery-change broadcasts into a charge fraction from 0 to 1, stored in a static field of
 * fygame.
 */
package com.fy.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.fy.game.fygame;

/** 电量监听：电量比例(0~1)存入fygame.electric */
public class ElectricBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// A missing level (-1) or a zero scale keeps the previous value; level 30 of scale 200
		// stores 0.15.
		if (level >= 0 && scale > 0) {
			fygame.electric = (float) level / scale;
		}
	}
}
