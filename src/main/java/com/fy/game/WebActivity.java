/*
 * Builds an in-app browser entirely from its starting intent. The "portrait" boolean picks the
 * orientation and falls back to landscape when absent, "title" fills the title text, and "path" is
 * loaded into the web view. The return button finishes the screen and the refresh button reloads
 * the current page.
 */
package com.fy.game;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fy.game.common.R;

/** 内置浏览器：标题、网页、返回、刷新 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(getIntent().getBooleanExtra("portrait", false)
				? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.web);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		final WebView webView = findViewById(R.id.wv);
		webView.loadUrl(getIntent().getStringExtra("path"));
		findViewById(R.id.bt_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bt_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
	}
}
