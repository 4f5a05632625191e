/*
 * A Gson deserializer that pulls the signed millisecond count out of strings such as /Date(1000)/
 * and builds a Date from it; that example gives one second after the epoch.
 */
package com.talrilix.eventsgi;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the feeds' dates, written as "/Date(milliseconds)/". A value that does not parse gives
 * null.
 */
public class DateDeserializer implements JsonDeserializer<Date> {
	/**
	 * Group 1 captures the signed digits. [^)]* skips anything after them before the closing
	 * parenthesis, so "/Date(1000+0100)/" still gives 1000 ms and the suffix is ignored.
	 */
	private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/");

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		Matcher m = DATE.matcher(json.getAsString());
		return m.matches() ? new Date(Long.parseLong(m.group(1))) : null;
	}
}
