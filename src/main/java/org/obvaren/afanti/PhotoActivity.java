/*
 * A Cordova activity that loads the bundled saleadd.html asset page into its web view.
 */
package org.obvaren.afanti;

import android.os.Bundle;

import org.apache.cordova.DroidGap;

public class PhotoActivity extends DroidGap {

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		super.loadUrl("file:///android_asset/www/saleadd.html");
	}
}
