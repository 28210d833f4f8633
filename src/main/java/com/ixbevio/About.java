/*
 * Shows the about layout on creation. shareIt can be called from any activity: it builds a
 * plain-text send intent with the app name as subject and wraps it in the system chooser.
 */
package com.ixbevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * About screen; shareIt sends the app's store address through the share chooser.
 */
public class About extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}

	public static void shareIt(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		// The text is the store prefix followed by the running package name.
		intent.putExtra(Intent.EXTRA_TEXT, AppRater.URL_GOOGLE_PLAY_WEB_APP_PREFIX + activity.getPackageName());
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.str_share)));
	}
}
