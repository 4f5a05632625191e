/*
 * Drives About Town through the app's real tab host against the local hotel API server. Map tests
 * read markers and camera positions from the map fragment's GoogleMap, and list tests click rows
 * through pick. Started activities are read one at a time from the application's queue through
 * next. The feed lists on L3App are static, so clearFeed resets them before each test to force a
 * fresh load. Activities opened from intents are built with Robolectric and settled with idle
 * before asserting.
 */
package com.talrilix.eventsgi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * About Town against the stand-in's map feed: the map and its category bar, the lists and the
 * place detail.
 */
public class AboutTownTest extends AppTestBase {
	private static final String GPS = LocationManager.GPS_PROVIDER;

	@Before
	public void clearFeed() {
		// These statics outlive a test. Without the reset, a later test would reuse the previous
		// test's markers and never reach the server.
		L3App.Markers = null;
		L3App.Categories = null;
		L3App.ListMarker = null;
	}

	@Test
	public void mapPlacesMarkersAndZoomsToHotel() {
		ActivityAboutTown a = openMap();
		// Expects the hotel to carry pin_app, Harbour Cafe pin_basic_food, and Maritime Museum an
		// icon built from a bitmap rather than a resource.
		assertEquals(R.drawable.pin_app, marker(a, "Quayside Test Hotel").getIcon().getResourceId());
		assertEquals(R.drawable.pin_basic_food, marker(a, "Harbour Cafe").getIcon().getResourceId());
		assertNotNull(marker(a, "Maritime Museum").getIcon().getBitmap());
		// The camera is expected to start on the first entry of L3App.Markers at zoom 15.
		assertCamera(a, L3App.Markers.get(0).getPosition(), 15);
	}

	@Test
	public void categoryButtonHidesAndShowsItsMarkers() {
		ActivityAboutTown a = openMap();
		assertEquals(View.VISIBLE, a.findViewById(R.id.AboutTownCategoryBarLayout).getVisibility());
		ViewGroup bar = (ViewGroup) a.findViewById(R.id.AboutTownCategoryBar);
		// Child 1 of the bar is expected to be the category holding Maritime Museum and Quay
		// Gallery. One click hides exactly those two, and a second click shows every marker again.
		// Each assertion message is the marker title, so a failure names the marker.
		bar.getChildAt(1).performClick();
		for (Marker m : map(a).getMarkers()) assertEquals(m.getTitle(), !m.getTitle().matches("Maritime Museum|Quay Gallery"), m.isVisible());
		bar.getChildAt(1).performClick();
		for (Marker m : map(a).getMarkers()) assertTrue(m.isVisible());
	}

	@Test
	public void noCategoriesHidesTheBar() {
		ActivityTabHost host = startApp();
		// The app id is changed before the tab opens, so the feed it loads has no categories while
		// the hotel marker is still placed.
		app.getConfig().setAppId(2);
		ActivityAboutTown a = (ActivityAboutTown) openTab(host, "AboutTown");
		assertNotNull(marker(a, "Quayside Test Hotel"));
		assertEquals(View.GONE, a.findViewById(R.id.AboutTownCategoryBarLayout).getVisibility());
	}

	@Test
	public void infoWindowOpensDetailButNotForHotel() {
		ActivityAboutTown a = openMap();
		// Tapping the hotel's info window starts nothing. Tapping a place starts the detail and
		// leaves that company, id 201, in L3App.companyDetail.
		tap(a, "Quayside Test Hotel");
		assertNull(next());
		tap(a, "Maritime Museum");
		assertEquals(ActivityAboutTownMarkerDetail.class.getName(), next().getComponent().getClassName());
		assertEquals(201, L3App.companyDetail.getId());
	}

	@Test
	public void menuRefreshesListsAndZooms() {
		ActivityAboutTown a = openMap();
		List<APICompany> before = L3App.Markers;
		int count = map(a).getMarkers().size();
		// Refresh must replace the list object (assertNotSame) yet place the same number of
		// markers, so a reload neither duplicates nor drops markers.
		shadowOf((Activity) a).clickMenuItem(R.id.AboutTownContextItemRefresh);
		idle();
		assertNotSame(before, L3App.Markers);
		assertEquals(count, map(a).getMarkers().size());

		shadowOf((Activity) a).clickMenuItem(R.id.AboutTownContextItemList);
		assertEquals(ActivityAboutTownList.class.getName(), next().getComponent().getClassName());

		// Row 2 of the zoom dialog goes to the first region and row 0 to the hotel at zoom 18. Row
		// 1, the current location, is covered by zoomToCurrentLocation.
		zoomTo(a, 2);
		assertCamera(a, L3App.Regions.get(0).getPosition(), 52f / 3);
		zoomTo(a, 0);
		assertCamera(a, app.getAppCompany().getPosition(), 18);
	}

