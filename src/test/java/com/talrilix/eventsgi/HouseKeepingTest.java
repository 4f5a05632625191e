/*
 * Opens Concierge → Housekeeping for a guest stored in shared preferences, then checks the service
 * rows, their toggle states, the eco menu choice and the message posted to con_message.ashx. open
 * stores the guest, starts the app, sets the app id and clicks the Housekeeping grid button. The
 * app id picks which service list the test server returns; id 2 leads to the load error dialog.
 * Rows are built fresh from the adapter each time, so states reports the adapter's data rather
 * than views on screen.
 */
package com.talrilix.eventsgi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Concierge → Housekeeping against the hotel API stand-in: the services, switches, the eco choice
 * and sending the room preferences.
 */
public class HouseKeepingTest extends AppTestBase {
	/**
	 * The activity the Concierge tab opened; the eco menu item is clicked on it rather than on the
	 * Housekeeping screen.
	 */
	private Activity group;

	/** Opens Housekeeping for a guest in room (blank: details not valid), as hotel hotelId. */
	private ActivityConciergeHouseKeeping open(String room, int hotelId) {
		Settings.setConciergeUser(app.getSharedPreferences(app.getString(R.string.PREFS_NAME), 0), new ConciergeUserSettings("Ann", room, "555"));
		group = openTab(startApp(), "Concierge");
		// Set after the app starts but before the feature opens, so it applies when Housekeeping
		// loads its services.
		app.getConfig().setAppId(hotelId);
		ActivityConcierge concierge = (ActivityConcierge) ActivityGroupConcierge.manager.getCurrentActivity();
		int i = 0;
		while (app.getConciergeButtons().get(i).getFeature() != L3App.Feature.HouseKeeping) i++;
		concierge.gridview.performItemClick(null, i, i);
		idle();
		return (ActivityConciergeHouseKeeping) ActivityGroupConcierge.manager.getCurrentActivity();
	}

	private static View row(ActivityConciergeHouseKeeping hk, int position) {
		// A null convertView makes the adapter build a new row bound to the current data.
		return hk.lv.getAdapter().getView(position, null, hk.lv);
	}

	private static boolean[] states(ActivityConciergeHouseKeeping hk) {
		boolean[] on = new boolean[hk.services.size()];
		// Each service has one toggle, read through a fresh row.
		for (int i = 0; i < on.length; i++) on[i] = ((ToggleButton) row(hk, i).findViewById(R.id.HouseKeepingListItemOnOff)).isChecked();
		return on;
	}

	private int posts() {
		return server.getPosts("con_message.ashx").size();
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void servicesFromTheStandIn() {
		ActivityConciergeHouseKeeping hk = open("12", 1);
		assertEquals(4, hk.lv.getAdapter().getCount());
		assertEquals("Room cleaning", ((TextView) row(hk, 2).findViewById(R.id.HouseKeepingListItemName)).getText().toString());
		// The third service, room cleaning, starts switched off.
		assertArrayEquals(new boolean[] {true, true, false, true}, states(hk));
	}

	@Test
	public void switchAndEcoChangeTheStates() {
		ActivityConciergeHouseKeeping hk = open("12", 1);
		// Clicking a row's toggle changes the service's state in the data, so later fresh rows
		// show it on.
		row(hk, 2).findViewById(R.id.HouseKeepingListItemOnOff).performClick();
		assertArrayEquals(new boolean[] {true, true, true, true}, states(hk));
		// Eco turns the first two services off and leaves the other two as they were: all on
		// becomes off, off, on, on.
		shadowOf(group).clickMenuItem(R.id.HouseKeepingContextItemEco);
		assertArrayEquals(new boolean[] {false, false, true, true}, states(hk));
	}

	@Test
	public void preferencesReachTheStandInAsOneMessage() {
		ActivityConciergeHouseKeeping hk = open("12", 1);
		row(hk, 0).findViewById(R.id.HouseKeepingListItemOnOff).performClick();
		int before = posts();
		hk.findViewById(R.id.HouseKeepingPrefsButton).performClick();
		idle();
		List<Map<String, String>> posts = server.getPosts("con_message.ashx");
		assertEquals(before + 1, posts.size());
		Map<String, String> post = posts.get(posts.size() - 1);
		assertEquals("3", post.get("rt"));
		assertEquals("12", post.get("roomID"));
		// One line per service in list order, formatted as "name: On" or "name: Off", each ending
		// with a newline, the last one included.
		assertEquals("Fresh towels: Off\nChange bed linen: On\nRoom cleaning: Off\nRestock minibar: On\n", post.get("message"));
		assertEquals("Thank you Ann: your HouseKeeping message for room 12 has been received.", dialogMessage());
	}

	@Test
	public void loadErrorDialog() {
		ActivityConciergeHouseKeeping hk = open("12", 2);
		assertEquals(app.getString(R.string.HouseKeepingServicesLoadErrorDialogContent), dialogMessage());
		// When the services fail to load, no adapter is set on the list.
		assertNull(hk.lv.getAdapter());
	}

	@Test
	public void noGuestDetailsGivesTheWarning() {
		// An empty room leaves the details invalid, so pressing the prefs button shows the warning
		// and posts nothing.
		ActivityConciergeHouseKeeping hk = open("", 1);
		int before = posts();
		hk.findViewById(R.id.HouseKeepingPrefsButton).performClick();
		idle();
		assertTrue(dialogMessage().startsWith("You have to provide your information"));
		assertEquals(before, posts());
	}
}
