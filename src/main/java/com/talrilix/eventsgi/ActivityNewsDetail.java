/*
 * onCreate reads the APINewsItem from the "item" extra and fills the title, date, image and HTML
 * body, showing a null date or body as empty text. Only when the item reports both isRSSFeed and
 * hasLink does LoadFeedTask fetch and parse the feed with SAXParser. It then builds one HTML
 * paragraph per entry and loads the result into the web view.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URL;
import java.text.DateFormat;

/**
 * Shows the news item passed in the "item" extra: title, date, image and body. For an item that
 * is an RSS feed, the entries of that feed are read and listed in the web view below.
 */
public class ActivityNewsDetail extends Activity {
	public APINewsItem item;
	public WebView wv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsdetail);

		item = (APINewsItem) getIntent().getSerializableExtra("item");
		((TextView) findViewById(R.id.NewsDetailTitle)).setText(Tools.stripHtml(item.getTitle()));
		((TextView) findViewById(R.id.NewsDetailDate)).setText(item.getPublished() == null ? "" : DateFormat.getDateInstance().format(item.getPublished()));
		((TextView) findViewById(R.id.NewsDetailBody)).setText(item.getBody() == null ? "" : Html.fromHtml(item.getBody()));
		ImageLoader.getInstance().displayImage(item.getImageUrl(), (ImageView) findViewById(R.id.NewsDetailImage));
		wv = (WebView) findViewById(R.id.NewsDetailWebView);

		if (item.isRSSFeed() && item.hasLink()) {
			new LoadFeedTask().execute();
		}
	}

	@Override
	public void onBackPressed() {
		ActivityGroupNews.group.back();
	}

	private class LoadFeedTask extends AsyncTask<Void, Void, RSSFeed> {

		@Override
		protected void onPreExecute() {
			if (!Tools.Connectivity.isConnected(ActivityNewsDetail.this)) {
				Tools.Connectivity.getNoConnectivityError(ActivityNewsDetail.this).show();
				// Cancelling skips onPostExecute, so the web view stays blank.
				cancel(true);
			}
		}

		@Override
		protected RSSFeed doInBackground(Void... params) {
			try {
				// The stream comes from getRssFeedUrl; any failure opening or parsing it yields
				// null.
				return SAXParser.parseRSS(new URL(item.getRssFeedUrl()).openStream());
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(RSSFeed feed) {
			// Each entry shows as its linked title, date and description.
			StringBuilder html = new StringBuilder();
			// A null feed still loads an empty page, which clears the web view.
			if (feed != null) {
				for (RSSItem entry : feed.getItems()) {
					html.append(String.format("<p><a href=\"%s\"><b>%s</b></a><br/>%s<br/>%s</p>",
							entry.getLink(), entry.getTitle(), entry.getPubDate(), entry.getDescription()));
				}
			}
			wv.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
		}
	}
}
