/*
 * Reacts to a connectivity change broadcast by reading the current network type through GameUtils
 * and passing it to fygame.checkNetState; any other action is only logged.
 */
package com.fy.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fy.game.fygame;
import com.fy.game.util.GameUtils;

public class NetBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		System.out.println("监听到广播  Net");
		
		if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			System.out.println("网络状态已经改变");
			int type = GameUtils.getNetworkType();
			fygame.checkNetState(type);
		} 
	}
}
