/*
 * Supplies a list view with one row per video in the public items array, showing each video's
 * title and subtitle. Rows come from the video layout or from recycled rows, and no images are
 * loaded.
 */
package com.talrilix.eventsgi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdapterVideoGallery extends BaseAdapter  {
	private Context mContext;
	
	public  Cache contentCache;
	public  APIVideo[]  items;

	public AdapterVideoGallery(Context context) {
		mContext 		= context;
	
		contentCache    = new Cache(context);
		
	}
	
	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows until items is assigned and the
		// adapter is refreshed.
		return (items == null ? 0 : items.length);
	}

	@Override
	public Object getItem(int position) {
		return (items == null ? null : items[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view;
		
		if (convertView == null) {
			view = (LinearLayout) inflater.inflate(R.layout.videolistitem, parent, false);
		} else {
			view = (LinearLayout) convertView;
		}
		
		// getItem indexes the array directly, so the position must be below items.length. getCount
		// keeps the positions the list asks for within that range.
		APIVideo item = (APIVideo)this.getItem(position);
		
		TextView title = (TextView) view.findViewById(R.id.VideoListItemTitle);
		title.setText(item.getTitle());		               
		
		String s = item.getSubtitle();
		// A null subtitle empties the description, which a recycled row may still hold.
		TextView description = (TextView) view.findViewById(R.id.VideoListItemDescription);
		description.setText(s);

		return view;
	}
	
}
