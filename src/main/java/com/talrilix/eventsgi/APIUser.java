/*
 * Holds a user's id, creation date, hotel, unique id and API key.
 */
package com.talrilix.eventsgi;

import java.util.Date;

public class APIUser {

	private int id;
	
	private Date created;
	
	private int hotelId;

	private String uniqueId;

	private String apiKey;
}
