/*
 * Walks Concierge to Restaurants through the real tab host and activity group, then checks the
 * list and detail built from the restaurant feed, the menu page opened in ActivityWebBrowser, the
 * confirm-then-dial Call flow and reservation posts. Every helper reads the screen it has just
 * opened from ActivityGroupConcierge.manager's current activity, so each depends on the previous
 * one having pushed its screen. The post helpers count con_message.ashx posts before and after a
 * send, so a test sees only its own post.
 */
package com.talrilix.eventsgi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Concierge → Restaurants against the hotel API stand-in: the list, a detail, its menu page, Call
 * and reservations.
 */
public class RestaurantsTest extends AppTestBase {
	/**
	 * The concierge tab activity, set by openList; viewMenuOpensTheMenuPage clicks an options item
	 * on it.
	 */
	private Activity group;

	/**
	 * Finds the Restaurant button's index among the app's concierge buttons and taps that grid
	 * position, with no view, using the same value as position and id. The loop assumes such a
	 * button exists; otherwise get(i) throws IndexOutOfBoundsException.
	 */
	private ActivityRestaurants openList() {
		group = openTab(startApp(), "Concierge");
		ActivityConcierge concierge = (ActivityConcierge) ActivityGroupConcierge.manager.getCurrentActivity();
		int i = 0;
		while (app.getConciergeButtons().get(i).getFeature() != L3App.Feature.Restaurant) i++;
		concierge.gridview.performItemClick(null, i, i);
		idle();
		return (ActivityRestaurants) ActivityGroupConcierge.manager.getCurrentActivity();
	}

	/**
	 * In feed order, position 0 is The Terrace and position 1 is a restaurant that takes no
	 * reservations.
	 */
	private ActivityRestaurantDetail openDetail(int position) {
		openList().lv.performItemClick(null, position, position);
		idle();
		return (ActivityRestaurantDetail) ActivityGroupConcierge.manager.getCurrentActivity();
	}

	/** Opens The Terrace's reservation form with the guest Ann stored or not. */
	private ActivityRestaurantReservation openReservation(boolean guest) {
		// Stores guest Ann (room 12, phone 555) before the form opens; without it the form sends
		// nothing, as noGuestDetailsNothingSent shows.
		if (guest) Settings.setConciergeUser(app.getSharedPreferences(app.getString(R.string.PREFS_NAME), 0), new ConciergeUserSettings("Ann", "12", "555"));
		openDetail(0).findViewById(R.id.RestaurantDetailReserveButton).performClick();
		idle();
		return (ActivityRestaurantReservation) ActivityGroupConcierge.manager.getCurrentActivity();
	}

