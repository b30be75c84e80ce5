/*
 * Holds one named int constant, for the application name.
 */
package com.jalsatix.kongfuracing;

public final class R$string {

	public static final int app_name=0x7f040000;
	
}
