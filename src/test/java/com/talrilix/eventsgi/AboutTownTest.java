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
import com.google.android.gms.maps.model.CameraPosition;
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

	@Before
	public void clearFeed() {
		L3App.Markers = null;
		L3App.Categories = null;
		L3App.Regions = null;
		L3App.ListMarker = null;
	}

	@Test
	public void mapPlacesMarkersAndZoomsToHotel() {
		ActivityAboutTown a = openMap();
		assertEquals(R.drawable.pin_app, marker(a, "Quayside Test Hotel").getIcon().getResourceId());
		assertEquals(R.drawable.pin_basic_food, marker(a, "Harbour Cafe").getIcon().getResourceId());
		assertEquals(R.drawable.pin_food, marker(a, "The Anchor Grill").getIcon().getResourceId());
		assertNotNull(marker(a, "Maritime Museum").getIcon().getBitmap());
		assertCamera(a, company("Quayside Test Hotel").getPosition(), 15);
	}

	@Test
	public void categoryButtonHidesAndShowsItsMarkers() {
		ActivityAboutTown a = openMap();
		assertEquals(View.VISIBLE, a.findViewById(R.id.AboutTownCategoryBarLayout).getVisibility());
		ViewGroup bar = (ViewGroup) a.findViewById(R.id.AboutTownCategoryBar);
		assertEquals(2, bar.getChildCount());
		bar.getChildAt(1).performClick();
		for (Marker m : map(a).getMarkers()) assertEquals(m.getTitle(), !m.getTitle().matches("Maritime Museum|Quay Gallery"), m.isVisible());
		bar.getChildAt(1).performClick();
		for (Marker m : map(a).getMarkers()) assertTrue(m.isVisible());
	}

	@Test
	public void noCategoriesHidesTheBar() {
		ActivityTabHost host = startApp();
		app.getConfig().setAppId(2);
		ActivityAboutTown a = (ActivityAboutTown) openTab(host, "AboutTown");
		assertNotNull(marker(a, "Quayside Test Hotel"));
		assertEquals(View.GONE, a.findViewById(R.id.AboutTownCategoryBarLayout).getVisibility());
	}

	@Test
	public void infoWindowOpensDetailButNotForHotel() {
		ActivityAboutTown a = openMap();
		GoogleMap.OnInfoWindowClickListener click = map(a).getOnInfoWindowClickListener();
		click.onInfoWindowClick(marker(a, "Quayside Test Hotel"));
		assertNull(next());
		click.onInfoWindowClick(marker(a, "Maritime Museum"));
		assertEquals(ActivityAboutTownMarkerDetail.class.getName(), next().getComponent().getClassName());
		assertEquals(201, L3App.companyDetail.getId());
	}

	@Test
	public void menuRefreshesOpensListAndZoomsToHotelAndRegion() {
		ActivityAboutTown a = openMap();
		List<APICompany> before = L3App.Markers;
		int count = map(a).getMarkers().size();
		shadowOf((Activity) a).clickMenuItem(R.id.AboutTownContextItemRefresh);
		idle();
		assertNotSame(before, L3App.Markers);
		assertEquals(count, map(a).getMarkers().size());

		shadowOf((Activity) a).clickMenuItem(R.id.AboutTownContextItemList);
		assertEquals(ActivityAboutTownList.class.getName(), next().getComponent().getClassName());

		zoomTo(a, 2);
		assertCamera(a, L3App.Regions.get(0).getPosition(), 52f / 3);
		zoomTo(a, 0);
		assertCamera(a, app.getAppCompany().getPosition(), 18);
	}

	@Test
	public void currentLocationUsesLastFixOrWaitsForOne() {
		ActivityAboutTown a = openMap();
		ShadowLocationManager lm = shadowOf((LocationManager) a.getSystemService(Activity.LOCATION_SERVICE));
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(50.73, -3.53));
		zoomTo(a, 1);
		assertCamera(a, new LatLng(50.73, -3.53), 18);

		lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		zoomTo(a, 1);
		lm.simulateLocation(location(50.74, -3.54));
		idle();
		assertCamera(a, new LatLng(50.74, -3.54), 18);
		int pins = 0;
		for (Marker m : map(a).getMarkers()) if (m.getIcon().getResourceId() == R.drawable.pin_current_location) pins++;
		assertEquals(1, pins);
	}

	@Test
	public void currentLocationWithGpsOffOffersSettings() {
		ActivityAboutTown a = openMap();
		shadowOf((LocationManager) a.getSystemService(Activity.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		zoomTo(a, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
	}

	@Test
	public void listLeadsThroughSubCategoryToCompanyOnMap() {
		ActivityTabHost host = startApp();
		ActivityAboutTown map = (ActivityAboutTown) openTab(host, "AboutTown");
		shadowOf((Activity) map).clickMenuItem(R.id.AboutTownContextItemList);
		ActivityAboutTownList list = Robolectric.buildActivity(ActivityAboutTownList.class, next()).setup().get();
		idle();
		pick(list, R.id.AboutTownListCategoriesListView, 1);
		ListView subs = (ListView) list.findViewById(R.id.AboutTownListSubCategoriesListView);
		assertEquals("Show All History Art", rows(subs));
		pick(list, R.id.AboutTownListSubCategoriesListView, 2);
		pick(list, R.id.AboutTownListMarkersListView, 0);
		assertTrue(list.isFinishing());

		host.getLocalActivityManager().dispatchPause(false);
		host.getLocalActivityManager().dispatchResume();
		assertCamera(map, company("Quay Gallery").getPosition(), 18);
		assertTrue(marker(map, "Quay Gallery").isVisible());
		assertFalse(marker(map, "Maritime Museum").isVisible());
	}

	@Test
	public void listLaunchModeStepsBackRefreshesAndOpensMapOverList() {
		app.getConfig().setAboutTownLaunchMode("List");
		ActivityAboutTownList list = (ActivityAboutTownList) openTab(startApp(), "AboutTown");
		ListView categories = (ListView) list.findViewById(R.id.AboutTownListCategoriesListView);
		pick(list, R.id.AboutTownListCategoriesListView, 0);
		pick(list, R.id.AboutTownListSubCategoriesListView, 0);
		list.onBackPressed();
		list.onBackPressed();
		assertEquals(View.VISIBLE, categories.getVisibility());

		pick(list, R.id.AboutTownListCategoriesListView, 0);
		List<APICompany> before = L3App.Markers;
		shadowOf((Activity) list).clickMenuItem(R.id.AboutTownListContextItemRefresh);
		idle();
		assertNotSame(before, L3App.Markers);
		assertEquals(View.VISIBLE, categories.getVisibility());

		pick(list, R.id.AboutTownListCategoriesListView, 0);
		pick(list, R.id.AboutTownListSubCategoriesListView, 0);
		pick(list, R.id.AboutTownListMarkersListView, 1);
		ActivityAboutTown map = Robolectric.buildActivity(ActivityAboutTown.class, next()).setup().get();
		idle();
		assertEquals(View.VISIBLE, map.findViewById(R.id.AboutTownMapHeader).getVisibility());
		assertCamera(map, company("The Anchor Grill").getPosition(), 18);
		assertFalse(marker(map, "Harbour Cafe").isVisible());
	}

	@Test
	public void detailShowsPlaceGalleryAndVouchers() {
		ActivityAboutTownMarkerDetail d = openDetail("Maritime Museum");
		assertEquals("Maritime Museum", text(d, R.id.AboutTownMarkerDetailName));
		assertEquals("Dock Lane, Porthaven, PH1 3AA", text(d, R.id.AboutTownMarkerDetailAddress));
		assertEquals("Boats, maps and the old lifeboat.", text(d, R.id.AboutTownMarkerDetailDescription));

		((ViewGroup) d.findViewById(R.id.AboutTownMarkerDetailGalleryLayout)).getChildAt(0).performClick();
		Intent viewer = next();
		assertEquals(ActivityImageViewer.class.getName(), viewer.getComponent().getClassName());
		assertArrayEquals(L3App.companyDetail.getImageGallery(), viewer.getStringArrayExtra("items"));

		d.findViewById(R.id.AboutTownMarkerDetailVoucherButton).performClick();
		assertEquals("Two tickets for the price of one.", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.AboutTownMarkerDetailVoucherDescription)).getText().toString());

		RoboMenu menu = new RoboMenu(d);
		d.onCreateOptionsMenu(menu);
		d.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.AboutTownDetailContextItemExtra).isVisible());
		assertTrue(menu.findItem(R.id.AboutTownDetailContextItemWebsite).isVisible());
	}

	@Test
	public void detailMenuOpensLinksCallsMailsAndMaps() {
		ActivityAboutTownMarkerDetail d = openDetail("The Anchor Grill");
		APICompany c = L3App.companyDetail;
		assertEquals(View.GONE, d.findViewById(R.id.AboutTownMarkerDetailVoucherButton).getVisibility());
		ShadowActivity s = shadowOf(d);
		s.clickMenuItem(R.id.AboutTownDetailContextItemExtra);
		assertEquals(c.getExtraNameLink(), next().getDataString());
		s.clickMenuItem(R.id.AboutTownDetailContextItemWebsite);
		assertEquals(c.getWebLink(), next().getDataString());
		s.clickMenuItem(R.id.AboutTownDetailContextItemCall);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + c.getPhone(), call.getDataString());
		s.clickMenuItem(R.id.AboutTownDetailContextItemEmail);
		Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { c.getEmail() }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		s.clickMenuItem(R.id.AboutTownDetailContextItemMap);
		assertTrue(d.isFinishing());
		assertSame(c, L3App.ListMarker);
	}

	private ActivityAboutTown openMap() {
		return (ActivityAboutTown) openTab(startApp(), "AboutTown");
	}

	private ActivityAboutTownMarkerDetail openDetail(String name) {
		ActivityAboutTown a = openMap();
		map(a).getOnInfoWindowClickListener().onInfoWindowClick(marker(a, name));
		return Robolectric.buildActivity(ActivityAboutTownMarkerDetail.class, next()).setup().get();
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static GoogleMap map(ActivityAboutTown a) {
		return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.AboutTownMap)).getMap();
	}

	private static Marker marker(ActivityAboutTown a, String title) {
		for (Marker m : map(a).getMarkers()) if (title.equals(m.getTitle())) return m;
		return null;
	}

	private static APICompany company(String name) {
		for (APICompany c : L3App.Markers) if (c.getName().equals(name)) return c;
		return null;
	}

	private static void assertCamera(ActivityAboutTown a, LatLng target, float zoom) {
		CameraPosition p = map(a).getCameraPosition();
		assertEquals(target, p.target);
		assertEquals(zoom, p.zoom, 0.01f);
	}

	private static void zoomTo(ActivityAboutTown a, int row) {
		shadowOf((Activity) a).clickMenuItem(R.id.AboutTownContextItemZoomTo);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
	}

	private static Location location(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		return l;
	}

	private static void pick(Activity a, int listId, int row) {
		ListView lv = (ListView) a.findViewById(listId);
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, 0);
	}

	private static String rows(ListView lv) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) s.append(i > 0 ? " " : "").append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.AboutTownListCategoryListItemName)).getText());
		return s.toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
