/*
 * Holds named int constants for drawables, each value unique and following on from the one before
 * in declaration order, so code can refer to images by name.
 */
package com.jalsatix.kongfuracing;

public final class R$drawable {

	public static final int back_smallbtn=0x7f020000;
	public static final int background_btn=0x7f020001;
	
	public static final int beijing=0x7f020002;
	public static final int btn_big=0x7f020003;
	public static final int btn_big_after=0x7f020004;
	public static final int btn_small=0x7f020005;
	public static final int btn_small_after=0x7f020006;
	public static final int icon=0x7f020007;
	public static final int iconnotice=0x7f020008;
	
	public static final int sanjiao=0x7f020009;
	public static final int title=0x7f02000a;
	public static final int x=0x7f02000b;
	public static final int xian=0x7f02000c;
	public static final int xiaokuang=0x7f02000d;
	
}
