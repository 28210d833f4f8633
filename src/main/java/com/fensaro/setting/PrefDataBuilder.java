/*
 * Declares the app's preference entries as shared static constants: a preference file name, a
 * package prefix, and typed entries (CbData, LvData and Prime*Data) that any code can reference.
 * Each entry is built from a key made by appending a suffix to APP_PACKAGE, plus a second value.
 */
package com.fensaro.setting;

import com.ixbevio.R;
import com.fensaro.setting.prime.CbData;
import com.fensaro.setting.prime.LvData;
import com.fensaro.setting.prime.PrimeBoolData;
import com.fensaro.setting.prime.PrimeIntData;
import com.fensaro.setting.prime.PrimeLongData;
import com.fensaro.setting.prime.PrimeStringData;

public class PrefDataBuilder
{
	//preference file name
	public static final String PREF_NAME = "App_preference";

	//app package
	public static final String APP_PACKAGE = "com.fensaro";

	//auto update
	public static final CbData PCBD_AUTO_UPDATE_ON_WIFI = new CbData(APP_PACKAGE + ".auto_update_on_wifi", true);
	public static final CbData PCBD_AUTO_SET_WALLPAPER = new CbData(APP_PACKAGE + ".auto_set_wallpaper", false);
	public static final CbData PCBD_AUTO_ENABLE_IF_NO_WIFI = new CbData(APP_PACKAGE + ".auto_enable_if_no_wifi", false);
	/**
	 * This is the only entry with a third argument, the array resource
	 * R.array.updater_update_rate_values, alongside its key and the value 1.
	 */
	public static final LvData PLVD_UPDATE_RATE = new LvData(APP_PACKAGE + ".update_rate", 1, R.array.updater_update_rate_values);

	//username
	public static final PrimeStringData PSD_USERNAME = new PrimeStringData(APP_PACKAGE + ".username", "");

	//information storing
	public static final PrimeIntData PID_NUMBER_OF_SHOW_TIPS = new PrimeIntData(APP_PACKAGE + ".number.show.tips", 0);
	public static final PrimeIntData PID_NUMBER_OF_LAUNCH_APP = new PrimeIntData(APP_PACKAGE + ".number.launch.app", 0);
	public static final PrimeIntData PID_APP_VERSION = new PrimeIntData(APP_PACKAGE + ".saved_app_version", 1);
	public static final PrimeIntData PID_APPRATER_RATE_MODE = new PrimeIntData(APP_PACKAGE + ".apprater.rate_mode", 1);
	/**
	 * Keys concatenate to full strings such as "com.fensaro.last_update_time". Two constants with
	 * the same suffix would therefore share a key, and every suffix here differs.
	 */
	public static final PrimeLongData PLD_LAST_UPDATE_TIME = new PrimeLongData(APP_PACKAGE + ".last_update_time", 1L);
	public static final PrimeBoolData PBD_LAST_UPDATE_SUCCESS = new PrimeBoolData(APP_PACKAGE + ".lats_update.success", false);
	public static final PrimeIntData PID_LAST_ITEM_KEY = new PrimeIntData(APP_PACKAGE + ".lats_item.key", 0);
	
	/**
	 * Like PSD_USERNAME, this entry takes an empty string as its second argument.
	 */
	public static final PrimeStringData PSD_SAVED_TWEET = new PrimeStringData(APP_PACKAGE + ".saved_tweet", "");

}
