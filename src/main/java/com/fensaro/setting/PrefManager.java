/*
 * Turns setting descriptors into saved values. The constructor opens one private preferences file,
 * and each getter hands a descriptor's key and default to the typed SharedPreferences read, so a
 * key that was never saved gives that default.
 */
package com.fensaro.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.fensaro.setting.prime.PrimeBoolData;

/**
 * Reads the settings kept in PrefDataBuilder.PREF_NAME, with PrefDataBuilder's keys and defaults.
 */
public class PrefManager {
	private SharedPreferences mPref;

	public PrefManager(Context context) {
		mPref = context.getSharedPreferences(PrefDataBuilder.PREF_NAME, Context.MODE_PRIVATE);
	}

	public boolean isAutoEnableIfNoWifi() {
		return getBoolean(PrefDataBuilder.PCBD_AUTO_ENABLE_IF_NO_WIFI);
	}

	private boolean getBoolean(PrimeBoolData data) {
		return mPref.getBoolean(data.key, data.defaultValue);
	}
}