	/**
	 * Opens the date picker from the date field, sets tomorrow and confirms. Tomorrow is always in
	 * the future, so the past-time check passes whatever the current minute. Calendar.add rolls
	 * month and year over, so the last day of a year gives the first day of the next.
	 */
	private static void pickTomorrow(ActivityRestaurantReservation form) {
		form.etDate.performClick();
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dp.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private int posts() {
		// Counts the con_message.ashx posts the server has recorded.
		return server.getPosts("con_message.ashx").size();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listFromTheStandIn() {
		ActivityRestaurants list = openList();
		// The feed holds two restaurants. Row 0 is built straight from the adapter, without laying
		// the list out.
		assertEquals(2, list.lv.getAdapter().getCount());
		View row = list.lv.getAdapter().getView(0, null, list.lv);
		assertEquals("The Terrace", text(row, R.id.RestaurantsListItemName));
		assertEquals("Mediterranean", text(row, R.id.RestaurantsListItemCuisine));
		assertEquals("12:00 - 22:00", text(row, R.id.RestaurantsListItemOpeningTimes));
	}

	@Test
	public void refreshReplacesTheCachedList() {
		// A cached one-restaurant list is written first, so the list opens with 1 row and only the
		// refresh fetches the two from the server.
		Cache.save(Cache.getDirectory(app), Cache.getCacheFileName(L3App.Section.Concierge, L3App.Feature.Restaurant), "{\"restaurants\": [{\"id\": 9, \"res_name\": \"Old Inn\"}]}");
		ActivityRestaurants list = openList();
		assertEquals(1, list.lv.getAdapter().getCount());
		// The refresh is triggered with a bare menu item that carries only the id.
		list.onOptionsItemSelected(new RoboMenuItem(R.id.NewsContextItemRefresh));
		// a layout pass while the new list is still on its way
		list.lv.layout(0, 0, 480, 801);
		idle();
		// After idle() the fetched list has replaced the cached one, and the row count goes from 1
		// to 2.
		assertEquals(2, list.lv.getAdapter().getCount());
	}

	@Test
	public void detailWithItsButtons() {
		// The decor view holds the whole detail window, so any of its ids can be looked up.
		View v = openDetail(0).getWindow().getDecorView();
		assertEquals("The Terrace", text(v, R.id.RestaurantDetailName));
		assertEquals("12:00 - 22:00", text(v, R.id.RestaurantDetailOpeningHours));
		assertEquals("Seafood and grills with a view of the harbour.", text(v, R.id.RestaurantDetailDescription));
		assertEquals(View.VISIBLE, v.findViewById(R.id.RestaurantDetailReserveButton).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.RestaurantDetailCallButton).getVisibility());
	}

	@Test
	public void viewMenuOpensTheMenuPage() {
		openDetail(0);
		// The item is clicked through the group activity's shadow, since the detail screen runs
		// inside that group.
		shadowOf(group).clickMenuItem(R.id.RestaurantDetailContextItemViewMenu);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(server.getUrl() + "/menus/terrace.html", i.getStringExtra("url"));
		ActivityWebBrowser browser = Robolectric.buildActivity(ActivityWebBrowser.class, i).setup().get();
		// The browser loads exactly the url extra it was started with.
		assertEquals(server.getUrl() + "/menus/terrace.html", shadowOf(browser.wv).getLastLoadedUrl());
	}

	@Test
	public void callAsksThenDials() {
		openDetail(0).findViewById(R.id.RestaurantDetailCallButton).performClick();
		// Call only shows a confirmation; no activity starts until its positive button is pressed.
		assertNull(shadowOf(app).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, i.getAction());
		// The number is dialled as written in the feed, space included.
		assertEquals("tel:01234 567891", i.getData().toString());
	}

	@Test
	public void reservationReachesTheStandIn() {
		ActivityRestaurantReservation form = openReservation(true);
		pickTomorrow(form);
		// Two taps bring the diners count to 3, as the message shows, so the form starts at 1.
		form.butNumOfDinersAdd.performClick();
		form.butNumOfDinersAdd.performClick();
		// The message embeds the date and time exactly as the form shows them, so they are
		// captured here as text.
		String when = form.etDate.getText() + " " + form.etTime.getText();
		int before = posts();
		form.butSend.performClick();
		idle();
		List<Map<String, String>> posts = server.getPosts("con_message.ashx");
		assertEquals(before + 1, posts.size());
		Map<String, String> post = posts.get(posts.size() - 1);
		// rt 5 is the message type index sent with a reservation request.
		assertEquals("5", post.get("rt"));
		assertEquals("Reservation Request for restaurant: The Terrace at time: " + when + " for number of people: 3", post.get("message"));
	}

	@Test
	public void noReservationsNoReserveButton() {
		ActivityRestaurantDetail detail = openDetail(1);
		// Restaurant 1 takes no reservations: its Reserve button is GONE and onCreateOptionsMenu
		// adds no items at all.
		assertEquals(View.GONE, detail.findViewById(R.id.RestaurantDetailReserveButton).getVisibility());
		RoboMenu menu = new RoboMenu(app);
		detail.onCreateOptionsMenu(menu);
		assertEquals(0, menu.size());
	}

	@Test
	public void zeroDinersAndPastTimeRefused() {
		ActivityRestaurantReservation form = openReservation(true);
		int before = posts();
		form.butNumOfDinersMinus.performClick();
		form.butNumOfDinersMinus.performClick();
		// Minus never goes below zero: from 1, two taps leave 0.
		assertEquals("0", form.etNumOfDiners.getText().toString());
		form.butSend.performClick();
		idle();
		assertEquals("Number of diners is 0!", ShadowToast.getTextOfLatestToast());
		// the form starts at the current minute, already past
		form.butNumOfDinersAdd.performClick();
		// With one diner the diners check passes, so the time check is the one that refuses.
		form.butSend.performClick();
		idle();
		assertEquals("You cannot set a time period in the past", ShadowToast.getTextOfLatestToast());
		// Neither refused send reached the server.
		assertEquals(before, posts());
	}

	@Test
	public void noGuestDetailsNothingSent() {
		ActivityRestaurantReservation form = openReservation(false);
		pickTomorrow(form);
		int before = posts();
		form.butSend.performClick();
		idle();
		// Without stored guest details nothing is posted, even with a valid future date.
		assertEquals(before, posts());
	}
}
