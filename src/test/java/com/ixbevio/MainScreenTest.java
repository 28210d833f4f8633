/*
 * Drives MainActivity through the base class's radio and launch helpers. Tests cover the action
 * bar, the two-page pager with its tabs, the prompt or automatic switch-on when Wi-Fi is off, the
 * live and saved lists with their sort orders, and manual, broadcast and timed refresh. They also
 * cover the channel graph, the rate dialog, the logging at ad start-up, and the overflow's share
 * and about items. Each test sets up radio or preferences before its own launch; logged is also
 * called from BackgroundJobsTest.
 */
package com.ixbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.chart.WifiChart;
import com.fensaro.setting.PrefDataBuilder;
import com.viewpagerindicator.TabPageIndicator;

import java.time.Duration;
import java.util.Arrays;

import org.holoeverywhere.widget.Spinner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiManager;

public class MainScreenTest extends AppTest {

	@Test
	public void mainScreenShowsActionBarPagerAndTabsAndScansOnResume() {
		launch();
		assertTrue(find(R.id.layout_auto).isShown());
		assertTrue(find(R.id.layout_refresh).isShown());
		// The overflow is found through its submenu and checked by the resource its icon was built
		// from.
		assertEquals(R.drawable.abs__ic_menu_moreoverflow_holo_light,
				shadowOf(findOverflow(activity.getWindow().getDecorView()).getItemData().getIcon()).getCreatedFromResId());
		assertEquals(2, activity.mPager.getAdapter().getCount());
		assertTrue(activity.getFragment(0) instanceof WifiListFragment);
		assertTrue(activity.getFragment(1) instanceof GraphFragment);
		TabPageIndicator tabs = (TabPageIndicator) find(R.id.indicator);
		// Both page titles must be visible inside the indicator itself, not just somewhere on the
		// screen.
		assertTrue(AppTest.shows(tabs, activity.mAdapter.getPageTitle(0).toString()));
		assertTrue(AppTest.shows(tabs, activity.mAdapter.getPageTitle(1).toString()));

		scans(scan("Fresh", "02:00:00:00:00:09", "[ESS]", -40, 2412));
		// Pausing and resuming scans again: the list then holds only Fresh, so resume replaces the
		// three rows from launch rather than adding to them.
		controller.pause().resume();
		idle();
		assertEquals(Arrays.asList("Fresh"), rowNames());
	}

	@Test
	public void tabsMarkThePageShowingInReadableTitles() {
		launch();
		// The indicator's first child holds one TextView per page, in page order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) find(R.id.indicator)).getChildAt(0);
		TextView networks = (TextView) tabs.getChildAt(0), graph = (TextView) tabs.getChildAt(1);
		assertEquals(R.drawable.vpi__tab_indicator, shadowOf(networks.getBackground()).getCreatedFromResId());
		assertEquals(activity.getResources().getColor(R.color.vpi__bright_foreground_holo_light), graph.getCurrentTextColor());
		assertTrue(networks.isSelected() && !graph.isSelected());

		graph.performClick();
		idle();
		assertEquals(1, activity.mPager.getCurrentItem());
		assertTrue(graph.isSelected() && !networks.isSelected());
	}

