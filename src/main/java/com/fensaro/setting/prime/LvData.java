package com.fensaro.setting.prime;

/**
 * A list setting: an int setting whose allowed values are in an array resource.
 */
public class LvData extends PrimeIntData {
	public final int valuesResId;

	public LvData(String key, int defaultValue, int valuesResId) {
		super(key, defaultValue);
		this.valuesResId = valuesResId;
	}
}
