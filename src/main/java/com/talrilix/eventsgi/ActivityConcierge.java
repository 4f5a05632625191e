/*
 * Runs the Concierge tab screen inside an activity group: it shows a notifications button and a
 * grid of concierge buttons taken from the L3App application object. A click builds an Intent for
 * the chosen feature. Most features start as child activities through
 * ActivityGroupConcierge.manager, and their decor view then replaces the group's content along
 * with a header. Features that need user info first pass a registration check and a
 * stored-settings check; if settings are missing, the settings screen opens instead and carries
 * the original intent with it. State survives configuration changes through the non-configuration
 * instance.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

public class ActivityConcierge extends Activity {
	public SharedPreferences settings;
	private TextView notificationButton;
	public GridView gridview;
	/**
	 * Its string form becomes the parent's header text in onCreate.
	 */
	private L3App.Section section = L3App.Section.Concierge;
	private L3App context;
	public L3State state;
	protected static LocalActivityManager mLocalActivityManager;
	public static ProgressDialog progress;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.concierge);
		
		context = (L3App)getApplicationContext();
		progress = new ProgressDialog(context);

		// The header view lives in the parent group's layout, not in this child's, so it is looked
		// up through getParent(); it is left alone when absent.
		TextView tv = (TextView)this.getParent().findViewById(R.id.Header);
        if (tv != null) {
        	tv.setText(section.toString());
        	tv.setVisibility(View.VISIBLE);
        }       
        
		//Check for old state and restore if exists
        state = (L3State)getLastNonConfigurationInstance();
        if (state == null) {
        	//Nothing to restore, new state needed
        	state = new L3State();
        }
        else {
        	//restore old state (allows mid-task interruptions such as rotation)
			progress.dismiss();
        }
        
        notificationButton = (TextView)findViewById(R.id.ConciergeNotificationsButton);
        notificationButton.setText(context.getResources().getString(R.string.ConciergeMessageText));
        
        notificationButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//Only allow request if registration results passed
				if(!L3App.RegistrationCheck(null)) {
					// The dialog is shown on the parent, and no navigation happens when
					// registration has not passed.
					Tools.showAlertDialog(ActivityConcierge.this.getParent(), "Service Unavailable", "This service is unavailable because your device has not yet successfully registered with our servers.\n\nRegistration will be re-attempted on next launch.", "Ok", false);
				}
				else {
					Intent i = new Intent(ActivityConcierge.this, ActivityConciergeInbox.class);
					
					//verify settings are set, otherwise show settings
					ConciergeUserSettings cu = Settings.getConciergeUser(context.getConfig(), settings);
					// With no stored concierge user, the inbox intent is swapped for the settings
					// screen; here the "feature" extra is the enum value itself, while the grid
					// handler passes its string form.
					if(cu == null) {
						i = new Intent(ActivityConcierge.this, ActivityConciergeSettings.class);
						i.putExtra("feature", L3App.Feature.Notification);
					}
					
					// The manager keys the child by the Notification feature name, and
					// REORDER_TO_FRONT lets an existing instance come forward; its decor view is
					// then placed into the group with the inbox header.
					final Window w = ActivityGroupConcierge.manager.startActivity(L3App.Feature.Notification.toString(), i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
					View v1 = w.getDecorView();
					ActivityGroupConcierge.group.replaceView(v1, getString(R.string.ActivityHeaderConciergeInbox));
				}
			}
		});
		
        // Get preference file handle for concierge tab settings
		settings = getSharedPreferences(getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
		
        // Display the List of concierge buttons
		gridview = (GridView)findViewById(R.id.ConciergeGridView);
	    AdapterConcierge ac = new AdapterConcierge(context);
	    ac.items = context.getConciergeButtons();
        gridview.setAdapter(ac);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
       	 public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
      		 // The position indexes the same list that was handed to the adapter, so both must
      		 // keep the same order.
      		 ConciergeButton cb = context.getConciergeButtons().get(position);
      		 Intent i = null;
      		 
      		 L3App.Feature feature = cb.getFeature();
      		 // A button with no feature does nothing when clicked.
      		 if(feature != null) {
      			// These are the defaults for each case: open as a child in the group, require user
      			// settings, and use the feature's string form as the header. Each case below
      			// overrides them as needed; for example, Taxi clears settingsRequired and keeps
      			// the default header.
      			boolean isChild = true;
      			boolean settingsRequired = true;
      			String header = feature.toString();
      			switch(feature) {
      				case RoomService:
      				{
      					i = new Intent(ActivityConcierge.this, ActivityRoomService.class);
      					header = getString(R.string.ActivityHeaderRoomService);
      					break;
      				}
      				case Taxi: 
      				{
      					i = new Intent(ActivityConcierge.this, ActivityTaxi.class);
      					settingsRequired = false;
      					break;
      				}
      				case FrontDesk: 
      				{
      					i = new Intent(ActivityConcierge.this, ActivityConciergeFrontDesk.class);
      					header = getString(R.string.ActivityHeaderConciergeFrontDesk);
      					break;
      				}
      				case HouseKeeping: 
      				{
      					i = new Intent(ActivityConcierge.this, ActivityConciergeHouseKeeping.class);
      					header = getString(R.string.ActivityHeaderConciergeHouseKeeping);
      					break;
      				}
      				case CheckBill: 
      				{
      					i = new Intent(ActivityConcierge.this, ActivityCheckBill.class);
      					header = getString(R.string.ActivityHeaderConciergeCheckBill);
      					break;
      				}
      				case CommentCard: 
      				{
      					// Comment cards reuse the front desk screen, and the "Mode" extra switches
      					// it into comment mode.
      					i = new Intent(ActivityConcierge.this, ActivityConciergeFrontDesk.class);
      					i.putExtra("Mode", "Comment Card");
      					header = getString(R.string.ActivityHeaderConciergeCommentCard);
      					break;
      				}
      				case More: 
      				{
      					// "More" opens a URL through a system view intent outside the group. The
      					// feed URL for the feature is the default, and the button's own URL
      					// replaces it when one is set.
      					i = new Intent(Intent.ACTION_VIEW);
      					String url = context.getApiFeedUrl(feature);
      					if(cb.getUrl() != null) { //allow override from tab definition
      						url = cb.getUrl();
      					}
      					i.setData(Uri.parse(url));
      					isChild = false;
      					settingsRequired = false;
      					break;
      				}
      				case Restaurant: 
      				{
      					i = new Intent(ActivityConcierge.this, ActivityRestaurants.class);
      					header = getString(R.string.ActivityHeaderConciergeRestaurant);
      					settingsRequired = false; //doesn't require user info
      					break;
      				}
      			}
      			// A feature with no case above leaves i null, so the click is ignored.
      			if(i != null) {
	      			if(!isChild) {
	      				startActivity(i);
	      			}
	      			else { // - CHECK FOR USER SETTINGS INFO, IF NOT FOUND, SHOW SETTINGS SCREEN
	      				//check for valid settings required
	      				if(settingsRequired) {
		      				//Only allow request if registration results passed
		      				if(!L3App.RegistrationCheck(null)) {
		      					Tools.showAlertDialog(ActivityConcierge.this.getParent(), "Service Unavailable", "This service is unavailable because your device has not yet successfully registered with our servers.\n\nRegistration will be re-attempted on next launch.", "Ok", false);
		      					// Returning here stops the click, so no child activity is started.
		      					return;
		      				}
		      				
		      				//verify settings are set, otherwise show settings
		      				ConciergeUserSettings cu = Settings.getConciergeUser(context.getConfig(), settings);
		      				if(cu == null) {
		      					// The original intent and its header travel as extras, so the
		      					// settings screen receives what was requested along with the
		      					// header it should show.
		      					final Intent pendingI = i;
		      					i = new Intent(ActivityConcierge.this, ActivityConciergeSettings.class);
		      					i.putExtra("feature", feature.toString());
		      					i.putExtra("pending", pendingI);
		      					i.putExtra("pending-header", header);
		      				}
	      				}
	      				
	      				//continue as normal...
	      			 		
		      			final Window w = ActivityGroupConcierge.manager.startActivity(feature.toString(), i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		      			View v1 = w.getDecorView();
		      			ActivityGroupConcierge.group.replaceView(v1, header);
		      			
	      			}
      			}
      		}
	       }
      });
    }
	
	//Handle back button on this child activity
	public void onBackPressed() {
 	   // Back is handled by the group, which manages the stack of child views.
 	   ActivityGroupConcierge.group.back();
	}
	
	public Object onRetainNonConfigurationInstance() {
	   // This object is what getLastNonConfigurationInstance returns in the next onCreate.
	   return state; //save progress and stick it in the state
	}
	
	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		Log.i("THA", "CHILD onPrepareOptionsMenu");
		return true;		
	}
	
	@Override 
    public boolean onCreateOptionsMenu(Menu menu) {
		Log.i("THA", "CHILD onCreateOptionsMenu");
		MenuInflater inflater = getMenuInflater();
		// Clearing first keeps items from being added twice when the menu is created again.
		if(menu != null)
			menu.clear();
		inflater.inflate(R.menu.conciergecontextmenu, menu);
		return true;
	}
	
	
	public boolean onOptionsItemSelected(MenuItem item) {		
			switch (item.getItemId()) {
			case R.id.ConciergeContextItemSettings:
				Intent i = new Intent(this, ActivityConciergeSettings.class);
				// Settings opened from the menu use the fixed id "ConciergeSettings" and carry no
				// feature or pending intent.
				final Window w = ActivityGroupConcierge.manager.startActivity("ConciergeSettings", i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				View v1 = w.getDecorView();
				ActivityGroupConcierge.group.replaceView(v1, getString(R.string.ActivityHeaderConciergeSettings));
				return true;	
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onResume() {
		// Child screens change the group header, so it is set back to the Concierge title whenever
		// this screen resumes.
		ActivityGroupConcierge.group.refreshHeader(getResources().getString(R.string.ActivityHeaderConcierge));
		super.onResume();
	}
		
	@Override
	    protected void onStop() {
	            super.onStop();
	 
	            SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_NAME), Context.MODE_PRIVATE );
	            SharedPreferences.Editor editor = settings.edit();
	 
	            editor.commit();
	    }
	
	/**
	 * The adapter is detached from the grid before the activity is destroyed.
	 */
	public void onDestroy()
	{
	     // clear adapter
		gridview.setAdapter(null);
	     super.onDestroy();
	}

}
