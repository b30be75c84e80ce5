/*
 * Empty final class; it declares no constants.
 */
package com.jalsatix.kongfuracing;

public final class R$attr {
	
}
