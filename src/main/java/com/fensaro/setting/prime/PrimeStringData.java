package com.fensaro.setting.prime;

/**
 * A text setting: its key and the value read while none is saved.
 */
public class PrimeStringData {
	public final String key;
	public final String defaultValue;

	public PrimeStringData(String key, String defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}
}
