/*
 * List screen that can show either live scan results or saved configurations by swapping which of
 * its two adapters is attached. Both filter spinners send the pair of selected positions to
 * MainActivity.onActionNetworkFilter. MainActivity then sends data back through onDataResult for
 * scans or onDataResult2 for saved networks. Each delivery first runs resetAdapter.
 */
package com.ixbevio;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.fensaro.adapter.WifiListAdapter;
import com.fensaro.adapter.WifiListAdapter2;

import java.util.List;

import org.holoeverywhere.widget.AdapterView;
import org.holoeverywhere.widget.Spinner;

public class WifiListFragment extends SherlockListFragment{
	private WifiListAdapter mAdapter;
	private WifiListAdapter2 mAdapter2;
	private Spinner spinFilterNetwork;
	private View mHeader;

	public static WifiListFragment newInstance() {
		WifiListFragment frag = new WifiListFragment();
		Bundle args = new Bundle();
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = org.holoeverywhere.LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_pager_list, container, false);

		spinFilterNetwork = (Spinner) v.findViewById(R.id.filter_network);
		// Declared final so the listener on spinFilterNetwork can read it.
		final Spinner spinFilterOther = (Spinner) v.findViewById(R.id.sort_by);
		spinFilterNetwork.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				int filter1 = position;
				// Each listener reads the other spinner's current position, so the activity always
				// gets both filters together.
				int filter2 = spinFilterOther.getSelectedItemPosition();

				((MainActivity) getActivity()).onActionNetworkFilter(filter1,
						filter2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinFilterOther.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				int filter1 = spinFilterNetwork.getSelectedItemPosition();
				int filter2 = position;

				((MainActivity) getActivity()).onActionNetworkFilter(filter1,
						filter2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both adapters start with null lists and show nothing until data arrives.
		mAdapter = new WifiListAdapter(getActivity(), null);
		mAdapter2 = new WifiListAdapter2(getActivity(), null);
		setListAdapter(mAdapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Clicks count only at filter position 0, where the scan adapter is attached. The position
		// then indexes mAdapter.
		if (spinFilterNetwork.getSelectedItemPosition() == 0) {
			((MainActivity) getActivity()).showChildDialogNetwork(mAdapter
					.getItem(position), position);
		}
	}

	public void onDataResult(List<ScanResult> data, WifiInfo activeConnection) {
		resetAdapter();
		setListAdapter(mAdapter);
		
		mAdapter.updateData(data, activeConnection);
		// Logged count is the size of the new scan list, or 0 when data is null.
		mAdapter.notifyDataSetChanged();
		Log.d("WifiList","Update Live Network: " + mAdapter.getCount() + " items");

	}

	public void onDataResult2(List<WifiConfiguration> data,
			WifiInfo activeConnection) {
		// Clears and attaches the scan adapter first, then swaps in the saved-network adapter.
		resetAdapter();
		setListAdapter(mAdapter2);
		
		mAdapter2.updateData(data, activeConnection);
		Log.d("WifiList","Update Known Network: " + mAdapter2.getCount() + " items");
		// The Handler belongs to the calling thread's looper, so the extra redraw runs on that
		// thread 100 ms later.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mAdapter2.notifyDataSetChanged();
			}
		}, 100);
	}

	/**
	 * Clears only the scan adapter and reattaches it. mAdapter2 keeps its old list.
	 */
	public void resetAdapter() {
		Log.d("WifiList","Reset Adapter =============== ");
		mAdapter.updateData(null, null);
		setListAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

}
