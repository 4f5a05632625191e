/*
 * Names message kinds as shared static instances, each pairing a numeric index with a type name,
 * used like an enum.
 */
package com.talrilix.eventsgi;

public class APIMessageType {
	public static APIMessageType Message = new APIMessageType( 0, "Message" );
	public static APIMessageType ServiceOrder = new APIMessageType( 1, "ServiceOrder" );
	public static APIMessageType Taxi = new APIMessageType( 2, "Taxi" );
	public static APIMessageType HouseKeeping = new APIMessageType( 3, "HouseKeeping" );
	public static APIMessageType CheckBill = new APIMessageType( 4, "CheckBill" );
	public static APIMessageType ServiceBooking = new APIMessageType( 5, "ServiceBooking" );
	public static APIMessageType CommentCard = new APIMessageType( 6, "CommentCard" );
	
	public int getIndex() {
		return index;
	}
	private int index;
		
	public String getType() {
		return type;
	}
	private String type;
		
	/**
	 * Without an equals override, instances match only by identity, so compare against the static
	 * constants themselves.
	 */
	public APIMessageType(int index, String type) {
		this.index = index;
		this.type = type;
	}	
}
