/*
 * Static helpers that turn Wi-Fi scan and connection data into display values. Signal strength in
 * dBm is bucketed into four levels by WifiManager.calculateSignalLevel and mapped to a drawable or
 * an inflated layout. 2.4 GHz frequencies are matched exactly to channel numbers,
 * neighbouring-channel arrays and offset tables. The current IPv4 address is formatted as dotted
 * text. The methods share no state; each is a lookup or conversion on its arguments.
 */
package com.fensaro.helper;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;

import com.ixbevio.R;

import org.holoeverywhere.widget.Toast;

public class WifiHelper {
	public String[] WIFI_TYPE_TEXT = { "Open", "WPA", "WPA2", "EAP" };

	public static boolean isWifiEnable(Context mContext) {
		return false;
	}
	/**
	 * calculateSignalLevel with 4 returns 0 to 3. Levels 0, 1 and 2 pick signal_new_1 to
	 * signal_new_3, and the final else picks signal_new_4.
	 */
	public static int getResWifiStrengDrawable(int level){
		int mSignal = WifiManager.calculateSignalLevel(level, 4);
		int res = 0;
		if (mSignal == 0) {
			res = R.drawable.signal_new_1;
			
		} else if (mSignal == 1) {
			res = R.drawable.signal_new_2;
		} else if (mSignal == 2) {
			res = R.drawable.signal_new_3;
		} else {
			res = R.drawable.signal_new_4;
		}
		return res;
	}
	/**
	 * Same four buckets as getResWifiStrengDrawable, but each call inflates a new layout with no
	 * parent for the caller to attach.
	 */
	public static View getTextSignal(int level, Context mContext) {
		int mSignal = WifiManager.calculateSignalLevel(level, 4);
		View v;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		if (mSignal == 0) {
			v = mInflater.inflate(R.layout.signal_1, null);
		} else if (mSignal == 1) {
			v = mInflater.inflate(R.layout.signal_2, null);
		} else if (mSignal == 2) {
			v = mInflater.inflate(R.layout.signal_3, null);
		} else {
			v = mInflater.inflate(R.layout.signal_4, null);
		}
		return v;
	}
	/**
	 * Exact match on channel centres. Channels 1 to 13 follow 2412 + 5 * (n - 1), so 2437 is
	 * channel 6, and 2484 is channel 14. Any other value, including 5 GHz frequencies, returns 0.
	 */
	public static int getChannel(int frep2p4){
		int channel = 0;
		switch (frep2p4) {
        case 2412:
        	channel = 1;
            break;
        case 2417:
        	channel = 2;
            break;
        case 2422:
        	channel = 3;
            break;
        case 2427:
        	channel = 4;
        	break;
        case 2432:
        	channel = 5;
        	break;
        case 2437:
        	channel = 6;
        	break;
        case 2442:
        	channel = 7;
        	break;
        case 2447:
        	channel = 8;
        	break;
        case 2452:
        	channel = 9;
        	break;
        case 2457:
        	channel = 10;
        	break;
        case 2462:
        	channel = 11;
        	break;
        case 2467:
        	channel = 12;
        	break;
        case 2472:
        	channel = 13;
        	break;
        case 2484:
        	channel = 14;
        	break;
        default:
        	channel = 0;
        	break;
		}
		return channel;
	}
	/**
	 * Each call returns a new three-element array, keyed on the same centre frequencies as
	 * getChannel. Except for 2412 and 2484, the array is the channel with the channels two below
	 * and two above, so 2437 gives {4, 6, 8}. Unknown frequencies return {0, 1, 2}, the same as
	 * 2412.
	 */
	public static int[] getArrChannel(int frep2p4){
		int[] mArrChannel = null;
		switch (frep2p4) {
      
        case 2412:
        	mArrChannel = new int[]{0,1,2};
            break;
        case 2417:
        	mArrChannel = new int[]{0,2,4};
            break;
        case 2422:
        	mArrChannel = new int[]{1,3,5};
            break;
        case 2427:
        	mArrChannel = new int[]{2,4,6};
        	break;
        case 2432:
        	mArrChannel = new int[]{3,5,7};
        	break;
        case 2437:
        	mArrChannel = new int[]{4,6,8};
        	break;
        case 2442:
        	mArrChannel = new int[]{5,7,9};
        	break;
        case 2447:
        	mArrChannel = new int[]{6,8,10};
        	break;
        case 2452:
        	mArrChannel = new int[]{7,9,11};
        	break;
        case 2457:
        	mArrChannel = new int[]{8,10,12};
        	break;
        case 2462:
        	mArrChannel = new int[]{9,11,13};
        	break;
        case 2467:
        	mArrChannel = new int[]{10,12,14};
        	break;
        case 2472:
        	mArrChannel = new int[]{11,13,15};
        	break;
        case 2484:
        	mArrChannel = new int[]{12, 14, 15};
        	break;
        default:
        	mArrChannel = new int[]{0,1,2};
        	break;
		}
		return mArrChannel;
	}
	/**
	 * Exact-match lookup with no range test. Each key is a channel centre minus 11 MHz, so 2401 is
	 * 2412 - 11 and gives channel 1, and 2473 is 2484 - 11 and gives 14. Other values give 0.
	 */
	public static int getMinChannel(int frep2p4){
		int channel = 0;
		switch (frep2p4) {
       
        case 2401:
        	channel = 1;
            break;
        
        case 2406:
        	channel = 2;
            break;
        case 2411:
        	channel = 3;
            break;
        case 2416:
        	channel = 4;
        	break;
        case 2421:
        	channel = 5;
        	break;
        case 2426:
        	channel = 6;
        	break;
        case 2431:
        	channel = 7;
        	break;
        case 2436:
        	channel = 8;
        	break;
        case 2441:
        	channel = 9;
        	break;
        // The cases are not in key order; a switch matches by value, so their order has no effect.
        case 2456:
        	channel = 12;
        	break;
        case 2461:
        	channel = 13;
        	break;
        case 2446:
        	channel = 10;
			break;
        case 2451:
        	channel = 11;
			break;
        case 2473:
        	channel = 14;
			break;
        default:
        	channel = 0;
        	break;
		}
		return channel;
	}
	/**
	 * Counterpart of getMinChannel in which each key is a channel centre plus 11 MHz: 2423 is 2412
	 * + 11 and gives 1, and 2495 is 2484 + 11 and gives 14. The key 2473 gives 11 here but 14 in
	 * getMinChannel, so the two tables cannot be swapped.
	 */
	public static int getMaxChannel(int frep2p4){
		int channel = 0;
		switch (frep2p4) {
       
        case 2423:
        	channel = 1;
            break;
        case 2428:
        	channel = 2;
            break;
        case 2433:
        	channel = 3;
            break;
        case 2438:
        	channel = 4;
        	break;
        case 2443:
        	channel = 5;
        	break;
        case 2448:
        	channel = 6;
        	break;
        case 2453:
        	channel = 7;
        	break;
        case 2458:
        	channel = 8;
        	break;
        case 2463:
        	channel = 9;
        	break;
        case 2468:
        	channel = 10;
        	break;
        case 2473:
        	channel = 11;
        	break;
        case 2478:
        	channel = 12;
        	break;
        case 2483:
        	channel = 13;
        	break;
        case 2495:
        	channel = 14;
        	break;
        default:
        	channel = 0;
        	break;
		}
		return channel;
	}
	
	/**
	 * The int holds the first octet in its lowest byte, so the bytes are read from low to high;
	 * for example, 0x0101A8C0 prints as 192.168.1.1. Masking with 0xff after each shift drops the
	 * sign bits that >> copies in when the top octet is 128 or more.
	 */
	public static String getIPFormat(WifiManager wm) {
		@SuppressWarnings("deprecation")
		int ip = wm.getConnectionInfo().getIpAddress();

		String ipString = String.format("%d.%d.%d.%d", (ip & 0xff),
				(ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));

		return ipString;
	}
	public static void showToast(Context context, String mess){
		Toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
	}
}
