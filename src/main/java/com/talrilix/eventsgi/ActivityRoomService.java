/*
 * Shows the concierge room-service menu as a list and opens either an item's detail screen or the
 * basket inside the concierge activity group. onCreate wires the list and the view-order button,
 * then starts PopulateListTask, which loads menu items and menu settings from the on-disk cache or
 * the API feed and binds them to the adapter on the UI thread. The refresh flag, set from the
 * options menu, makes a load skip the cache. menuSettings, written by the task, decides whether
 * the basket button is shown and whether it does anything.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.ArrayList;

public class ActivityRoomService extends Activity {
	
	/**
	 * Static, so every instance of this activity shares it; the task swaps in a dialog from Tools
	 * before showing it, and onCancelled and onPostExecute dismiss whichever dialog it holds at
	 * that point.
	 */
	public static ProgressDialog progress;
	
	public AdapterRoomServiceMenuList adapter;
	public ListView lv;
	public TextView butViewOrder;
	
	public L3State state;
	
	private L3App context;
	private L3App.Section section = L3App.Section.Concierge;
	private L3App.Feature feature = L3App.Feature.RoomService;
	
	private APIMenuSettings menuSettings;
	/**
	 * True forces the next load past the cache; the refresh menu item sets it, and it stays true
	 * after a fetch whose cache save failed.
	 */
	private boolean refresh;
	
	/*
	 * START helper methods
	 */
	public boolean isBasketEnabled() {
		// Settings arrive only with a loaded menu, so the basket counts as disabled until the
		// first load succeeds.
		if (this.menuSettings == null) return false;
		return this.menuSettings.isBasketEnabled();
	}
	/*
	 * END helper methods
	 */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.roomservicemenu);
		
		this.context = ((L3App)getApplicationContext());
		progress = new ProgressDialog(this.context);
		this.lv = (ListView) findViewById(R.id.RoomServiceMenuListView);
		// The adapter is not bound to the list here; onPostExecute binds it after replacing its
		// items.
		this.adapter = new AdapterRoomServiceMenuList(getParent());
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		// With these flags, image loading pauses during a fling but keeps going during a normal
		// touch scroll.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, false, true);
		lv.setOnScrollListener(listener);
		
		this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				APIMenuItem item = (APIMenuItem) ActivityRoomService.this.lv.getItemAtPosition(position);
				Intent i = new Intent(getParent(), ActivityRoomServiceItemDetail.class);
				// ActivityRoomServiceItemDetail reads back the extras "item" and
				// "isBasketEnabled"; the flag is read at click time, so it reflects the settings
				// loaded so far.
				i.putExtra("item", item);
				i.putExtra("isBasketEnabled", isBasketEnabled());
				// The activity id includes the item id, so each menu item gets its own entry in
				// the group's manager, and REORDER_TO_FRONT reuses that entry when it is opened
				// again; its decor view then replaces the group's content under the item title.
				View v = ActivityGroupConcierge.manager.startActivity(
					"Room Service Item " + String.valueOf(item.getId()),
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)).getDecorView();
				ActivityGroupConcierge.group.replaceView(v, item.getTitle());
			}
		});
		
		this.butViewOrder = (TextView)this.findViewById(R.id.RoomServiceMenuViewOrderButton);
		this.butViewOrder.getBackground().setAlpha(255);
		this.butViewOrder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// A click while the basket is disabled does nothing, and onPostExecute also hides
				// the button in that state.
				if (isBasketEnabled()) {
					Intent i =
							new Intent(getParent(),
									ActivityRoomServiceBasket.class);
					View v = ActivityGroupConcierge.manager.startActivity(
							"RoomServiceBasket",
							i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)).getDecorView();
					ActivityGroupConcierge.group.replaceView(v,
							getString(R.string.ActivityHeaderRoomServiceBasket));
				}
			}
		});
		
		// populate the list asynchronously
		new PopulateListTask().execute();
		
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		if(menu != null) menu.clear();
		inflater.inflate(R.menu.newscontextmenu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Setting refresh makes the new task fetch from the API even when a cached copy
			// exists.
			case R.id.NewsContextItemRefresh:
				// refresh
				this.refresh = true;
				new PopulateListTask().execute();
				return true;
			default:
				// pass control
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		return this.state;
	}
	
	@Override
	public void onBackPressed() {
		ActivityGroupConcierge.group.back();
	}
	
	@Override
	public void onDestroy() {
		// Detaching the adapter lets the list drop its reference to the adapter and its items.
		this.lv.setAdapter(null);
		super.onDestroy();
	}
	
	/**
	 * Runs one load: onPreExecute shows progress or cancels, doInBackground fills items and
	 * menuSettings, and onPostExecute hands the items to the adapter and updates the basket
	 * button.
	 */
	private class PopulateListTask extends AsyncTask<Void, Void, Void> {
		// Loaded in the background, handed to the bound adapter only in onPostExecute.
		private ArrayList<APIMenuItem> items = ActivityRoomService.this.adapter.items;
		
		@Override
		protected void onPreExecute() {
			// Loading goes ahead if a cached copy can be used (no refresh requested and the
			// feature is cached) or if the device is online. The non-short-circuit | evaluates
			// both sides. Otherwise the no-connectivity error is shown and the task is cancelled,
			// so onCancelled runs instead of onPostExecute.
			if ((!ActivityRoomService.this.refresh && ActivityRoomService.this.context.getCache().isCached(
					ActivityRoomService.this.context, ActivityRoomService.this.section, ActivityRoomService.this.feature)
				) | Tools.Connectivity.isConnected(ActivityRoomService.this.context)) {
				ActivityRoomService.progress = (ProgressDialog)
					Tools.getProgressDialog(getParent(), "Loading...");
				ActivityRoomService.progress.show();
			} else {
				Tools.Connectivity.getNoConnectivityError(ActivityRoomService.this.context).show();
				this.cancel(true);
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			// check the cache
			if (!ActivityRoomService.this.refresh && 
				ActivityRoomService.this.context.getCache().isCached(ActivityRoomService.this.context, ActivityRoomService.this.section, ActivityRoomService.this.feature)) {
				// The cache file holds the raw feed response, so the same text is parsed for both
				// items and settings; an empty string falls through to the network fetch.
				String json = Cache.load(Cache.getDirectory(ActivityRoomService.this.context), Cache.getCacheFileName(ActivityRoomService.this.section, ActivityRoomService.this.feature));
				if (!"".equals(json)) {
					this.items = APIMenuItem.serialize(json);
					ActivityRoomService.this.menuSettings = APIMenuSettings.serialize(json);
					return null;
				}
			}
			
			// Any exception from the request or parsing is swallowed. items and menuSettings keep
			// whatever they held, so the list can show the previous items.
			try {
				// if we get here, the cache is invalid or empty
				RestClient client = new RestClient(ActivityRoomService.this.context.getApiFeedUrl(ActivityRoomService.this.feature));
				client.Execute(RestClient.RequestMethod.GET);
				String response = client.getResponse();
				
				if (!"".equals(response)) {
					this.items = APIMenuItem.serialize(response);
					ActivityRoomService.this.menuSettings = APIMenuSettings.serialize(response);
					
					// refresh becomes the inverse of the save result. A successful save clears it,
					// while a failed save keeps the next load away from the cache file.
					ActivityRoomService.this.refresh = !Cache.save(Cache.getDirectory(ActivityRoomService.this.context), Cache.getCacheFileName(ActivityRoomService.this.section, ActivityRoomService.this.feature), response);
					// The parsed items are also registered with the application's cache object
					// under this section and feature.
					ActivityRoomService.this.context.getCache().add(
							new CacheItem(ActivityRoomService.this.section, ActivityRoomService.this.feature, this.items));
				}
			} catch (Exception e) {}
			
			return null;
		}
		
		@Override
		protected void onCancelled() {
			ActivityRoomService.progress.dismiss();
			
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(Void v) {
			ActivityRoomService.progress.dismiss();
			// The adapter takes the items loaded in the background and is bound only now.
			ActivityRoomService.this.adapter.items = this.items;
			ActivityRoomService.this.lv.setAdapter(ActivityRoomService.this.adapter);
			
			// update the UI
			ActivityRoomService.this.butViewOrder.setVisibility((ActivityRoomService.this.isBasketEnabled())
				? View.VISIBLE : View.GONE);
			
		}
		
	}
	
}
