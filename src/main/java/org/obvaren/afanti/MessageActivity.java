/*
 * Opens a Cordova screen on whatever page address the launching intent carries under
 * MessageService.KEY_URL.
 */
package org.obvaren.afanti;

import android.os.Bundle;

import org.apache.cordova.DroidGap;

public class MessageActivity extends DroidGap {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 消息页面
		super.loadUrl(getIntent().getStringExtra(MessageService.KEY_URL));
	}
}
