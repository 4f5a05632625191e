/*
 * PopulateListTask loads the news feed from the cache file, unless refresh is set or that file is
 * empty. Otherwise it fetches the feed and then saves it to the file and to the memory cache. The
 * parsed items go into AdapterNewsList's feed, and the adapter is rebound on the UI thread. A tap
 * starts ActivityNewsDetail through ActivityGroupNews's activity manager and pushes its window,
 * with the item's title stripped of HTML as the header; Back is handed to the group.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * Lists the news items, newest first, from the cached copy or the feed. A tap opens that item's
 * detail inside the news group.
 */
public class ActivityNews extends Activity {
	private L3App context;
	private boolean refresh;
	private L3App.Section section = L3App.Section.News;
	private L3App.Feature feature = L3App.Feature.News;

	public ListView lv;
	public AdapterNewsList adapter;
	public static ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);

		context = (L3App) getApplicationContext();
		adapter = new AdapterNewsList(this);
		lv = (ListView) findViewById(R.id.newsListView);
		// By the false and true flags, image loading pauses during a fling but not during an
		// ordinary scroll.
		lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				APINewsItem item = (APINewsItem) lv.getItemAtPosition(pos);
				Intent i = new Intent(ActivityNews.this, ActivityNewsDetail.class).putExtra("item", item);
				// The item id in the activity id keeps each item's detail activity separate in the
				// manager.
				View v = ActivityGroupNews.manager.startActivity("News Detail " + item.getId(),
						i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)).getDecorView();
				ActivityGroupNews.group.replaceView(v, Tools.stripHtml(item.getTitle()));
			}
		});

		new PopulateListTask().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.newscontextmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.NewsContextItemRefresh:
				// Forces the feed to be fetched even when a cached copy exists.
				refresh = true;
				new PopulateListTask().execute();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		ActivityGroupNews.group.back();
	}

	private class PopulateListTask extends AsyncTask<Void, Void, Void> {
		// Loaded in the background, handed to the bound adapter only in onPostExecute.
		private ArrayList<APINewsItem> feed = adapter.feed;

		@Override
		protected void onPreExecute() {
			// Goes ahead when a cached copy can be used or the network is up.
			if ((!refresh && context.getCache().isCached(context, section, feature)) || Tools.Connectivity.isConnected(context)) {
				progress = (ProgressDialog) Tools.getProgressDialog(getParent(), "Loading...");
				progress.show();
			} else {
				Tools.Connectivity.getNoConnectivityError(context).show();
				// After cancel, onCancelled runs instead of onPostExecute, so the adapter isn't
				// rebound.
				cancel(true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			String filename = Cache.getCacheFileName(section, feature);
			if (!refresh && context.getCache().isCached(context, section, feature)) {
				String json = Cache.load(Cache.getDirectory(context), filename);
				// An empty cache file falls through to fetching from the feed.
				if (!"".equals(json)) {
					feed = APINewsItem.serialize(json);
					return null;
				}
			}

			// A failed request or parse is swallowed, and feed keeps whatever it held.
			try {
				RestClient client = new RestClient(context.getApiFeedUrl(feature));
				client.Execute(RestClient.RequestMethod.GET);
				String json = client.getResponse();
				// An empty response leaves both feed and the cache file as they were.
				if (!"".equals(json)) {
					feed = APINewsItem.serialize(json);
					// A failed save leaves refresh true, so the next load skips the cache file.
					refresh = !Cache.save(Cache.getDirectory(context), filename, json);
					context.getCache().add(new CacheItem(section, feature, feed));
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			progress.dismiss();
			// The adapter's items change only here, on the UI thread, after loading ends.
			adapter.feed = feed;
			lv.setAdapter(adapter);
		}
	}
}
