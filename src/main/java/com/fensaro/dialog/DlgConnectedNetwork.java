/*
 * Shows details of a scanned network along with the link speed and IP address of the current
 * connection, and offers Disconnect and Forget. The ScanResult travels in the fragment's arguments
 * and is read back in onCreate before onCreateDialog builds the view. Both actions are passed to
 * MainActivity.
 */
package com.fensaro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.ixbevio.MainActivity;
import com.ixbevio.R;
import com.fensaro.helper.WifiHelper;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.TextView;

public class DlgConnectedNetwork extends SherlockDialogFragment {
	private ScanResult scanResult;
	private TextView mTvBss, mTvIp, mTvCap, mTvSpeed, mTvChannel;
	private ImageView mImgChannelStrength;

	/**
	 * Passing the result in the arguments bundle lets the framework give it back when the fragment
	 * is recreated.
	 */
	public static DlgConnectedNetwork newInstace(ScanResult scanResult) {
		DlgConnectedNetwork fragment = new DlgConnectedNetwork();

// Supply the scan result as an argument.
		Bundle args = new Bundle();
		args.putParcelable("scanResult", scanResult);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before onCreateDialog, which reads scanResult for the title and fields.
		scanResult = getArguments().getParcelable("scanResult");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Network: " + scanResult.SSID);

		View v = inflater.inflate(R.layout.dlg_connected, null);

		mImgChannelStrength = (ImageView) v.findViewById(R.id.dimage_strength);
		mTvChannel = (TextView) v.findViewById(R.id.dtext_channel);
		mTvSpeed = (TextView) v.findViewById(R.id.dtext_speed);
		mTvBss = (TextView) v.findViewById(R.id.dtext_bss);
		mTvIp = (TextView) v.findViewById(R.id.dtext_ip);
		mTvCap = (TextView) v.findViewById(R.id.dtext_cap);

		// Speed and IP come from the device's current connection, not from the scan result, so
		// they match only when this network is the connected one.
		WifiManager wm = (WifiManager) mTvIp.getContext().getSystemService(Context.WIFI_SERVICE);
		int speed = wm.getConnectionInfo().getLinkSpeed();
		// The signal level picks the same strength icon the list rows use.
		int resId =  WifiHelper.getResWifiStrengDrawable(scanResult.level);
		
		mImgChannelStrength.setImageResource(resId);
		// The channel number is turned into text by adding "".
		mTvChannel.setText(WifiHelper.getChannel(scanResult.frequency) + "");
		mTvSpeed.setText(speed + " Mbps");
		mTvBss.setText(scanResult.BSSID);
		mTvIp.setText(WifiHelper.getIPFormat(wm));
		mTvCap.setText(scanResult.capabilities);
		
		// Set the layout for the dialog
		builder.setView(v);

		builder.setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int which) {
					}
				});

		// The neutral button calls MainActivity.onActionForgetNetwork and sends no network with
		// the call.
		builder.setNeutralButton(R.string.dialog_btn_forget, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int which) {
						((MainActivity) getActivity()).onActionForgetNetwork();
					}
				});

		builder.setPositiveButton(R.string.dialog_btn_disconnect, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((MainActivity) getActivity()).onActionDisconnectNetwork();
					}
				});

		return builder.create();
	}
}
