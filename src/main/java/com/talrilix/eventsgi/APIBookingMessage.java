/*
 * Holds one booking's guest name, e-mail, room and guest counts and stay dates as plain get/set
 * fields, with no checks of its own. The counts start at 0 and the other fields at null until set,
 * so a form that skips a field leaves that default in the message.
 */
package com.talrilix.eventsgi;

import java.util.Date;

/**
 * A booking as the form fills it in, sent by APIBookingPost.
 */
public class APIBookingMessage {
	private String fullName;
	private String email;
	private int numOfRooms;
	private int numOfAdults;
	private int numOfChildren;
	/**
	 * Arrival and departure are set separately, and nothing here keeps departure after arrival.
	 */
	private Date arrival;
	private Date departure;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getNumOfRooms() {
		return numOfRooms;
	}

	public void setNumOfRooms(int numOfRooms) {
		this.numOfRooms = numOfRooms;
	}

	public int getNumOfAdults() {
		return numOfAdults;
	}

	public void setNumOfAdults(int numOfAdults) {
		this.numOfAdults = numOfAdults;
	}

	public int getNumOfChildren() {
		return numOfChildren;
	}

	public void setNumOfChildren(int numOfChildren) {
		this.numOfChildren = numOfChildren;
	}

	public Date getArrival() {
		return arrival;
	}

	public void setArrival(Date arrival) {
		this.arrival = arrival;
	}

	public Date getDeparture() {
		return departure;
	}

	public void setDeparture(Date departure) {
		this.departure = departure;
	}
}
