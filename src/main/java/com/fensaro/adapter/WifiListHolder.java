/*
 * Holds the views of one scan-result row and fills them from a ScanResult. The signal level
 * selects a strength icon, the frequency becomes a channel number through WifiHelper, and the
 * connected marker is shown or hidden by the flag it receives.
 */
package com.fensaro.adapter;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixbevio.R;
import com.fensaro.helper.WifiHelper;

import org.holoeverywhere.widget.TextView;

public class WifiListHolder {
	public LinearLayout vlayout_security, vlayout_connected;
	public ImageView vimageLevel;
	public TextView vNameWifi, vSecurity, vChannel;

	public WifiListHolder(View convertView) {
		vimageLevel   = (ImageView)  convertView.findViewById(R.id.imageLevel);
		vlayout_security = (LinearLayout)  convertView.findViewById(R.id.layout_security);
		vlayout_connected = (LinearLayout)  convertView.findViewById(R.id.layout_connected);
		vNameWifi     = (TextView) convertView.findViewById(R.id.textNameWifi);
		vSecurity     = (TextView) convertView.findViewById(R.id.textSecurity);
		vChannel      = (TextView) convertView.findViewById(R.id.textChannel);
	}

	public void setData(ScanResult item, boolean isConnect) {
		int resId = WifiHelper.getResWifiStrengDrawable(item.level);
		vimageLevel.setImageResource(resId);
		// Adding "" turns a null SSID into the text "null" rather than failing.
		vNameWifi.setText(item.SSID + "");
		vSecurity.setText(item.capabilities + "");
		// The frequency in MHz is turned into a channel number by WifiHelper.getChannel.
		vChannel.setText("Channel: " + WifiHelper.getChannel(item.frequency));
		vlayout_security.setVisibility(View.VISIBLE);
		
		if(isConnect) {
			vlayout_connected.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the marker's space, so rows stay aligned whether or not they are
			// connected.
			vlayout_connected.setVisibility(View.INVISIBLE);
		}
	}
}
