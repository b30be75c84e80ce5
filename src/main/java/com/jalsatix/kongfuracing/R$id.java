/*
 * Holds named int constants for view ids; every value shares one prefix and is unique, but the
 * numbers do not follow the order of declaration or of the names, e.g. line has the lowest.
 */
package com.jalsatix.kongfuracing;

public final class R$id {

	public static final int RelativeLayout1=0x7f06000f;
	public static final int btnfail=0x7f06000d;
	public static final int btnsuccess=0x7f06000e;
	
	public static final int button1=0x7f06000a;
	
	public static final int button2=0x7f060003;
	public static final int layout1=0x7f060001;
	public static final int line=0x7f060000;
	public static final int price1=0x7f060007;
	
	public static final int price2=0x7f060009;

	public static final int progressBar1=0x7f060010;
	public static final int textView1=0x7f060005;
	public static final int textView2=0x7f060004;
	public static final int textView3=0x7f06000b;
	public static final int textView4=0x7f06000c;
	public static final int title=0x7f060002;
	public static final int tradename=0x7f060006;
	public static final int tradeprice=0x7f060008;
	
}
