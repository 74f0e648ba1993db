// Stand-in for the AdWhirl ad SDK's targeting settings (no package is served): does nothing.
package com.adwhirl;

public class AdWhirlTargeting {
	public enum Gender { MALE, FEMALE }

	public static void setTestMode(boolean testMode) {
	}

	public static void setAge(int age) {
	}

	public static void setGender(Gender gender) {
	}

	public static void setKeywords(String keywords) {
	}
}
