/*
 * Loads map markers, regions and company categories for the About Town map in the background and
 * stores them in static fields of L3App. onPreExecute lets the load go ahead only when a cached
 * copy exists or the device is online. doInBackground then reuses in-memory data or the file cache
 * unless refresh is set; otherwise it fetches the feed and saves it to the file and memory caches.
 * The optional callback hears when the task starts and when it completes.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

public class TaskMapData extends AsyncTask<Void,Void,Void> {
	private L3App context;
	private Activity activity;
	private boolean refresh;
	private L3App.Section section = L3App.Section.AboutTown;
	private L3App.Feature feature = L3App.Feature.AboutTownMap;
	private ListenerTaskActions callback;
	public ProgressDialog progress;
	
	public TaskMapData(L3App context, Activity activity, boolean refresh) {
		this.context = context;
		this.activity = activity;
		this.refresh = refresh;
	}
	
	public TaskMapData(L3App context, Activity activity, boolean refresh, ListenerTaskActions callback) {
		this(context, activity, refresh);
		this.callback = callback;
	}
	
    @Override
    protected void onPreExecute(){    

		// The non-short-circuit | always runs the connectivity check, even when cached data
		// exists; either condition lets the load proceed.
		if (context.getCache().isCached(context, section, feature) | Tools.Connectivity.isConnected(context)) {
			progress = (ProgressDialog)Tools.getProgressDialog(activity, "Loading...");
			progress.show();
		} else {
	    	Tools.Connectivity.getNoConnectivityError(context).show();
	    	// Cancelling makes AsyncTask call onCancelled instead of onPostExecute. onTaskStarted
	    	// below is still called on this path.
	    	cancel(true);
	    }
		
	    if (callback != null) {
	    	callback.onTaskStarted();
	    }
    }
    
    @Override
	protected Void doInBackground(Void... params) {
		// load local cache
		if (!refresh) {
			// Without refresh, markers and categories already held in memory are reused and
			// nothing is loaded.
			if (L3App.Markers != null && L3App.Categories != null) return null;
			
			if (context.getCache().isCached(context, section, feature)) {
				String data = Cache.load(Cache.getDirectory(context), Cache.getCacheFileName(section, feature));
				// An empty string from Cache.load counts as a miss, and the code falls through to
				// the network fetch.
				if (!"".equals(data)) {
					// The same JSON text is parsed three times, once for each list type.
					L3App.Markers = APICompany.serializeList(data);
					L3App.Regions = APIRegion.serializeList(data);
					L3App.Categories = APICompanyCategory.serializeList(data);
					return null;
				}
			}
		}
		
		try {
			RestClient client = new RestClient(context.getApiFeedUrl(feature));
			client.Execute(RestClient.RequestMethod.GET);
	        String response = client.getResponse();
	        if (!"".equals(response)) {
	        	L3App.Markers = APICompany.serializeList(response);
				L3App.Regions = APIRegion.serializeList(response);
				L3App.Categories = APICompanyCategory.serializeList(response);
				
				// The full response text is written to the file cache; refresh becomes true when
				// the save reports failure.
				refresh = !Cache.save(Cache.getDirectory(context), Cache.getCacheFileName(section, feature), response);
				
				// cache in memory
				context.getCache().add(new CacheItem(section, feature, L3App.Markers));
	        }
		} catch (Exception ex) { 
			// swallow any errors
		}
        
        return null;
    }
    
    @Override
    protected void onCancelled() { // cleanup
    	// The dialog exists only if onPreExecute found cached data or a connection, so it is
    	// checked before dismissing.
    	if (progress != null) {
    		progress.dismiss();
    	}
    	super.onCancelled();
    }
    
    @Override
    protected void onPostExecute(Void v) {
        progress.dismiss();
        
        if (callback != null) {
        	callback.onTaskComplete();
        }
    }    
}
