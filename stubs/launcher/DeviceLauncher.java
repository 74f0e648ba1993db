// Stand-in for the device: starts the update-server stand-in on the port of the JVM's proxy
// setting, launches the app's launcher activity under Robolectric as a phone would, then prints
// the texts the screen and its dialogs show and saves a picture of it to target/screen.png.
// Run it with the README's start command.

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceLauncher {

	@Test
	public void launch() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		UpdateServer server = new UpdateServer(Integer.getInteger("http.proxyPort"), version, System.currentTimeMillis());
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		for (int i = 0; i < 300; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
		print(screen);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		draw(screen, canvas, View.MeasureSpec.EXACTLY);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing()) continue;
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView());
			draw(dialog.getWindow().getDecorView(), canvas, View.MeasureSpec.AT_MOST);
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}

	/** Lays the view out on the canvas's width and draws it centred. */
	private static void draw(View view, Canvas canvas, int heightMode) {
		view.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), heightMode));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		canvas.save();
		canvas.translate(0, (canvas.getHeight() - view.getMeasuredHeight()) / 2);
		view.draw(canvas);
		canvas.restore();
	}
}
