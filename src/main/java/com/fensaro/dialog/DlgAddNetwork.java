/*
 * Dialog for adding a Wi-Fi network by hand. Each edit or security change runs validateTextInput,
 * which enables Save only when the SSID, and the password if the type needs one, are filled in.
 * Save builds a WifiConfiguration from the selected security index and adds it. It then looks the
 * network up by quoted SSID among the configured networks, switches to it, shows a notice and asks
 * MainActivity to refresh. mBtnDialogPossitive is only set once the dialog is shown, so validation
 * before then changes nothing.
 */
package com.fensaro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.ixbevio.MainActivity;
import com.ixbevio.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Arrays;
import java.util.List;

import org.holoeverywhere.ArrayAdapter;
import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.AdapterView;
import org.holoeverywhere.widget.CheckBox;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.Spinner;

public class DlgAddNetwork extends SherlockDialogFragment {
	private WifiManager mWifiManager;
	
	private Button mBtnDialogPossitive;

	private EditText mEdtSsid;
	private EditText mEdtPassword;
	private CheckBox mChkShowPassword;
	private Spinner mSecurityType;
	private View mVPassword;
	/**
	 * Spinner position in R.array.wifi_security. onAddNetwork reads 0 as open, 1 as WEP and 2 as a
	 * pre-shared key.
	 */
	private int mSecuritySelectedType;

	public static DlgAddNetwork newInstace() {
		return new DlgAddNetwork();
	}

	public DlgAddNetwork() {
		mSecuritySelectedType = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needs an attached activity. It is used only when Save is pressed.
		mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Add network");

		View v = inflater.inflate(R.layout.dlg_addnew, null);

		mEdtSsid = (EditText) v.findViewById(R.id.ssid);
		mEdtPassword = (EditText) v.findViewById(R.id.edt_password);
		mSecurityType = (Spinner) v.findViewById(R.id.security);
		mVPassword = v.findViewById(R.id.vPasswordContainer);
		// Hidden at first because the type starts at 0, which takes no password.
		mVPassword.setVisibility(View.GONE);

		mChkShowPassword = (CheckBox) v.findViewById(R.id.chk_password);
		
		// Creating adapter for spinner
		String[] arrSecurities = getResources().getStringArray(R.array.wifi_security);
		// The array order fixes the meaning of each spinner position, which is stored in
		// mSecuritySelectedType.
		List<String> listSecurities = Arrays.asList(arrSecurities);
		
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, listSecurities);
 
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
 
        // attaching data adapter to spinner
        mSecurityType.setAdapter(dataAdapter);
        
		mChkShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				showPassword(isChecked);
			}
		});

		mSecurityType.internalSetOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Going back to type 0 clears the password. Validation re-runs for the new type.
				mSecuritySelectedType = position;
				if (mSecuritySelectedType == 0) {
					mVPassword.setVisibility(View.GONE);
					mEdtPassword.setText("");
				} else {
					mVPassword.setVisibility(View.VISIBLE);
				}
				validateTextInput();
			}
		});
		

// Set the layout for the dialog
		builder.setView(v);
		builder.setNegativeButton(R.string.dialog_btn_cancel,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				});

		builder.setPositiveButton(R.string.dialog_btn_save,	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int which) {
						onAddNetwork();
					}
				});

		AlertDialog dialog = builder.create();
		// Both text watchers re-check the input after every edit, so the Save state follows the
		// typing.
		mEdtSsid.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				validateTextInput();
			}
		});

		mEdtPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				validateTextInput();
			}
		});

		// The positive button can only be fetched once the dialog is shown. Validating here
		// disables Save at once, because the SSID starts empty.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				mBtnDialogPossitive = ((AlertDialog) dialog)
						.getButton(DialogInterface.BUTTON_POSITIVE);

				validateTextInput();
			}
		});

		return dialog;
	}

	/**
	 * A null transformation shows the password as plain text. The cursor is then moved to the end
	 * of the text.
	 */
	private void showPassword(boolean isShown) {
		int position;

		if (!isShown) {
			mEdtPassword.setTransformationMethod(new PasswordTransformationMethod());
		} else {
			mEdtPassword.setTransformationMethod(null);
		}

		position = mEdtPassword.length();
		Editable etext = mEdtPassword.getText();
		Selection.setSelection(etext, position);
	}

	/**
	 * Type 0 needs only a non-empty SSID. Any other type needs both fields. For example, type 2
	 * with SSID "Home" and no password leaves Save disabled.
	 */
	private void validateTextInput() {
		boolean bPasswordValid;
		boolean bSsidValid;
		boolean bValid;

		bPasswordValid = false;
		if (mEdtPassword.length() > 0) {
			bPasswordValid = true;
		}

		bSsidValid = false;
		if (mEdtSsid.length() > 0) {
			bSsidValid = true;
		}

		bValid = false;
		if (mSecuritySelectedType == 0) {
			bValid = bSsidValid;
		} else {
			if (bSsidValid && bPasswordValid) {
				bValid = true;
			}
		}

		// Still null before onShow, so calls made earlier are skipped.
		if (mBtnDialogPossitive != null) {
			mBtnDialogPossitive.setEnabled(bValid);
		}
	}

	private void onAddNetwork() {
		String strPassword;
		String strNetworkName;
		String msg;

		strPassword = mEdtPassword.getText().toString();
		// The SSID is wrapped in double quotes. The same quoted form is used below to find the
		// added network.
		strNetworkName = "\""+mEdtSsid.getText().toString()+"\"";

		WifiConfiguration conf = new WifiConfiguration();
		conf.SSID = strNetworkName;
		
		if (mSecuritySelectedType == 0) {
			conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (mSecuritySelectedType == 1) {
			// The WEP key is quoted and put in slot 0, which is also set as the transmit key.
			conf.wepKeys[0] = "\"" + strPassword + "\"";
			conf.wepTxKeyIndex = 0;
			conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
		} else if (mSecuritySelectedType == 2) {
			// Type 2 sets only the quoted pre-shared key and leaves key management unset.
			conf.preSharedKey = "\""+ strPassword +"\"";
		}
		
		// The returned network id is not used. The network is found again by SSID below.
		mWifiManager.addNetwork(conf);
		
		// getConfiguredNetworks may return null. Only the first configuration whose SSID matches
		// is switched to.
		List<WifiConfiguration> list = mWifiManager.getConfiguredNetworks();
		if (list != null) {
			for( WifiConfiguration i : list ) {
			    if(i.SSID != null && i.SSID.equals(strNetworkName)) {
			    	mWifiManager.disconnect();
			    	// Passing true to enableNetwork disables the other configured networks.
			    	// reconnect then joins this one.
			    	mWifiManager.enableNetwork(i.networkId, true);
			    	mWifiManager.reconnect();
			    	 
			        break;           
			     }
			}
		}
				
		msg = getResources().getString(R.string.connecting_to_network);
		// The quoted name fills the format string, so the notice shows the SSID in quotes.
		msg = String.format(msg, strNetworkName);
		Crouton.makeText(getActivity(), msg, Style.INFO).show();

		((MainActivity) getActivity()).forceRefreshWifi();
	}
}
