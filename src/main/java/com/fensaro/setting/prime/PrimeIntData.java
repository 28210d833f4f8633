package com.fensaro.setting.prime;

/**
 * An int setting: its key and the value read while none is saved.
 */
public class PrimeIntData {
	public final String key;
	public final int defaultValue;

	public PrimeIntData(String key, int defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}
}