	@Test
	public void zoomToCurrentLocation() {
		ActivityAboutTown a = openMap();
		// With GPS off, choosing current location shows an alert whose positive button opens the
		// system location settings.
		gps(a, false);
		zoomTo(a, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());

		// With GPS on and a last known fix, the camera moves straight to that fix at zoom 18.
		ShadowLocationManager lm = gps(a, true);
		lm.setLastKnownLocation(GPS, location(50.73, -3.53));
		zoomTo(a, 1);
		assertCamera(a, new LatLng(50.73, -3.53), 18);

		// Without a last fix, the activity waits for an update. simulateLocation delivers one, and
		// idle runs the callback that moves the camera.
		lm.setLastKnownLocation(GPS, null);
		zoomTo(a, 1);
		lm.simulateLocation(location(50.74, -3.54));
		idle();
		assertCamera(a, new LatLng(50.74, -3.54), 18);
	}

	@Test
	public void listLeadsThroughSubCategoryToCompanyOnMap() {
		ActivityTabHost host = startApp();
		ActivityAboutTown map = (ActivityAboutTown) openTab(host, "AboutTown");
		shadowOf((Activity) map).clickMenuItem(R.id.AboutTownContextItemList);
		ActivityAboutTownList list = Robolectric.buildActivity(ActivityAboutTownList.class, next()).setup().get();
		idle();
		// The path category 1, sub-category 2, company 0 is expected to reach Quay Gallery, and
		// picking it finishes the list.
		pick(list, 1, 2, 0);
		assertTrue(list.isFinishing());

		// Pausing and resuming the host's activities is what makes the map act on the pick. The
		// map then centres on Quay Gallery at zoom 18, with Quay Gallery visible and Maritime
		// Museum hidden.
		host.getLocalActivityManager().dispatchPause(false);
		host.getLocalActivityManager().dispatchResume();
		assertCamera(map, marker(map, "Quay Gallery").getPosition(), 18);
		assertTrue(marker(map, "Quay Gallery").isVisible());
		assertFalse(marker(map, "Maritime Museum").isVisible());
	}

	@Test
	public void listLaunchModeStepsBackRefreshesAndOpensMap() {
		// With the List launch mode, the AboutTown tab opens the list activity directly.
		app.getConfig().setAboutTownLaunchMode("List");
		ActivityAboutTownList list = (ActivityAboutTownList) openTab(startApp(), "AboutTown");
		// Each back press steps out one level: from companies to sub-categories, then to
		// categories.
		pick(list, 0, 0);
		list.onBackPressed();
		assertEquals(View.VISIBLE, list.findViewById(R.id.AboutTownListSubCategoriesListView).getVisibility());
		list.onBackPressed();
		assertEquals(View.VISIBLE, list.findViewById(R.id.AboutTownListCategoriesListView).getVisibility());

		List<APICompany> before = L3App.Markers;
		shadowOf((Activity) list).clickMenuItem(R.id.AboutTownListContextItemRefresh);
		idle();
		assertNotSame(before, L3App.Markers);

		// The path 0, 0, 1 is expected to reach The Anchor Grill. The map started from the list
		// centres on it and hides Harbour Cafe.
		pick(list, 0, 0, 1);
		ActivityAboutTown map = Robolectric.buildActivity(ActivityAboutTown.class, next()).setup().get();
		idle();
		assertCamera(map, marker(map, "The Anchor Grill").getPosition(), 18);
		assertFalse(marker(map, "Harbour Cafe").isVisible());
	}

