/*
 * Opens the booking tab for different hotel ids on the local API server. It checks which layout
 * shows, what the form posts to booking.ashx, the validation toasts and the date pickers. The
 * server records each post, so tests compare post counts taken before and after to prove whether a
 * send was made. Dates are computed from today with Calendar, so expectations follow the run date.
 */
package com.talrilix.eventsgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The booking tab against the hotel API stand-in: settings branches, the form, its send and
 * refresh.
 */
public class BookingTest extends AppTestBase {
	private ActivityBooking booking;

	/**
	 * The app id is changed after startup but before the tab opens, so the booking settings load
	 * for that hotel.
	 */
	private ActivityBooking open(int hotel) {
		ActivityTabHost host = startApp();
		app.getConfig().setAppId(hotel);
		booking = (ActivityBooking) openTab(host, "Booking");
		return booking;
	}

	/**
	 * day(1) is tomorrow in the field format "MMMM dd, yyyy". day(1, "dd/MM/yyyy") is the same day
	 * in the posted format.
	 */
	private static String day(int fromToday, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	private static String day(int fromToday) {
		return day(fromToday, "MMMM dd, yyyy");
	}

	private static String text(EditText et) {
		return et.getText().toString();
	}

	private static String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/**
	 * Posts the shared server has recorded for booking.ashx so far. The count is not reset between
	 * tests, so tests compare against a count taken first.
	 */
	private int posts() {
		return server.getPosts("booking.ashx").size();
	}

	private void send() {
		booking.butSend.performClick();
		idle();
	}

	private void fill(String name, String email) {
		booking.etFullName.setText(name);
		booking.etEmail.setText(email);
	}

	/**
	 * Opens the field's DatePickerDialog, sets a date relative to today and confirms it; idle then
	 * runs the activity's date handling.
	 */
	private void pick(EditText field, int fromToday) {
		field.performClick();
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private boolean shown(int id) {
		return booking.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void sendPostsTheBooking() {
		open(1);
		assertTrue(shown(R.id.BookingDefaultLayout));
		assertEquals(day(1), text(booking.etArrivalDate));
		booking.butNumOfAdultsAdd.performClick();
		booking.butNumOfChildrenAdd.performClick();
		fill("Ann Lee", "ann@example.com");
		send();
		// The newest recorded post is the last in the list.
		Map<String, String> p = server.getPosts("booking.ashx").get(posts() - 1);
		assertEquals("Ann Lee", p.get("name"));
		assertEquals("ann@example.com", p.get("email"));
		// Defaults plus one tap each: one room, two adults and one child.
		assertEquals("1 2 1", p.get("numrooms") + " " + p.get("numadults") + " " + p.get("numchild"));
		assertEquals(day(1, "dd/MM/yyyy"), p.get("arr"));
		// Departure defaults to the arrival day, so both are tomorrow.
		assertEquals(day(1, "dd/MM/yyyy"), p.get("dep"));
		assertEquals("Booking received", dialogTitle());
		// A successful send clears the form.
		assertEquals("", text(booking.etFullName));
	}

	@Test
	public void disabledBookingShowsAlert() {
		// Hotel 2 has booking switched off: it shows an alert, and neither the form nor the web
		// view.
		open(2);
		assertEquals("Booking unavailable", dialogTitle());
		assertTrue(!shown(R.id.BookingDefaultLayout) && !shown(R.id.BookingWebView));
	}

	@Test
	public void failedSettingsLoadShowsAlertOrTheCachedSettings() {
		// Hotel 99 fails to load settings. Once a cached settings file with booking enabled is
		// saved, refresh uses it and shows the form.
		open(99);
		assertEquals("Booking unavailable", dialogTitle());
		Cache.save(Cache.getDirectory(app), Cache.getCacheFileName(L3App.Section.Booking, L3App.Feature.Booking), "{\"bookingData\": {\"_BookingEnabled\": true}}");
		shadowOf((Activity) booking).clickMenuItem(R.id.BookingContextItemRefresh);
		idle();
		assertTrue(shown(R.id.BookingDefaultLayout));
	}

	@Test
	public void remotePageLoadsInWebView() {
		// Hotel 3 loads the server's booking.html in the web view instead of showing the form.
		open(3);
		assertTrue(shown(R.id.BookingWebView) && !shown(R.id.BookingDefaultLayout));
		assertEquals(server.getUrl() + "/booking.html", shadowOf((WebView) booking.findViewById(R.id.BookingWebView)).getLastLoadedUrl());
	}

	@Test
	public void refreshLoadsSettingsAgain() {
		open(2);
		// Refresh loads settings for the app id current at that moment, not the one the tab opened
		// with.
		app.getConfig().setAppId(1);
		shadowOf((Activity) booking).clickMenuItem(R.id.BookingContextItemRefresh);
		idle();
		assertTrue(shown(R.id.BookingDefaultLayout));
	}

	@Test
	public void validationStopsAtFirstFailingRule() {
		open(1);
		int before = posts();
		// Children reads 0 after a minus, and rooms are dropped to 0 to fail the first rule. Each
		// later send fixes one rule and meets the next: rooms, then people, then name, then email.
		booking.butNumOfChildrenMinus.performClick();
		assertEquals("0", text(booking.etNumOfChildren));
		booking.butNumOfRoomsMinus.performClick();
		send();
		assertEquals("Number of rooms is 0!", ShadowToast.getTextOfLatestToast());
		booking.butNumOfRoomsAdd.performClick();
		booking.butNumOfAdultsMinus.performClick();
		send();
		assertEquals("You must have at least 1 adult or child in your booking.", ShadowToast.getTextOfLatestToast());
		booking.butNumOfAdultsAdd.performClick();
		send();
		assertEquals("Please enter a contact name.", ShadowToast.getTextOfLatestToast());
		fill("Ann Lee", "");
		send();
		assertEquals("Please enter a contact e-mail address.", ShadowToast.getTextOfLatestToast());
		// None of the refused sends reaches the server.
		assertEquals(before, posts());
	}

	@Test
	public void datePickersRefusePastAndKeepArrivalFirst() {
		open(1);
		// A past arrival is refused with a toast, and the field keeps tomorrow.
		pick(booking.etArrivalDate, -1);
		assertEquals("You cannot set a date in the past", ShadowToast.getTextOfLatestToast());
		assertEquals(day(1), text(booking.etArrivalDate));
		// Moving arrival past departure drags departure along to the same day.
		pick(booking.etArrivalDate, 5);
		assertEquals(day(5), text(booking.etDepartureDate));
		pick(booking.etDepartureDate, 7);
		assertEquals(day(5) + " " + day(7), text(booking.etArrivalDate) + " " + text(booking.etDepartureDate));
		// Moving departure before arrival pulls arrival back to match.
		pick(booking.etDepartureDate, 2);
		assertEquals(day(2) + " " + day(2), text(booking.etArrivalDate) + " " + text(booking.etDepartureDate));
	}

	@Test
	public void refusedPostKeepsEntriesThenResetClears() {
		open(1);
		int before = posts();
		// An address without an @ ends in the failure dialog with no recorded post. The entries
		// are kept so the user can correct them.
		fill("Ann Lee", "no-at-sign");
		send();
		assertEquals("Failed to send booking!", dialogTitle());
		assertEquals(before, posts());
		assertEquals("Ann Lee no-at-sign", text(booking.etFullName) + " " + text(booking.etEmail));
		// Reset asks for confirmation; only the positive button clears the form.
		booking.butReset.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("", text(booking.etFullName));
	}
}
