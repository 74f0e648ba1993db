// Stand-in for the AdWhirl ad SDK's layout (no package is served): an empty view that shows and fetches no ads.
package com.adwhirl;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class AdWhirlLayout extends View {
	public AdWhirlManager adWhirlManager = new AdWhirlManager();
	public Handler handler = new Handler();

	public AdWhirlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxWidth(int width) {
	}

	public void setMaxHeight(int height) {
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
	}

	public void rollover() {
	}

	public void rotateThreadedDelayed() {
	}

	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	public static class ViewAdRunnable implements Runnable {
		public ViewAdRunnable(AdWhirlLayout layout, View adView) {
		}

		@Override
		public void run() {
		}
	}
}
