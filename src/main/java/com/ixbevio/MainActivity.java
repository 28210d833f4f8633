package com.ixbevio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.fensaro.dialog.DlgAddNetwork;
import com.fensaro.dialog.DlgConnectedNetwork;
import com.fensaro.dialog.DlgNotConnectedNetwork;
import com.fensaro.setting.PrefManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends BaseActivity {
	private static final String TAG = "WifiMgr";

	/**
	 * Delay between auto scan rounds in milliseconds.
	 */
	private static final int WIFI_SCAN_REPEAT_TIMEOUT = 5000; //ms
	
	private static final int FILTER_NETWORK_LIVE = 0;
	private static final int FILTER_NETWORK_KNOWN = 1;
	private static final int FILTER_SORTBY_SIGNAL = 0;
	private static final int FILTER_SORTBY_NAME = 1;
	
	private int mFilterNetwork = FILTER_NETWORK_LIVE;
	private int mSortyBy = FILTER_SORTBY_SIGNAL;
	
	

	private WifiManager mWifiManager;
	private WifiReceiver mWifiReceiver;
	
	private PrefManager mSetting;
	
	private boolean isAutoScanActive = false;
	
	private Handler mHandler = new Handler();
	/**
	 * Reposts itself, so one run() starts an endless loop until removeCallbacks stops it.
	 */
	private Runnable mAutoScanChecker = new Runnable() {
		public void run() {
			Log.d(TAG, "After postDelayed: update Wifi List");

			// Heavy call, wait sometime to scan Wifi list again 
			//Note: On Main thread
			forceRefreshWifi();
			
			mHandler.postDelayed(mAutoScanChecker, WIFI_SCAN_REPEAT_TIMEOUT);
		}
	};
	
	@Override
	protected void onAfterMainCreate() {
		mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
	        mWifiReceiver = new WifiReceiver();
	        
	        enableWifiIfNedded();
	}
	
	private void startAutoWifiScan() {
		// Runs the first round at once; later rounds follow every WIFI_SCAN_REPEAT_TIMEOUT.
		mAutoScanChecker.run();
	}
	
	private void stopAutoWifiScan() {
		mHandler.removeCallbacks(mAutoScanChecker);
	}
	
	@Override
	protected void onPause() {
		// Paired with the register in onResume; each pause must follow a resume, or this throws
		// for an unregistered receiver.
		unregisterReceiver(mWifiReceiver);
		// Stops the loop so it does not keep scanning while the screen is hidden; onResume
		// restarts it.
		if (isAutoScanActive()) {
			stopAutoWifiScan();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
        // Registered before the scan starts below, so its result is not missed.
        registerReceiver(mWifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
 
		super.onResume();
		showProgressIfNeeded();
		if (isAutoScanActive()) {
			startAutoWifiScan();
		} else {
			mWifiManager.startScan();
		}
	}
	
	private void enableWifiIfNedded() {
		mSetting = new PrefManager(this);
		
		if (!mWifiManager.isWifiEnabled()) {
			if (mSetting.isAutoEnableIfNoWifi()) {
				Crouton.makeText(this, R.string.wifi_enabling_msg, Style.CONFIRM).show();
				mWifiManager.setWifiEnabled(true);
			} else {
				DialogInterface.OnClickListener callbackOK = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Crouton.makeText(MainActivity.this, R.string.wifi_enabling_msg2, Style.CONFIRM).show();
						mWifiManager.setWifiEnabled(true);
					}
				};
				showConfirmEnableWifiDialog(callbackOK);
			}

		}
	}
	
	 /**
	  * Returns null when Wi-Fi is not connected or there is no connection info.
	  */
	 public String getActiveConnectionBSSID() {
			String ret = null;

			 ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		        if (mWifi.isConnected()) {
		        	WifiInfo activeConnection = mWifiManager.getConnectionInfo();
		        	if (activeConnection != null) {
		        		ret = activeConnection.getBSSID();
		        	}
		        }
		return ret;
	}
	
	public void showChildDialogNetwork(ScanResult result, int position) {
		String activeConnectionBSSID = getActiveConnectionBSSID();
		String curConnectionBSSID = result.BSSID;
		
		// Null-checked first because getActiveConnectionBSSID() returns null when not connected.
		boolean isActiveConnection = activeConnectionBSSID != null && activeConnectionBSSID.equals(curConnectionBSSID);
	
		if (isActiveConnection) {
			DlgConnectedNetwork dialog = DlgConnectedNetwork.newInstace(result);
			FragmentManager fm = getSupportFragmentManager();
			dialog.show(fm, DlgConnectedNetwork.class.getSimpleName());
		} else {
			DlgNotConnectedNetwork dialog = DlgNotConnectedNetwork.newInstace(result);
			FragmentManager fm = getSupportFragmentManager();
			dialog.show(fm, DlgNotConnectedNetwork.class.getSimpleName());
		}
		
		String log = "showChildDialogNetwork" + " @pos=" + position + " @name=" + result.SSID + " @isActive=" + isActiveConnection;
		Log.d(TAG, log);
	}
	
	public void onActionForgetNetwork() {
		int netId = mWifiManager.getConnectionInfo().getNetworkId();
		Log.d(TAG, "onActionForgetNetwork" + " @netId=" + netId);
		
		// INVALID_NETWORK_ID means no current network, so nothing is removed or rescanned.
		if (netId != WifiConfiguration.INVALID_NETWORK_ID) {
			mWifiManager.removeNetwork(netId);
			showProgressIfNeeded();
			mWifiManager.startScan();
		}
	}
	
	public void onActionDisconnectNetwork() {
		int netId = mWifiManager.getConnectionInfo().getNetworkId();
		Log.d(TAG, "onActionDisconnectNetwork" + " @netId=" + netId);
		
		if (netId != WifiConfiguration.INVALID_NETWORK_ID) {
			mWifiManager.disableNetwork(netId);
			showProgressIfNeeded();
			mWifiManager.startScan();
		}
	}
	
	public void onActionNetworkFilter(int filterNetwork, int sortyBy) {
        Log.d(TAG, "onActionNetworkFilter" + " @filter1=" + filterNetwork + " @filter2=" + sortyBy);

        mFilterNetwork = filterNetwork;
        mSortyBy = sortyBy;
        
        forceRefreshWifi();
	}
	
	/**
	 * Live mode shows the cached results now and asks for a new scan; WifiReceiver refreshes the
	 * list when it arrives. Known mode fills the list from saved networks and hides progress at
	 * once.
	 */
	public void forceRefreshWifi() {
		WifiListFragment fragment = (WifiListFragment) getFragment(0);
		
		showProgressIfNeeded();

		
		if (mFilterNetwork == FILTER_NETWORK_LIVE) {
			updateLiveWifiListAdapter();
			
			mWifiManager.startScan();
		} else {
			
			List<WifiConfiguration> data =  mWifiManager.getConfiguredNetworks();
			// Saved networks are only sorted by name; in signal mode they keep the order they came
			// in.
			if (data != null && !data.isEmpty() && mSortyBy == FILTER_SORTBY_NAME) {
				Collections.sort(data, new Comparator<WifiConfiguration>() {
					@Override
					public int compare(WifiConfiguration lhs,WifiConfiguration rhs) {
						return lhs.SSID.compareToIgnoreCase(rhs.SSID);
					}
				});
			}
			WifiInfo activeConnection = mWifiManager.getConnectionInfo();
			
			fragment.onDataResult2(data, activeConnection);

			GraphFragment graphFragment = (GraphFragment) getFragment(1);
			// The graph always shows live scan results, even when the list shows saved networks.
			graphFragment.updateGraphView(mWifiManager.getScanResults());

			hideProgressIfNeeded();
		}
	}
	
	private void updateLiveWifiListAdapter() {
		List<ScanResult> wifiList  = mWifiManager.getScanResults();
		
		GraphFragment graphFragment = (GraphFragment) getFragment(1);
		graphFragment.updateGraphView(wifiList);

		// A null or empty list is still passed on to the fragments unsorted.
		if (wifiList == null || wifiList.isEmpty() ) {
			Log.d(TAG, "WifiReceiver " + "NOOOOOOOOOOOOOOOOOO items ==========================");
		} else {

			if (mSortyBy == FILTER_SORTBY_NAME) {
				Collections.sort(wifiList, new Comparator<ScanResult>() {
					@Override
					public int compare(ScanResult lhs, ScanResult rhs) {
						return lhs.SSID.compareToIgnoreCase(rhs.SSID);
					}
				});
			} else if (mSortyBy == FILTER_SORTBY_SIGNAL) {
				Collections.sort(wifiList, new Comparator<ScanResult>() {
					@Override
					public int compare(ScanResult lhs,ScanResult rhs) {						
						// Strongest first: higher level (dBm, less negative) sorts earlier, e.g.
						// -40 before -70.
						return lhs.level > rhs.level ? -1 : (lhs.level == rhs.level ? 0 : 1);
					}
				});
			}
			Log.d(TAG, "WifiReceiver " + wifiList.size() + " items ==========================");
		}
		WifiInfo activeConnection = mWifiManager.getConnectionInfo();
		WifiListFragment fragment = (WifiListFragment) getFragment(0);
		
		fragment.onDataResult(wifiList, activeConnection);
	}
	@Override
	public void onActionStartScanWifi() {
		forceRefreshWifi();
	}
	@Override
	public void onActionAutoScanWifi() {
		// Toggles; the button state is updated before the loop starts or stops.
		isAutoScanActive = !isAutoScanActive;
		updateWifiButtonState();

		if (isAutoScanActive()) {
			startAutoWifiScan();
		} else {
			stopAutoWifiScan();
		}
	}
	
	@Override
	public void onActionAddWifiNetwork() {
		DlgAddNetwork dialog = DlgAddNetwork.newInstace();
		dialog.show(getSupportFragmentManager(), DlgAddNetwork.class.getSimpleName());
	}

	@Override
	public boolean isAutoScanActive() {
		return isAutoScanActive;
	}
	
	/**
	 * Runs on each scan result; in known mode only the graph changes, the saved list stays as it
	 * is.
	 */
	class WifiReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context c, Intent intent) {
			hideProgressIfNeeded();

				if (mFilterNetwork == FILTER_NETWORK_LIVE) {
					updateLiveWifiListAdapter();
				} else {
					List<ScanResult> wifiList  = mWifiManager.getScanResults();
					GraphFragment graphFragment = (GraphFragment) getFragment(1);
					graphFragment.updateGraphView(wifiList);
				}
		}
	}
}
