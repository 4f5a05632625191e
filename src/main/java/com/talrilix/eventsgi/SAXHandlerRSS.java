package com.talrilix.eventsgi;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXHandlerRSS extends DefaultHandler {

	private RSSFeed feed = new RSSFeed();
	private RSSItem tempItem;
	private String currentParentElement;
	private String tempVal;

	public RSSFeed getFeed() {
		return feed;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// reset
		tempVal = "";
		
		// Once an item starts, the parent stays "item" until the next channel start. A channel
		// field placed after the first item is then treated as an item field if it is one, and
		// ignored otherwise.
		if (qName.equalsIgnoreCase("channel")) {
            currentParentElement = qName;
        } else if (qName.equalsIgnoreCase("item")) {
        	tempItem = new RSSItem();
            currentParentElement = qName;
        } 
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// text may arrive in several chunks
		tempVal += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		
		// Routing uses only the last channel or item parent, not the real enclosing element. For
		// example, a title nested in some other element inside channel, before any item,
		// overwrites the feed title.
		if ("channel".equalsIgnoreCase(currentParentElement)) {
            if (qName.equalsIgnoreCase("title")) {
                feed.setTitle(tempVal);
            } else if (qName.equalsIgnoreCase("link")) {
                feed.setLink(tempVal);
            } else if (qName.equalsIgnoreCase("pubDate")) {
                feed.setPubDate(tempVal);
            } else if (qName.equalsIgnoreCase("description")) {
                feed.setDescription(tempVal);
            } else if (qName.equalsIgnoreCase("language")) {
        		feed.setLanguage(tempVal);
            } else if (qName.equalsIgnoreCase("copyright")) {
        		feed.setCopyright(tempVal);
            } else if (qName.equalsIgnoreCase("lastBuildDate")) {
        		feed.setLastBuildDate(tempVal);
            }
		} else if ("item".equalsIgnoreCase(currentParentElement)) {
            // The item end tag is checked first, so the finished item is stored before the next
            // item start replaces tempItem.
            if (qName.equalsIgnoreCase("item")) {
                feed.getItems().add(tempItem);
            } else if (qName.equalsIgnoreCase("title")) {
            	tempItem.setTitle(tempVal);
            } else if (qName.equalsIgnoreCase("link")) {
            	tempItem.setLink(tempVal);
            } else if (qName.equalsIgnoreCase("description")) {
            	tempItem.setDescription(tempVal);
            } else if (qName.equalsIgnoreCase("pubDate")) {
            	tempItem.setPubDate(tempVal);
            } else if (qName.equalsIgnoreCase("guid")) {
            	tempItem.setGuid(tempVal);
            }
        }
	}
}
