// Stand-in for the pay SDK's entry point, a billing service that is not rebuilt here. It shows no
// dialog and keeps the last order id it was asked with.
package com.mars;

import android.app.Activity;

public class DataCountInterface {

	public static String lastOrderId;

	public static void gameEntryInit(Activity activity) {
	}

	public static boolean isDefaultDialog(Activity activity, String orderId) {
		lastOrderId = orderId;
		return false;
	}

	public static String getVersion(Activity activity) {
		return "stand-in";
	}
}
