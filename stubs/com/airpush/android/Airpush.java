/*
 * Every constructor and method body is empty, so each argument, including the test flag, is
 * ignored.
 */
package com.airpush.android;

import android.content.Context;

/**
 * Stand-in for the Airpush ad SDK, which no package registry serves. It shows no ads, makes no
 * network calls and never calls its listeners; each ad call returns at once so the app runs.
 */
public class Airpush {

	public Airpush(Context context, AdCallbackListener listener) {
	}

	public static void setOptinListener(AdCallbackListener.OptinListener listener) {
	}

	public void startPushNotification(boolean test) {
	}

	public void startIconAd() {
	}

	public void startDialogAd() {
	}

	public void startAppWall() {
	}

	public void startLandingPageAd() {
	}

	public void startSmartWallAd() {
	}

	public void showRichMediaInterstitialAd() {
	}
}
