/*
 * Keeps link navigation inside the news WebView and reports load errors as a short toast with the
 * WebView's description.
 */
package com.drametia.diatabase.gui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class NewsWebViewClient extends WebViewClient {
	final News news;

	NewsWebViewClient(News news) {
		this.news = news;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Toast.makeText(news, description, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
		view.loadUrl(urlNewString);
		return true;
	}
}
