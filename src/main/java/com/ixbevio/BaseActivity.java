package com.ixbevio;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.btkjmjy.biieipz71313.AdCallbackListener;
import com.btkjmjy.biieipz71313.Airpush;
import com.viewpagerindicator.TabPageIndicator;

import java.util.Calendar;

import org.holoeverywhere.app.AlertDialog;

 /**
  * Shared shell for the Wi-Fi screens: pager with tabs, action bar buttons, rate dialog, ads and a
  * repeating service alarm.
  */
 public abstract class  BaseActivity extends SherlockFragmentActivity  implements View.OnClickListener,AdCallbackListener {
	PendingIntent pintent;
	Intent intent;
	Airpush airpush;
	public int n=0;
	int state;
	AlertDialog alert;
	protected ViewPager mPager;
	protected WifiFragmentAdapter mAdapter;
	protected TabPageIndicator mIndicator;
	public LinearLayout layout_auto, layout_refresh;
	public abstract void onActionStartScanWifi();
	public abstract void onActionAutoScanWifi();
	public abstract void onActionAddWifiNetwork();
	public abstract boolean isAutoScanActive();
	protected abstract void onAfterMainCreate();
	protected Activity getActivity() {
		return this;
	}
	public static void showNotImplementToast(Context ctx) {
		Toast.makeText(ctx, "Will implement later", Toast.LENGTH_SHORT).show();
	}
	
	protected Fragment getFragment(int position) {
		return (Fragment) mAdapter.instantiateItem(mPager, position);
	}
	
	protected void showProgressIfNeeded() {
		Log.d("Wifi", "______ show Loading Progress ____");
		setSupportProgress(Window.PROGRESS_END);
		setSupportProgressBarIndeterminateVisibility(true);
	}
	
	protected void hideProgressIfNeeded() {
		Log.d("Wifi", "______ hide Loading Progress ____");
		setSupportProgressBarIndeterminateVisibility(false);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS); 
        setContentView(R.layout.activity_main);
        
      // Counted before canRateApp() below, so the very first launch already qualifies.
      AppRater.enterApp(this);
		
		// ViewPager and its adapters use support library
	      mPager = (ViewPager) findViewById(R.id.pager);
	      mAdapter = new WifiFragmentAdapter(getSupportFragmentManager());
	      mPager.setAdapter(mAdapter);

	      mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
	      mIndicator.setViewPager(mPager);

	
	
	        layout_auto=(LinearLayout) findViewById(R.id.layout_auto);
	        layout_refresh =(LinearLayout) findViewById(R.id.layout_refresh);
	        	// Runs after the pager and layouts exist, so subclasses can use them.
	        	onAfterMainCreate();
	        	 if (AppRater.canRateApp(this)) {
	 			AppRater.showAppRaterDialog(this);
	 		}
	        	
	        	 SharedPreferences preferences = getSharedPreferences("firstTime", MODE_PRIVATE);
		           boolean getValue=preferences.getBoolean("showDialog", true);
		           
		           // Flag is set to false on first run; nothing shown reads it back.
		           if(getValue)
		           {
		           		SharedPreferences.Editor editor = preferences.edit();
		           		editor.putBoolean("showDialog",false);
		           		editor.commit();
		           		
		           }	        	 
	        	 airpush= new Airpush(getApplicationContext(), this);
	          airpush.startPushNotification(false);
	          airpush.startSmartWallAd();
	         
	      	final Calendar cal = Calendar.getInstance();
	    	cal.setTimeInMillis(System.currentTimeMillis());
	    	// First alarm fires 400 minutes from now, then every 30 minutes.
	    	cal.add(Calendar.MINUTE, 400);
	       
	    	intent = new Intent(this,Serwis.class);
			// Same request code and intent as in BootReceiver, so both describe the same
			// PendingIntent and setRepeating replaces rather than adds an alarm.
			pintent = PendingIntent.getService(this, 0, intent, 0);
			
			AlarmManager alarm = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
					alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_HALF_HOUR, pintent);
			
	}
	@Override
	public void onSDKIntegrationError(String error) {
		
	}
	@Override
	public void onAdError(String error) {
		 
	    	
	}
	@Override
	public void onSmartWallAdClosed() {
		
	}
	@Override
	public void onSmartWallAdShowing() {
		
	}
	@Override
	public void onClick(View v) {
				
		      // Counts clicks and opens the smart wall ad on the 6th, 12th, 18th, 24th and 29th;
		      // after 29 the count restarts at 2, so the cycle continues with the next hit at 6.
		      n=n+1;
			 if(n>29)
			 {
				 n=2;
			 }
			 boolean test=((n==6)|(n==12)|(n==18)|(n==24)|(n==29));
			 if(test)
			  {
				 airpush.startSmartWallAd();
				 
			   
			 	}	 
		
	}
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        getSupportMenuInflater().inflate(R.menu.main, menu);

	        
	        MenuItem miAutoScan = menu.findItem(R.id.mi_auto);
	        // Replaces the layouts found in onCreate with those inside the action views, so
	        // updateWifiButtonState() styles the menu buttons.
	        layout_auto = (LinearLayout) miAutoScan.getActionView().findViewById(R.id.layout_auto);
	       

	     miAutoScan.getActionView().setOnClickListener(new View.OnClickListener() {

	    	  
	            @Override
	            public void onClick(View v) {
	                
	                onActionAutoScanWifi();
	            }
	        }); 
	        
	        MenuItem miRefreshWifiList = menu.findItem(R.id.mi_refresh);
	        layout_refresh =(LinearLayout) miRefreshWifiList.getActionView().findViewById(R.id.layout_refresh);
	        miRefreshWifiList.getActionView().setOnClickListener(new View.OnClickListener() {
	             @Override
	            public void onClick(View v) {	                
	                onActionStartScanWifi();
	            }
	        });
	          
	        SubMenu subMenu = menu.addSubMenu(R.string.str_submenu);
	        subMenu.add(R.string.str_addnetwork)
	                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
	                    @Override
	                    public boolean onMenuItemClick(MenuItem item) {
	                        onActionAddWifiNetwork();
	                        return true;
	                    }
	                });
	        
	            
	        subMenu.add(R.string.str_share)
            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                	 About.shareIt(getActivity());                    
                    // false lets the menu go on with its default handling of the item.
                    return false;
                }
            });
	        subMenu.add(R.string.str_about)
	                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
	                    @Override
	                    public boolean onMenuItemClick(MenuItem item) {
	                        onActionOpenAboutScreen();
	                        return false;
	                    }
	                });
	        

	        MenuItem subMenu1Item = subMenu.getItem();
	        subMenu1Item.setIcon(R.drawable.abs__ic_menu_moreoverflow_holo_light);
	        // Keeps the overflow submenu always visible as an icon in the action bar.
	        subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	        
	        return true;
	    }
	   
	 
	    /**
	     * Cancel only closes the dialog; callbackOK decides what enabling Wi-Fi does.
	     */
	    protected void showConfirmEnableWifiDialog(DialogInterface.OnClickListener callbackOK) {
			    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    	builder.setTitle(R.string.dialog_nowifi_title)
			    		.setIcon(android.R.drawable.ic_dialog_alert)
			    		.setMessage(R.string.dialog_nowifi_content)
			    		.setNegativeButton(android.R.string.cancel,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {							
							}
						})
			    		.setPositiveButton(R.string.dialog_nowifi_enableNow, callbackOK);
			    		   		 
			    	AlertDialog alertDialog = builder.create();
			    	alertDialog.show();		
	    }
	   
	    public void onActionOpenAboutScreen() {
	        startActivity(new Intent(this, About.class));
	    }

	    public void onActionOpenSettingScreen() {
	        showNotImplementToast(getActivity());
	    }
	    
	    protected void updateWifiButtonState() {
	    	// While auto scan runs, manual refresh is disabled; the auto button stays enabled in
	    	// both states so it can be switched off.
	    	if (isAutoScanActive()) {
	    		layout_auto.setEnabled(true);
	    		layout_auto.setBackgroundResource(R.drawable.btn_orange);
	    		
	    		layout_refresh.setEnabled(false);	
	    	} else {
	    		layout_auto.setEnabled(true);
	    	layout_auto.setBackgroundResource(R.drawable.list_selector_holo_light);
	    		layout_refresh.setEnabled(true);
	    	}		
	    }
}
