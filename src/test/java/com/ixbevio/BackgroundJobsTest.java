/*
 * Covers the work done away from the main screen. Launch and boot each leave exactly one repeating
 * wake-up alarm aimed at Serwis. Firing that alarm starts the service, which logs a wall ad
 * request and stops itself. The widget receiver's metadata names a layout that inflates.
 */
package com.ixbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class BackgroundJobsTest extends AppTest {
	private static final long MINUTE = 60 * 1000;

	private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		// Finding one alarm after both launch and boot shows that boot replaces the launch's alarm
		// rather than adding a second.
		assertEquals(1, alarms.getScheduledAlarms().size());
		return alarms.getScheduledAlarms().get(0);
	}

	private static void assertServiceAlarm(ShadowAlarmManager.ScheduledAlarm alarm, long from) {
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The first trigger is 400 minutes (24,000,000 ms) after from; the one-minute slack covers
		// the time between scheduling and reading the clock.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - from - 400 * MINUTE) < MINUTE);
		// Repeats every 30 minutes, which is 1,800,000 ms.
		assertEquals(30 * MINUTE, alarm.getIntervalMs());
		assertEquals(Serwis.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void launchAndBootScheduleOneRepeatingServiceAlarm() {
		launch();
		assertServiceAlarm(onlyAlarm(), System.currentTimeMillis());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertServiceAlarm(onlyAlarm(), System.currentTimeMillis());
	}

	@Test
	public void serviceFromTheAlarmAsksForAWallAdAndStops() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		// Sending the alarm's PendingIntent records a service start; buildService with that
		// intent, followed by create, runs the service's onCreate.
		onlyAlarm().operation.send();
		Serwis service = Robolectric.buildService(Serwis.class, shadowOf(app).getNextStartedService()).create().get();
		assertTrue(MainScreenTest.logged("startSmartWallAd"));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void widgetProviderIsRegisteredWithItsInitialLayout() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
		// The first receiver in the app's own package that handles widget updates is taken as the
		// provider.
		ActivityInfo provider = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA).get(0).activityInfo;
		assertEquals(HelloWidget.class.getName(), provider.name);
		XmlResourceParser info = app.getResources().getXml(provider.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
		// Skips the prolog events so that getName reads the root element.
		while (info.getEventType() != XmlResourceParser.START_TAG) {
			info.next();
		}
		assertEquals("appwidget-provider", info.getName());
		int layout = info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		// createWidget inflates the layout, so a non-null view shows that it builds.
		assertNotNull(shadowOf(widgets).getViewFor(shadowOf(widgets).createWidget(HelloWidget.class, layout)));
	}
}
