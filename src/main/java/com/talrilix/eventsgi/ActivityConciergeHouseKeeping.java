/*
 * PopulateListTask loads the house keeping service list, from the file cache unless refresh is set
 * and otherwise from the feed, then binds it to the list through AdapterHouseKeepingServices. The
 * services field is shared: the adapter's switches change each service's state, the Eco item
 * overwrites those states, and SendHouseKeepingMessageTask reads them to build the message.
 * conciergeUser is reread in every onResume, and the send task checks it before anything goes out.
 * Back is handed to the concierge group rather than closing this activity.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.util.List;

/**
 * Lists the room's house keeping services with on/off switches, from the cached copy or the feed.
 * The menu reloads or sets every service to its eco state; the room preferences button sends the
 * services and their states as one house keeping message.
 */
public class ActivityConciergeHouseKeeping extends Activity {
	private L3App context;
	/**
	 * False on the first load. The Refresh item sets it to force the feed, and a successful save
	 * clears it again.
	 */
	private boolean refresh;
	private L3App.Section section = L3App.Section.Concierge;
	private L3App.Feature feature = L3App.Feature.HouseKeeping;
	/**
	 * Written by the send task in the background and read in its onPostExecute.
	 */
	private APIMessageResult reply;
	private ConciergeUserSettings conciergeUser;
	public SharedPreferences settings;

	public List<APIService> services;
	public ListView lv;
	/**
	 * Static and reassigned by each task's onPreExecute; onPostExecute dismisses the dialog
	 * currently stored.
	 */
	public static ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housekeeping);

		context = (L3App) getApplicationContext();
		settings = getSharedPreferences(getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
		lv = (ListView) findViewById(R.id.HouseKeepingServicesListView);
		findViewById(R.id.HouseKeepingPrefsButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent until services have loaded.
				if (services != null) {
					new SendHouseKeepingMessageTask().execute();
				}
			}
		});

		new PopulateListTask().execute();
	}

	@Override
	protected void onResume() {
		// Reread so details saved on the settings screen are used.
		conciergeUser = Settings.getConciergeUser(context.getConfig(), settings);
		super.onResume();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Cleared first so that only this activity's items are in the menu.
		menu.clear();
		getMenuInflater().inflate(R.menu.housekeepingcontextmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.HouseKeepingContextItemRefresh:
				refresh = true;
				new PopulateListTask().execute();
				return true;
			case R.id.HouseKeepingContextItemEco:
				if (services != null) {
					for (APIService service : services) {
						// Each switch takes the service's eco value, so a service whose eco value
						// is false is turned off. invalidateViews then redraws the switches from
						// the new states.
						service.setServiceState(service.isEco());
					}
					lv.invalidateViews();
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		ActivityGroupConcierge.group.back();
	}

	private class PopulateListTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Goes ahead when a cached copy can be used or the network is up.
			if ((!refresh && context.getCache().isCached(context, section, feature)) || Tools.Connectivity.isConnected(context)) {
				// The dialog is built on getParent(), the activity that hosts this screen.
				progress = (ProgressDialog) Tools.getProgressDialog(getParent(), "Loading...");
				progress.show();
			} else {
				Tools.Connectivity.getNoConnectivityError(context).show();
				// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the list
				// is left as it was.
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
					// Services come from the cached JSON; nothing is added to the memory cache on
					// this path.
					services = APIService.serializeList(json);
					return null;
				}
			}

			// Any failure in the request or in parsing is swallowed, leaving services as it was,
			// which is null on a first load.
			try {
				RestClient client = new RestClient(context.getApiFeedUrl(feature));
				client.Execute(RestClient.RequestMethod.GET);
				String json = client.getResponse();
				if (!"".equals(json)) {
					services = APIService.serializeList(json);
					// A failed save leaves refresh true, so the next load skips the cache file.
					refresh = !Cache.save(Cache.getDirectory(context), filename, json);
					context.getCache().add(new CacheItem(section, feature, services));
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			progress.dismiss();
			// The alert shows for both null and an empty list, but only null leaves the list
			// without an adapter.
			if (services == null || services.isEmpty()) {
				Tools.showAlertDialog(getParent(), getString(R.string.HouseKeepingServicesLoadErrorDialogTitle),
						getString(R.string.HouseKeepingServicesLoadErrorDialogContent), "Ok", false);
			}
			lv.setAdapter(services == null ? null : new AdapterHouseKeepingServices(ActivityConciergeHouseKeeping.this, services));
		}
	}

	/**
	 * Same checks as the other concierge messages: stored valid guest details, then connectivity.
	 * Registration is checked by ActivityConcierge before this screen opens.
	 */
	private class SendHouseKeepingMessageTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			if (conciergeUser == null || !conciergeUser.isValid()) {
				ConciergeUserSettings.showInvalidSettingsWarning(getParent());
				cancel(true);
			} else if (!Tools.Connectivity.isConnected(context)) {
				Tools.Connectivity.getNoConnectivityError(context).show();
				cancel(true);
			} else {
				progress = (ProgressDialog) Tools.getProgressDialog(getParent(), "Sending...");
				progress.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// One line per service, e.g. "Towels: On".
			StringBuilder message = new StringBuilder();
			// Reads the states as they stand when the task runs, including any Eco changes.
			for (APIService service : services) {
				message.append(String.format("%s: %s\n", service.getName(), service.isServiceOn() ? "On" : "Off"));
			}
			reply = new APIMessagePost(conciergeUser, message.toString(), APIMessageType.HouseKeeping).send(context, feature);
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			progress.dismiss();
			// The reply's own message is shown whenever it is present, whatever the result; the
			// fixed text is used only when that message is null.
			Tools.showAlertDialog(getParent(), reply.getResult() ? "Message received" : "Failed to send message!",
					reply.getMessage() != null ? reply.getMessage() : "Your message could not be processed at this time, please try again later.", "Ok", false);
		}
	}
}
