/*
 * Checks the launch screen's network gate. With a network, it moves on to MainActivity, starts
 * MessageService after three seconds and finishes. Without one, it shows a dialog whose neutral
 * button opens Wi-Fi settings and keeps waiting until a network appears, while the negative button
 * only dismisses the dialog.
 */
package org.obvaren.afanti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
	/**
	 * Saved before any test clears it, so a test can restore the default active network later.
	 */
	private final NetworkInfo up = connectivity.getActiveNetworkInfo();

	private SplashActivity launch() {
		return Robolectric.buildActivity(SplashActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
	}

	private AlertDialog launchWithoutNetworkAndClick(int button) {
		shadowOf(connectivity).setActiveNetworkInfo(null);
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("没有网络连接，是否设置网络？", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		// Runs what the click posted to the main looper without moving the clock.
		idle(0);
		return dialog;
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void assertWentOnToMainScreen() {
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void withNetworkGoesOnToMainScreen() {
		SplashActivity splash = launch();
		// Three seconds of looper time let the delayed move to the main screen fire.
		idle(3);
		assertWentOnToMainScreen();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withoutNetworkOpensWifiSettingsAndGoesOnOnceNetworkIsUp() {
		launchWithoutNetworkAndClick(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		idle(5);
		// Five seconds later, with still no network, nothing else has been started.
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(connectivity).setActiveNetworkInfo(up);
		// Allows two seconds for the restored network to be seen, plus the three-second delay
		// before moving on.
		idle(2 + 3);
		assertWentOnToMainScreen();
	}

	@Test
	public void withoutNetworkCancelOnlyClosesTheDialog() {
		assertFalse(launchWithoutNetworkAndClick(AlertDialog.BUTTON_NEGATIVE).isShowing());
		// Ten seconds of looper time show that nothing gets started after a cancel.
		idle(10);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
