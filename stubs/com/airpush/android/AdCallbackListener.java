package com.airpush.android;

/**
 * Stand-in for the callback interface of the Airpush ad SDK, which no package registry serves.
 * Only the members that the app implements are declared.
 */
public interface AdCallbackListener {

	void onAdError(String message);

	void onSDKIntegrationError(String message);

	void onSmartWallAdClosed();

	void onSmartWallAdShowing();

	interface OptinListener {
		void showingDialog();

		void optinResult(boolean optin);
	}
}
