// Stand-in for the MobFox ad SDK's error type (no package is served).
package com.mobfox.sdk;

public class r {
}
