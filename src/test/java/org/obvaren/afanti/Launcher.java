/*
 * Drives the app end to end under Robolectric: it starts the local push feed and the launcher
 * activity, then, for a set time, advances the main looper, opens every activity the app asked
 * for, hands every service intent to one MessageService, and taps each new notification so its
 * screen opens next. Each step is printed as a screen, service or notification line.
 */
package org.obvaren.afanti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import push.PushServer;

/** The app's start, with Robolectric as the phone; not a test. See the README. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Created on the first service intent and then reused, so later starts only call
	 * onStartCommand, as with a running service.
	 */
	private MessageService service;

	@Test
	public void run() throws Exception {
		PushServer.start(Integer.getInteger("http.proxyPort"),
				Paths.get(System.getProperty("push.messages", "push-messages.txt")));
		ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Run time defaults to 70 seconds and can be changed with the launcher.seconds property;
		// 70 gives an end of now plus 70000 ms.
		long end = System.currentTimeMillis() + 1000 * Long.getLong("launcher.seconds", 70);
		for (int tapped = 0; System.currentTimeMillis() < end; Thread.sleep(100)) {
			// Runs main-looper work that is due within the next 100 ms, such as delayed posts,
			// before draining what that work started.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
				start(intent);
			}
			for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
				if (service == null) {
					service = Robolectric.buildService(MessageService.class, intent).create().get();
				}
				service.onStartCommand(intent, 0, 1);
				System.out.println("service: " + intent.getComponent().getShortClassName());
			}
			// tapped counts the notifications already handled across passes, so each posted
			// notification is printed and sent exactly once.
			for (List<Notification> posted = notifications.getAllNotifications(); tapped < posted.size(); tapped++) {
				Notification notification = posted.get(tapped);
				System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
						+ " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
						+ " -> " + shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("url"));
				notification.contentIntent.send();
			}
		}
	}

	private void start(Intent intent) throws Exception {
		// Resolves the intent's component class and requires it to be an Activity; any other class
		// throws ClassCastException.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		WebView webView = Robolectric.buildActivity(type, intent).setup().get().findViewById(100); // Cordova's WebView
		System.out.println("screen: " + type.getSimpleName() + (webView == null ? "" : ", page " + shadowOf(webView).getLastLoadedUrl()));
	}
}
