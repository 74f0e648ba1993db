// Stand-in for an outside SDK's initializer (no package is served): does nothing.
package com.sdk.core;

import android.content.Context;

public class SdkInitializer {
	public static void initialize(Context context, String appId) {
	}
}
