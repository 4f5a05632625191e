/*
 * Base activity that makes sure the app's company record is loaded before subclasses need it.
 * Per-activity state survives configuration changes through the non-configuration instance. On
 * creation, a company kept in that state is put back into L3App. If none is available and no load
 * is running, a background task fetches it. The task tries the disk cache first, falls back to the
 * feed API, then notifies appCompanyLoadedListener.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

public class L3Activity extends Activity {

	public L3App context;
	public L3State state;
	public SharedPreferences settings;
	public L3App.Section section;
	public L3App.Feature feature;

	/**
	 * Static, so it is shared by every L3Activity instance; it stops several activities from
	 * starting parallel company loads.
	 */
	public static boolean isLoading = false;
	public boolean refresh;


	private L3App.Section appSection = L3App.Section.Home;
	private L3App.Feature appFeature = L3App.Feature.Home;

	public ProgressDialog progress;
	public ProgressDialog appProgress;

	public ListenerL3AppCompanyLoaded appCompanyLoadedListener = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = (L3App) getApplicationContext();

		settings = getSharedPreferences(getString(R.string.PREFS_NAME), MODE_PRIVATE);
		// Non-null only after a configuration change, when the previous instance returned its
		// state from onRetainNonConfigurationInstance.
		state = (L3State) getLastNonConfigurationInstance();
		if (state == null) {
			state = new L3State();
		} else if (context.getAppCompany() == null) {
			context.setAppCompany(state.appCompany);
		}

		if (!L3Activity.isLoading)
			if (context.getAppCompany() == null) {
				new GetAppFromApiTask().execute();
			}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return state;
	}

	class GetAppFromApiTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			L3Activity.isLoading = true;
			// Cancels only when there is neither cached data nor a connection; cancel(true) here
			// skips doInBackground and runs onCancelled.
			if (!context.getCache().isCached(context, appSection, appFeature)
					&& !Tools.Connectivity.isConnected(context)) {
				Tools.Connectivity.getNoConnectivityError(context).show();
				cancel(true);
			} else {
				appProgress = (ProgressDialog) Tools.getProgressDialog(L3Activity.this,
						"Loading settings...", false);
				appProgress.show();
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The cache is skipped when refresh is set, for example after an earlier cache save
			// failed.
			if (!refresh && context.getCache().isCached(context, appSection, appFeature)){
				String content = Cache.load(Cache.getDirectory(context),
						Cache.getCacheFileName(appSection, appFeature));
				 // An empty file, or one that parses to null, falls through to the network request
				 // below.
				 if(!"".equals(content)){
					 context.setAppCompany(APICompany.serialize(content));
					 if(context.getAppCompany() != null) {
						 context.getAppCompany().setAppCompany(true);
						 return null;
					 }
				 }
			}

			
			RestClient rc = new RestClient(context.getApiFeedUrl(appFeature));

			try{
			rc.Execute(RestClient.RequestMethod.GET);
			String content = rc.getResponse();
			
			if (!"".equals(content)) {
				context.setAppCompany(APICompany.serialize(content));
				if(context.getAppCompany() != null)
					context.getAppCompany().setAppCompany(true);
				// A failed save sets refresh to true, so the next load bypasses the unsaved cache.
				refresh = !Cache.save(Cache.getDirectory(context),
						Cache.getCacheFileName(appSection, appFeature), content);
				context.getCache().add(
						new CacheItem(appSection, appFeature, context.getAppCompany()));}
			}catch(Exception e){
				// Any request or parse failure leaves the app with no company, so onPostExecute
				// skips the listener.
				context.setAppCompany(null);
			}
			
			return null;
		}

		@Override
		protected void onCancelled() {
			if (appProgress != null)
				appProgress.dismiss();
			L3Activity.isLoading = false;
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {
			// The company is copied into the retained state so it survives rotation, and the
			// listener runs only on success.
			if (context.getAppCompany() != null) {
				state.appCompany = context.getAppCompany();
				if (appCompanyLoadedListener != null)
					appCompanyLoadedListener.appCompanyLoaded(context.getAppCompany());
			}
			appProgress.dismiss();
			L3Activity.isLoading = false;
		}
	}

}
