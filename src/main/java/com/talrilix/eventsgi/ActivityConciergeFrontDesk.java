package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Serves both front desk messages and comment cards, chosen by the "Mode" intent extra.
 */
public class ActivityConciergeFrontDesk extends Activity {
	public EditText et;
	private APIMessageResult reply;
	private L3App.Feature feature = L3App.Feature.FrontDesk;
	public TextView tv;
	//values that should vary based on comment vs message
	public APIMessageType messageType;
	public String successMessage;
	public String failedMessage;
	
	public L3State state;
	public static ProgressDialog progress;
	
	public SharedPreferences settings;
	private ConciergeUserSettings conciergeUser; //holds settings relevant to this feature
	private L3App context;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frontdesk);
		
		//Initialize context application object reference
        context = (L3App)getApplicationContext();
        
        // Get preference file handle for concierge tab settings
		settings = getSharedPreferences(getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
		// Read again in onResume so changes made on the settings screen are used.
		conciergeUser = Settings.getConciergeUser(context.getConfig(), settings);
		
		//Handle diff mode of "Front Desk" in comment card mode
		String mode = getIntent().getStringExtra("Mode");
		// Only presence is tested: any "Mode" value, whatever its text, gives comment card mode.
		if(mode == null) {
			//mode detail not specified - assume standard front desk
			feature = L3App.Feature.FrontDesk;
			//Update success/fail messages for this feature
			successMessage = getString(R.string.FrontDeskSuccessMessage);
			failedMessage = getString(R.string.FrontDeskFailedMessage);
			messageType = APIMessageType.Message;
		}
		else {
			//update front desk to be a comment card instead
			TextView tv = (TextView)findViewById(R.id.FrontDeskHintMessage);
			tv.setText(getString(R.string.CommentCardMessageText));
			feature = L3App.Feature.CommentCard;
			//Update success/fail messages for this feature
			successMessage = getString(R.string.CommentCardSuccessMessage);
			failedMessage = getString(R.string.CommentCardFailedMessage);
			messageType = APIMessageType.CommentCard;
		}
		
		//Check for old state and restore if exists
        state = (L3State)getLastNonConfigurationInstance();
        if (state == null) {
        	//Nothing to restore, new state needed
        	state = new L3State();
        }
        else {
        	//restore old state (allows mid-task interruptions such as rotation)
			if(progress != null)
				progress.dismiss();
        }
        
		//set up controls
        et = (EditText)findViewById(R.id.FrontDeskMessageText);
        et.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager mgr = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
				mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		});
        
        tv = (TextView)findViewById(R.id.FrontDeskSendButton);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An AsyncTask runs only once, so each tap needs a new task.
				new SendFrontDeskMessageTask().execute();
			}
		});
    }


	@Override 
    public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override 
    public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	//Handle back button on this child activity
	public void onBackPressed() {
 	   ActivityGroupConcierge.group.back();
	}
	
	//Current behavior is to grab refreshed user settings if user backs out
	//This is needed to get changes if use requested settings be shown via our framework,
	//but then updated settings during that process
	@Override
	protected void onResume() {
		//Update User Setting
		conciergeUser = Settings.getConciergeUser(context.getConfig(), settings);
		super.onResume();
	}
	
	public Object onRetainNonConfigurationInstance() {
	   return state; //save progress and stick it in the state
	}
	
	/**
	 * Checks run in order: stored user, valid user, connectivity, non-empty text; the first
	 * failure warns and cancels the task.
	 */
	private class SendFrontDeskMessageTask extends AsyncTask<Void, Void, Void> {
	    protected void onPreExecute() {
            if(conciergeUser == null) {
            	ConciergeUserSettings.showInvalidSettingsWarning(getParent());
            	// A cancelled task never reaches onPostExecute, so reply is not read.
            	cancel(true);
            }
            else if(conciergeUser.isValid() == false) {
            	ConciergeUserSettings.showInvalidSettingsWarning(getParent());
            	cancel(true);
            }
            else if(Tools.Connectivity.isConnected(context) == false)
            {
            	Tools.Connectivity.getNoConnectivityError(context).show();
            	cancel(true);
            }
            else if(et.getText().toString().equalsIgnoreCase("")) {
            	Toast.makeText(context, "You must enter a message to send", Toast.LENGTH_SHORT).show();
            	cancel(true);
            }
            else {
				// Kept in the static field so onCancelled, onPostExecute or a recreated activity
				// can dismiss it.
				progress = (ProgressDialog)Tools.getProgressDialog(getParent(), "Sending...");
				progress.show();
            }
	    }
		@Override
		protected Void doInBackground(Void... params) {
			APIMessagePost msg = new APIMessagePost(conciergeUser, et.getText().toString(), messageType);
			
			// reply is read on the UI thread in onPostExecute.
			reply = msg.send(context, feature);
	    	return null;
	    }
	    
	    //Handle cancel so we can dismiss progress dialog if needed
	    protected void onCancelled() {
	        if(progress != null)
	        	progress.dismiss();
	        super.onCancelled();
	    }
	    
	    protected void onPostExecute(Void nothing) {
	        if(progress != null)
	        	progress.dismiss();
	        
	        String msg = "";
	        String title;
	        
	    	if(reply.getResult() == true) {
        		title = "Message received";
        	}
	        else {
        		title = "Failed to send message!";
	        }
	    	
	    	// Title and body both follow the same result; the body text depends on front desk or
	    	// comment card mode.
	    	msg = reply.getResult() ? successMessage : failedMessage;
	    	Tools.showAlertDialog(ActivityConciergeFrontDesk.this.getParent(), title, msg, "Ok", false);
        	et.setText("");
        	// After the alert, the group goes back to the screen that opened this one.
        	ActivityGroupConcierge.group.back();
	    }
	}
	
}
