/*
 * Lists restaurants for the concierge section, loading them from the feature's cache file when
 * present and otherwise from the API feed. PopulateListTask runs once on create and again from the
 * refresh menu item. The refresh flag makes the task skip the cache, and a fetched copy clears the
 * flag again only when it is saved successfully. Tapping a row starts the detail activity through
 * ActivityGroupConcierge.manager and swaps its view into the group. Loaded items replace the
 * adapter's list only in onPostExecute, where the adapter is bound to the list view.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;

public class ActivityRestaurants extends Activity {
	private L3App context;
	/**
	 * When true, loading bypasses the cached file and goes to the network.
	 */
	private boolean refresh;
	/**
	 * Section and feature together key the cache file and the in-memory cache entry, and the
	 * feature also selects the feed URL.
	 */
	private L3App.Section section = L3App.Section.Concierge;
	private L3App.Feature feature = L3App.Feature.Restaurant;
	
	public L3State state;
	
	public SharedPreferences settings;
	
	/**
	 * List view 
	 */
	public ListView lv;

	/**
	 * Adapter for above list view.
	 */
	public AdapterRestaurantList adapter;
	
	/**
	 * Progress dialog that is used for async. tasks.
	 */
	public static ProgressDialog progress;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.restaurants);
	    
	    context = (L3App)this.getApplicationContext();
	    // Created with the application context as a first value. onPreExecute replaces it with a
	    // dialog built on the parent activity.
	    progress = new ProgressDialog(context);
	    
	    state = (L3State)this.getLastNonConfigurationInstance();

    	if (state == null) {
    		state = new L3State();
    	} else {
    		// A restored state means the activity was recreated, so the dialog held here is
    		// dismissed.
    		progress.dismiss();
    	}

	    lv = (ListView) this.findViewById(R.id.RestaurantListView);

	    adapter = new AdapterRestaurantList(this.getParent());
		final boolean pauseOnScroll = false;
		final boolean pauseOnFling = true;
		// Image loading pauses only while the list is flung, not during ordinary scrolling.
		PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
	    lv.setOnScrollListener(listener);

	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    	@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
	    		APIRestaurant item = (APIRestaurant) ActivityRestaurants.this.lv.getItemAtPosition(pos);
	    		
				Intent i = new Intent(ActivityRestaurants.this.getParent(), ActivityRestaurantDetail.class);
				i.putExtra("restaurant", item);
					    		
	    		// The activity id includes the restaurant id, so each restaurant gets its own
	    		// entry, and REORDER_TO_FRONT brings back an existing detail activity instead of
	    		// stacking a new one.
	    		Window w = ActivityGroupConcierge.manager.startActivity(
	    				"Restaurant Detail " + item.getId(), 
	    				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
	    				);
	    		View v = w.getDecorView();
		  		ActivityGroupConcierge.group.replaceView(v, 
		  				item.getName());
            }
        });
        
        PopulateListTask task = new PopulateListTask();
        task.execute();
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		return state;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * Reuses the news context menu, clearing the menu first so its items are not added twice.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)  {
		MenuInflater inflater = getMenuInflater();
		if (menu != null) {
			menu.clear();
		}
		inflater.inflate(R.menu.newscontextmenu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
            case R.id.NewsContextItemRefresh:
           		// Forces the next load to skip the cache file.
           		refresh = true;
            	PopulateListTask task = new PopulateListTask();
            	task.execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

	@Override
	public void onBackPressed() {
		ActivityGroupConcierge.group.back();
		return;
	}
	
	@Override	
	protected void onResume() {
		super.onResume();		
	}

	private class PopulateListTask extends AsyncTask<Void, Void, Void> {
		// Loaded in the background, handed to the bound adapter only in onPostExecute.
		private ArrayList<APIRestaurant> items = adapter.items;

		@Override
		protected void onPreExecute() {
			// Uses the non-short-circuit |, so both checks always run. Loading proceeds if a
			// usable cached copy exists or the device is online. For example, refreshing while
			// offline shows the connectivity error and cancels.
			if ((!refresh && context.getCache().isCached(ActivityRestaurants.this.context, section, feature)) | Tools.Connectivity.isConnected(ActivityRestaurants.this.context)) {
				progress = (ProgressDialog) Tools.getProgressDialog(ActivityRestaurants.this.getParent(), "Loading...");
				progress.show();
			} else {
	    		Tools.Connectivity.getNoConnectivityError(ActivityRestaurants.this.context).show();
	    		cancel(true);
			}
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			File dir;
			String filename; 
			String json;
			
			// use cached copy if not refreshing.
			if (!refresh && context.getCache().isCached(ActivityRestaurants.this.context, section, feature)) {
				dir = Cache.getDirectory(ActivityRestaurants.this.context);
				filename = Cache.getCacheFileName(section, feature);
				
				json = Cache.load(dir, filename);
				// An empty cached file falls through to the network fetch below.
				if (!"".equals(json)) {
					items = APIRestaurant.serialize(json);
					return null;
				}
			}
			
			// try to retrieve fresh copy from API
			try {
				RestClient client = new RestClient(context.getApiFeedUrl(feature));
				client.Execute(RestClient.RequestMethod.GET);
				json = client.getResponse();
				
				// An empty response leaves items unchanged and writes nothing to the cache.
				if (!"".equals(json)) {
					items = APIRestaurant.serialize(json);

					dir = Cache.getDirectory(ActivityRestaurants.this.context);
					filename = Cache.getCacheFileName(section, feature);
					
					// A failed save sets refresh to true, so the next load bypasses the cache file
					// instead of reading a copy that may be missing.
					refresh = !Cache.save(dir, filename, json);
			    	
					// add to cache
					context.getCache().add(new CacheItem(section, feature, items));
				}
		    } catch (Exception e) {
		    }
				        
		    return null;
		}
		
		@Override
		protected void onCancelled() {
			progress.dismiss();
			super.onCancelled();
		}

		protected void onPostExecute(Void param) {			
			progress.dismiss();		
			// The adapter's list is replaced and the adapter rebound, so the list view shows the
			// newly loaded items.
			adapter.items = items;
			lv.setAdapter(adapter);
		}
	}

	@Override
	public void onDestroy() {
        // Detaches the adapter from the list view before the activity is destroyed.
        lv.setAdapter(null);	    
		super.onDestroy();
	}
}
