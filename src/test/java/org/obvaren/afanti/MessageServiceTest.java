/*
 * Runs MessageService against the local push feed. It checks that a new message gives exactly one
 * notification with the message's title, summary, ticker, icon and a tap intent to MessageActivity
 * carrying the url, that the message's id is stored in preferences, and that a later poll of the
 * same message posts nothing.
 */
package org.obvaren.afanti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private List<Notification> posted() {
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	@Test
	public void postsANewMessageOnceAndStoresItsId() throws Exception {
		// The feed file starts empty, so the server answers with a msgs element that holds no msg.
		Path messages = Files.createTempFile("push", ".txt");
		messages.toFile().deleteOnExit();
		PushServer.start(Integer.getInteger("http.proxyPort"), messages);
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
		// Polling directly before any message exists must return null rather than a message.
		assertNull(service.get().new MessageThread().getServerMessage()); // a feed with no <msg>

		Files.writeString(messages, "开业\t八折 & 包邮\thttp://www.example.com/news/1.html\n");
		// Starting the service twice must leave a single MessageThread running, which is checked
		// by counting live threads of that type.
		service.startCommand(0, 1).startCommand(0, 2); // started again, one poller
		assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(MessageService.MessageThread.class::isInstance).count());
		// Waits up to 70 seconds, one second at a time, and stops as soon as anything is posted.
		for (int second = 0; posted().isEmpty() && second < 70; second++) { // the first poll comes after a minute
			Thread.sleep(1000);
		}
		assertEquals(1, posted().size());
		Notification notification = posted().get(0);
		assertEquals("开业", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("八折 & 包邮", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("新消息", notification.tickerText);
		assertEquals(R.drawable.logo, notification.icon);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MessageActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("http://www.example.com/news/1.html", tap.getStringExtra("url"));
		// The feed numbers its single line as id 1, and that id is the one the service keeps.
		assertEquals(1, app.getSharedPreferences("webConfig", Context.MODE_PRIVATE).getInt("messageId", 0));

		Thread.sleep(65_000); // the next poll finds the same id, not above the stored one
		assertEquals(1, posted().size());
	}
}
