/*
 * Contract for an API message that can be posted: its JSON id, its POST parameters, and a send
 * call.
 */
package com.talrilix.eventsgi;

public interface IAPIPost {

	public String getJsonId();
	public String getPostParams();
	
	  public APIMessageResult send(L3App app, L3App.Feature messageType);

}
