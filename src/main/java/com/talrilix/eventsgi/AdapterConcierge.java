/*
 * Adapter that turns the concierge button list into row views, each with an icon and a label drawn
 * in fixed colours with a shadow. The icon is found by its drawable name in the app package.
 */
package com.talrilix.eventsgi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class AdapterConcierge extends BaseAdapter {
	private Context mContext;
		
	/**
	 * Assigned by the caller; while it is null, the adapter reports no rows.
	 */
	public List<ConciergeButton> items;
		
	public AdapterConcierge(Context c) {
		this.mContext = c;		
	}

	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public Object getItem(int position) {
		return this.items == null ? null : this.items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ConciergeButton item = this.items.get(position);
	    RelativeLayout rl;
	   
	    if (convertView == null) {
	    	LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	rl = (RelativeLayout) li.inflate(R.layout.conciergebutton, parent, false);
	    } else {
	        rl = (RelativeLayout) convertView;
	    }

	    ImageView icon = (ImageView) rl.findViewById(R.id.ConciergeItemImage);
	    TextView text = (TextView) rl.findViewById(R.id.ConciergeItemLabel);
	    
	    //	set the icon	    
	    int resId = this.mContext.getResources().getIdentifier(item.getImage(), "drawable", this.mContext.getPackageName());	    
	    // The button's image is a drawable name resolved at run time, so a button can name any
	    // drawable in the package without a compile-time id; getIdentifier gives 0 when no
	    // drawable matches.
	    icon.setImageResource(resId);
	       
	    //	set the label
	    text.setText(item.getLabel());
	    // The shadow is offset 1.75 pixels right and down with a 0.01 radius, which gives a nearly
	    // sharp drop shadow in the configured shadow colour.
	    text.setShadowLayer(0.01f, 1.75f, 1.75f, this.mContext.getResources().getColor(R.color.ConciergeButtonTextShadow));
	    text.setTextColor(this.mContext.getResources().getColor(R.color.ConciergeButtonText));

	    return rl;
	}	
}
