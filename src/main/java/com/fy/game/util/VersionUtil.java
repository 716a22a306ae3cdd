/*
 * Relays update messages on the main thread, forwarding each "what" code as an empty message to
 * the showUpdate handler of the current fygame activity.
 */
package com.fy.game.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fy.game.fygame;

/** 版本更新：消息交给游戏Activity的showUpdate处理 */
public class VersionUtil {
	public static Handler showUpdate = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			((fygame) fygame.getActivity()).showUpdate.sendEmptyMessage(msg.what);
			return true;
		}
	});
}
