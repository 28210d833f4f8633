package com.ixbevio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {
	
	
	Intent intent;
	PendingIntent pintent;
	
    @Override
    public void onReceive(final Context context, Intent received) {
    			
    	// Schedules the same alarm as BaseActivity after the device starts: first at +400 minutes,
    	// then every 30 minutes.
    	final Calendar cal = Calendar.getInstance();
    	cal.setTimeInMillis(System.currentTimeMillis());
    	cal.add(Calendar.MINUTE, 400);
    	intent = new Intent(context,Serwis.class);
		
			// Matches the PendingIntent built in BaseActivity, so the two schedules replace each
			// other.
			pintent = PendingIntent.getService(context, 0, intent, 0);
						
		AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_HALF_HOUR, pintent);

    
	}
}
