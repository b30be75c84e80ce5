// Stand-in for the pay SDK's callback, which can't be had here.
package com.mars;

public interface MDataHandler {

	void onPropFinished(String propId, boolean success);
}
