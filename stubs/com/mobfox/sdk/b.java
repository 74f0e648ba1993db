// Stand-in for the MobFox ad SDK's banner listener (no package is served).
package com.mobfox.sdk;

public interface b {
	void b();

	void a(r error);

	void c();

	void d();
}
