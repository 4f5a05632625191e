/*
 * Holds one cached entry for a section and feature, stored either as raw text or as a list of
 * content objects, along with the time it was made. Each constructor chains to the two-argument
 * one, so the timestamp and null defaults are set first.
 */
package com.talrilix.eventsgi;

import com.talrilix.eventsgi.L3App.Feature;
import com.talrilix.eventsgi.L3App.Section;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CacheItem {
	private Section 	section;
	private Feature 	feature;
	
	
	private List<Object> 	content;
	private String			raw;
	
	private Date     		created;
	
	
	
	public Section getSection() {
		return this.section;
	}
	
	public Feature getFeature() {
		return this.feature;
	}
	
	
	public List<Object> getContent() {
		return this.content;
	}
	
	public String getRaw() {
		return this.raw;
	}
	
	public Date getCreated() {
		return this.created;
	}
	
	
	
	public CacheItem(Section section, Feature feature) {
		this.section 	= section;
		this.feature 	= feature;
		this.content 	= null;
		this.raw     	= null;
		this.created	= new Date();
	}
	
	/**
	 * Content stays null here, so getContent returns null for raw entries.
	 */
	public CacheItem(Section section, Feature feature, String rawContent) {
		this(section, feature);
	
		this.raw     	= rawContent;
	}
	
	public CacheItem(Section section, Feature feature, List<Object> content) {
		this(section, feature);
		
		this.content = content;
		this.raw     = null;
	}
	
	/**
	 * A single object is wrapped in a new one-element list, so callers read it through getContent
	 * the same way as a list entry.
	 */
	public CacheItem(Section section, Feature feature, Object content) {
		this(section, feature);
		
		this.content = new ArrayList<Object>();
		this.content.add(content);
	}
}