	@Test
	public void detailShowsPlaceGalleryAndVouchers() {
		ActivityAboutTownMarkerDetail d = openDetail("Maritime Museum");
		assertEquals("Dock Lane, Porthaven, PH1 3AA", ((TextView) d.findViewById(R.id.AboutTownMarkerDetailAddress)).getText().toString());

		((ViewGroup) d.findViewById(R.id.AboutTownMarkerDetailGalleryLayout)).getChildAt(0).performClick();
		Intent viewer = next();
		assertEquals(ActivityImageViewer.class.getName(), viewer.getComponent().getClassName());
		assertArrayEquals(L3App.companyDetail.getImageGallery(), viewer.getStringArrayExtra("items"));

		// The voucher dialog shows the company's deals text.
		d.findViewById(R.id.AboutTownMarkerDetailVoucherButton).performClick();
		assertEquals(L3App.companyDetail.getDeals(), ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.AboutTownMarkerDetailVoucherDescription)).getText().toString());

		// A RoboMenu run through create and prepare shows which items the activity leaves visible.
		// For this place, the extra item is expected to be hidden.
		RoboMenu menu = new RoboMenu(d);
		d.onCreateOptionsMenu(menu);
		d.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.AboutTownDetailContextItemExtra).isVisible());
	}

	@Test
	public void detailMenuOpensLinksCallsMailsAndMaps() {
		ActivityAboutTownMarkerDetail d = openDetail("The Anchor Grill");
		APICompany c = L3App.companyDetail;
		// This place shows no voucher button. Each menu item is expected to start one intent,
		// which next reads in click order.
		assertEquals(View.GONE, d.findViewById(R.id.AboutTownMarkerDetailVoucherButton).getVisibility());
		ShadowActivity s = shadowOf(d);
		s.clickMenuItem(R.id.AboutTownDetailContextItemExtra);
		assertEquals(c.getExtraNameLink(), next().getDataString());
		s.clickMenuItem(R.id.AboutTownDetailContextItemWebsite);
		assertEquals(c.getWebLink(), next().getDataString());
		s.clickMenuItem(R.id.AboutTownDetailContextItemCall);
		// Call asks for confirmation first; only the positive button starts ACTION_CALL with a
		// tel: URI.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + c.getPhone(), call.getDataString());
		s.clickMenuItem(R.id.AboutTownDetailContextItemEmail);
		// Email wraps the mail intent inside EXTRA_INTENT, so the address is read from the inner
		// intent.
		Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { c.getEmail() }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// Map finishes the detail and hands the same company object to the map through
		// L3App.ListMarker.
		s.clickMenuItem(R.id.AboutTownDetailContextItemMap);
		assertTrue(d.isFinishing());
		assertSame(c, L3App.ListMarker);
	}

	private ActivityAboutTown openMap() {
		return (ActivityAboutTown) openTab(startApp(), "AboutTown");
	}

	private ActivityAboutTownMarkerDetail openDetail(String name) {
		ActivityAboutTown a = openMap();
		tap(a, name);
		return Robolectric.buildActivity(ActivityAboutTownMarkerDetail.class, next()).setup().get();
	}

	private static void tap(ActivityAboutTown a, String name) {
		// Calls the map's registered info window listener directly, since there is no real map
		// surface to click.
		map(a).getOnInfoWindowClickListener().onInfoWindowClick(marker(a, name));
	}

	private static ShadowLocationManager gps(Activity a, boolean on) {
		ShadowLocationManager lm = shadowOf((LocationManager) a.getSystemService(Activity.LOCATION_SERVICE));
		lm.setProviderEnabled(GPS, on);
		return lm;
	}

	private Intent next() {
		// Each call removes one intent from the application's started-activity queue, so checks
		// must follow the order in which activities were started. null means nothing was started.
		return shadowOf(app).getNextStartedActivity();
	}

	private static GoogleMap map(ActivityAboutTown a) {
		return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.AboutTownMap)).getMap();
	}

	private static Marker marker(ActivityAboutTown a, String title) {
		// Returns the first marker with exactly that title, or null, so a missing place fails
		// where the marker is first used.
		for (Marker m : map(a).getMarkers()) if (title.equals(m.getTitle())) return m;
		return null;
	}

	private static void assertCamera(ActivityAboutTown a, LatLng target, float zoom) {
		assertEquals(target, map(a).getCameraPosition().target);
		// Zoom is compared within 0.01, so a fractional expected zoom still matches.
		assertEquals(zoom, map(a).getCameraPosition().zoom, 0.01f);
	}

	private static void zoomTo(ActivityAboutTown a, int row) {
		// Opens the zoom dialog and clicks a row by index; the row order is set by the activity.
		shadowOf((Activity) a).clickMenuItem(R.id.AboutTownContextItemZoomTo);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
	}

	private static Location location(double lat, double lng) {
		Location l = new Location(GPS);
		l.setLatitude(lat);
		l.setLongitude(lng);
		return l;
	}

	/** Clicks the given row of the categories, then of the sub-categories, then of the companies. */
	private static void pick(Activity a, int... rows) {
		int[] lists = { R.id.AboutTownListCategoriesListView, R.id.AboutTownListSubCategoriesListView, R.id.AboutTownListMarkersListView };
		// pick(list, 1, 2, 0) clicks row 1 of the categories, row 2 of the sub-categories and row
		// 0 of the companies. Passing fewer rows stops at an earlier level.
		for (int i = 0; i < rows.length; i++) ((ListView) a.findViewById(lists[i])).performItemClick(null, rows[i], 0);
	}
}
