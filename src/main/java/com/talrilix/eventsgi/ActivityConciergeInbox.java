/*
 * LoadMessagesTask fetches the Notification feed once at creation and stores the parsed messages
 * in the adapter's items. Only then does it bind the adapter to the list, so the empty view set in
 * onCreate covers both no messages and a failed request. A tap builds a detail view from the
 * tapped message and pushes it onto ActivityGroupConcierge's stack under the details header.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists this device's concierge messages from the feed, or the empty message when there are none.
 * A tap shows that message's detail as a view in the concierge group.
 */
public class ActivityConciergeInbox extends Activity {
	private L3App context;
	public ListView lv;
	public AdapterConciergeMessages adapter;
	public static ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conciergemessages);

		context = (L3App) getApplicationContext();
		// Created before the task starts, so the background thread has an adapter to fill.
		adapter = new AdapterConciergeMessages(this);
		lv = (ListView) findViewById(R.id.ConciergeMessagesListView);
		lv.setEmptyView(findViewById(R.id.ConciergeInboxEmptyMessage));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Taken from the list itself, so it matches the bound adapter's row.
				APIMessage message = (APIMessage) lv.getItemAtPosition(pos);
				View v = getLayoutInflater().inflate(R.layout.conciergemessagedetail, null);
				((TextView) v.findViewById(R.id.ConciergeMessageDetailFrom)).setText(message.getFrom());
				((TextView) v.findViewById(R.id.ConciergeMessageDetailTo)).setText(message.getFullName());
				((TextView) v.findViewById(R.id.ConciergeMessageDetailBody)).setText(message.getDescription());
				// Back pops this view, leaving the list on top again.
				ActivityGroupConcierge.group.replaceView(v, getString(R.string.ConciergeMessageDetailsHeaderText));
			}
		});

		new LoadMessagesTask().execute();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with no items, so this screen adds nothing to the menu.
		return true;
	}

	@Override
	public void onBackPressed() {
		ActivityGroupConcierge.group.back();
	}

	private class LoadMessagesTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			if (Tools.Connectivity.isConnected(context)) {
				progress = (ProgressDialog) Tools.getProgressDialog(getParent(), "Loading...");
				progress.show();
			} else {
				Tools.Connectivity.getNoConnectivityError(context).show();
				// Without a network the task stops before the request, and the list is never given
				// an adapter.
				cancel(true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A failed request leaves the list empty, so the empty message shows.
			try {
				RestClient client = new RestClient(context.getApiFeedUrl(L3App.Feature.Notification));
				client.Execute(RestClient.RequestMethod.GET);
				adapter.items = APIMessage.serialize(client.getResponse());
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			progress.dismiss();
			// Setting the adapter only here keeps the list untouched while items are still being
			// filled.
			lv.setAdapter(adapter);
		}
	}
}
