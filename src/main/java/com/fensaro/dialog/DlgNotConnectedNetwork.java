/*
 * Shows a dialog for a scanned Wi-Fi network the device is not connected to, and lets the user
 * join it. newInstace stores the ScanResult in the fragment arguments. onCreate reads it back and
 * derives the security type, whether the network is open and the open-network limit, and
 * onCreateDialog fills the layout from those fields. The Connect button is looked up only once the
 * dialog is shown, and validatePasswordInput keeps it enabled only for open networks or a
 * non-empty password. Pressing it hands a saved configuration or the scan result to Wifi, reports
 * the outcome with a Crouton and asks MainActivity to refresh.
 */
package com.fensaro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.farproc.wifi.connecter.Wifi;
import com.ixbevio.MainActivity;
import com.ixbevio.R;
import com.fensaro.helper.WifiHelper;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.CheckBox;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.TextView;

public class DlgNotConnectedNetwork extends SherlockDialogFragment {

	/**
	 * Set in the dialog's show listener and null before that, which is why validatePasswordInput
	 * checks it before use.
	 */
	private Button mBtnDialogPossitive;
	protected boolean mIsOpenNetwork;
	/**
	 * Read from the secure settings in onCreate and passed unchanged to both Wifi connect calls.
	 */
	protected int mNumOpenNetworksKept;
	protected String mScanResultSecurity;
	protected ScanResult mScanResult;
	
	private EditText mEdtPassword;
	private CheckBox mChkPassword;
	private ImageView mImgChannelStrength;
	private TextView mTvChannel;
	
	private TextView mTvBss;
	private TextView mTvCap;
	private View mVPassword1, mVPassword2;
	protected WifiManager mWifiManager;
	
	/**
	 * Build the fragment here. onCreate reads the ScanResult back from the "scanResult" argument,
	 * so an instance made with the bare constructor has no arguments and fails in onCreate.
	 */
	public static DlgNotConnectedNetwork newInstace(ScanResult sr){
		DlgNotConnectedNetwork mFragment = new DlgNotConnectedNetwork();
		Bundle arg = new Bundle();
		arg.putParcelable("scanResult", sr);
		mFragment.setArguments(arg);
		return mFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are kept when the fragment is re-created, so the ScanResult is read from them
		// rather than held from newInstace.
		mScanResult = getArguments().getParcelable("scanResult");
		mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
		mScanResultSecurity = Wifi.ConfigSec.getScanResultSecurity(mScanResult);
		mIsOpenNetwork = Wifi.ConfigSec.isOpenNetwork(mScanResultSecurity);
		// Falls back to 20 when the setting is not present.
		mNumOpenNetworksKept = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.WIFI_NUM_OPEN_NETWORKS_KEPT, 20);
		
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Network: " + mScanResult.SSID);
		View v = inflater.inflate(R.layout.dlg_notconnected, null);
	
