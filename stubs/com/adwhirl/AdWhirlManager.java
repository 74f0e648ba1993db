// Stand-in for the AdWhirl ad SDK's manager (no package is served): does nothing.
package com.adwhirl;

public class AdWhirlManager {
	public static void setConfigExpireTimeout(long timeout) {
	}

	public void resetRollover() {
	}
}
