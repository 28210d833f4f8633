/*
 * Stand-in for the Airpush ad SDK (an ad service that no registry serves): it logs what the app asks
 * of it and shows no ad, so it calls back nothing.
 */
package com.btkjmjy.biieipz71313;

import android.content.Context;
import android.util.Log;

public class Airpush {
	private static final String TAG = "Airpush";

	public Airpush(Context context, AdCallbackListener listener) {
		Log.i(TAG, "created for " + context.getPackageName());
	}

	public void startPushNotification(boolean test) {
		Log.i(TAG, "startPushNotification test=" + test);
	}

	public void startSmartWallAd() {
		Log.i(TAG, "startSmartWallAd");
	}
}
