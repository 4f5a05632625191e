/*
 * Offers one static entry point per XML document type. Each creates a new SAX reader, turns off
 * external entity loading where the reader supports it, attaches the matching handler, parses the
 * stream and returns what the handler built. Any exception during setup or parsing is logged at
 * debug level, and the method returns null instead of throwing.
 */
package com.talrilix.eventsgi;

import android.util.Log;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SAXParser {
	public static L3Config parseConfig(InputStream is) {
		L3Config config = null;

		try {
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			// This runs before the handler is attached and parsing starts, so both kinds of
			// external entity are already off when the document is read.
			disableExternalEntities(xmlReader);
			SAXHandlerConfig saxHandler = new SAXHandlerConfig();
			xmlReader.setContentHandler(saxHandler);
			xmlReader.parse(new InputSource(is));
			// The result is read only after parse returns normally; a failure partway through
			// drops the partial result and returns null.
			config = saxHandler.getConfig();
		} catch (Exception ex) {
			Log.d("XML", "SAXXMLParser: parse() of config failed");
		}

		return config;
	}
	
	/**
	 * If the document parses but has no tab elements, the list comes back empty rather than null.
	 */
	public static List<HomeTab> parseTabs(InputStream is) {
		List<HomeTab> tabs = null;

		try {
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			disableExternalEntities(xmlReader);
			SAXHandlerHomeTab saxHandler = new SAXHandlerHomeTab();
			xmlReader.setContentHandler(saxHandler);
			xmlReader.parse(new InputSource(is));
			tabs = saxHandler.getTabs();
		} catch (Exception ex) {
			Log.d("XML", "SAXXMLParser: parse() of tabs failed");
		}

		return tabs;
	}	
	
	public static RSSFeed parseRSS(InputStream is) {
		RSSFeed feed = null;

		try {
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			disableExternalEntities(xmlReader);
			SAXHandlerRSS saxHandler = new SAXHandlerRSS();
			xmlReader.setContentHandler(saxHandler);
			xmlReader.parse(new InputSource(is));
			feed = saxHandler.getFeed();
		} catch (Exception ex) {
			Log.d("XML", "SAXXMLParser: parse() of rss failed");
		}

		return feed;
	}
	
	public static List<ConciergeButton> parseConcierge(InputStream is) {
		List<ConciergeButton> buttons = null;

		try {
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			disableExternalEntities(xmlReader);
			SAXHandlerConcierge saxHandler = new SAXHandlerConcierge();
			xmlReader.setContentHandler(saxHandler);
			xmlReader.parse(new InputSource(is));
			buttons = saxHandler.getButtons();
		} catch (Exception ex) {
			Log.d("XML", "SAXXMLParser: parse() of concierge buttons failed");
		}

		return buttons;
	}	

	/**
	 * Each setFeature can throw SAXNotRecognizedException or SAXNotSupportedException, both
	 * subclasses of SAXException. If the first call throws, the second is skipped.
	 */
	private static void disableExternalEntities(XMLReader xmlReader) {
		try {
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException ex) {
			// feature not supported by this parser; keep its defaults
		}
	}
}
