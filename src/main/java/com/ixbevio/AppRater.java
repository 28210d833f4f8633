package com.ixbevio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import org.holoeverywhere.app.AlertDialog;

/**
 * Tracks launches, dialog shows and the user's choice in one preference file, and decides when the
 * rate dialog may appear.
 */
public class AppRater {
	public static final String URL_GOOGLE_PLAY_WEB_APP_PREFIX = "https://play.google.com/store/apps/details?id=";
	public static final String URL_GOOGLE_PLAY_NATIVE_APP_PREFIX = "market://details?id=";

	private static final String PREF_NAME = "AppRater";

	// Don't show rate dialog if the user has already selected a certain button
	// in the dialog
	private static final String KEY_CHOICE_MODE = "AppRater.ChoiceMode";
	/**
	 * Stored after "RATE NOW"; any value other than CHOICE_MODE_LATER stops the dialog for good.
	 */
	private static final int CHOICE_MODE_NOW = 0;
	/**
	 * Also the default when nothing is stored, so a fresh install counts as "later" and stays
	 * eligible.
	 */
	private static final int CHOICE_MODE_LATER = 10;

	// Launch times
	private static final String KEY_LAUNCH_COUNT = "AppRater.LaunchCount";

	// Speficy the count of the application launch before showing a rate dialog
	private static final int SHOW_RATE_DIALOG_FROM = 1;

	// Number of times the rate dialog has been shown
	private static final String KEY_RATE_DIALOG_SHOW = "AppRater.RateDialog.Show";

	// Specify max number of show rate dialog
	private static final int MAX_NUMBER_SHOW_RATE_DIALOG = 5;

	// Dialog content
	private static final String RATE_TITLE = "RATE THIS APP";
	private static final String RATE_CONTENT = "Rate this app 5 Stars!";
	private static final String RATE_NOW = "RATE NOW";
	private static final String RATE_LATER = "Close App";

	
	
	//Used to call when enter activity's onCreate
	public static void enterApp(Context context) {

		SharedPreferences pref = getPref(context);

		// Missing key reads as 0, so the first launch stores 1.
		int numberOfLaunch = pref.getInt(KEY_LAUNCH_COUNT, 0);
		numberOfLaunch++;

		// commit() writes synchronously, so canRateApp() later in the same onCreate sees the new
		// count.
		pref.edit()
				.putInt(KEY_LAUNCH_COUNT,
						numberOfLaunch).commit();
	}
	
	private static void increaseRateAppDialogShow(Context context) {

		SharedPreferences pref = getPref(context);

		int numberOfRateApp = pref.getInt(KEY_RATE_DIALOG_SHOW, 0);
		numberOfRateApp++;

		pref.edit()
				.putInt(KEY_RATE_DIALOG_SHOW,
						numberOfRateApp).commit();
	}
	
	private static void setRateAppNow(Context context) {

		SharedPreferences pref = getPref(context);

		 
		pref.edit()
				.putInt(KEY_CHOICE_MODE,
						CHOICE_MODE_NOW).commit();
	}
	
	private static void setRateAppLater(Context context) {

		SharedPreferences pref = getPref(context);

		 
		pref.edit()
				.putInt(KEY_CHOICE_MODE,
						CHOICE_MODE_LATER).commit();
	}
	
	/**
	 * True only when launches >= 1, shows < 5 and the user has not picked "RATE NOW". With
	 * SHOW_RATE_DIALOG_FROM = 1 the launch check passes after the first enterApp().
	 */
	public static boolean canRateApp(Context context) {
		SharedPreferences pref = getPref(context);

		int numberOfRateApp = pref.getInt(KEY_RATE_DIALOG_SHOW, 0);
		int choideMode = pref.getInt(KEY_CHOICE_MODE, CHOICE_MODE_LATER);
		int numberOfLaunch = pref.getInt(KEY_LAUNCH_COUNT, 0);

		return numberOfLaunch >= SHOW_RATE_DIALOG_FROM
				&& numberOfRateApp < MAX_NUMBER_SHOW_RATE_DIALOG
				&& choideMode == CHOICE_MODE_LATER;
	}
	
	/**
	 * The dialog is not cancelable, so it closes only through one of its two buttons.
	 */
	public static void showAppRaterDialog(final Context context) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context, AlertDialog.THEME_HOLO_DARK);

		// set title
		alertDialogBuilder.setTitle(RATE_TITLE);

		// set icon
		alertDialogBuilder.setIcon(R.drawable.ic_launcher)
				.setMessage(RATE_CONTENT)
				.setCancelable(false)
				.setPositiveButton(RATE_NOW,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Rate app now

								// Open Google play
								openAppInGooglePlay(context);

								// Recorded after the store is opened; if both startActivity calls
								// throw, the choice is not saved and the dialog can show again.
								setRateAppNow(context);
							}
						})
				.setNegativeButton(RATE_LATER,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Rate app later
									setRateAppLater(context);
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

		// Counted when shown, not when answered, so after five shows canRateApp() is false
		// whatever the user did.
		increaseRateAppDialogShow(context);

	}

	private static void openAppInGooglePlay(Context context) {

		String appPackage = context.getPackageName();

		String url = URL_GOOGLE_PLAY_NATIVE_APP_PREFIX + appPackage;

		// Tries the store's market: scheme first; if no activity handles it, startActivity throws
		// and the https page is used instead.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);

			intent.setData(Uri.parse(url));

			context.startActivity(intent);
		} catch (Exception e) {
			url = URL_GOOGLE_PLAY_WEB_APP_PREFIX + appPackage;

			Intent intent = new Intent(Intent.ACTION_VIEW);

			intent.setData(Uri.parse(url));

			context.startActivity(intent);
		}

		// url holds whichever address was last tried, the web one after a fallback.
		Log.d(PREF_NAME, "openAppInGooglePlay: " + url);
	}
	
	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
