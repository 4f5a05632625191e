/*
 * Builds an L3Config from SAX events. A config start tag creates a working config, MainTabs gives
 * it an empty tab list, and each tab start tag creates a new L3Tab. At end tags, the text of known
 * elements is written to the working config or the current tab, and each finished tab is appended.
 * The config end tag publishes the working config, so until then getConfig returns the empty
 * default.
 */
package com.talrilix.eventsgi;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXHandlerConfig extends DefaultHandler {

	private L3Config config = new L3Config();
	private L3Config tempConfig;
	private L3Tab tempTab;
	private String tempVal;
	
	public L3Config getConfig() {
		return config;
	}
	
	// Event Handlers
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// reset
		tempVal = new String();
		
		if (qName.equalsIgnoreCase("config")) {
			tempConfig = new L3Config();
		} else if (qName.equalsIgnoreCase("MainTabs")) {
			// Tabs are only ever appended to this list, so a tab element must come after a
			// MainTabs start inside the same config.
			tempConfig.setTabs(new ArrayList<L3Tab>());
		} else if (qName.equalsIgnoreCase("tab")) {
			tempTab = new L3Tab();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		tempVal += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		
		if (qName.equalsIgnoreCase("config")) {
			config = tempConfig;
		} else if (qName.equalsIgnoreCase("APIKey")) {
			tempConfig.setApiKey(tempVal);
		} else if (qName.equalsIgnoreCase("APIUrl")) {
			tempConfig.setApiUrl(tempVal);
		} else if (qName.equalsIgnoreCase("AppId")) {
			// AppId and ConciergeDetailsExpirationHours are parsed as integers and
			// AboutTownAppZoomLevel as a float, so non-numeric text throws NumberFormatException
			// out of the parse. Boolean.valueOf gives false for anything other than a
			// case-insensitive "true".
			tempConfig.setAppId(Integer.parseInt(tempVal));
		} else if (qName.equalsIgnoreCase("AppEmail")) {
			tempConfig.setAppEmail(tempVal);		
		} else if (qName.equalsIgnoreCase("AppName")) {
			tempConfig.setAppName(tempVal);
		} else if (qName.equalsIgnoreCase("AppPhone")) {
			tempConfig.setAppPhone(tempVal);
		} else if (qName.equalsIgnoreCase("Currency")) {
			tempConfig.setCurrency(tempVal);
		} else if (qName.equalsIgnoreCase("AboutTownLaunchMode")) {
			tempConfig.setAboutTownLaunchMode(tempVal);
		} else if (qName.equalsIgnoreCase("AboutTownAppZoomLevel")) {
			tempConfig.setAboutTownAppZoomLevel(Float.valueOf(tempVal));
		} else if (qName.equalsIgnoreCase("ConciergeDetailsCheck")) {
			tempConfig.setConciergeDetailsCheck(Boolean.valueOf(tempVal));
		} else if (qName.equalsIgnoreCase("ConciergeDetailsExpirationHours")) {
			tempConfig.setConciergeDetailsExpirationHours(Integer.valueOf(tempVal));
		} else if (qName.equalsIgnoreCase("PushNotificationSenderId")) {
			tempConfig.setPushNotificationSenderId(tempVal);
		// -- tabs
		} else if (qName.equalsIgnoreCase("name")) {
			tempTab.setName(tempVal);
		} else if (qName.equalsIgnoreCase("mode")) {
			tempTab.setMode(tempVal);
		} else if (qName.equalsIgnoreCase("tab")) {
			tempConfig.getTabs().add(tempTab);
		}
	}
}
