package com.fensaro.setting.prime;

/**
 * A long setting: its key and the value read while none is saved.
 */
public class PrimeLongData {
	public final String key;
	public final long defaultValue;

	public PrimeLongData(String key, long defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}
}
