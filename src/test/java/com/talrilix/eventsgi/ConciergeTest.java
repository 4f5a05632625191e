/*
 * Drives the Concierge tab of the started app through Robolectric. Each test checks which screen
 * the concierge activity group shows, what the test server records at con_message.ashx, and which
 * dialogs and toasts appear. openConcierge must run before click, because click reads the
 * concierge field that openConcierge sets. Guest details are written to the app's shared
 * preferences before a feature opens, so each feature either finds them or falls back to the
 * details screen. lastPost always reads the newest recorded post, so asserts describe only the
 * most recent send.
 */
package com.talrilix.eventsgi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ConciergeTest extends AppTestBase {

	/**
	 * Set only by openConcierge; click uses its grid, so a test must open the tab before it clicks
	 * a feature.
	 */
	private ActivityConcierge concierge;

	private SharedPreferences prefs() {
		// The preferences file named by the PREFS_NAME resource, opened in mode 0 (private): the
		// same store Settings reads the guest details from.
		return app.getSharedPreferences(app.getString(R.string.PREFS_NAME), 0);
	}

	private void store(String fullname) {
		// Room "12" and telephone "555" are fixed, so tests vary only the name, and the asserts on
		// roomID and tel depend on these two values.
		Settings.setConciergeUser(prefs(), new ConciergeUserSettings(fullname, "12", "555"));
	}

	private static Activity current() {
		// The group's manager tracks the screen on top: after a click that opens a feature it is
		// the new activity, and after a refused click it is still the grid.
		return ActivityGroupConcierge.manager.getCurrentActivity();
	}

	private void openConcierge() {
		openTab(startApp(), "Concierge");
		concierge = (ActivityConcierge) current();
	}

	/** Opens the Concierge tab and clicks the button of that feature; returns the screen shown. */
	private Activity open(L3App.Feature feature) {
		openConcierge();
		return click(feature);
	}

	private Activity click(L3App.Feature feature) {
		// Scans the app's button list for the feature to find its grid position; if the feature is
		// absent, the scan runs past the end and the test fails with IndexOutOfBoundsException.
		int i = 0;
		while (app.getConciergeButtons().get(i).getFeature() != feature) i++;
		// Position and id are both the list index; idle then lets posted work finish, so the
		// screen the click leads to is on top before current() is read.
		concierge.gridview.performItemClick(null, i, i);
		idle();
		return current();
	}

	/** The group shows this screen's view. */
	private static boolean shown(Activity screen) {
		// The group's content frame holds the decor view of the screen on show, so an identity
		// check on its first child tells which activity's window is attached.
		ViewGroup content = ActivityGroupConcierge.group.findViewById(android.R.id.content);
		return content.getChildAt(0) == screen.getWindow().getDecorView();
	}

	private static ShadowAlertDialog dialog() {
		// The latest dialog created anywhere in the app, so a check reads only the most recent
		// one.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static Map<String, String> lastPost() {
		// The server keeps the posts to that endpoint in order, so the last entry is the newest;
		// an empty list throws here.
		List<Map<String, String>> posts = server.getPosts("con_message.ashx");
		return posts.get(posts.size() - 1);
	}

	private static void send(ActivityConciergeFrontDesk desk, String text) {
		// The tv view acts as the send button; idle lets the send finish, so the post and the
		// result dialog exist when the caller checks them.
		desk.et.setText(text);
		desk.tv.performClick();
		idle();
	}

	private static void save(Activity details) {
		// Fills all three fields with valid values, saves, then closes the confirmation through
		// its neutral button; idle lets the group move on to the screen that was waiting.
		ActivityConciergeSettings d = (ActivityConciergeSettings) details;
		d.etFullname.setText("Ann Lee");
		d.etRoomId.setText("12");
		d.etTel.setText("555");
		d.butSave.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
	}

	@Test
	public void savingDetailsOpensThePendingFeature() {
		// No details are stored, so opening Front Desk lands on the details screen, and saving
		// there should carry on to Front Desk itself.
		save(open(L3App.Feature.FrontDesk));

		assertEquals("Ann Lee", Settings.getConciergeUser(app.getConfig(), prefs()).getFullname());
		assertTrue(current() instanceof ActivityConciergeFrontDesk);
		assertTrue(shown(current()));
		// The header sits in the layout around the group rather than inside it, hence the lookup
		// on the group's parent.
		TextView header = (TextView) ActivityGroupConcierge.group.getParent().findViewById(R.id.Header);
		assertEquals("Front Desk", header.getText().toString());
	}

	@Test
	public void removingDetailsLeavesThemInvalid() {
		store("Ann");
		openConcierge();
		// The settings menu item opens the details screen, already filled from the stored details.
		concierge.onOptionsItemSelected(new RoboMenuItem(R.id.ConciergeContextItemSettings));
		ActivityConciergeSettings details = (ActivityConciergeSettings) current();
		assertEquals("Ann", details.etFullname.getText().toString());
		// Removing clears the stored details and returns the group to the grid, as the next three
		// asserts check.
		details.butRemove.performClick();

		assertEquals("Your details were successfully removed.", dialog().getMessage().toString());
		assertFalse(Settings.getConciergeUser(app.getConfig(), prefs()).isValid());
		assertTrue(shown(concierge));
		// Check Bill still opens without valid details; the warning comes only when the request is
		// sent.
		ActivityCheckBill bill = (ActivityCheckBill) click(L3App.Feature.CheckBill);
		bill.tv.performClick();
		idle();
		assertTrue(dialog().getMessage().toString().startsWith("You have to provide your information"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(current() instanceof ActivityConciergeSettings && shown(current()));
		// saving goes back to the bill screen, which now has the details
		save(current());
		// The same instance, so the group kept the bill screen rather than building a new one, and
		// it now sends with the saved name.
		assertSame(bill, current());
		bill.tv.performClick();
		idle();
		assertEquals("Ann Lee", lastPost().get("fullname"));
	}

	@Test
	public void frontDeskMessageAndCommentCardReachTheStandIn() {
		store("Ann");
		ActivityConciergeFrontDesk desk = (ActivityConciergeFrontDesk) open(L3App.Feature.FrontDesk);
		send(desk, "Extra towels please");
		Map<String, String> post = lastPost();
		assertEquals("Extra towels please", post.get("message"));
		// The rt field differs by feature: 0 for Front Desk here, 6 for Comment Card and 4 for
		// Check Bill below.
		assertEquals("0", post.get("rt"));
		// Joined with slashes so one assert covers all three fields that store wrote.
		assertEquals("Ann/12/555", post.get("fullname") + "/" + post.get("roomID") + "/" + post.get("tel"));
		assertEquals("Message received", dialog().getTitle().toString());
		assertEquals(app.getString(R.string.FrontDeskSuccessMessage), dialog().getMessage().toString());
		assertTrue(shown(concierge));

		// Comment Card opens the same activity class as Front Desk; only the rt value and the
		// success text differ.
		ActivityConciergeFrontDesk card = (ActivityConciergeFrontDesk) click(L3App.Feature.CommentCard);
		send(card, "Lovely stay");
		assertEquals("Lovely stay", lastPost().get("message"));
		assertEquals("6", lastPost().get("rt"));
		assertEquals(app.getString(R.string.CommentCardSuccessMessage), dialog().getMessage().toString());
	}

	@Test
	public void checkBillSendsTheRequestAndBackReturnsToTheGrid() {
		store("Ann");
		ActivityCheckBill bill = (ActivityCheckBill) open(L3App.Feature.CheckBill);
		bill.tv.performClick();
		idle();
		assertEquals("4", lastPost().get("rt"));
		assertEquals("Ann", lastPost().get("fullname"));
		assertEquals("Message received", dialog().getTitle().toString());

		// Back from a feature screen returns the group to the grid.
		bill.onBackPressed();
		assertTrue(shown(concierge));
	}

	@Test
	public void taxiCompanyShownAndCalled() {
		// No details are stored, yet Taxi opens directly, so this feature does not ask for them.
		ActivityTaxi taxi = (ActivityTaxi) open(L3App.Feature.Taxi);
		assertEquals(View.VISIBLE, taxi.tv.getVisibility());
		// The image view's tag carries the logo URL, which shows which image was requested from
		// the server.
		assertEquals(server.getUrl() + "/images/logos/taxi.png", taxi.iv.getTag());

		taxi.tv.performClick();
		assertEquals("Do you want to call Harbour Cabs?\n\nTel: 01234111222", dialog().getMessage().toString());
		// Confirming starts ACTION_CALL with a tel: URI for the number shown in the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01234111222", call.getDataString());
	}

	@Test
	public void moreOpensTheFeedUrlOrTheButtonsOwn() throws Exception {
		// More shows nothing inside the group; it starts a view intent for the feed page instead.
		open(L3App.Feature.More);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().startsWith(server.getUrl() + "/feeds/moreinfo.ashx?"));
		// Fetches that URL from the test server to prove it answers 200 with an HTML page.
		HttpURLConnection page = (HttpURLConnection) new URL(view.getDataString()).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(page.getContentType(), page.getContentType().startsWith("text/html"));

		// Once every button has its own URL, the More button opens that URL instead of the feed
		// page.
		for (ConciergeButton b : app.getConciergeButtons()) b.setUrl("http://spa.example/");
		click(L3App.Feature.More);
		assertEquals("http://spa.example/", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void eachEmptyDetailIsRefusedWithItsToast() {
		ActivityConciergeSettings details = (ActivityConciergeSettings) open(L3App.Feature.FrontDesk);
		// Each save with a missing field shows that field's toast; fields are checked in the order
		// name, room, telephone, so filling one moves on to the next.
		details.butSave.performClick();
		assertEquals("Please enter your full name", ShadowToast.getTextOfLatestToast());
		details.etFullname.setText("Ann");
		details.butSave.performClick();
		assertEquals("Please enter your room number or enter 'guest'.", ShadowToast.getTextOfLatestToast());
		details.etRoomId.setText("12");
		details.butSave.performClick();
		assertEquals("Please enter your telephone number.", ShadowToast.getTextOfLatestToast());
		// Every save was refused, so nothing was stored and getConciergeUser returns null.
		assertNull(Settings.getConciergeUser(app.getConfig(), prefs()));
	}

	@Test
	public void anEmptyMessageOrNoConnectionSendsNothing() {
		store("Ann");
		ActivityConciergeFrontDesk desk = (ActivityConciergeFrontDesk) open(L3App.Feature.FrontDesk);
		// The count before both attempts, so the final assert shows that neither added a post.
		int before = server.getPosts("con_message.ashx").size();
		send(desk, "");
		assertEquals("You must enter a message to send", ShadowToast.getTextOfLatestToast());
		// With no active network info the app sees no connection and shows its error toast instead
		// of posting.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		send(desk, "Hello");
		assertEquals(app.getString(R.string.NoConnectivityError), ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.getPosts("con_message.ashx").size());
	}

	@Test
	public void noStoredOrExpiredDetailsOpenTheDetailsScreen() {
		// Details built with a fourth argument of 0 still send Check Bill to the details screen,
		// just as no stored details do below.
		Settings.setConciergeUser(prefs(), new ConciergeUserSettings("Ann", "12", "555", 0));
		assertTrue(open(L3App.Feature.CheckBill) instanceof ActivityConciergeSettings);

		Settings.setConciergeUser(prefs(), null);
		// Back returns to the grid so the notifications button can be clicked; with details
		// cleared it also opens the details screen.
		ActivityGroupConcierge.group.back();
		concierge.findViewById(R.id.ConciergeNotificationsButton).performClick();
		assertTrue(current() instanceof ActivityConciergeSettings);
	}

	@Test
	public void failedRegistrationRefusesTheFeature() {
		store("Ann");
		openConcierge();
		// A non-null RegistrationError makes the grid refuse the feature: click returns the grid
		// itself, and a Service Unavailable dialog shows.
		L3App.RegistrationError = "x";
		assertSame(concierge, click(L3App.Feature.FrontDesk));
		assertEquals("Service Unavailable", dialog().getTitle().toString());
		assertTrue(shown(concierge));
	}

	@Test
	public void aRefusedPostShowsTheFailureText() {
		// With a name of a single space, the send ends in the failure dialog asserted below rather
		// than the success one.
		store(" ");
		send((ActivityConciergeFrontDesk) open(L3App.Feature.FrontDesk), "Hello");
		assertEquals("Failed to send message!", dialog().getTitle().toString());
		assertEquals(app.getString(R.string.FrontDeskFailedMessage), dialog().getMessage().toString());
	}
}
