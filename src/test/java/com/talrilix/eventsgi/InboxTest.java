/*
 * Sets the device's ANDROID_ID, stores a guest and opens the concierge inbox through the
 * notifications button. The tests then check the listed messages, the empty note, a message's
 * detail view, and how rows shorten bodies and show dates. The test server answers by device id:
 * guest-device-1 has two messages and guest-device-3 has none.
 */
package com.talrilix.eventsgi;

import static org.junit.Assert.*;

import android.provider.Settings.Secure;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

/**
 * The concierge inbox against the hotel API stand-in: this device's messages, the empty inbox and
 * a message's detail, then the rules its rows follow.
 */
public class InboxTest extends AppTestBase {
	private ActivityConciergeInbox inbox;

	/** Opens Concierge → inbox for the guest Ann on the given device. */
	private void open(String device) {
		// The secure setting the app reads as this device's id when it asks for the inbox.
		Secure.putString(app.getContentResolver(), Secure.ANDROID_ID, device);
		Settings.setConciergeUser(app.getSharedPreferences(app.getString(R.string.PREFS_NAME), 0), new ConciergeUserSettings("Ann", "12", "555"));
		openTab(startApp(), "Concierge");
		ActivityGroupConcierge.manager.getCurrentActivity().findViewById(R.id.ConciergeNotificationsButton).performClick();
		idle();
		inbox = (ActivityConciergeInbox) ActivityGroupConcierge.manager.getCurrentActivity();
	}

	private View row(int pos, View recycled) {
		// Calls the adapter directly, with an optional recycled row, to check how rows are bound
		// apart from the list's layout.
		return inbox.adapter.getView(pos, recycled, inbox.lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listsThisDevicesMessages() {
		open("guest-device-1");
		assertEquals(2, inbox.lv.getCount());
		assertEquals("Welcome", text(row(0, null), R.id.ConciergeInboxListItemTitle));
		assertEquals("Your bill", text(row(1, null), R.id.ConciergeInboxListItemTitle));
		assertEquals(View.GONE, inbox.findViewById(R.id.ConciergeInboxEmptyMessage).getVisibility());
	}

	@Test
	public void noMessagesShowsTheEmptyMessage() {
		open("guest-device-3");
		assertEquals(0, inbox.lv.getCount());
		assertEquals(View.VISIBLE, inbox.findViewById(R.id.ConciergeInboxEmptyMessage).getVisibility());
	}

	@Test
	public void tapShowsTheMessageAndBackTheList() {
		open("guest-device-1");
		// The detail opens in the group's window, and the list is no longer shown.
		inbox.lv.performItemClick(null, 0, 0);
		View detail = ActivityGroupConcierge.group.getWindow().getDecorView();
		assertEquals("Front Desk", text(detail, R.id.ConciergeMessageDetailFrom));
		assertEquals("Ann Guest", text(detail, R.id.ConciergeMessageDetailTo));
		assertTrue(text(detail, R.id.ConciergeMessageDetailBody).endsWith("during your stay."));
		assertFalse(inbox.lv.isShown());
		// Back from the detail brings the list back.
		ActivityGroupConcierge.group.onBackPressed();
		assertTrue(inbox.lv.isShown());
	}

	@Test
	public void rowsShortenLongBodiesAndShowKnownDates() {
		open("guest-device-1");
		View row = row(0, null);
		// A long body is cut short and ends with three dots.
		assertEquals("Welcome to the hotel. Breakfast is served from 7am to 10am in the Terr...", text(row, R.id.ConciergeInboxListItemMessage));
		assertEquals("1 Dec 2024 11:00:00 GMT", text(row, R.id.ConciergeInboxListItemDate));
		// Rebinding the same row to the second message shows its short body in full and hides the
		// date, which that message lacks.
		row(1, row);
		assertEquals("Your bill so far is 240.00.", text(row, R.id.ConciergeInboxListItemMessage));
		assertEquals(View.GONE, row.findViewById(R.id.ConciergeInboxListItemDate).getVisibility());
	}
}
