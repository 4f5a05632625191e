/*
 * Callback for the moment L3Activity's background task has loaded the app company.
 */
package com.talrilix.eventsgi;

public interface ListenerL3AppCompanyLoaded {
	public void appCompanyLoaded(APICompany company);
}
