/*
 * Hosts a Cocos2d-x game and gives its native code a set of Java helpers for billing, device and
 * package data. onCreate stores the activity in jniInstance, which getInstance and the static
 * getAirplaneMode read, so those work only after onCreate has run. A purchase goes from
 * onPayMoneyByCent_asyn through Order.gameCountPoint on the UI thread, and its outcome returns
 * through the native PayResult callback as "0" or "-1". The other helpers answer single queries
 * from preferences, system services, package data or /proc/meminfo, and several return fixed
 * values.
 */
package com.jalsatix.kongfuracing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.mars.DataCountInterface;
import com.mars.MDataHandler;
import com.mars.Order;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class KongfuRacing extends Cocos2dxActivity {
	public static String m_Operator = "";// 运营商
	public static String m_Uuid = "";// 手机id
	public static String m_Province = "";// 省份
	public static String m_CityCode = "";//城市代码
	/**
	 * Set in onCreate and left non-null after that, so static helpers can reach a Context without
	 * being passed one.
	 */
	public static Activity jniInstance;

	/**
	 * Never assigned in this class, so getPaySDKType returns 0.
	 */
	private int paySDKType=0;
	private static final String FileName = "JavaSensitivity.txt";
	/**
	 * Implemented in the native library loaded by the static block; getRunState is its only Java
	 * caller.
	 */
	private native static void hreatService();
	
   
	/**
	 * Returns null if called before onCreate has stored the activity.
	 */
	public static Object getInstance()
	{
		return jniInstance;
	}
		

	private boolean isDebug;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Must come before anything that calls getAirplaneMode or getInstance, since both read
		// this field.
		jniInstance = this;
		// The boolean result is discarded; the call only logs the API level at startup.
		isApIBiggerThan4dot0();
		/************************************************************************************
		* 魔力初始化方法
		*************************************************************************************/
		DataCountInterface.gameEntryInit(this);
		
	}
	
	
	public boolean getDefaultDialog() {
		// getOrderId makes a fresh random id on each call, so every check passes a new order id.
		return DataCountInterface.isDefaultDialog(this, getOrderId());
	}
	
   static
    {
        // Runs when the class loads, before any instance exists, so the native methods PayResult
        // and hreatService are bound before they can be called.
        System.loadLibrary("cocos2dcpp");
    }
   
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// KongfuRacing should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

    return glSurfaceView;
}
    
    
    /**
     * Implemented in native code; this class passes "0" for a successful purchase and "-1" for any
     * failure or refusal.
     */
    static native void PayResult(String result); 
    
	public void onPayMoneyByCent_asyn(final int asyb_money,final int type, String tag ,final String payCode,final String orderId){
		// The amount is scaled by 100 before it reaches the billing call, so an asyb_money of 6 is
		// sent as 600.
		final int buyChange = asyb_money*100;
		Log.i("devTest", "asyb_money = "+asyb_money+" , type = "+type+" , tag = "+tag+", payCode = "+payCode+"order Id="+orderId);
		// getAirplaneMode returns false while airplane mode is on, so this reports "-1" then and
		// places no order.
		if(!getAirplaneMode())
		{
			PayResult("-1");
			return;
		}
		final String propName = getPropName(tag);
		// The order call is posted to the UI thread, so this method returns before the purchase
		// ends and the result arrives only through PayResult.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Order.gameCountPoint(KongfuRacing.jniInstance, payCode, orderId,buyChange, propName, new MDataHandler() {
					@Override
					public void onPropFinished(String propId, boolean success) {
						if(success){
							PayResult("0");
						}else{
							PayResult("-1");
						}
					}
				});
			}
		});
	}
	
	public void statistics(String strName){
	}	
	
    public void statistics(int index,int minus,int cnt){
    }


    
    public void statistics(int index,int price,int vc,String reason,String paidType){
	}
    
    public void statistics(int index,String msg){
    }
    
    
	public String loadUserData(String key){
		// Both this and saveUserData use the same private preferences file; a key that was never
		// saved yields an empty string.
		SharedPreferences preferences = getSharedPreferences("FYUSERDATA", MODE_PRIVATE);
		return preferences.getString(key, "");
	}
	
	public void saveUserData(String value){
		SharedPreferences preferences = getSharedPreferences("FYUSERDATA", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Every save overwrites the single "userinfo" entry, so loadUserData("userinfo") reads
		// back the latest value.
		editor.putString("userinfo", value);
		editor.commit();
	}
	
	public String getSWVersion(){
		return "1.2.3";
	}
	
	public String getChannelId(){
		return ""; //改渠道号
	}
		
    public String getSubChannelId(){
        return "";
    }
	
	public String getAppId() {
		return "3";
	}
	
	
	public String getSdkVersion()
	{
		return DataCountInterface.getVersion(this);
	}
	
	public String getOSVersion(){
		return "";
	}
	
	public String getPhoneInfo(){
		return "";
	}
	
	
		
	public int getVersionCode() {
		// 取得应用程序版本
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reads versionCode from the PackageInfo looked up for this app's own package.
		return info.versionCode;
	}
	
	public void setDebug(boolean debug) {
	}
	
	public static boolean getAirplaneMode()
	{
		// Reads the global airplane setting, defaulting to 0 when it is absent, and inverts it: 1
		// gives false and anything else gives true.
		return (Settings.System.getInt(jniInstance.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1 ? false : true);
	}
	
	public String getPackageVersion(){
		PackageManager pm = getPackageManager();
		String version = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			// The version code is returned as decimal text, and an empty string is returned if the
			// lookup throws.
			version = String.valueOf(packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public void setShake(int mode) {
	}

	public int getPaySDKType() {
		return paySDKType;
	}

	private String getPayType(int type){
		String payType = "";
		// Maps 0, 1 and 2 to currency names; any other value gives an empty string.
		if(type == 0){
			payType = "diamond";
		}else if(type == 1){
			payType = "gold";
		}else if(type == 2){
			payType = "heart";
		}
		return payType;
	}

	public String getPropName(String propKey){
		// Matching is exact and case-sensitive, and propKey must not be null because equals is
		// called on it; any unlisted key falls through to the generic name at the end.
		if(propKey.equals("3_v1_dlb_6_1216")){
			return "首充大礼包";
		}else if(propKey.equals("3_v1_xfb_8_1216")){
			return "先锋包";
		}else if(propKey.equals("3_v1_thb_10_1216")){
			return "土豪包";
		}else if(propKey.equals("3_v1_sblq_2_1216")){
			return "双倍领取";
		}else if(propKey.equals("3_v1_jy_2_1216")){
			return "加油";
		}else if(propKey.equals("Racing_shop_buy_audi")){
			return "奥迪";
		}else if(propKey.equals("Racing_shop_buy_bmw")){
			return "宝马";
		}else if(propKey.equals("Racing_shop_buy_benz")){
			return "奔驰";
		}else if(propKey.equals("Racing_shop_buy_people1")){
			return "玛莎";
		}else if(propKey.equals("Racing_shop_buy_people2")){
			return "汉密尔顿";
		}else if(propKey.equals("Racing_shop_buy_people3")){
			return "费怡";
		}else if(propKey.equals("race_transformerRMB_1")){
			return "比亚迪改装";
		}else if(propKey.equals("race_transformerRMB_2")){
			return "奥迪改装";
		}else if(propKey.equals("race_transformerRMB_3")){
			return "宝马改装";
		}else if(propKey.equals("race_transformerRMB_4")){
			return "奔驰改装";
		}else if(propKey.equals("RaceGarageTitle_Pay")||propKey.equals("RaceShopTitle_Pay")||propKey.equals("MainSceneTitle_Pay")){
			return "充值";
		}else if(propKey.equals("Racing_unlock_race1")){
			return "三亚海边赛道解锁";
		}else if(propKey.equals("Racing_unlock_race2")){
			return "青城山脚赛道解锁";
		}else if(propKey.equals("ForceUnlockPropInPlay")){
			return "强制解锁加购买道具";
		}else if(propKey.equals("BuyPropInPlay")){
			return "购买加成道具";
		}else if(propKey.equals("Racing_revive")){
			return "复活";
		}else{
			return "天天赛车道具";
		}
	}

    public void getRunState(){
		hreatService();
		
	}

	public String getScreen() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Width comes first, as in "1080x1920", and both values follow the current orientation of
		// the display metrics.
		return screenWidth+"x"+screenHeight;
	}

	public JSONObject getParams_2() {
		return null;
	}

	public boolean setParams(String params) {
		return false;
	}

	public String getSigInfo() {
		String siginfo = "";
		try {
			// Only the first signing certificate is used; any exception, including a lookup
			// failure, leaves the result empty.
			siginfo = parseSignature(getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
					.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return siginfo;
	}

	private static String parseSignature(byte[] signature) {
		String sSig = "";
		try {
			// Parses the signature bytes as an X.509 certificate and returns the text form of its
			// public key, or an empty string if parsing fails.
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(signature));
			PublicKey publicKey = cert.getPublicKey();
			sSig = publicKey.toString();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return sSig;
	}
	
	/******************************************************************************
	 * 魔力定制化计费增加的方法
	 ******************************************************************************/
	
	public String getAppPackageName() {
	    return getPackageName();
	}
	
	public String getOrderId() {
		// A random UUID with its hyphens removed, leaving 32 hex characters.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	public String getImsi() {
		String imsi = ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getSubscriberId();
        // A null subscriber id is turned into an empty string, so callers never receive null.
        if(imsi == null || "".equals(imsi)){
            imsi = "";
        }
		return imsi;
	}

	public String getImei() {
		return "";
	}
	
	/*
	 * 是否安装Sim卡 @return bool
	 */
	public boolean isSimcardExists() {
		// SimCard
		String tmpSimCardOperator = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getSimOperator();
		String tmpImsi = ((TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE)).getSubscriberId();
		// A SIM counts as present only when both the operator code and the subscriber id are
		// non-empty.
		if (tmpSimCardOperator == null || "".equals(tmpSimCardOperator)
				|| tmpImsi == null || "".equals(tmpImsi)) {
			return false;
		} else {
			return true;
		}
	}
	
	public boolean isNetConnected()
	{
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
		NetworkInfo mobileInfo = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		NetworkInfo wifiInfo = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
		// Bit flags: 1 for mobile data and 2 for Wi-Fi, so the value ranges from 0 to 3, and 3
		// means both are connected.
		int net_connect = 0;
		
		// If there is no available active network, neither flag is set and the method returns
		// false, even when a listed connection reports CONNECTED.
		if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
			// 3GPP DataNetWork
			if (mobile == NetworkInfo.State.CONNECTED && mobileInfo != null
					&& mobileInfo.isAvailable()) {
				net_connect += 1;
			}
			// Wifi
			if (wifi == NetworkInfo.State.CONNECTED && wifiInfo != null
					&& wifiInfo.isAvailable()) {
				net_connect += 2;
			}
		}
		return (net_connect != 0) ? true : false;
	}
	
	public boolean isApIBiggerThan4dot0() {
		  int apiLevel = 0;
		  try {
		     // Parses the legacy string SDK field; if it does not parse, apiLevel stays 0 and the
		     // method returns false.
		     apiLevel = Integer.valueOf(Build.VERSION.SDK);
		  } catch ( NumberFormatException e ) { }

		  Log.e("zzz","--->version APILEVEL || "+apiLevel);
		  
		  // The comparison is strict, so the level named ICE_CREAM_SANDWICH itself returns false
		  // and only later levels return true.
		  if (apiLevel > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		    return true;
		  } else {
		    return false;
		  }
	}
	
	public boolean isTotalMemoryEnough() {
		
		float fMemory = 0;
		float threshold = 256.0f;
		
		long totalMemory = 0;
		String memInfoPath = "/proc/meminfo";
		FileReader fileReader = null;
		BufferedReader localBufferedReader = null;
		
		try {
			fileReader = new FileReader(memInfoPath);
			localBufferedReader = new BufferedReader(fileReader, 8192);
			// Only the first line of /proc/meminfo is read, which the code treats as the MemTotal
			// line.
			String meminfo = localBufferedReader.readLine();
			// Splitting "MemTotal:   2048000 kB" on whitespace gives ["MemTotal:", "2048000",
			// "kB"], so index 1 holds the kB count.
			String[] memInfoArray = meminfo.split("\\s+");
			for (String m : memInfoArray) {
				Log.i(meminfo, m + "\t");
			}
			
			// MemTotal is given in kB
			totalMemory = Integer.valueOf(memInfoArray[1]) * 1024L;
			if (localBufferedReader != null) {
				localBufferedReader.close();
				localBufferedReader = null;
			}
		} catch (IOException e) {
		}

		// Dividing by 1048576 gives MiB, so the example gives 2000 and passes the 256 threshold;
		// if reading failed, totalMemory stays 0 and the result is false.
		fMemory = totalMemory / 1048576.0f;
		Log.e("zzz", totalMemory+"/"+fMemory);
		return fMemory >= threshold;
	}
}