	@Test
	public void wifiOffAsksFirstAndEnableNowTurnsItOn() {
		// Disabled before launch so the activity starts with Wi-Fi off.
		wifi.setWifiEnabled(false);
		launch();
		Dialog ask = null;
		// The question is picked out by its text because a launch can show other dialogs as well;
		// the last match is kept.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (AppTest.shows(dialog.getWindow().getDecorView(), activity.getString(R.string.dialog_nowifi_content))) {
				ask = dialog;
			}
		}
		assertFalse(wifi.isWifiEnabled());
		press(ask, DialogInterface.BUTTON_POSITIVE);
		assertTrue(wifi.isWifiEnabled());
		assertTrue(shows(activity.getString(R.string.wifi_enabling_msg2)));
	}

	@Test
	public void wifiOffWithAutoEnableTurnsItOnAtOnce() {
		// commit writes synchronously, so the preference is in place when launch reads it through
		// PrefManager.
		RuntimeEnvironment.getApplication().getSharedPreferences(PrefDataBuilder.PREF_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(PrefDataBuilder.PCBD_AUTO_ENABLE_IF_NO_WIFI.key, true).commit();
		wifi.setWifiEnabled(false);
		launch();
		assertTrue(wifi.isWifiEnabled());
		assertTrue(shows(activity.getString(R.string.wifi_enabling_msg)));
		// One dialog in all means the no-Wi-Fi question was skipped, leaving only the dialog every
		// launch shows, which the rate tests press.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void liveListSortsBySignalOrNameAndMarksTheConnectedNetwork() throws Exception {
		// No network is saved here, so the connected mark on Home's row comes without any saved
		// configuration.
		connectToHome(3);
		// Full signal makes the level calculation give its top step, shown as the signal_new_4
		// icon.
		ShadowWifiManager.setSignalLevelInPercent(1f);
		launch();
		// The default order is strongest first: -50, -65, -80.
		assertEquals(Arrays.asList("Home", "Office", "cafe"), rowNames());
		View home = row(0);
		assertEquals("[WPA2-PSK-CCMP][ESS]", text(home.findViewById(R.id.textSecurity)));
		assertEquals("Channel: 6", text(home.findViewById(R.id.textChannel)));
		assertEquals(R.drawable.signal_new_4,
				shadowOf(((ImageView) home.findViewById(R.id.imageLevel)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_connected).getVisibility());
		assertEquals(View.INVISIBLE, row(1).findViewById(R.id.layout_connected).getVisibility());

		((Spinner) find(R.id.sort_by)).setSelection(1);
		idle();
		assertEquals(Arrays.asList("cafe", "Home", "Office"), rowNames());
	}

	@Test
	public void knownListShowsSavedNetworksAndSortsThemByName() {
		for (String ssid : new String[] { "Zeta", "alpha", "Mid" }) {
			// Keys go in already quoted, the way saved pre-shared keys are stored.
			save(ssid, "\"key-" + ssid + "\"");
		}
		launch();
		((Spinner) find(R.id.filter_network)).setSelection(1);
		idle();
		assertEquals(3, rowNames().size());
		// Before sorting, only the set of names is checked, not their order.
		assertTrue(rowNames().containsAll(Arrays.asList("Zeta", "alpha", "Mid")));
		// A saved row shows its stored key, quotes included, in textSecurity_config.
		assertEquals("\"key-Zeta\"", text(row(rowNames().indexOf("Zeta")).findViewById(R.id.textSecurity_config)));

		((Spinner) find(R.id.sort_by)).setSelection(1);
		idle();
		assertEquals(Arrays.asList("alpha", "Mid", "Zeta"), rowNames());
	}

	@Test
	public void refreshShowsProgressRebuildsTheListAndScans() {
		launch();
		scans(scan("Fresh", "02:00:00:00:00:09", "[ESS]", -40, 2412));
		find(R.id.layout_refresh).performClick();
		// The circular progress uses a framework id, so it is looked up by name in the android
		// package.
		View progress = find(activity.getResources().getIdentifier("progress_circular", "id", "android"));
		assertTrue(progress.isShown());
		// The list is rebuilt during the click itself, while the progress stays shown until the
		// looper is idled.
		assertEquals(Arrays.asList("Fresh"), rowNames());
		idle();
		assertFalse(progress.isShown());

		scans(scan("Later", "02:00:00:00:00:0a", "[ESS]", -40, 2412));
		// A scan-results broadcast refreshes the list on its own, with no tap.
		activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		idle();
		assertEquals(Arrays.asList("Later"), rowNames());
	}

	@Test
	public void autoScanTogglesTheButtonsAndRefreshesEveryFiveSeconds() {
		launch();
		View auto = find(R.id.layout_auto);
		auto.performClick();
		assertEquals(R.drawable.btn_orange, shadowOf(auto.getBackground()).getCreatedFromResId());
		assertFalse(find(R.id.layout_refresh).isEnabled());
		idle();
		scans(scan("Round2", "02:00:00:00:00:09", "[ESS]", -40, 2412));
		// Moving the clock five seconds runs one timed refresh, which picks up Round2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(Arrays.asList("Round2"), rowNames());

		auto.performClick();
		assertEquals(R.drawable.list_selector_holo_light, shadowOf(auto.getBackground()).getCreatedFromResId());
		assertTrue(find(R.id.layout_refresh).isEnabled());
		scans(scan("Round3", "02:00:00:00:00:0a", "[ESS]", -40, 2412));
		// After auto scan is switched off, fifteen seconds (three periods) pass with no refresh,
		// so Round3 never shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(Arrays.asList("Round2"), rowNames());
	}

	@Test
	public void graphTabDrawsALabelledCurvePerNetworkStrongerHigher() {
		launch();
		activity.mPager.setCurrentItem(1);
		idle();
		WifiChart chart = (WifiChart) ((RelativeLayout) find(R.id.RelativeLayout1)).getChildAt(0);
		// Laying out at 800 by 400 gives the chart the width and height onDraw scales to; the
		// plain Canvas records each call through ShadowCanvas.
		chart.layout(0, 0, 800, 400);
		Canvas canvas = new Canvas();
		chart.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		// One path for each of the three scan results.
		assertEquals(3, drawn.getPathPaintHistoryCount());
		float homeY = 0, cafeY = 0;
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent label = drawn.getDrawnTextEvent(i);
			// Each label is drawn just above its curve's peak; the last Home and cafe labels drawn
			// are kept.
			homeY = label.text.equals("Home") ? label.y : homeY;
			cafeY = label.text.equals("cafe") ? label.y : cafeY;
		}
		// homeY above 0 shows the label was found. A smaller y is higher on screen, so Home at -50
		// dBm sits above cafe at -80.
		assertTrue(homeY > 0 && homeY < cafeY);
	}

	@Test
	public void rateNowOpensTheStoreAndStopsTheDialogForGood() {
		launch();
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		// The first attempt opens the store app's scheme for this package.
		assertEquals("market://details?id=com.ixbevio", shadowOf(activity).getNextStartedActivity().getDataString());
		launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void rateNowFallsBackToTheWebStoreWithoutAStoreApp() {
		String web = AppRater.URL_GOOGLE_PLAY_WEB_APP_PREFIX + "com.ixbevio";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With activity checks on, the store-app intent resolves to nothing and starting it fails.
		// The app then falls back to the web address, the only intent the registered browser
		// handles.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		launch();
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void closeAppKeepsTheRateDialogForFiveShowsAtMost() {
		launch();
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		for (int launches = 2; launches <= 6; launches++) {
			launch();
		}
		// Six launches, with Close pressed once, show five dialogs, so the sixth launch shows
		// none.
		assertEquals(5, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void adsStartInTheMainScreen() {
		launch();
		assertTrue(logged("startPushNotification"));
		assertTrue(logged("startSmartWallAd"));
	}

	static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Airpush")) {
			if (item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void shareSendsTheStoreAddress() {
		launch();
		tapOverflow(R.string.str_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The share intent is wrapped in a chooser; the SEND intent sits in the chooser's
		// EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(AppRater.URL_GOOGLE_PLAY_WEB_APP_PREFIX + "com.ixbevio", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutOpensTheAboutScreen() {
		launch();
		tapOverflow(R.string.str_about);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(About.class.getName(), intent.getComponent().getClassName());
		// Building About from the recorded intent checks that the screen the menu asks for builds
		// and shows its text.
		About about = Robolectric.buildActivity(About.class, intent).setup().get();
		assertTrue(AppTest.shows(about.getWindow().getDecorView(), about.getString(R.string.about_text)));
	}
}
