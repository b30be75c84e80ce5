/*
 * Robolectric tests that build the KongfuRacing activity and check its bridge methods against the
 * pay and engine classes under com.mars and org.cocos2dx. The shadow swaps the activity's static
 * PayResult for one that appends to a list, so each payment's report to the game can be read back.
 * Order and the shadow's list are static and outlive a single test, so start resets both before it
 * builds a fresh activity. The pay helper runs the main looper after each payment so that posted
 * work finishes before a test asserts.
 */
package com.jalsatix.kongfuracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.mars.DataCountInterface;
import com.mars.Order;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KongfuRacingTest.ShadowKongfuRacing.class)
public class KongfuRacingTest {

	/** Records what the activity reports to the native game through PayResult. */
	@Implements(KongfuRacing.class)
	public static class ShadowKongfuRacing extends ShadowActivity {
		/**
		 * Static because PayResult is static; it keeps entries from earlier tests until start
		 * clears it.
		 */
		static final List<String> results = new ArrayList<>();

		@Implementation
		protected static void PayResult(String result) {
			results.add(result);
		}
	}

	private KongfuRacing activity;

	@Before
	public void start() {
		ShadowKongfuRacing.results.clear();
		// Orders answer unpaid unless a test turns this on after setup.
		Order.setPaidForTest(false);
		activity = Robolectric.buildActivity(KongfuRacing.class).setup().get();
	}

	private void pay(int money, String tag) {
		activity.onPayMoneyByCent_asyn(money, 0, tag, "payCode", "orderId");
		// Idling runs anything the payment call posted to the main looper, so results is complete
		// before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsTheGameViewAsThisPackage() {
		assertSame(activity, KongfuRacing.getInstance());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(1, activity.getVersionCode());
		assertEquals("1", activity.getPackageVersion());
		assertEquals("com.jalsatix.kongfuracing", activity.getAppPackageName());
	}

	@Test
	public void payReportsWhatThePaySdkAnswers() {
		// An unpaid order reports "-1". The amount reaches Order multiplied by 100, so 6 becomes
		// 600.
		pay(6, "3_v1_dlb_6_1216");
		assertEquals(List.of("-1"), ShadowKongfuRacing.results);
		assertEquals(600, Order.lastPrice);
		assertEquals(activity.getPropName("3_v1_dlb_6_1216"), Order.lastPropName);

		ShadowKongfuRacing.results.clear();
		// Once paid, the same path reports "0" and records 800 for 8.
		Order.setPaidForTest(true);
		pay(8, "3_v1_xfb_8_1216");
		assertEquals(List.of("0"), ShadowKongfuRacing.results);
		assertEquals(800, Order.lastPrice);
	}

	@Test
	public void airplaneModeReportsFailureOnceAndPlacesNoOrder() {
		// The assertions show getAirplaneMode returns true while the setting is unset and false
		// once AIRPLANE_MODE_ON is 1.
		assertTrue(KongfuRacing.getAirplaneMode());
		Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		assertFalse(KongfuRacing.getAirplaneMode());

		// The order would be paid and lastPrice is zeroed, so a single "-1" with lastPrice still 0
		// shows the payment stopped before reaching Order.
		Order.setPaidForTest(true);
		Order.lastPrice = 0;
		pay(2, "3_v1_jy_2_1216");
		assertEquals(List.of("-1"), ShadowKongfuRacing.results);
		assertEquals(0, Order.lastPrice);
	}

	@Test
	public void defaultDialogAndSdkVersionAskThePaySdkWithNewOrderIds() {
		// Each call hands the pay SDK a new 32-character lowercase hex order id, so two calls
		// never pass the same one.
		assertFalse(activity.getDefaultDialog());
		String first = DataCountInterface.lastOrderId;
		activity.getDefaultDialog();
		assertTrue(first.matches("[0-9a-f]{32}"));
		assertNotEquals(first, DataCountInterface.lastOrderId);
		assertEquals("stand-in", activity.getSdkVersion());
	}

	@Test
	public void userDataIsSavedUnderUserinfo() {
		// A second save replaces the first under the key "userinfo". A key that was never saved
		// loads as an empty string.
		activity.saveUserData("first");
		activity.saveUserData("second");
		assertEquals("second", activity.loadUserData("userinfo"));
		assertEquals("", activity.loadUserData("never saved"));
	}

	@Test
	public void propNamesFallBackForUnknownKeys() {
		assertEquals("宝马", activity.getPropName("Racing_shop_buy_bmw"));
		assertEquals("充值", activity.getPropName("RaceGarageTitle_Pay"));
		assertEquals("充值", activity.getPropName("RaceShopTitle_Pay"));
		assertEquals("充值", activity.getPropName("MainSceneTitle_Pay"));
		// Any key without its own name gets a name ending in 赛车道具.
		assertTrue(activity.getPropName("unknown").endsWith("赛车道具"));
	}

	@Test
	public void simNeedsOperatorAndSubscriberId() {
		ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
		// A SIM counts only when both the operator and the subscriber id are set. The operator
		// alone is not enough.
		assertEquals("", activity.getImsi());
		assertFalse(activity.isSimcardExists());
		telephony.setSimOperator("46000");
		assertFalse(activity.isSimcardExists());
		telephony.setSubscriberId("460001234567890");
		assertEquals("460001234567890", activity.getImsi());
		assertTrue(activity.isSimcardExists());
	}

	@Test
	public void netConnectedNeedsAnActiveNetwork() {
		assertTrue(activity.isNetConnected());
		// With no active network info, the activity reports no connection.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(activity.isNetConnected());
	}

	@Test
	public void deviceFactsAndHeartbeat() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels + "x" + metrics.heightPixels, activity.getScreen());
		assertTrue(activity.isApIBiggerThan4dot0());
		assertTrue(activity.isTotalMemoryEnough());
		// Only checks that the heartbeat call does not throw.
		activity.getRunState();
	}

	@Test
	public void sigInfoIsTheFirstCertificatesPublicKey() throws Exception {
		// The result is empty until a signature is installed. After that it is the toString of the
		// public key from the first certificate.
		assertEquals("", activity.getSigInfo());
		byte[] der = getClass().getResourceAsStream("/cert.der").readAllBytes();
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.signatures = new Signature[] {new Signature(der)};
		String key = CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(der)).getPublicKey().toString();
		assertEquals(key, activity.getSigInfo());
	}
}
