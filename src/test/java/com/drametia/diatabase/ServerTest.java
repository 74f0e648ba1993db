package com.drametia.diatabase;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drametia.diatabase.gui.Homepage;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import updateserver.UpdateServer;

/** Runs the update-server stand-in on the port the JVM's proxy setting names. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	public static final long TIMESTAMP = 1000;
	protected UpdateServer server;

	@Before
	public void startServer() throws Exception {
		server = new UpdateServer(Integer.getInteger("http.proxyPort"), "1.0", TIMESTAMP);
	}

	@After
	public void stopServer() throws Exception {
		settle();
		server.stop();
	}

	/** Runs the main looper until no task or thread of the app's is left working and nothing is due on it. */
	public static void settle() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> tasks.getTaskCount() == tasks.getCompletedTaskCount()
				&& Thread.getAllStackTraces().entrySet().stream().noneMatch(ServerTest::runsTheApp)
				&& shadowOf(Looper.getMainLooper()).isIdle());
	}

	private static boolean runsTheApp(Map.Entry<Thread, StackTraceElement[]> thread) {
		return thread.getKey() != Thread.currentThread()
				&& Arrays.stream(thread.getValue()).anyMatch(f -> f.getClassName().startsWith("com.drametia.diatabase."));
	}

	/** Runs the main looper until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view that shows this text. */
	public static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	/** Taps the views that show these texts, one after another, as a finger does. */
	public static void click(Activity a, String... texts) {
		for (String text : texts) {
			find(a.getWindow().getDecorView(), text).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts the app as the launcher does and waits until the first download is stored. */
	public static Homepage startSynced() {
		Homepage homepage = Robolectric.setupActivity(Homepage.class);
		waitFor(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getLong("timestamp", -1) == TIMESTAMP);
		return homepage;
	}
}
