/*
 * Common setup for the Robolectric tests. One HotelApiServer, started with the config's API key,
 * is kept in a static field, and the app config is pointed at its URL before each test. AsyncTasks
 * run inline while their main-thread callbacks wait on the paused main looper until idle runs
 * them, so tests call idle after every action that loads data. startApp and openTab chain the
 * splash page, the tab host and a tab.
 */
package com.talrilix.eventsgi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import hotelapi.HotelApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Runs the app against the hotel API stand-in on this machine. AsyncTasks run inline and their
 * results arrive on idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static, so it starts once and stays up across test classes in the same JVM. Each test only
	 * points the config at its URL again.
	 */
	protected static HotelApiServer server;
	protected L3App app;

	@Before
	public void setUpApp() throws Exception {
		app = (L3App) RuntimeEnvironment.getApplication();
		if (server == null) server = HotelApiServer.start(app.getConfig().getApiKey());
		app.getConfig().setApiUrl(server.getUrl());
		// Reset before each test because this static flag carries over from earlier tests.
		L3Activity.isLoading = false;
		// Cache.save asks StatFs for free space, which the host reports only when told.
		ShadowStatFs.registerStats(Cache.getDirectory(app), 1000, 1000, 1000);
		// Inline execution finishes the background work during the call that starts it; only the
		// posted results still need idle.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the splash page as the launcher does and returns the tab host it opens. */
	protected ActivityTabHost startApp() {
		// setup runs create, start and resume. idle then lets the splash finish its loading and
		// start the next activity.
		ActivitySplashPage splash = Robolectric.buildActivity(ActivitySplashPage.class).setup().get();
		idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The tab host is built from the intent the splash started, so the extras it carries reach
		// the host.
		ActivityTabHost host = Robolectric.buildActivity(ActivityTabHost.class, next).setup().get();
		idle();
		return host;
	}

	/** Starts the app and switches to the tab of that mode; returns the tab's activity. */
	protected Activity openTab(ActivityTabHost host, String mode) {
		// The index comes from the app's lookup by mode. idle lets the newly shown tab's activity
		// finish loading.
		host.getTabHost().setCurrentTab(app.getTabIndexByMode(mode));
		idle();
		return host.getCurrentActivity();
	}
}
