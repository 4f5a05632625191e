/*
 * Checks start-up from the splash to the tab host: loading the hotel from the server or from the
 * disk cache, the offline path, parsing of the bundled config and concierge XML, the Cache file
 * rules, and how API URLs and stored guest details are formed. goOffline removes the active
 * network before startApp, and that decides whether the hotel comes from the network, from the
 * cache or from nowhere. A test that writes a cache file does so before starting, since the splash
 * reads the cache at start.
 */
package com.talrilix.eventsgi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

	/**
	 * A minimal cached Home feed holding only the hotel id, its name and an empty email, enough
	 * for the header to show the cached name.
	 */
	private static final String CACHED = "{\"hotelData\":{\"_companyID\":1,\"_company_name\":\"Cached Hotel\",\"_company_email\":\"\"}}";

	private void goOffline() {
		// The app sees a null active network as no connectivity.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private String header(ActivityTabHost host) {
		return ((TextView) host.findViewById(R.id.Header)).getText().toString();
	}

	@Test
	public void splashLoadsTheHotelAndOpensTheConfiguredTabsOnHome() {
		ActivityTabHost host = startApp();

		assertEquals("Quayside Test Hotel", app.getAppCompany().getName());
		// Five tabs are configured, and each must show an icon drawable.
		assertEquals(5, host.getTabHost().getTabWidget().getTabCount());
		TabWidget bar = host.getTabHost().getTabWidget();
		for (int i = 0; i < bar.getTabCount(); i++) {
			ImageView icon = (ImageView) bar.getChildTabViewAt(i).findViewById(android.R.id.icon);
			assertEquals(View.VISIBLE, icon.getVisibility());
			assertNotNull(icon.getDrawable());
		}
		assertTrue(host.getCurrentActivity() instanceof ActivityHome);
		assertEquals("Quayside Test Hotel", header(host));
		// A successful online load also writes the Home feed to the disk cache.
		assertTrue(Cache.isCachedOnDisk(app, L3App.Section.Home, L3App.Feature.Home, false));
	}

	@Test
	public void offlineWithNothingCachedShowsTheToastAndStillOpensTheTabs() {
		goOffline();
		ActivityTabHost host = startApp();

		assertEquals(app.getString(R.string.NoConnectivityError), ShadowToast.getTextOfLatestToast());
		// With no network and no cache there is no company, so the header falls back to the
		// config's app name; the tabs still open on Home.
		assertNull(app.getAppCompany());
		assertTrue(host.getCurrentActivity() instanceof ActivityHome);
		assertEquals(app.getConfig().getAppName(), header(host));
	}

	@Test
	public void offlineWithACachedHotelLoadsItFromTheCache() {
		Cache.save(Cache.getDirectory(app), Cache.getCacheFileName(L3App.Section.Home, L3App.Feature.Home), CACHED);
		goOffline();
		ActivityTabHost host = startApp();

		assertEquals("Cached Hotel", header(host));
		// Loading from the cache raises no connectivity toast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void assetsParseIntoConfigTabsAndConciergeButtons() throws Exception {
		L3Config config = app.getConfig();
		assertEquals(1, config.getAppId());
		// Tab 2's mode is AboutTown. Of the parsed tabs, 1 is an image gallery, 2 a video gallery
		// and 0 neither, and tab 0's page comes from the app's assets.
		assertEquals("AboutTown", config.getTabs().get(2).getMode());

		List<HomeTab> tabs = app.getTabs();
		assertTrue(tabs.get(1).isImageGallery() && tabs.get(2).isVideoGallery() && !tabs.get(0).isImageGallery());
		assertEquals("file:///android_asset/home/welcome.html", tabs.get(0).getUrl());
		assertNotNull(app.getAssets().open("home/contact.html"));

		for (ConciergeButton b : app.getConciergeButtons()) assertNotNull(b.getLabel(), b.getFeature());
		// Every bundled concierge button maps to a feature, while an unknown mode such as Spa
		// parses to a button with a null feature instead of failing.
		List<ConciergeButton> unknown = SAXParser.parseConcierge(new ByteArrayInputStream(
				"<buttons><button><mode>Spa</mode></button></buttons>".getBytes()));
		assertNull(unknown.get(0).getFeature());

		// AppId is parsed strictly: the whole config is then refused.
		assertNull(SAXParser.parseConfig(new ByteArrayInputStream("<config><AppId>x</AppId></config>".getBytes())));
	}

	@Test
	public void cacheKeepsFilesUntilTheyExpire() {
		File dir = Cache.getDirectory(app);
		String name = Cache.getCacheFileName(L3App.Section.Concierge, L3App.Feature.Taxi);
		// Cache files are named Section.Feature.json, and a save followed by a load gives the text
		// back without its newlines.
		assertEquals("Concierge.Taxi.json", name);
		assertTrue(Cache.save(dir, name, "{\n\"a\":1\n}"));
		assertEquals("{\"a\":1}", Cache.load(dir, name));
		assertTrue(app.getCache().isCached(app, L3App.Section.Concierge, L3App.Feature.Taxi));

		// Backdating the file by two hours expires it: isCached then reports false and deletes the
		// file, and loading a missing file returns an empty string.
		new File(dir, name).setLastModified(System.currentTimeMillis() - 2 * 60 * 60 * 1000);
		assertFalse(app.getCache().isCached(app, L3App.Section.Concierge, L3App.Feature.Taxi));
		assertFalse(new File(dir, name).exists());
		assertEquals("", Cache.load(dir, name));

		// A second item for the same section and feature replaces the first, leaving one entry,
		// and that in-memory entry counts as cached even though the file is gone.
		app.getCache().add(new CacheItem(L3App.Section.Concierge, L3App.Feature.Taxi, "1"));
		app.getCache().add(new CacheItem(L3App.Section.Concierge, L3App.Feature.Taxi, "2"));
		assertEquals(1, app.getCache().items.size());
		assertTrue(app.getCache().isCached(app, L3App.Section.Concierge, L3App.Feature.Taxi));
	}

	@Test
	public void apiUrlsCarryTheDeviceHotelAndKey() {
		String base = server.getUrl();
		// Feed URLs are the base, then /feeds/<feed>.ashx with platform, apikey and hotelID; the
		// notification feed also carries udid, taken from ANDROID_ID, which is set to dev1 below.
		assertEquals(base + "/feeds/taxiFeed.ashx?platform=android&apikey=guest-app-key&hotelID=1",
				app.getApiFeedUrl(L3App.Feature.Taxi));
		android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "dev1");
		assertEquals(base + "/feeds/notifFeed.ashx?platform=android&udid=dev1&apikey=guest-app-key&hotelID=1",
				app.getApiFeedUrl(L3App.Feature.Notification));
		// Post URLs use /posts/, carry udid and append the extra parameters after hotelID; Booking
		// with null parameters gives an empty string.
		assertEquals(base + "/posts/con_message.ashx?platform=android&udid=dev1&apikey=guest-app-key&hotelID=1&a=b",
				app.getApiPostUrl(L3App.Feature.CheckBill, "a=b"));
		assertEquals("", app.getApiPostUrl(L3App.Feature.Booking, null));
		// Looking a tab up by mode finds news at index 3, and an unknown mode such as Spa falls
		// back to 0.
		assertEquals(3, app.getTabIndexByMode("news"));
		assertEquals(0, app.getTabIndexByMode("Spa"));
	}

	@Test
	public void feedDatesAndStoredGuestDetailsFollowTheirRules() {
		// A feed date in /Date(millis)/ form becomes a Date holding those millis; anything else,
		// such as "soon", gives null.
		List<APIMessage> messages = APIMessage.serialize(
				"{\"notifData\":[{\"created\":\"/Date(1700000000000)/\"},{\"created\":\"soon\"}]}");
		assertEquals(1700000000000L, messages.get(0).getCreated().getTime());
		assertNull(messages.get(1).getCreated());

		SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.PREFS_NAME), 0);
		// Nothing is stored yet, so there is no guest.
		assertNull(Settings.getConciergeUser(app.getConfig(), prefs));
		// Details saved 100 hours ago count as expired while the config's details check is on;
		// with the check off, the same details are returned.
		Settings.setConciergeUser(prefs, new ConciergeUserSettings("Ann", "12", "555",
				System.currentTimeMillis() - 100L * 60 * 60 * 1000));
		assertNull(Settings.getConciergeUser(app.getConfig(), prefs));
		app.getConfig().setConciergeDetailsCheck(false);
		assertEquals("Ann", Settings.getConciergeUser(app.getConfig(), prefs).getFullname());
	}
}
