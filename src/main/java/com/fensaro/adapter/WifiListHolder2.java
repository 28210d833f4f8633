/*
 * Fills a saved-network row with the SSID, stripped of its quotes, and the stored pre-shared key.
 */
package com.fensaro.adapter;

import android.net.wifi.WifiConfiguration;
import android.util.Log;
import android.view.View;

import com.ixbevio.R;

import org.holoeverywhere.widget.TextView;

public class WifiListHolder2 {
	public TextView vNameWifi_config, vSecurity_config;

	public WifiListHolder2(View convertView) {
		vNameWifi_config     = (TextView) convertView.findViewById(R.id.textNameWifi_config);
		vSecurity_config     = (TextView) convertView.findViewById(R.id.textSecurity_config);
	}

	public void setData(WifiConfiguration item, boolean isConnect) {
		// Strip the surrounding quotes from the stored SSID
		String ssid = item.SSID.substring(1, item.SSID.length()-1);
		vNameWifi_config.setText(ssid);
		// A null key is shown as the text "null".
		vSecurity_config.setText(item.preSharedKey + "");
		
		Log.d("test", item.SSID + " " + item.priority + item.status + item.wepTxKeyIndex);
	}
}
