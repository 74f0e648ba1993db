// Stand-in for the Madvertise ad SDK's view (no package is served): shows and fetches no ads.
package de.madvertise.android.sdk;

import android.content.Context;
import android.view.View;

/**
 * Every method body is empty, so age and gender are dropped and the registered listener never gets
 * onLoaded or onError, unlike the SDK's view, which reports each ad request through it.
 */
public class MadvertiseView extends View {
	public MadvertiseView(Context context) {
		super(context);
	}

	public static void setAge(String age) {
	}

	public static void setGender(String gender) {
	}

	public void setFetchingAdsEnabled(boolean enabled) {
	}

	public void setMadvertiseViewCallbackListener(MadvertiseViewCallbackListener listener) {
	}

	public void requestNewAd(boolean isTimerRequest, boolean animate) {
	}

	public interface MadvertiseViewCallbackListener {
		void onLoaded(boolean adFound, MadvertiseView view);

		void onError(Exception error);

		void onIllegalHttpStatusCode(int code, String message);

		void onAdClicked();

		void onApplicationPause();

		void onApplicationResume();
	}
}
