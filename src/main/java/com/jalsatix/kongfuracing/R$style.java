/*
 * Holds three named int constants for styles and themes.
 */
package com.jalsatix.kongfuracing;

public final class R$style {

	public static final int AppBaseTheme=0x7f050000;

	public static final int AppTheme=0x7f050001;
	
	public static final int MyDialog=0x7f050002;
	
}
