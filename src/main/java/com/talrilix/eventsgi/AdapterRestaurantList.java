/*
 * Supplies a list view with one row per restaurant in the public items list, showing its name,
 * cuisine, business hours and a thumbnail. Rows are inflated from the restaurant layout or reused
 * from recycled rows. Thumbnails load asynchronously through the shared image loader, which must
 * have been initialised before any row is drawn.
 */
package com.talrilix.eventsgi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdapterRestaurantList extends BaseAdapter  {
	private Context mContext;
	
	public  Cache contentCache;
	
	public  ArrayList<APIRestaurant>  items;
	
	
	public  ImageLoader 				imageLoader;
	private DisplayImageOptions 		imageOptions;	
	
	public AdapterRestaurantList(Context context) {
		mContext 		= context;
	
		contentCache    = new Cache(context);
		items 			= new ArrayList<APIRestaurant>();

		imageLoader     = ImageLoader.getInstance();
    	
    	// A blank image covers loading, empty URLs and failed loads, so a restaurant without a
    	// picture simply shows blank. Results are cached in memory and on disk.
    	imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.blank)
		.showImageForEmptyUri(R.drawable.blank)
		.showImageOnFail(R.drawable.blank)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
	}
	
	@Override
	public int getCount() {
		return (items == null ? 0 : items.size());
	}

	@Override
	public Object getItem(int position) {
		return (items == null ? null : items.get(position));
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so they are not stable if the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view;
		
		// A recycled row is cast straight to LinearLayout, which holds because this adapter only
		// hands out rows inflated from the restaurant layout.
		if (convertView == null) {
			view = (LinearLayout) inflater.inflate(R.layout.restaurantslistitem, parent, false);
		} else {
			view = (LinearLayout) convertView;
		}
		
		// The cast matches what getItem returns from items. A null item, which occurs only while
		// items is null, skips all binding.
		APIRestaurant item = (APIRestaurant)this.getItem(position);
		
		if(item != null) {
		
			TextView name = (TextView) view.findViewById(R.id.RestaurantsListItemName);
			name.setText(item.getName());
			
			TextView cuisine = (TextView) view.findViewById(R.id.RestaurantsListItemCuisine);
			cuisine.setText(item.getCuisine());
			
			TextView openingTimes = (TextView) view.findViewById(R.id.RestaurantsListItemOpeningTimes);
			openingTimes.setText(item.getBusinessHours());
			
			            
				
			ImageView thumb = (ImageView) view.findViewById(R.id.RestaurantsListItemImage);
			String imageUrl = item.getImageUrl();
			thumb.setTag(imageUrl);
			imageLoader.displayImage(imageUrl, thumb, imageOptions);
		
		}		               
	
		
		return view;
	}
	
}
