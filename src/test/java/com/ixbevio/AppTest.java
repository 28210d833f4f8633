/*
 * Base for the Robolectric tests of the main screen, the dialogs and the background jobs. Before
 * each test the shadow Wi-Fi manager holds three scans, and after each test every pending crouton
 * is cancelled so none carries into the next. Tests set up saved networks, a connection,
 * preferences or new scans, then call launch, which builds MainActivity and drains the main
 * looper. The finder and tap helpers then act on that activity's view tree, list adapter, dialogs
 * and overflow menu.
 */
package com.ixbevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ActionMenuItemView;
import com.android.internal.view.menu.MenuItemImpl;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.holoeverywhere.app.AlertDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/** The device's side of the tests: the shadow Wi-Fi radio, the launch, and what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * The same address is set on Home's scan and on connectToHome's WifiInfo, which ties the
	 * connection to that scan row.
	 */
	static final String HOME_BSSID = "02:00:00:00:00:01";
	WifiManager wifi;
	ShadowWifiManager shadowWifi;
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void setUpRadio() {
		wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowWifi = shadowOf(wifi);
		// Levels -50, -65 and -80 rank Home, Office and cafe by signal, and 2437, 2412 and 2462
		// MHz are 2.4 GHz channels 6, 1 and 11.
		scans(scan("Home", HOME_BSSID, "[WPA2-PSK-CCMP][ESS]", -50, 2437),
				scan("cafe", "02:00:00:00:00:02", "[ESS]", -80, 2412),
				scan("Office", "02:00:00:00:00:03", "[WEP][ESS]", -65, 2462));
	}

	@After
	public void clearCroutons() {
		Crouton.cancelAllCroutons();
	}

	static ScanResult scan(String ssid, String bssid, String capabilities, int level, int frequency) {
		return ShadowScanResult.newInstance(ssid, bssid, capabilities, level, frequency);
	}

	void scans(ScanResult... results) {
		// Arrays.asList alone gives a fixed-size view of the array; the copy is a plain growable
		// list.
		shadowWifi.setScanResults(new ArrayList<ScanResult>(Arrays.asList(results)));
	}

	/** Saves a network, open when preSharedKey is null; returns its networkId. */
	int save(String ssid, String preSharedKey) {
		WifiConfiguration config = new WifiConfiguration();
		// Configured SSIDs carry double quotes, so Home is stored with quotes around it, the form
		// the dialog tests compare against.
		config.SSID = "\"" + ssid + "\"";
		config.preSharedKey = preSharedKey;
		if (preSharedKey == null) {
			// A fresh bit set plus NONE leaves NONE as the only allowed key management, which
			// marks the network open. A secured network keeps preSharedKey exactly as passed, so
			// callers pass it already quoted.
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		return wifi.addNetwork(config);
	}

	/** The device is connected to Home, as saved network networkId. */
	void connectToHome(int networkId) throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID(HOME_BSSID);
		shadowOf(info).setNetworkId(networkId);
		shadowOf(info).setLinkSpeed(54);
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.5"));
		shadowWifi.setConnectionInfo(info);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	MainActivity launch() {
		// setup creates, starts and resumes the activity and makes it visible. A second launch in
		// the same test replaces controller and activity and leaves the first activity as it was.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	static void idle() {
		// Runs every task already due on the paused main looper without moving the clock; the
		// timed tests move it with idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	View find(int id) {
		return activity.getWindow().getDecorView().findViewById(id);
	}

	ListView list() {
		return (ListView) find(android.R.id.list);
	}

	View row(int position) {
		// Asks the adapter for a new row view with nothing to recycle, so rows can be read without
		// the ListView laying out its children.
		return list().getAdapter().getView(position, null, list());
	}

	/** The name shown in each row, live or saved. */
	List<String> rowNames() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			View row = row(i);
			View name = row.findViewById(R.id.textNameWifi);
			// Live rows carry textNameWifi and saved-network rows carry textNameWifi_config; the
			// second is read only when the first is missing.
			names.add(text(name != null ? name : row.findViewById(R.id.textNameWifi_config)));
		}
		return names;
	}

	void tapRow(int position) {
		list().performItemClick(row(position), position, 0);
		idle();
	}

	static void press(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		idle();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Taps an item of the action bar's overflow submenu. */
	void tapOverflow(int titleRes) {
		ActionMenuItemView overflow = findOverflow(activity.getWindow().getDecorView());
		MenuItem item = null;
		for (int i = 0; i < overflow.getItemData().getSubMenu().size(); i++) {
			MenuItem candidate = overflow.getItemData().getSubMenu().getItem(i);
			// Titles are compared with the resource string and the last match is kept; invoke then
			// runs that item as a tap would.
			if (candidate.getTitle().equals(activity.getString(titleRes))) {
				item = candidate;
			}
		}
		((MenuItemImpl) item).invoke();
		idle();
	}

	static ActionMenuItemView findOverflow(View view) {
		// Searches depth-first in child order; the first action item that has a submenu is taken
		// as the overflow.
		if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().hasSubMenu()) {
			return (ActionMenuItemView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ActionMenuItemView found = findOverflow(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Whether a view on the main screen, a Crouton among them, shows this text. */
	boolean shows(String text) {
		// Idling first lets posted view changes land before the tree is searched.
		idle();
		return shows(activity.getWindow().getDecorView(), text);
	}

	static boolean shows(View view, String text) {
		// A matching TextView that is hidden returns false without ending the search, so a visible
		// copy elsewhere still counts.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.isShown();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
