// Stand-in for the pay SDK's order call, a billing service that is not rebuilt here. Every order
// is unpaid unless a test's own call to setPaidForTest says otherwise.
package com.mars;

import android.app.Activity;

public class Order {

	private static boolean paid;
	public static int lastPrice;
	public static String lastPropName;

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public static void gameCountPoint(Activity activity, String payCode, String orderId, int price,
			String propName, MDataHandler handler) {
		lastPrice = price;
		lastPropName = propName;
		handler.onPropFinished(payCode, paid);
	}
}
