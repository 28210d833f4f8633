/*
 * Shows Wi-Fi scan results as list rows and marks the row for the network the device is connected
 * to. updateData swaps in a new result list and connection, then asks the list to redraw. getView
 * reuses a row when it can, finds its WifiListHolder through the row's tag, and passes the item to
 * the holder. A row counts as connected when its BSSID equals the BSSID of the stored WifiInfo.
 */
package com.fensaro.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixbevio.R;

import java.util.List;

public class WifiListAdapter extends BaseAdapter{
	private List<ScanResult> mData;
	private LayoutInflater mInflater;
	private WifiInfo mActiveConnection;
	/**
	 * Shared by every getView call and reassigned on each one, so it only holds the holder of the
	 * row bound most recently.
	 */
	private WifiListHolder holder;

	public WifiListAdapter(Context context, List<ScanResult> data)
	{
		mData = data;
		mInflater = LayoutInflater.from(context);
		mActiveConnection = null;
	}
	
	public void updateData(List<ScanResult> data, WifiInfo activeConnection) {
		mData = data;
		mActiveConnection = activeConnection;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, which lets the adapter start with no data.
		return mData != null ? mData.size() : 0;
	}

	@Override
	public ScanResult getItem(int position) {
		// Valid only for a position below getCount; there is no null check here.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_row_wifi, null);
			holder = new WifiListHolder(convertView);
			// The holder is stored on the row, so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (WifiListHolder) convertView.getTag();
		}

		ScanResult mCurentItem = mData.get(position);
//Lay thong tin ve active connection
		boolean isActiveConnection = false;
		if (mActiveConnection != null) {
			String activeBSSID = mActiveConnection.getBSSID();
			String curBSSID = mCurentItem.BSSID;

			// A null active BSSID never matches. For example, active "aa:bb" and row "aa:bb" gives
			// true, and the log names the network.
			if (activeBSSID != null && activeBSSID.equals(curBSSID)) {
				isActiveConnection = true;
				Log.d("WifiList","Network: " + mCurentItem.SSID + " (pos=" + position + ") is activeConnection");
			}
		}
		
//	Set value cho view theo item data
		holder.setData(mCurentItem, isActiveConnection);
		
		return convertView;
	}

}
