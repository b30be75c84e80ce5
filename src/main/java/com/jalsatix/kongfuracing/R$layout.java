/*
 * Holds named int constants for four layouts with consecutive values.
 */
package com.jalsatix.kongfuracing;

public final class R$layout {

	public static final int paydialog=0x7f030000;
	public static final int payfail=0x7f030001;
	
	public static final int paysuccess=0x7f030002;
	public static final int progress=0x7f030003;
	
}
