/*
 * Opens the network dialogs from list rows and from the overflow's add-network item, then checks
 * what lands in the shadow Wi-Fi manager. Rows follow the base setup's signal order: 0 Home, 1
 * Office, 2 cafe. The helpers read the latest dialog, check whether its positive connect button is
 * enabled, and type into its fields. addNetwork launches on its own and returns the first saved
 * network.
 */
package com.ixbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.EditText;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.Spinner;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NetworkDialogsTest extends AppTest {

	/**
	 * The latest dialog is the one the previous tap opened.
	 */
	private Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private boolean connectEnabled() {
		return ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled();
	}

	private void type(int id, String text) {
		((EditText) dialog().findViewById(id)).setText(text);
	}

	@Test
	public void connectedNetworkShowsItsDetailsAndDisconnectsOrForgets() throws Exception {
		int homeId = save("Home", "\"secret\"");
		connectToHome(homeId);
		launch();
		tapRow(0);
		// Home's 2437 MHz shows as channel 6, and the speed shows the WifiInfo link speed of 54
		// with its unit.
		assertEquals("6", text(dialog().findViewById(R.id.dtext_channel)));
		assertEquals("54 Mbps", text(dialog().findViewById(R.id.dtext_speed)));
		assertEquals(HOME_BSSID, text(dialog().findViewById(R.id.dtext_bss)));
		assertEquals("192.168.1.5", text(dialog().findViewById(R.id.dtext_ip)));
		assertEquals("[WPA2-PSK-CCMP][ESS]", text(dialog().findViewById(R.id.dtext_cap)));

		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		// Positive on the connected network disconnects it by disabling its saved id.
		assertFalse(shadowWifi.isNetworkEnabled(homeId));
		tapRow(0);
		press(dialog(), DialogInterface.BUTTON_NEUTRAL);
		// Neutral forgets the network, which empties the configured list.
		assertTrue(wifi.getConfiguredNetworks().isEmpty());
	}

	@Test
	public void connectPutsThePasswordIntoTheSavedNetworkAndConnects() {
		int homeId = save("Home", "\"old\"");
		launch();
		tapRow(0);
		assertEquals(View.VISIBLE, dialog().findViewById(R.id.layout_pass_1).getVisibility());
		// Connect stays disabled until a password is typed.
		assertFalse(connectEnabled());
		type(R.id.edt_password_n, "new-secret");
		assertTrue(connectEnabled());
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		// The typed password is quoted and written into Home's existing configuration.
		assertEquals("\"new-secret\"", shadowWifi.getWifiConfiguration(homeId).preSharedKey);
		// The pair's first element is the id of the network enabled last.
		assertEquals(homeId, (int) shadowWifi.getLastEnabledNetwork().first);
		assertTrue(shows(activity.getString(R.string.connecting_to_network, "\"Home\"")));
	}

	@Test
	public void connectToAnUnsavedNetworkSavesAndJoinsIt() {
		launch();
		tapRow(1);
		type(R.id.edt_password_n, "abcde");
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		// Nothing was saved before, so the first configured network is Office's new one.
		WifiConfiguration saved = wifi.getConfiguredNetworks().get(0);
		assertEquals("\"Office\"", saved.SSID);
		// Office advertises WEP, so its key goes into the first WEP key slot, quoted.
		assertEquals("\"abcde\"", saved.wepKeys[0]);
		assertEquals(saved.networkId, (int) shadowWifi.getLastEnabledNetwork().first);
		assertTrue(shows(activity.getString(R.string.connecting_to_network, "\"Office\"")));
	}

	@Test
	public void openNetworkNeedsNoPassword() {
		int cafeId = save("cafe", null);
		launch();
		tapRow(2);
		// cafe is open, so both password areas are hidden and connect works at once.
		assertEquals(View.GONE, dialog().findViewById(R.id.layout_pass_1).getVisibility());
		assertEquals(View.GONE, dialog().findViewById(R.id.layout_pass_2).getVisibility());
		assertTrue(connectEnabled());
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(cafeId, (int) shadowWifi.getLastEnabledNetwork().first);
	}

	private void chooseSecurity(int position) {
		Spinner security = (Spinner) dialog().findViewById(R.id.security);
		security.setSelection(position);
		// performItemClick also calls the spinner's item-click listener, if any, with the position
		// as the id.
		security.performItemClick(null, position, position);
	}

	/**
	 * The security positions used here are 0 for none, 1 for WEP and 2 for a pre-shared key.
	 */
	private WifiConfiguration addNetwork(String ssid, int security, String password) {
		launch();
		tapOverflow(R.string.str_addnetwork);
		type(R.id.ssid, ssid);
		chooseSecurity(security);
		type(R.id.edt_password, password);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		return wifi.getConfiguredNetworks().get(0);
	}

	@Test
	public void addNetworkSavesAndConnectsToIt() {
		WifiConfiguration saved = addNetwork("Attic", 2, "attic-pass");
		assertEquals("\"Attic\"", saved.SSID);
		assertEquals("\"attic-pass\"", saved.preSharedKey);
		assertEquals(saved.networkId, (int) shadowWifi.getLastEnabledNetwork().first);
		assertTrue(shows(activity.getString(R.string.connecting_to_network, "\"Attic\"")));
	}

	@Test
	public void addNetworkAsksForAPasswordOnlyForWepAndWpa() {
		launch();
		tapOverflow(R.string.str_addnetwork);
		View password = dialog().findViewById(R.id.vPasswordContainer);
		assertEquals(View.GONE, password.getVisibility());
		// With no SSID, connect is disabled even while no password is needed.
		assertFalse(connectEnabled());
		type(R.id.ssid, "Attic");
		assertTrue(connectEnabled());
		for (int security = 1; security <= 2; security++) {
			// Clearing the password first makes each security type start empty, so its disabled
			// state is checked.
			type(R.id.edt_password, "");
			chooseSecurity(security);
			assertEquals(View.VISIBLE, password.getVisibility());
			assertFalse(connectEnabled());
			type(R.id.edt_password, "pw");
			assertTrue(connectEnabled());
		}
		chooseSecurity(0);
		assertEquals(View.GONE, password.getVisibility());
		// Switching back to none also clears the password field.
		assertEquals("", text(dialog().findViewById(R.id.edt_password)));
		type(R.id.ssid, "");
		assertFalse(connectEnabled());
	}

	@Test
	public void addWepNetworkSavesAQuotedKey() {
		WifiConfiguration saved = addNetwork("Old", 1, "abcde");
		assertEquals("\"abcde\"", saved.wepKeys[0]);
		// A WEP network allows key management NONE and keeps its key in wepKeys instead.
		assertTrue(saved.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
	}
}
