/*
 * Inflates the download layout and keeps its progress bar and progress text in static fields,
 * which stay null until onCreate has run, so anything updating them must wait for this screen.
 */
package com.fy.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.game.common.R;

/** 下载进度界面，从更新通知打开；DoDownLoad更新其进度 */
public class DownLoadActivity extends Activity {
	public static ProgressBar pbDownload;
	public static TextView pro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		pbDownload = findViewById(R.id.pbDownload);
		pro = findViewById(R.id.tvProcess);
	}
}
