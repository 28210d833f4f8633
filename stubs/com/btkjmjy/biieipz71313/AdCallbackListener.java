/*
 * Stand-in for the Airpush ad SDK's callback interface (the SDK is an ad service that no registry
 * serves): the callbacks that BaseActivity and Serwis implement.
 */
package com.btkjmjy.biieipz71313;

public interface AdCallbackListener {
	void onAdError(String error);

	void onSDKIntegrationError(String error);

	void onSmartWallAdShowing();

	void onSmartWallAdClosed();
}
