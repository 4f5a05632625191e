package com.talrilix.eventsgi;

import java.util.Comparator;

public class ComparatorAPINewsItem implements Comparator<APINewsItem> {
	@Override
	public int compare(APINewsItem lhs, APINewsItem rhs) {
		// When both items have dates, newest published comes first. An item with a date comes
		// before one without, and items without dates go higher id first.
		boolean hasBothDates = (lhs.getPublished() != null) & (rhs.getPublished() != null);
		
		if(hasBothDates == true) {
			return rhs.getPublished().compareTo(lhs.getPublished());			
		} else if(lhs.getPublished() != null || rhs.getPublished() != null) {
			return lhs.getPublished() != null ? -1 : 1;
		} else {
			int x = lhs.getId();
			int y = rhs.getId();

		    if(x > y) return -1;
		    else if(x < y) return 1;
		       
		    return 0;

		}
	}
}
