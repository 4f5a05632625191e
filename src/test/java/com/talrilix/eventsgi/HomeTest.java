package com.talrilix.eventsgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab in its tab host against the hotel API stand-in: buttons, links, galleries, swipes
 * and refresh.
 */
public class HomeTest extends AppTestBase {
	private ActivityTabHost host;
	private ActivityHome home;

	private ActivityHome startHome() {
		host = startApp();
		home = (ActivityHome) host.getCurrentActivity();
		return home;
	}

	private LinearLayout bar() {
		return (LinearLayout) home.findViewById(R.id.MenuButtonBar);
	}

	private String buttons() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < bar().getChildCount(); i++) s.append(((TextView) bar().getChildAt(i)).getText()).append(bar().getChildAt(i).isSelected() ? "*" : "").append(" ");
		return s.toString().trim();
	}

	private String header() {
		return ((TextView) host.findViewById(R.id.Header)).getText().toString();
	}

	private WebView web() {
		return (WebView) home.findViewById(R.id.HomeWebView);
	}

	private String page() {
		return shadowOf(web()).getLastLoadedUrl();
	}

	private boolean link(String url) {
		WebViewClient c = shadowOf(web()).getWebViewClient();
		boolean r = c.shouldOverrideUrlLoading(web(), url);
		idle();
		return r;
	}

	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void buttonsLoadTheirTabs() {
		startHome();
		assertEquals("Welcome* Gallery Videos Contact", buttons());
		assertEquals("Quayside Test Hotel", header());
		assertEquals("file:///android_asset/home/welcome.html", page());
		bar().getChildAt(3).performClick();
		assertEquals("Welcome Gallery Videos Contact*", buttons());
		assertEquals("file:///android_asset/home/contact.html", page());
	}

	@Test
	public void linksLeaveThePage() {
		startHome();
		assertTrue(link("tel://"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = started();
		System.out.println("call " + call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+441234567890", call.getDataString());
		link("mailto:");
		Intent mail = started();
		System.out.println("mail " + mail);
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("desk@quayside.test", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		link("home://4");
		assertEquals("file:///android_asset/home/contact.html", page());
		assertEquals("Welcome Gallery Videos Contact*", buttons());
		String[][] tabs = {{"book:", "Booking"}, {"abouttown:", "AboutTown"}, {"news:", "News"}, {"concierge:", "Concierge"}};
		for (String[] t : tabs) {
			link(t[0]);
			assertEquals(t[0], app.getTabIndexByMode(t[1]), host.getTabHost().getCurrentTab());
		}
	}

	@Test
	public void galleryOpensViewerThatWraps() {
		startHome();
		bar().getChildAt(1).performClick();
		GridView grid = (GridView) home.findViewById(R.id.GalleryGridView);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		Intent i = started();
		System.out.println("viewer " + i);
		ActivityImageViewer viewer = Robolectric.buildActivity(ActivityImageViewer.class, i).setup().get();
		assertTrue(shown(viewer).endsWith("room2.png"));
		viewer.findViewById(R.id.ImageViewerButtonRight).performClick();
		assertTrue(shown(viewer).endsWith("room1.png"));
		viewer.findViewById(R.id.ImageViewerButtonLeft).performClick();
		assertTrue(shown(viewer).endsWith("room2.png"));
		viewer.leftToRight(null, 0);
		assertTrue(shown(viewer).endsWith("room1.png"));
		viewer.rightToLeft(null, 0);
		assertTrue(shown(viewer).endsWith("room2.png"));
	}

	private static String shown(ActivityImageViewer viewer) {
		LinearLayout c = (LinearLayout) viewer.findViewById(R.id.ImageViewerContainer);
		assertEquals(1, c.getChildCount());
		return (String) c.getChildAt(0).getTag();
	}

	@Test
	public void videoTapOpensItsUrl() {
		startHome();
		bar().getChildAt(2).performClick();
		ListView list = (ListView) home.findViewById(R.id.HomeVideoGalleryList);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Spa", ((TextView) row.findViewById(R.id.VideoListItemTitle)).getText().toString());
		list.performItemClick(row, 1, 1);
		Intent i = started();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(server.getUrl() + "/videos/spa.mp4", i.getDataString());
	}

	@Test
	public void swipesStepTabsAndStopAtEnds() {
		startHome();
		swipe(100, 300);
		assertEquals("Welcome* Gallery Videos Contact", buttons());
		swipe(300, 100);
		assertEquals("Welcome Gallery* Videos Contact", buttons());
		home.rightToLeft(null, 0);
		home.rightToLeft(null, 0);
		home.rightToLeft(null, 0);
		assertEquals("Welcome Gallery Videos Contact*", buttons());
		home.leftToRight(null, 0);
		assertEquals("Welcome Gallery Videos* Contact", buttons());
	}

	private void swipe(float from, float to) {
		long t = SystemClock.uptimeMillis();
		web().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
		web().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 10, 0));
		idle();
	}

	@Test
	public void noCompanyLeavesGalleriesOutUntilRefresh() {
		app.getConfig().setAppId(99);
		startHome();
		assertEquals("Welcome* Contact", buttons());
		assertEquals("Harbour View Hotel", header());
		app.getConfig().setAppId(1);
		shadowOf((Activity) home).clickMenuItem(R.id.MainContextItemRefresh);
		idle();
		assertEquals("Welcome* Gallery Videos Contact", buttons());
		assertEquals("Quayside Test Hotel", header());
	}

	@Test
	public void noVideosShowsToast() {
		startHome();
		app.setAppCompany(APICompany.serialize("{\"hotelData\":{\"_company_name\":\"Bare\"}}"));
		link("home://3");
		assertEquals("There are currently no videos available", ShadowToast.getTextOfLatestToast());
	}
}
