package com.fensaro.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.wifi.ScanResult;
import android.view.View;

import com.fensaro.helper.WifiHelper;

import java.util.List;

/**
 * Channel graph of scan results: channels 1 to 14 along the bottom, signal level in dBm up the side.
 * Each network is a curve over the three channels WifiHelper.getArrChannel gives for its frequency,
 * rising to its level at the middle one, in a colour of its own and labelled with its SSID.
 */
public class WifiChart extends View {
	private static final int LEVEL_MIN = -100;
	private static final int LEVEL_MAX = -30;
	private static final int LEVEL_STEP = 10;
	// getArrChannel gives channel slots 0 to 15.
	private static final int CHANNEL_SLOTS = 15;
	private static final int[] COLORS = { Color.BLUE, Color.RED, Color.rgb(0, 150, 0), Color.MAGENTA,
			Color.rgb(255, 140, 0), Color.CYAN, Color.DKGRAY, Color.rgb(128, 0, 128) };

	private List<ScanResult> mWifiList;
	private Paint mAxisPaint, mCurvePaint, mLabelPaint;
	private float mLeft, mTop, mRight, mBottom;

	public WifiChart(Context context, List<ScanResult> wifiList) {
		super(context);
		mWifiList = wifiList;
		float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;

		mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mAxisPaint.setColor(Color.GRAY);
		mAxisPaint.setTextSize(textSize);

		mCurvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCurvePaint.setStyle(Paint.Style.STROKE);
		mCurvePaint.setStrokeWidth(3);

		mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLabelPaint.setTextSize(textSize);
		mLabelPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float textSize = mAxisPaint.getTextSize();
		mLeft = textSize * 3;
		mTop = textSize * 2;
		mRight = getWidth() - textSize;
		mBottom = getHeight() - textSize * 2;

		canvas.drawLine(mLeft, mTop, mLeft, mBottom, mAxisPaint);
		canvas.drawLine(mLeft, mBottom, mRight, mBottom, mAxisPaint);
		for (int channel = 1; channel <= 14; channel++) {
			canvas.drawText(String.valueOf(channel), getX(channel), mBottom + textSize * 1.5f, mAxisPaint);
		}
		for (int level = LEVEL_MIN; level <= LEVEL_MAX; level += LEVEL_STEP) {
			canvas.drawText(String.valueOf(level), 0, getY(level), mAxisPaint);
		}

		if (mWifiList == null) {
			return;
		}
		for (int i = 0; i < mWifiList.size(); i++) {
			ScanResult result = mWifiList.get(i);
			int[] channels = WifiHelper.getArrChannel(result.frequency);
			float peakY = getY(result.level);

			// The control point lies twice as far up as the peak, so the curve's top is at peakY.
			Path path = new Path();
			path.moveTo(getX(channels[0]), mBottom);
			path.quadTo(getX(channels[1]), 2 * peakY - mBottom, getX(channels[2]), mBottom);

			int color = COLORS[i % COLORS.length];
			mCurvePaint.setColor(color);
			mLabelPaint.setColor(color);
			canvas.drawPath(path, mCurvePaint);
			canvas.drawText(result.SSID + "", getX(channels[1]), peakY - 4, mLabelPaint);
		}
	}

	private float getX(int channel) {
		return mLeft + (mRight - mLeft) * channel / CHANNEL_SLOTS;
	}

	/**
	 * Levels outside LEVEL_MIN..LEVEL_MAX are drawn at the nearest edge.
	 */
	private float getY(int level) {
		int clamped = Math.max(LEVEL_MIN, Math.min(LEVEL_MAX, level));
		return mBottom - (mBottom - mTop) * (clamped - LEVEL_MIN) / (LEVEL_MAX - LEVEL_MIN);
	}
}
