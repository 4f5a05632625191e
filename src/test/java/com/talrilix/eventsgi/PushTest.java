/*
 * Drives GCMIntentService directly with registration and receive intents built from key and value
 * pairs, then checks what it leaves behind: the posted notification, the registration id in the
 * app's shared preferences, the error text in L3App.RegistrationError, and how the tab host and
 * concierge screen react to these. Every deliver call builds a fresh service, so registration
 * state passes between calls only through the preferences and GCMRegistrar. That is why the
 * unregistration and restart tests deliver a registration first.
 */
package com.talrilix.eventsgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Push messages and device registration: the push service's intents handed to GCMIntentService,
 * and what the splash, the tab host and the concierge make of them.
 */
public class PushTest extends AppTestBase {
	/**
	 * deliver sets one of these as the intent action: REGISTRATION carries id, unregistration and
	 * error results, and RECEIVE carries a push message.
	 */
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/**
	 * Creates the service and calls onHandleIntent on the test thread, so its effects can be
	 * checked as soon as it returns. extras are read as alternating key and value pairs:
	 * deliver(RECEIVE, "message", "Hi", "section", "News") puts two extras. The count must be
	 * even, or extras[i + 1] throws ArrayIndexOutOfBoundsException.
	 */
	private GCMIntentService deliver(String action, String... extras) {
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
		Intent intent = new Intent(action);
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		service.onHandleIntent(intent);
		return service;
	}

	private Notification notification() {
		// Reads the notification posted under id 0; any other id would give null here.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	/** The intent the notification's content PendingIntent opens (the last of its stack). */
	private static Intent opened(Notification n) {
		// With a single-intent PendingIntent the array has one entry, so the last index is 0.
		Intent[] saved = shadowOf(n.contentIntent).getSavedIntents();
		return saved[saved.length - 1];
	}

	private SharedPreferences prefs() {
		// The same preferences file the app names through R.string.PREFS_NAME; mode 0 is
		// MODE_PRIVATE.
		return app.getSharedPreferences(app.getString(R.string.PREFS_NAME), 0);
	}

	private static String latestAlertTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void messageNotifiesAndOpensItsSection() {
		startApp();
		deliver(RECEIVE, "message", "Pool party at 8", "section", "Concierge");
		Notification n = notification();
		assertEquals(app.getConfig().getAppName(), shadowOf(n).getContentTitle().toString());
		assertEquals("Pool party at 8", shadowOf(n).getContentText().toString());
		// The tab host is started with the notification's intent, whose section extra must switch
		// it to the concierge group once idle() has run.
		ActivityTabHost host = Robolectric.buildActivity(ActivityTabHost.class, opened(n)).setup().get();
		idle();
		assertTrue(host.getCurrentActivity() instanceof ActivityGroupConcierge);
	}

	@Test
	public void registrationIsSaved() {
		deliver(REGISTRATION, "registration_id", "reg-42");
		assertEquals("reg-42", prefs().getString("GCMRegistrationID", null));
		// Registration also marks the device as registered on the server in GCMRegistrar, not just
		// storing the id.
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void unregistrationClearsTheId() {
		deliver(REGISTRATION, "registration_id", "reg-42");
		deliver(REGISTRATION, "unregistered", app.getPackageName());
		// Unregistration stores an empty string rather than removing the key; a removed key would
		// give back the null default.
		assertEquals("", prefs().getString("GCMRegistrationID", null));
	}

	@Test
	public void errorIsShownAndConciergeRefuses() {
		// The error arrives before the app starts, so the tab host shows the stored error text in
		// a dialog on start.
		deliver(REGISTRATION, "error", "SERVICE_NOT_AVAILABLE");
		ActivityTabHost host = startApp();
		assertEquals("Device not registered", latestAlertTitle());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Google's servers are currently unavailable"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

		ActivityGroupConcierge group = (ActivityGroupConcierge) openTab(host, "Concierge");
		ActivityConcierge concierge = (ActivityConcierge) group.getLocalActivityManager().getActivity("ParentActivity");
		// Tapping any grid item, here position 0, while unregistered shows a refusal instead of
		// opening a feature.
		concierge.gridview.performItemClick(null, 0, 0);
		assertEquals("Service Unavailable", latestAlertTitle());
	}

	@Test
	public void bareMessageGetsDefaultTextAndNews() {
		// With no extras at all the service falls back to a default text and the News section.
		deliver(RECEIVE);
		Notification n = notification();
		assertEquals("Check out our latest news!", shadowOf(n).getContentText().toString());
		assertEquals("News", opened(n).getStringExtra("Section"));
	}

	@Test
	public void eachErrorCodeHasItsText() {
		// Each code is paired with the start of its expected text. SERVICE_NOT_AVAILABLE and
		// INVALID_PARAMETERS share one text, and an unlisted code such as SOMETHING_ELSE gets the
		// unknown-error text.
		String[][] codes = {
				{ "ACCOUNT_MISSING", "There is no Google account" },
				{ "AUTHENTICATION_FAILED", "The credentials" },
				{ "INVALID_SENDER", "The Google account registered" },
				{ "PHONE_REGISTRATION_ERROR", "Your device failed" },
				{ "SERVICE_NOT_AVAILABLE", "Google's servers" },
				{ "INVALID_PARAMETERS", "Google's servers" },
				{ "SOMETHING_ELSE", "An unknown error" } };
		for (String[] code : codes) {
			deliver(REGISTRATION, "error", code[0]);
			// The static field is overwritten on each delivery; passing the code as the assertion
			// message names the failing code.
			assertTrue(code[0], L3App.RegistrationError.startsWith(code[1]));
		}
	}

	@Test
	public void emptySenderIdIsRefused() {
		// The service here only supplies getSenderIds, which reads the sender id from the config
		// on each call, so a change to the config shows on the next call.
		GCMIntentService service = deliver(RECEIVE);
		assertEquals(app.getConfig().getPushNotificationSenderId(), service.getSenderIds(app)[0]);
		app.getConfig().setPushNotificationSenderId("");
		try {
			service.getSenderIds(app);
			// getSenderIds must throw IllegalStateException for an empty sender id; reaching
			// fail() means it returned instead.
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void nextStartSavesTheStoredIdAgain() {
		deliver(REGISTRATION, "registration_id", "reg-42");
		// Clearing the preferences and the server flag leaves the id only in GCMRegistrar's own
		// storage, so the checks below show that startApp saves it again and marks the device
		// registered.
		prefs().edit().clear().commit();
		GCMRegistrar.setRegisteredOnServer(app, false);
		startApp();
		assertEquals("reg-42", prefs().getString("GCMRegistrationID", null));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}
}
