/*
 * Sends a feature request by HTTP GET to a URL built from getPostParams and parses the reply under
 * getJsonId; both return empty strings here.
 */
package com.talrilix.eventsgi;

public class APIPost implements IAPIPost {

	@Override
	public String getPostParams() {
		return "";
	}
	
	@Override
	public String getJsonId() {
		return "";
	}
	
	@Override
	public APIMessageResult send(L3App l3App, L3App.Feature feature) {
		
		
		APIMessageResult result = null;
		try {
			String url = l3App.getApiPostUrl(feature, getPostParams());
			RestClient client = new RestClient(url);
			client.Execute(RestClient.RequestMethod.GET);
			String response = client.getResponse();
			if ("".equals(response)) {
				return new APIMessageResult(false);
			}
			result = APIMessageResult.serialize(response, getJsonId());
		}
		catch (Exception e) {
			result = new APIMessageResult(false);
		}
		// Every path yields a non-null result: empty replies, exceptions and unparsed responses
		// all become a failed result.
		if (result == null) result = new APIMessageResult(false);			
		return result;
	}
	
}
