/*
 * Robolectric tests that each Cordova screen loads its expected page: the main screen its bundled
 * index, the photo screen saleadd.html, and the message screen the url passed in its intent.
 */
package org.obvaren.afanti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CordovaScreensTest {

	/**
	 * Returns the last URL the shadowed WebView was asked to load, so each test checks the page
	 * without rendering it.
	 */
	private static String loadedPage(Activity activity) {
		return shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl(); // Cordova's WebView id
	}

	@Test
	public void mainScreenLoadsIndex() {
		assertEquals("file:///android_asset/www/index.html",
				loadedPage(Robolectric.setupActivity(MainActivity.class)));
	}

	@Test
	public void saleAddScreenLoadsSaleAdd() {
		assertEquals("file:///android_asset/www/saleadd.html",
				loadedPage(Robolectric.setupActivity(PhotoActivity.class)));
	}

	@Test
	public void messageScreenLoadsTheMessagePage() {
		// Built with its own intent, because the message screen takes its page from the intent's
		// extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
				.putExtra("url", "http://www.example.com/news/1.html");
		assertEquals("http://www.example.com/news/1.html",
				loadedPage(Robolectric.buildActivity(MessageActivity.class, intent).setup().get()));
	}
}
