/*
 * Replacement for the Wi-Fi connecter library, which no registry serves: written from its one caller,
 * DlgNotConnectedNetwork, with only the members it calls, doing the work through WifiManager.
 */
package com.farproc.wifi.connecter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

public class Wifi {

	/**
	 * Security types, read from a scan result's capabilities or from a saved configuration.
	 */
	public static class ConfigSec {
		public static final String OPEN = "Open";
		public static final String WEP = "WEP";
		public static final String PSK = "PSK";
		public static final String EAP = "EAP";

		/**
		 * Capabilities look like "[WPA2-PSK-CCMP][ESS]"; no WEP, PSK or EAP in them means open.
		 */
		public static String getScanResultSecurity(ScanResult scanResult) {
			String capabilities = scanResult.capabilities + "";
			for (String security : new String[] { WEP, PSK, EAP }) {
				if (capabilities.contains(security)) {
					return security;
				}
			}
			return OPEN;
		}

		/**
		 * A configuration with a pre-shared key but no key management set is taken as PSK, as
		 * DlgAddNetwork saves it so.
		 */
		static String getWifiConfigurationSecurity(WifiConfiguration config) {
			if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK) || config.preSharedKey != null) {
				return PSK;
			}
			if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
					|| config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
				return EAP;
			}
			if (config.wepKeys[0] != null) {
				return WEP;
			}
			return OPEN;
		}

		public static boolean isOpenNetwork(String security) {
			return OPEN.equals(security);
		}
	}

	/**
	 * The saved configuration with the scan result's quoted SSID and the same security, or null.
	 */
	public static WifiConfiguration getWifiConfiguration(WifiManager wifiManager, ScanResult scanResult, String security) {
		String ssid = "\"" + scanResult.SSID + "\"";
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs == null) {
			return null;
		}
		for (WifiConfiguration config : configs) {
			if (ssid.equals(config.SSID) && security.equals(ConfigSec.getWifiConfigurationSecurity(config))) {
				return config;
			}
		}
		return null;
	}

	/**
	 * Puts a non-null password into the configuration as its security needs, saves it, and connects
	 * to it alone. numOpenNetworksKept is taken as the caller gives it; no open network is dropped here.
	 */
	public static boolean changePasswordAndConnect(Context context, WifiManager wifiManager, WifiConfiguration config,
			String password, int numOpenNetworksKept) {
		if (password != null) {
			setPassword(config, ConfigSec.getWifiConfigurationSecurity(config), password);
		}
		return connectAlone(wifiManager, wifiManager.updateNetwork(config));
	}

	/**
	 * Saves the scan result as a new network with the password its security needs, and connects to
	 * it alone. A password alone cannot set up an EAP network, so that gives false.
	 */
	public static boolean connectToNewNetwork(Context context, WifiManager wifiManager, ScanResult scanResult,
			String password, int numOpenNetworksKept) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + scanResult.SSID + "\"";
		String security = ConfigSec.getScanResultSecurity(scanResult);
		if (ConfigSec.EAP.equals(security)) {
			return false;
		}
		config.allowedKeyManagement.set(ConfigSec.PSK.equals(security)
				? WifiConfiguration.KeyMgmt.WPA_PSK : WifiConfiguration.KeyMgmt.NONE);
		setPassword(config, security, password);
		return connectAlone(wifiManager, wifiManager.addNetwork(config));
	}

	private static void setPassword(WifiConfiguration config, String security, String password) {
		if (ConfigSec.WEP.equals(security)) {
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
		} else if (ConfigSec.PSK.equals(security)) {
			config.preSharedKey = "\"" + password + "\"";
		}
	}

	/**
	 * Enables the saved network alone and reconnects; false when saving gave no id.
	 */
	private static boolean connectAlone(WifiManager wifiManager, int networkId) {
		if (networkId == WifiConfiguration.INVALID_NETWORK_ID) {
			return false;
		}
		return wifiManager.enableNetwork(networkId, true) && wifiManager.reconnect();
	}
}
