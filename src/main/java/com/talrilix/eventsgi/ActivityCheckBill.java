/*
 * Shows one button that asks the concierge service to send the user their current bill. The
 * concierge user settings are read from shared preferences on creation and again on every resume,
 * so changes made elsewhere apply before the next tap. A tap runs a background task that checks
 * those settings and the connection, posts the request, and reports the outcome in a dialog shown
 * through the parent activity. An L3State object is kept across configuration changes.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

public class ActivityCheckBill extends Activity
{
    public TextView tv;
    public static ProgressDialog progress;
    public L3State state;
    private APIMessageResult reply;

    private L3App context;
    public SharedPreferences settings;

    private ConciergeUserSettings conciergeUser;
    private L3App.Feature feature = L3App.Feature.CheckBill;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.checkbill);

        context = (L3App)getApplicationContext();
        settings = getSharedPreferences(getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
        conciergeUser = Settings.getConciergeUser(context.getConfig(), settings);

        // A non-null state means the activity was recreated after a configuration change, so any
        // progress dialog left over from before is dismissed.
        state = (L3State)getLastNonConfigurationInstance();

        if (state == null)
        {
            state = new L3State();
        }
        else if (progress != null)
        {
            progress.dismiss();
        }

        tv = (TextView)findViewById(R.id.CheckBillButton);

        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                new SendCheckBillMessageTask().execute();
            }
        });
    }

    @Override
    public Object onRetainNonConfigurationInstance()
    {
        return state;
    }

    @Override
    protected void onResume() {
        // Re-reading here picks up settings edited while this screen was in the background.
        conciergeUser = Settings.getConciergeUser(context.getConfig(), settings);

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the concierge activity group instead of finishing this activity
        // directly.
        ActivityGroupConcierge.group.back();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
	    // Returns true without adding any items.
	    return true;
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private class SendCheckBillMessageTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
        	// A missing or invalid concierge user shows the settings warning; that, or no
        	// connection, cancels the task before anything is sent.
        	if (conciergeUser == null)
        	{
        		ConciergeUserSettings.showInvalidSettingsWarning(getParent());
        		cancel(true);
        	}
			else if (!conciergeUser.isValid())
			{
				ConciergeUserSettings.showInvalidSettingsWarning(getParent());
				cancel(true);
			}
			else if (!Tools.Connectivity.isConnected(context))
			    {
			    	Tools.Connectivity.getNoConnectivityError(context).show();
			    	cancel(true);
			    }
			    else
			    {
				    progress = (ProgressDialog)Tools.getProgressDialog(getParent(), "Sending request...");
					progress.show();
			    }
        }

		@Override
		protected Void doInBackground(Void... params)
		{
			// The request carries a fixed message text and the CheckBill message type.
			APIMessagePost toSend = new APIMessagePost(conciergeUser, "Please message me my current bill", APIMessageType.CheckBill);
			reply = toSend.send(context, feature);
		    return null;
		}

		protected void onCancelled()
		{
			if (progress != null)
			    progress.dismiss();
			
			super.onCancelled();
		}

		protected void onPostExecute(Void v)
		{
			if (progress != null)
			    progress.dismiss();
			
			// The dialog title and text both follow the result flag; nothing else changes on this
			// screen afterwards.
			String dialogTitle = reply.getResult() ? "Message received" : "Failed to send message!";
			String s = reply.getResult() ? "You will recieve a notification shortly with your current bill." : "Your message could not be processed at this time, please try again later.";
			
			Tools.showAlertDialog(getParent(),
					              dialogTitle,
					              s,
					              "Ok",
					              false);
		}
    }
}
