/*
 * Holds an ordered list of menu items in which the same item may appear more than once, and
 * ignores any add or remove of null. Counts come from the list size or from matching ids, and the
 * total sums each entry's price.
 */
package com.talrilix.eventsgi;

import java.util.ArrayList;

public class RoomServiceBasket {
	private ArrayList<APIMenuItem> items = new ArrayList<APIMenuItem>();
	
	public ArrayList<APIMenuItem> getItems() {
		return items;
	}
	
	public int getItemTotal() { 
		return items == null ? 0 : items.size(); 
	}

	public boolean isEmpty() {
		return getItemTotal() == 0;
	}
	
	public RoomServiceBasket() { }

	public void addItem(APIMenuItem item) {
		if (item != null) {
			items.add(item);	
		}
	}
	
	public void removeItem(APIMenuItem item) {
		if (item != null) {
			// ArrayList.remove drops only the first entry equal to the item, so one copy goes and
			// any duplicates stay.
			items.remove(item);
		}
	}
	
	public void clear() {
		items.clear();
	}
	
	/**
	 * Counts the entries whose id equals the given item's id, so two copies of one item give 2; a
	 * null argument gives 0.
	 */
	public int getItemCount(APIMenuItem toCount) {
		int count = 0;
		
		if (toCount == null) return count;
		
		for (APIMenuItem i : items) {
			if (i.getId() == toCount.getId()) count++;
		} 
		
		return count;
	}
	
	public float getTotal() { 
		float total = 0;
		
		if (items == null || items.size() == 0) return total;
		
		for (APIMenuItem i : items) {
			total += i.getPrice();
		} 
		
		return total;
	}
	
	public String getTotalString() { 
		return String.format("%.2f", getTotal());
	}
}
