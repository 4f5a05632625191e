/*
 * A plain holder for one feed item. title, link, description and pubDate start as empty strings so
 * readers can use them without null checks. guid starts null and has only a setter.
 */
package com.talrilix.eventsgi;

/**
 * One <item> of an RSS feed. An element that the item lacks reads as empty.
 */
public class RSSItem {
	/**
	 * The empty-string default holds only until a setter is passed null.
	 */
	private String title = "";
	private String link = "";
	private String description = "";
	private String pubDate = "";
	private String guid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
