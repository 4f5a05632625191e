/*
 * Collects concierge buttons from SAX events. A button start tag creates a fresh ConciergeButton,
 * and the text of its label, image, mode and url children is stored on it at their end tags. The
 * button end tag then appends it to the list that getButtons returns. Element names match
 * case-insensitively.
 */
package com.talrilix.eventsgi;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXHandlerConcierge extends DefaultHandler {

	private List<ConciergeButton> buttons = new ArrayList<ConciergeButton>();
	private ConciergeButton tempButton;
	private String tempVal;

	public List<ConciergeButton> getButtons() {
		return buttons;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// The buffer is reset at every start tag, so each child holds only the text that follows
		// its own start tag.
		tempVal = new String();

		if (qName.equalsIgnoreCase("button")) {
			tempButton = new ConciergeButton();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Text may arrive in several chunks for one node, so each chunk is appended to the buffer.
		tempVal += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		if (qName.equalsIgnoreCase("button")) {
			buttons.add(tempButton);
		} else if (qName.equalsIgnoreCase("label")) {
			tempButton.setLabel(tempVal);
		} else if (qName.equalsIgnoreCase("image")) {
			tempButton.setImage(tempVal);
		} else if (qName.equalsIgnoreCase("mode")) {
			tempButton.setMode(tempVal);
		} else if (qName.equalsIgnoreCase("url")) {
			tempButton.setUrl(tempVal);
		}
	}
}
