package com.fensaro.setting.prime;

/**
 * A boolean setting: its key and the value read while none is saved.
 */
public class PrimeBoolData {
	public final String key;
	public final boolean defaultValue;

	public PrimeBoolData(String key, boolean defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}
}
