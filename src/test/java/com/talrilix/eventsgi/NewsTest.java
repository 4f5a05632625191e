/*
 * Opens the News tab and checks the headline list, refresh over cached data, an item's detail and
 * an RSS item's entries. It also checks the order APINewsItem.serialize gives and how the adapter
 * rebinds reused rows. The list activity is found by name from the news group's manager, while a
 * detail is the manager's current activity after a tap. An RSS item's entries are read back as the
 * HTML the detail loaded into its web view.
 */
package com.talrilix.eventsgi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The News tab against the hotel API stand-in: the list, refresh, an item's detail and an RSS
 * item's entries, then the branches they rest on.
 */
public class NewsTest extends AppTestBase {
	private ActivityTabHost host;
	private ActivityNews news;

	private void open() {
		host = startApp();
		openTab(host, "News");
		// Found by name, so news still points at the list after a detail opens on top of it.
		news = (ActivityNews) ActivityGroupNews.manager.getActivity("News");
	}

	private List<String> headlines() {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < news.lv.getCount(); i++)
			l.add(text(news.adapter.getView(i, null, news.lv), R.id.NewsListItemHeadline));
		return l;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private String header() {
		return ((TextView) host.findViewById(R.id.Header)).getText().toString();
	}

	private ActivityNewsDetail tap(int pos) {
		news.lv.performItemClick(null, pos, pos);
		idle();
		return (ActivityNewsDetail) ActivityGroupNews.manager.getCurrentActivity();
	}

	private static String entries(ActivityNewsDetail d) {
		// The data of the last loadDataWithBaseURL call: the HTML the detail built for the
		// entries.
		return shadowOf(d.wv).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void listsTheFeedNewestFirst() {
		open();
		assertEquals(Arrays.asList("Spa reopens", "What's on in Porthaven", "Jazz in the bar"), headlines());
	}

	@Test
	public void refreshReloadsFromTheFeed() {
		// The News cache file is written before start, so the first list comes from it and only
		// the refresh reaches the feed.
		Cache.save(Cache.getDirectory(app), Cache.getCacheFileName(L3App.Section.News, L3App.Feature.News),
				"{\"newsData\": [{\"_newsID\": 9, \"_newsTitle\": \"Old news\", \"_newsSubTitle\": \"\"}]}");
		open();
		assertEquals(Arrays.asList("Old news"), headlines());
		shadowOf((Activity) ActivityGroupNews.group).clickMenuItem(R.id.NewsContextItemRefresh);
		// a layout pass while the new list is still on its way
		news.lv.layout(0, 0, 480, 801);
		idle();
		assertEquals("Spa reopens", headlines().get(0));
	}

	@Test
	public void tapShowsTheDetailAndBackTheList() {
		open();
		View detail = tap(0).getWindow().getDecorView();
		assertFalse(news.lv.isShown());
		assertEquals("Spa reopens", header());
		assertEquals("Spa reopens", text(detail, R.id.NewsDetailTitle));
		// The date text uses the device's default date format, so the expected text is built the
		// same way rather than written out.
		assertEquals(DateFormat.getDateInstance().format(new Date(1733011200000L)), text(detail, R.id.NewsDetailDate));
		assertEquals("The spa is open again, with three new treatments.", text(detail, R.id.NewsDetailBody).trim());
		// Back from the detail restores the "News" header and the list.
		ActivityGroupNews.manager.getCurrentActivity().onBackPressed();
		assertEquals("News", header());
		assertTrue(news.lv.isShown());
	}

	@Test
	public void rssItemShowsTheFeedsEntries() {
		open();
		String html = entries(tap(1));
		// Entries keep the feed's order, and each title is linked to its URL.
		assertTrue(html, html.matches("(?s).*" + server.getUrl() + "/events.html#regatta.*Harbour regatta.*Winter market.*"));
		// the market entry has no pubDate
		assertTrue(html, html.contains("<b>Winter market</b></a><br/><br/>Stalls on the quay all weekend."));
	}

	@Test
	public void recycledRowsTakeTheNewItemsSummaryAndImage() {
		open();
		View row = news.adapter.getView(2, null, news.lv);
		// The third item has no summary, so its summary view is hidden; reused for the first item,
		// the view shows again with that item's text.
		assertEquals(View.GONE, row.findViewById(R.id.NewsListItemSummary).getVisibility());
		news.adapter.getView(0, row, news.lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.NewsListItemSummary).getVisibility());
		assertEquals("New treatments this week", text(row, R.id.NewsListItemSummary));
		// the events item has no image
		news.adapter.getView(1, row, news.lv);
		ImageView image = (ImageView) row.findViewById(R.id.NewsListItemImage);
		// An item without an image falls back to the icon_rss drawable.
		assertEquals(R.drawable.icon_rss, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void datedItemsComeFirstThenHighestId() {
		List<APINewsItem> items = APINewsItem.serialize("{\"newsData\": [{\"_newsID\": 1}, {\"_newsID\": 3}, {\"_newsID\": 2}]}");
		// With no dates, items sort by id from highest: 1, 3, 2 becomes 3, 2, 1.
		assertEquals(Arrays.asList(3, 2, 1), Arrays.asList(items.get(0).getId(), items.get(1).getId(), items.get(2).getId()));
		// dated items come first, newest first
		items = APINewsItem.serialize("{\"newsData\": [{\"_newsID\": 3}, {\"_newsID\": 1, \"_published\": \"/Date(1733011200000)/\"}, {\"_newsID\": 2, \"_published\": \"/Date(1732060800000)/\"}]}");
		// Both dated items come before the undated id 3, the later date first.
		assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(items.get(0).getId(), items.get(1).getId(), items.get(2).getId()));
	}

	@Test
	public void unreadableRssDocumentShowsNoEntries() {
		// an image stands in for a feed that is no RSS document
		APINewsItem item = APINewsItem.serialize("{\"newsData\": [{\"_newsID\": 9, \"_newsTitle\": \"Broken\", \"_isRssFeed\": true, \"_RssFeedUrl\": \""
				+ server.getUrl() + "/images/news/jazz.png\"}]}").get(0);
		// Built directly from an intent carrying the item as the "item" extra; idle lets the feed
		// fetch finish, and the image returned in place of a feed yields empty HTML.
		ActivityNewsDetail d = Robolectric.buildActivity(ActivityNewsDetail.class,
				new Intent(app, ActivityNewsDetail.class).putExtra("item", item)).setup().get();
		idle();
		assertEquals("", entries(d));
	}
}
