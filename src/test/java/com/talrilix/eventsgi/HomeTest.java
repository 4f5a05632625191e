/*
 * Starts the app in its tab host and exercises the home activity: the menu bar, the web view's
 * pages and link schemes, the gallery and image viewer, the video list, swipes and the refresh
 * menu. startHome must run first, because every helper reads host and home. buttons() turns the
 * bar into one string, with "*" marking the selected button, so a single assert checks both order
 * and selection. The config's app id picks which company data the test server returns, which
 * decides the buttons and the header.
 */
package com.talrilix.eventsgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab in the tab host against the hotel API stand-in: menu bar, page links, galleries,
 * swipes and refresh.
 */
public class HomeTest extends AppTestBase {
	/**
	 * The asset folder the web view's pages load from; every tab's page URL starts with it.
	 */
	private static final String PAGES = "file:///android_asset/home/";
	private ActivityTabHost host;
	private ActivityHome home;

	private void startHome() {
		host = startApp();
		home = (ActivityHome) host.getCurrentActivity();
	}

	/** Button names, the selected one marked with "*". */
	private String buttons() {
		// The bar's children are TextViews in display order, giving strings such as "Welcome*
		// Gallery Videos Contact".
		LinearLayout bar = (LinearLayout) home.findViewById(R.id.MenuButtonBar);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < bar.getChildCount(); i++) {
			TextView b = (TextView) bar.getChildAt(i);
			s.append(" ").append(b.getText()).append(b.isSelected() ? "*" : "");
		}
		// trim drops the space added in front of the first name.
		return s.toString().trim();
	}

	private void tap(int button) {
		((LinearLayout) home.findViewById(R.id.MenuButtonBar)).getChildAt(button).performClick();
		idle();
	}

	private String header() {
		return ((TextView) host.findViewById(R.id.Header)).getText().toString();
	}

	private WebView web() {
		return (WebView) home.findViewById(R.id.HomeWebView);
	}

	private String page() {
		// The last URL given to the web view, which changes with each tab change.
		return shadowOf(web()).getLastLoadedUrl();
	}

	private void link(String url) {
		// Calls the client as the page would for a tapped link; true means the app handled the URL
		// itself instead of letting the web view load it.
		assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), url));
		idle();
	}

	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void buttonsLoadTheirTabs() {
		startHome();
		assertEquals("Welcome* Gallery Videos Contact", buttons());
		assertEquals("Quayside Test Hotel", header());
		assertEquals(PAGES + "welcome.html", page());
		tap(3);
		assertEquals("Welcome Gallery Videos Contact*", buttons());
		assertEquals(PAGES + "contact.html", page());
	}

	@Test
	public void linksLeaveThePage() {
		startHome();
		// The link carries no number, so the number dialled comes from company data; the tel link
		// first asks for confirmation.
		link("tel://");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+441234567890", call.getDataString());

		link("mailto:");
		// The mail link starts a chooser, whose EXTRA_INTENT holds the ACTION_SEND with the
		// address taken from company data.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("desk@quayside.test", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		link("home://4");
		assertEquals(PAGES + "contact.html", page());
		assertEquals("Welcome Gallery Videos Contact*", buttons());

		// Each scheme switches the tab host to the tab with the given mode name; the scheme
		// doubles as the assert message.
		String[][] tabs = {{"book:", "Booking"}, {"abouttown:", "AboutTown"}, {"news:", "News"}, {"concierge:", "Concierge"}};
		for (String[] t : tabs) {
			link(t[0]);
			assertEquals(t[0], app.getTabIndexByMode(t[1]), host.getTabHost().getCurrentTab());
		}
	}

	@Test
	public void galleryOpensViewerThatWraps() {
		startHome();
		tap(1);
		GridView grid = (GridView) home.findViewById(R.id.GalleryGridView);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(2, grid.getAdapter().getCount());
		ImageView thumb = (ImageView) grid.getAdapter().getView(0, null, grid);
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(thumb).contains("/gallery/thumb_room1.png"));

		// The click starts the viewer through an intent, which is built into an activity here so
		// the viewer can be checked.
		grid.performItemClick(null, 1, 1);
		ActivityImageViewer viewer = Robolectric.buildActivity(ActivityImageViewer.class, started()).setup().get();
		assertTrue(shown(viewer).endsWith("/room2.png"));
		// With two images, right from the second wraps to the first, and left wraps back again.
		viewer.findViewById(R.id.ImageViewerButtonRight).performClick();
		assertTrue(shown(viewer).endsWith("/room1.png"));
		viewer.findViewById(R.id.ImageViewerButtonLeft).performClick();
		assertTrue(shown(viewer).endsWith("/room2.png"));
		// The swipe callbacks take a distance: leftToRight steps back and rightToLeft steps
		// forward, each wrapping like the arrows.
		viewer.leftToRight(null, -200);
		assertTrue(shown(viewer).endsWith("/room1.png"));
		viewer.rightToLeft(null, 200);
		assertTrue(shown(viewer).endsWith("/room2.png"));
	}

	private static String shown(ActivityImageViewer viewer) {
		LinearLayout c = (LinearLayout) viewer.findViewById(R.id.ImageViewerContainer);
		// The container holds exactly one image view, whose tag is the URL of the image shown.
		assertEquals(1, c.getChildCount());
		return (String) c.getChildAt(0).getTag();
	}

	@Test
	public void videoTapOpensItsUrl() {
		startHome();
		tap(2);
		ListView list = (ListView) home.findViewById(R.id.HomeVideoGalleryList);
		assertEquals(2, list.getAdapter().getCount());
		// the lobby's row, recycled for the spa, which has no subtitle
		View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals("Spa", ((TextView) row.findViewById(R.id.VideoListItemTitle)).getText().toString());
		// Empty rather than the lobby's text, so the adapter resets the description when a video
		// has none.
		assertEquals("", ((TextView) row.findViewById(R.id.VideoListItemDescription)).getText().toString());
		// Opening a video starts ACTION_VIEW on its file URL on the server.
		list.performItemClick(row, 1, 1);
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(server.getUrl() + "/videos/spa.mp4", view.getDataString());
	}

	@Test
	public void swipesStepTabsAndStopAtEndsAndArrowsFollowTheBar() {
		startHome();
		// A rightward swipe on the first tab changes nothing; the leftward one moves to Gallery.
		swipe(100, 300);
		assertEquals("Welcome* Gallery Videos Contact", buttons());
		swipe(300, 100);
		assertEquals("Welcome Gallery* Videos Contact", buttons());
		// Three forward steps from Gallery reach Contact and stop there instead of wrapping.
		home.rightToLeft(null, 200);
		home.rightToLeft(null, 200);
		home.rightToLeft(null, 200);
		assertEquals("Welcome Gallery Videos Contact*", buttons());
		home.leftToRight(null, -200);
		assertEquals("Welcome Gallery Videos* Contact", buttons());

		MenuBar bar = (MenuBar) home.findViewById(R.id.MenuBarContainer);
		View left = home.findViewById(R.id.MenuBarArrowLeft);
		View right = home.findViewById(R.id.MenuBarArrowRight);
		// onScrollChanged takes the new then old x and y; a scroll x of 500 shows only the left
		// arrow, and back at 0 only the right arrow shows.
		bar.onScrollChanged(500, 0, 0, 0);
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.GONE, right.getVisibility());
		bar.onScrollChanged(0, 0, 500, 0);
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
	}

	private void swipe(float fromX, float toX) {
		// A down and an up on the web view at the same y; the difference in x is what the home
		// activity reads as a swipe.
		web().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		web().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
		idle();
	}

	@Test
	public void noCompanyLeavesGalleriesOutUntilRefresh() {
		// App id 99 gives a company with another name and no galleries, so the bar holds only
		// Welcome and Contact, and index 1 is Contact.
		app.getConfig().setAppId(99);
		startHome();
		assertEquals("Welcome* Contact", buttons());
		assertEquals("Harbour View Hotel", header());
		tap(1);
		assertEquals(PAGES + "contact.html", page());
		assertEquals("Welcome Contact*", buttons());

		// Going back to app id 1 and refreshing reloads the company; the selection stays on
		// Contact, which is now at index 3.
		app.getConfig().setAppId(1);
		shadowOf((Activity) home).clickMenuItem(R.id.MainContextItemRefresh);
		idle();
		assertEquals("Welcome Gallery Videos Contact*", buttons());
		assertEquals("Quayside Test Hotel", header());
	}

	@Test
	public void videoTabWithoutVideosShowsToast() {
		startHome();
		app.setAppCompany(APICompany.serialize("{\"hotelData\":{\"_company_name\":\"Bare\"}}"));
		link("home://3");
		assertEquals("There are currently no videos available", ShadowToast.getTextOfLatestToast());
	}
}
