/*
 * Holds a Context through a getter and setter, and forwards share text to fygame.shareToThirdPart.
 * The call is posted to the caller's looper, so it runs after the current message finishes.
 */
package com.fy.game.util;

import android.content.Context;
import android.os.Handler;

import com.fy.game.fygame;

public class ShareUtil {
	
	Context context;
	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}
	
	public ShareUtil(Context context) {
		this.context = context;
	}
	
	/**
	 * @param context the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void ShareToThird(final String str){
		System.out.print("ShareToThird:"+str);
		// new Handler() binds to the calling thread's Looper, so the caller must be on a thread
		// that has one, such as the main thread; otherwise construction throws.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				fygame.shareToThirdPart(str);
				System.out.print("ShareToThird end:");
			}
		});
	}
}
