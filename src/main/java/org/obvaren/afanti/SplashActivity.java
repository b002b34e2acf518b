/*
 * Splash screen that checks connectivity on creation. When a network is up, jump holds the logo
 * for 3 seconds, then opens MainActivity, starts MessageService and finishes. When offline, a
 * dialog offers the Wi-Fi settings. Choosing them sets maybeSetting and schedules handler message
 * 2, which rechecks every 2 seconds until a network appears and then calls jump. Cancel leaves the
 * splash showing.
 */
package org.obvaren.afanti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class SplashActivity extends Activity {
	ImageView logoImage = null;
	/**
	 * Set only after the user chooses to open settings; until then the handler does not run the
	 * connectivity retry.
	 */
	boolean maybeSetting = false;

	// 延迟2s
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Runs on every delivered message, including each retry. Repeated starts are harmless
			// because the service creates its thread only once.
			startService(new Intent(SplashActivity.this, MessageService.class));
			if (msg.what == 2 && maybeSetting) {
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
				if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
					jump();
				} else {
					android.os.Message retry = new android.os.Message();
					retry.what = 2;
					// Re-posts itself every 2000 ms, so the check repeats until a network becomes
					// available.
					mHandler.sendMessageDelayed(retry, 2000);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		logoImage = (ImageView) this.findViewById(R.id.logo);

		// 获取当前连接管理对象
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取网络连接对象，存储网络接连信息
		NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
		// 判断连接是否存在
		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
			jump();
		} else {
			new AlertDialog.Builder(this)
					.setMessage("没有网络连接，是否设置网络？")
					.setNeutralButton("设置网络",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
									// 延迟两秒
									android.os.Message delayed = new android.os.Message();
									delayed.what = 2;
									maybeSetting = true;
									// Scheduled before the settings screen opens, so the
									// connectivity check keeps running while the user is in
									// settings.
									mHandler.sendMessageDelayed(delayed, 2000);
									Intent wifiSettingsIntent = new Intent(
											Settings.ACTION_WIFI_SETTINGS);
									startActivityForResult(wifiSettingsIntent,
											0);
								}
							})

					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
									// Only closes the dialog, so the app stays on the splash
									// screen with no retry scheduled.
									dialogInterface.dismiss();
								}
							}).create().show();
		}

	}

	// 跳转
	public void jump() {
		ImageView splashImage = (ImageView) SplashActivity.this
				.findViewById(R.id.logo);

		/* 建立AlphaAnimation动画效果 */
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
		alphaAnimation.setDuration(3000);
		splashImage.startAnimation(alphaAnimation);

		// The listener is attached after startAnimation, but it is still in place when the
		// animation ends.
		alphaAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			} // 动画开始

			public void onAnimationRepeat(Animation animation) {
			} // 动画重复

			public void onAnimationEnd(Animation animation) {
				// when animation finished,jump to a activity and close current
				// activity。
				Intent intent = new Intent(SplashActivity.this,
						MainActivity.class);
				startActivity(intent);
				startService(new Intent(SplashActivity.this,
						MessageService.class));
				// Finishing removes the splash from the back stack, so pressing Back in
				// MainActivity does not return here.
				SplashActivity.this.finish();
			} // 动画结束

		});
	}

}
