package com.fensaro.adapter;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixbevio.R;

import java.util.List;

public class WifiListAdapter2 extends BaseAdapter{
	private List<WifiConfiguration> mData;
	private LayoutInflater mInflater;
	private WifiInfo mActiveConnection;
	/**
	 * Reassigned on every getView call, so it points at the last row that was bound.
	 */
	private WifiListHolder2 holder;

	public WifiListAdapter2(Context context, List<WifiConfiguration> data2)
	{
		mData = data2;
		mInflater = LayoutInflater.from(context);
		mActiveConnection = null;
	}
	
	public void updateData(List<WifiConfiguration> data, WifiInfo activeConnection) {
		mData = data;
		mActiveConnection = activeConnection;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list is shown as zero rows.
		return mData != null ? mData.size() : 0;
	}

	@Override
	public WifiConfiguration getItem(int position) {
		// Callers must pass a position below getCount.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_row_wifi_config, null);
			holder = new WifiListHolder2(convertView);
			// The tag lets a recycled row reuse its holder without new lookups.
			convertView.setTag(holder);
		} else {
			holder = (WifiListHolder2) convertView.getTag();
		}

		WifiConfiguration mCurentItem = mData.get(position);
//Lay thong tin ve active connection
		boolean isActiveConnection = false;
		if (mActiveConnection != null) {
			String activeBSSID = mActiveConnection.getBSSID();
			String curBSSID = mCurentItem.BSSID;

			// Both BSSIDs must be equal and non-null. A configuration with no BSSID is never
			// flagged.
			if (activeBSSID != null && activeBSSID.equals(curBSSID)) {
				isActiveConnection = true;
			}
		}
		
//	Set value cho view theo item data
		holder.setData(mCurentItem, isActiveConnection);
		
		return convertView;
	}

}
