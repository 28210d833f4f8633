/*
 * Background service with no binding that, when created, builds an Airpush object with the
 * application context and itself as listener, then starts a smart wall ad and stops itself. All
 * callbacks are empty.
 */
package com.ixbevio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import com.btkjmjy.biieipz71313.AdCallbackListener;
import com.btkjmjy.biieipz71313.Airpush;

public class Serwis extends Service implements View.OnClickListener,AdCallbackListener{

	Airpush airpush;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}
	
	@Override
	public void onCreate() {
		airpush = new Airpush(getApplicationContext(), Serwis.this); 
		airpush.startSmartWallAd();
		// The service ends itself right after starting the ad.
		stopSelf();
	}

	@Override
	public void onAdError(String paramString) {
		
	}

	@Override
	public void onSDKIntegrationError(String paramString) {
		
	}

	@Override
	public void onSmartWallAdShowing() {
		
	}

	@Override
	public void onSmartWallAdClosed() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
