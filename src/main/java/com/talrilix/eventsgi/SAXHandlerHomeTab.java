/*
 * Collects HomeTab entries from SAX events. A tab start tag creates a new tab, and the end tags of
 * name, file and mode store their accumulated text on it. The tab end tag appends the tab to the
 * list that getTabs returns.
 */
package com.talrilix.eventsgi;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXHandlerHomeTab extends DefaultHandler {

	private List<HomeTab> tabs = new ArrayList<HomeTab>();
	private HomeTab tempTab;
	private String tempVal;

	public List<HomeTab> getTabs() {
		return tabs;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// reset
		tempVal = new String();
		
		if (qName.equalsIgnoreCase("tab")) {
			tempTab = new HomeTab();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// One text node may produce several characters calls, so the chunks are joined in the
		// buffer that is reset at each start tag.
		tempVal += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		
		if (qName.equalsIgnoreCase("tab")) {
			tabs.add(tempTab);
		} else if (qName.equalsIgnoreCase("name")) {
			tempTab.setName(tempVal);
		} else if (qName.equalsIgnoreCase("file")) {
			tempTab.setFile(tempVal);
		} else if (qName.equalsIgnoreCase("mode")) {
			tempTab.setMode(tempVal);
		}
	}
}