		mImgChannelStrength = (ImageView) v
				.findViewById(R.id.dimage_strength_n);
		mTvChannel = (TextView) v.findViewById(R.id.dtext_channel_n);
		mTvBss = (TextView) v.findViewById(R.id.dtext_bss_n);
		mTvCap = (TextView) v.findViewById(R.id.dtext_cap_n);
		mEdtPassword = (EditText) v.findViewById(R.id.edt_password_n);
		mChkPassword = (CheckBox) v.findViewById(R.id.chk_password_n);
		mChkPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				showPassword(isChecked);
			}

			
		});
		mVPassword1 = v.findViewById(R.id.layout_pass_1);
		mVPassword2 = v.findViewById(R.id.layout_pass_2);
		// Open networks take no password, so both password rows are hidden and the typed text is
		// never read.
		if(mIsOpenNetwork){
			mVPassword1.setVisibility(View.GONE);
			mVPassword2.setVisibility(View.GONE);
		}else{
			mVPassword1.setVisibility(View.VISIBLE);
			mVPassword2.setVisibility(View.VISIBLE);
		}
		
		// The signal level in dBm picks one of four drawables. The frequency becomes a 2.4 GHz
		// channel number, which shows as 0 for any frequency outside that table.
		int resId = WifiHelper.getResWifiStrengDrawable(mScanResult.level);
		mImgChannelStrength.setImageResource(resId);
		mTvChannel.setText(WifiHelper.getChannel(mScanResult.frequency) + "");
		mTvBss.setText(mScanResult.BSSID);
		mTvCap.setText(mScanResult.capabilities);
		builder.setView(v);
		
		
		// No action is needed, because an AlertDialog button dismisses the dialog on its own.
		builder.setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
			
		});
		builder.setPositiveButton(R.string.dialog_btn_connect, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				boolean result;
				
				
				// A saved configuration for this scan result, if any; whether it is null decides
				// between the two connect calls below.
				WifiConfiguration c = Wifi.getWifiConfiguration(mWifiManager, 
						mScanResult, 
						mScanResultSecurity);
				String passwordCallback = null;
				result = false;
				
				// Secured networks pass the typed password; open ones pass null.
				if (mIsOpenNetwork == false) passwordCallback = mEdtPassword.getText().toString();
					
					// Runs whether or not the network is open. When no configuration is found,
					// the network is saved as new and joined.
					if (c != null) result = Wifi.changePasswordAndConnect(getActivity(),
							mWifiManager,
							c,
							passwordCallback,
							mNumOpenNetworksKept);
					else result = Wifi.connectToNewNetwork(getActivity(), mWifiManager, mScanResult,
							passwordCallback, mNumOpenNetworksKept);
				
				// Name shown in the message: the saved configuration's SSID as stored, or the scan
				// SSID wrapped in quotes after a new network succeeds, or the word "this" when a
				// new network fails. For example, a new network MyNet that joins gives "MyNet" in
				// quotes.
				String ssidConn = "this";
				if(c != null)
					ssidConn = c.SSID;
				else if(result)
					ssidConn = "\"" + mScanResult.SSID + "\"";
				
				if(!result){	
					
					String strConnectFail = getResources().getString(R.string.connect_fail);
					strConnectFail = String.format(strConnectFail, ssidConn);
					Crouton.makeText(getActivity(), strConnectFail, Style.ALERT).show();
				}else{
					
					
					// Both messages are format strings that take the name as their argument. On
					// success the host is cast to MainActivity to force a Wi-Fi refresh, so the
					// dialog must be shown from that activity.
					String strConnecTo = getResources().getString(R.string.connecting_to_network);
					strConnecTo = String.format(strConnecTo, ssidConn);
					Crouton.makeText(getActivity(), strConnecTo, Style.INFO).show();
					
						((MainActivity) getActivity()).forceRefreshWifi();
					
				}
			}
		});
		
		AlertDialog dialog = builder.create();
		// Re-checks the button after every edit, so clearing the field disables Connect again.
		mEdtPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
				

			}
			@Override
			public void afterTextChanged(Editable s) {
				validatePasswordInput();

			}
		});
		// AlertDialog creates its buttons when it is shown, so the positive button is fetched here
		// and its first enabled state is set at once.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				mBtnDialogPossitive = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
				validatePasswordInput();
			}
		});

		return dialog;
	}

	/**
	 * Checked shows plain text by removing the transformation; unchecked masks the text again.
	 */
	private void showPassword(boolean isShown) {
		
			if (isShown == false)
				mEdtPassword.setTransformationMethod(new PasswordTransformationMethod());

			else
				mEdtPassword.setTransformationMethod(null);

		// Changing the transformation can move the caret, so it is put back after the last
		// character.
		int position = mEdtPassword.length();
		Editable etext = mEdtPassword.getText();
		Selection.setSelection(etext, position);

	}
	/**
	 * Open networks always allow Connect. Secured ones need at least one character, with no check
	 * on the key's length or format.
	 */
	private void validatePasswordInput(){
		Log.d("Dlg", "DialogNotConnected: password length=" + mEdtPassword.length());

		boolean enableConnect = true;

		if (mIsOpenNetwork) enableConnect = true;
		else
			if (mEdtPassword.length() > 0) enableConnect = true;
			else enableConnect = false;
		if(mBtnDialogPossitive != null) mBtnDialogPossitive.setEnabled(enableConnect);
	}
}
