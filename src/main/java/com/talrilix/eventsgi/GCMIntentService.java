/*
 * Receives push-messaging callbacks and turns them into app state or a status-bar notification.
 * The sender id comes from the app's L3Config. Each incoming message becomes one notification that
 * opens the tab host at a named section. Registration stores or clears the id in the app's shared
 * preferences. Failures set the static L3App.RegistrationError that L3App.RegistrationCheck later
 * shows to the user.
 */
package com.talrilix.eventsgi;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

public class GCMIntentService extends GCMBaseIntentService {
	
	
	
	@Override
	protected String[] getSenderIds(Context context) {
		// Relies on the supplied context being the L3App application object, since the sender id
		// lives in its config.
		L3App app = (L3App) context;
		String senderId = app.getConfig().getPushNotificationSenderId();
		// A missing or empty sender id stops registration with an IllegalStateException instead of
		// registering with no sender.
		if (senderId == null || senderId.equalsIgnoreCase("")) {
			throw new IllegalStateException("GCM Sender Id not defined!");
		}
		return new String[] { app.getConfig().getPushNotificationSenderId() };
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		L3App app = (L3App) context;
		String message = intent.getStringExtra("message");
		String section = intent.getStringExtra("section");
		// Payloads without text or a section still produce a usable notification, using fixed
		// default text and the News section.
		if (message == null || message.equalsIgnoreCase("")) {
			message = "Check out our latest news!";
		}
		if (section == null || section.equalsIgnoreCase("")) {
			section = "News";
		}
		
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context)
		        .setSmallIcon(R.drawable.icon_app)
		        .setContentTitle(app.getConfig().getAppName())
		        .setContentText(message);

		Intent resultIntent = new Intent(this, ActivityTabHost.class);
		// The tab host reads this "Section" extra, capital S, to pick which section to show.
		resultIntent.putExtra("Section", section);
		
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// Adds ActivityHome's declared parents to the back stack, so Back from the opened screen
		// returns through them instead of leaving the app.
		stackBuilder.addParentStack(ActivityHome.class);
		stackBuilder.addNextIntent(resultIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a newer message
		// overwrites the Section extra of an earlier one.
		PendingIntent resultPendingIntent =
		        stackBuilder.getPendingIntent(
		            0,
		            PendingIntent.FLAG_UPDATE_CURRENT
		        );
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager =
		    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 is fixed, so each message replaces the previous notification rather
		// than stacking.
		mNotificationManager.notify(0, mBuilder.build());
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Stores the registration id under Tools.PREFS_GCMID and marks it registered on the
		// server, so the registrar treats this device as registered.
		Settings.saveSetting(getSharedPreferences(getString(R.string.PREFS_NAME), Context.MODE_PRIVATE), Tools.PREFS_GCMID, registrationId);
		GCMRegistrar.setRegisteredOnServer(this, true);

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		// Overwrites the stored id with an empty string rather than removing the key.
		Settings.saveSetting(getSharedPreferences(getString(R.string.PREFS_NAME), Context.MODE_PRIVATE), Tools.PREFS_GCMID, "");

	}

	@Override
	protected void onError(Context context, String errorId) {
		// Maps known error ids to user-facing text; any unrecognised id gets the generic message.
		if (errorId.equalsIgnoreCase("ACCOUNT_MISSING")) {
			L3App.RegistrationError = "There is no Google account setup. Please create an account.";
		} else if (errorId.equalsIgnoreCase("AUTHENTICATION_FAILED")) {
			L3App.RegistrationError = "The credentials for the Google account registered with this device are not valid, or are not recognized by Google.";
		} else if (errorId.equalsIgnoreCase("INVALID_PARAMETERS")) {
			// leaves the current registration error unchanged
		} else if (errorId.equalsIgnoreCase("INVALID_SENDER")) {
			L3App.RegistrationError = "The Google account registered with this device is not valid, or was not recognized by Google.";
		} else if (errorId.equalsIgnoreCase("PHONE_REGISTRATION_ERROR")) {
			L3App.RegistrationError = "Your device failed to register correctly. Please try again later.";
		} else if (errorId.equalsIgnoreCase("SERVICE_NOT_AVAILABLE")) {
			L3App.RegistrationError = "Google's servers are currently unavailable. Please try again later.";
		} else {
			L3App.RegistrationError = "An unknown error occurred.";
		}

	}

}
