/*
 * Adds no state; key and default live in the boolean parent.
 */
package com.fensaro.setting.prime;

/**
 * A check-box setting.
 */
public class CbData extends PrimeBoolData {

	public CbData(String key, boolean defaultValue) {
		super(key, defaultValue);
	}
}
