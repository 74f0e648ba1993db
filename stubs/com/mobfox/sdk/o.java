// Stand-in for the MobFox ad SDK's mode type (no package is served).
package com.mobfox.sdk;

public enum o { LIVE, TEST }
