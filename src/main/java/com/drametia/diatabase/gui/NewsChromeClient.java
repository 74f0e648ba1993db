/*
 * Mirrors a WebView's loading progress on a progress bar. It hides the bar and restores the news
 * title icon once the page reaches 100.
 */
package com.drametia.diatabase.gui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.drametia.diatabase.R;

class NewsChromeClient extends WebChromeClient {
	final News news;
	private final ProgressBar progressBar;

	NewsChromeClient(News news, ProgressBar progressBar) {
		this.news = news;
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		progressBar.setProgress(progress);

		// Only 100 hides the bar. Any later progress below 100 shows the bar again, but does not
		// change the icon.
		if (progress == 100) {
			news.icon.setImageResource(R.drawable.title_news_icon);
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
		}

		super.onProgressChanged(view, progress);
	}
}
