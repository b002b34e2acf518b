/*
 * Runs a background poller that, once the service is started, fetches an XML message from the push
 * server every minute. If that message's id is greater than the last id stored under "messageId"
 * in the "webConfig" preferences, it saves the new id and posts a notification. Tapping the
 * notification opens MessageActivity with the message's url. onStartCommand rebuilds the shared
 * notification template and intent on every start, but launches the thread only once.
 */
package org.obvaren.afanti;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import org.obvaren.afanti.util.XMLParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MessageService extends Service {
	/**
	 * Created on the first onStartCommand and kept afterwards, so repeated starts from the splash
	 * screen never add a second poller.
	 */
	private MessageThread messageThread = null;

	// Intent和pendingInten
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;

	// 通知栏消息
	private int messageNotificationId = 1000;
	private Notification messageNotification = null;
	private NotificationManager messageNotificationManager = null;

	public static final String KEY_ID = "id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_SUMMARY = "summary";
	public static final String KEY_MTIME = "mtime";
	public static final String KEY_URL = "url";
	public static final String KEY_MSG = "msg";

	private static final String URL = "http://push.example/app/?m=push";


	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service: returning null means clients cannot bind to it.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 初始化消息通知栏
		messageNotification = new Notification();
		// Auto-cancel removes the notification once the user taps it.
		messageNotification.flags = Notification.FLAG_AUTO_CANCEL;
		messageNotification.defaults = Notification.DEFAULT_SOUND;
		messageNotification.icon = R.drawable.logo;
		messageNotification.tickerText = "新消息";
		messageNotification.defaults = Notification.DEFAULT_SOUND;
		messageNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		messageIntent = new Intent(this, MessageActivity.class);

		// Guards against starting a second thread when the service receives another start command.
		if (messageThread == null) {
			messageThread = new MessageThread();
			messageThread.isRunning = true;
			messageThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		System.exit(0);
		super.onDestroy();
	}

	class MessageThread extends Thread {
		public boolean isRunning = true;

		@Override
		public void run() {
			while (isRunning) {
				try {
					// Waits 60,000 ms before every poll, so the first check happens one minute
					// after the thread starts.
					Thread.sleep(1 * 60 * 1000);
					Message message = getServerMessage();
					
					SharedPreferences setting = MessageService.this.getSharedPreferences("webConfig", Context.MODE_PRIVATE);
					// Defaults to 0 when nothing is stored yet, so any message with a positive id
					// counts as new.
					int preMessageId = setting.getInt("messageId", 0);

					// Example: with 5 stored, a server id of 5 is ignored, while an id of 6 is
					// shown and 6 is stored.
					if (message != null && message.getId() > preMessageId) {
						// 消息跳转
						messageIntent.putExtra("url", message.getUrl());
						messagePendingIntent = PendingIntent.getActivity(
								MessageService.this, messageNotificationId, messageIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						
						// Storing the id makes later polls skip this same message.
						SharedPreferences.Editor edit = setting.edit();
						edit.putInt("messageId", message.getId());
						edit.commit();

						messageNotification
								.setLatestEventInfo(MessageService.this,
										message.getTitle(),
										message.getContent(),
										messagePendingIntent);
						messageNotificationManager.notify(
								messageNotificationId, messageNotification);
						messageNotificationId++;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// 解析xml
		public Message getServerMessage() {
			Message Msg = null;
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList nl = doc.getElementsByTagName(KEY_MSG);
			Element e = null;
			if (nl.getLength() > 0) {
				e = (Element) nl.item(0);
				String id = parser.getValue(e, KEY_ID);
				String title = parser.getValue(e, KEY_TITLE);
				String summary = parser.getValue(e, KEY_SUMMARY);
				String url = parser.getValue(e, KEY_URL);
				Msg = new Message();
				Msg.setTitle(title);
				Msg.setId(Integer.parseInt(id));
				Msg.setContent(summary);
				Msg.setUrl(url);
			}

			return Msg;
		}
	}
}
