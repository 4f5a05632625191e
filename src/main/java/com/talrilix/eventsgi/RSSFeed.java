/*
 * Collects an RSS channel's metadata through setters and its items in a single list. getItems
 * exposes that list directly, so callers add RSSItem objects to it rather than through an add
 * method.
 */
package com.talrilix.eventsgi;

import java.util.ArrayList;

/**
 * An RSS channel and its items, in document order.
 */
public class RSSFeed {
	private String title;
	private String link;
	private String pubDate;
	private String description;
	private String language;
	private String copyright;
	private String lastBuildDate;
	/**
	 * Created empty, so getItems never returns null. The returned list is this field itself, so
	 * changes callers make to it change the feed.
	 */
	private ArrayList<RSSItem> items = new ArrayList<RSSItem>();

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public void setLastBuildDate(String lastBuildDate) {
		this.lastBuildDate = lastBuildDate;
	}

	public ArrayList<RSSItem> getItems() {
		return items;
	}
}
