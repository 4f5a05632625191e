/*
 * Launch screen that makes sure the application-wide company record is loaded before it opens the
 * tabbed main screen. onCreate restores a retained L3State after a configuration change and copies
 * its company back into the shared L3App if that is empty. It then runs GCM registration. If a
 * company is already present, it starts ActivityTabHost at once; otherwise it first runs
 * GetAppFromApiTask. That task fills the company from the on-disk cache or from the API feed,
 * writes a fresh response back to the cache, and starts the tab host whether it succeeds, fails or
 * is cancelled.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gcm.GCMRegistrar;

public class ActivitySplashPage extends Activity {
    /**
     * Static, so other code can see whether the company load is running; it is set in onPreExecute
     * and cleared in both onCancelled and onPostExecute.
     */
    public static boolean isLoading = false;
    public L3State state;
	public SharedPreferences settings;
	public L3App context;
	public ProgressBar progress;
	
	private L3App.Section appSection = L3App.Section.Home;
	private L3App.Feature appFeature = L3App.Feature.Home;

	AsyncTask<Void, Void, Void> mRegisterTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashpage);

		this.context = ((L3App) getApplicationContext());
		this.settings = getSharedPreferences(getString(R.string.PREFS_NAME), MODE_PRIVATE);
		this.progress = (ProgressBar) findViewById(R.id.SplashPageProgress);
		
		//	rebuild the state
		this.state = (L3State) getLastNonConfigurationInstance();		
		// A null retained instance means a fresh launch rather than a recreation, so there is no
		// saved company to restore.
		if(this.state == null) {
			this.state = new L3State();
		} else {
			//	if we are here the the app has been loaded however, if the
			//	app was officialy closed, the context.getAppCompany may be null
			if(this.context.getAppCompany() == null) {
				this.context.setAppCompany(this.state.appCompany);
			}
		}
			
		this.registerGCM();
		
		// The company may already have been restored from the retained state above, in which case
		// the cache or network load is skipped.
		if(this.context.getAppCompany() == null) {
			new GetAppFromApiTask().execute();
		} else {
			this.startApplication();
		}			
	}
	
	private void startApplication() {		
		Intent intent = new Intent(this, ActivityTabHost.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);					
		startActivity(intent);	
	}

	private void registerGCM() {
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		// An empty registration id means the device has not yet registered with GCM, so
		// registration is requested with the sender id from the app config.
		final String regId = GCMRegistrar.getRegistrationId(this);
		if(regId.equals("")) {
			GCMRegistrar.register(this, context.getConfig().getPushNotificationSenderId());
		} else {			
			GCMRegistrar.setRegisteredOnServer(this, true);

			//	TODO: connect to backend and register
			if(GCMRegistrar.isRegisteredOnServer(this)) {
				//	registered
				Settings.saveSetting(this.settings, Tools.PREFS_GCMID, regId);
			} else {
				//	not registered
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						return null;
					}
					
					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}
				};
				
				mRegisterTask.execute(null, null, null);
			}
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Read back through getLastNonConfigurationInstance in the next onCreate.
		return this.state;
	}
	
	class GetAppFromApiTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			isLoading = true;
			progress.setVisibility(View.VISIBLE);
			
			// The load goes ahead if a cached copy exists or the device is online. With neither,
			// the no-connectivity error is shown and the task is cancelled, and onCancelled still
			// starts the tab host.
			if (context.getCache().isCached(context, appSection, appFeature) | Tools.Connectivity.isConnected(context)) {
				
			} else {
				Tools.Connectivity.getNoConnectivityError(context).show();
				cancel(true);			
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The cached JSON is tried first. Only a non-empty file that parses into a company
			// ends the task here; anything else falls through to the network request.
			if (context.getCache().isCached(context, appSection, appFeature)) {				
				String json = Cache.load(Cache.getDirectory(context), Cache.getCacheFileName(appSection, appFeature));			
				if(!"".equals(json)) {
					context.setAppCompany(APICompany.serialize(json));
					if(context.getAppCompany() != null) {
						context.getAppCompany().setAppCompany(true);						
						return null;
					}
				}				
			}

			RestClient rc;			
			rc = new RestClient(context.getApiFeedUrl(appFeature));
			try {
				rc.Execute(RestClient.RequestMethod.GET);
				String json = rc.getResponse();				
				// An empty response leaves the company as it was and caches nothing. A non-empty
				// one is saved to disk and added to the in-memory cache under the same section and
				// feature that the cache check uses.
				if(!"".equals(json)) {
					context.setAppCompany(APICompany.serialize(json));
					if(context.getAppCompany() != null) {
						context.getAppCompany().setAppCompany(true);
					}
					
					Cache.save(Cache.getDirectory(context), Cache.getCacheFileName(appSection, appFeature), json);
					context.getCache().add(new CacheItem(appSection, appFeature, context.getAppCompany()));
				}			
			} catch (Exception ex) {
				// Any failure of the request clears the company, so onPostExecute copies nothing
				// into the retained state.
				context.setAppCompany(null);
			}
					
			return null;		
		}
		
		@Override
		protected void onCancelled() {
			isLoading = false;
			startApplication();			
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {
			// Keeping the company in the retained state lets onCreate put it back after a
			// configuration change if the application object no longer holds it.
			if(context.getAppCompany() != null) {
        		state.appCompany = context.getAppCompany();
        	}
			
			isLoading = false;
			startApplication();        	
		}
	}
}
