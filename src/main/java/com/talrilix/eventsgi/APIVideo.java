/*
 * Carries one video's title, subtitle and link as read from JSON; the SerializedName keys map the
 * underscore-prefixed JSON fields onto these read-only fields.
 */
package com.talrilix.eventsgi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the company's "_company_videos".
 */
public class APIVideo implements Serializable {
	@SerializedName("_title")
	private String title;
	@SerializedName("_subtitle")
	private String subtitle;
	@SerializedName("_url")
	private String url;

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getUrl() {
		return url;
	}
}
