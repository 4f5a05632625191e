/*
 * Adapter for the concierge inbox that shows each message's title, summary and creation date in a
 * recycled list row. The items list starts empty and is filled by the caller.
 */
package com.talrilix.eventsgi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterConciergeMessages extends BaseAdapter {
	private Context mContext;
		
	public ArrayList<APIMessage> items;
	
	public AdapterConciergeMessages(Context c) {
		this.mContext = c;		
		this.items = new ArrayList<APIMessage>();
	}

	public int getCount() {
		return (this.items == null ? 0 : this.items.size());		
	}

	public Object getItem(int position) {
		return (this.items == null ? null : this.items.get(position));
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to a message only while the list
		// order does not change.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {		
	    LinearLayout v;
	   
	    LayoutInflater li = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    if (convertView == null) {	    	
	    	v = (LinearLayout) li.inflate(R.layout.conciergeinboxlistitem, parent, false);
	    } else {	    	
	        v = (LinearLayout) convertView;
	    }

	    APIMessage message = (APIMessage) this.getItem(position);

	    if(message != null) {
	    	TextView title = (TextView) v.findViewById(R.id.ConciergeInboxListItemTitle);
        	title.setText(message.getTitle());
        	
			TextView body = (TextView) v.findViewById(R.id.ConciergeInboxListItemMessage);
        	body.setText(message.getSummary());
        	
        	final TextView txtDate = (TextView) v.findViewById(R.id.ConciergeInboxListItemDate);
        	// A message without a creation date clears and hides the date view, so a recycled row
        	// does not show another message's date; toGMTString formats the date in GMT.
        	if(message.getCreated() != null) {
        		txtDate.setText(message.getCreated().toGMTString());
        		txtDate.setVisibility(View.VISIBLE);
        	} else {	
        		txtDate.setText("");
        		txtDate.setVisibility(View.GONE);
        	}
	    }
		    
	    return v;
	}	
}
