package com.ixbevio;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.fensaro.chart.WifiChart;

import java.util.List;

/**
 * Tab at pager position 1; draws scan results as a chart.
 */
public class GraphFragment extends SherlockFragment {
	private RelativeLayout mMainView;
	public static GraphFragment newInstance() {
		return new GraphFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=org.holoeverywhere.LayoutInflater.from(getActivity()).inflate(R.layout.graph_fragment, container, false);
		
		mMainView = (RelativeLayout) v.findViewById(R.id.RelativeLayout1);
		return v;
	}
	
	/**
	 * Rebuilds the chart from scratch on each update. Must be called after onCreateView, or
	 * mMainView is still null.
	 */
	public void updateGraphView(List<ScanResult> wifiList) {
		mMainView.removeAllViews();
		WifiChart chart = new WifiChart(getActivity(), wifiList);
		mMainView.addView(chart);
	}
}
