/*
 * Supplies a list view with menu items, used either as a browsable menu or, when isBasketList is
 * set, as a basket. Each row shows the title, a price with the configured currency and a thumbnail
 * loaded asynchronously. It also shows either a navigation arrow or a delete icon. The currency is
 * read once in the constructor, so config changes made later do not reach an existing adapter.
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

public class AdapterRoomServiceMenuList extends BaseAdapter {
	private Context mContext;
	private String	currency;
	/**
	 * Set this before the list is drawn; it swaps the arrow for the bin icon on every row.
	 */
	public boolean  isBasketList;
	
	public  Cache 	contentCache;
	public  ArrayList<APIMenuItem>  items;
	
	
	public  ImageLoader 				imageLoader;
	private DisplayImageOptions 		imageOptions;	
	
	public AdapterRoomServiceMenuList(Context context) {
		mContext 		= context;
		
		// The cast requires the application object to be an L3App. While no config is loaded, the
		// pound sign is used instead.
		L3App app = (L3App) context.getApplicationContext();
		if(app.getConfig() != null) {
			this.currency = app.getConfig().getCurrency();
		} else {
			this.currency = "£";
		}
		
		
		contentCache    = new Cache(context);
		items 			= new ArrayList<APIMenuItem>();

		imageLoader     = ImageLoader.getInstance();
    	
    	imageOptions    = new DisplayImageOptions.Builder()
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view;
		
		if (convertView == null) {
			view = (LinearLayout) inflater.inflate(R.layout.roomservicemenulistitem, parent, false);
		} else {
			view = (LinearLayout) convertView;
		}
		
		APIMenuItem item = (APIMenuItem)this.getItem(position);
		
		if(item != null) {
		
			ImageView arrow = (ImageView) view.findViewById(R.id.RoomServiceListViewItemArrow);
			// Both icons are set on every bind, so a recycled row shows the right one for the
			// current mode.
			arrow.setVisibility(this.isBasketList ? View.GONE : View.VISIBLE);
			
			ImageView bin = (ImageView) view.findViewById(R.id.RoomServiceListViewItemDelete);
			bin.setVisibility(this.isBasketList ? View.VISIBLE : View.GONE);
			
			TextView name = (TextView) view.findViewById(R.id.RoomServiceListItemName);
			name.setText(item.getTitle());
			
			PriceAngledTextView price = (PriceAngledTextView) view.findViewById(R.id.RoomServiceListItemPrice);
			ImageView priceMask = (ImageView) view.findViewById(R.id.RoomServiceListItemPriceMask);
			// A zero or negative price hides the price label and switches the mask to the plain
			// list edge. Otherwise the currency and the price string are joined with no space, so
			// "£" and a price string of "4.50" give "£4.50".
			if(item.getPrice() <= 0) {
				priceMask.setImageResource(R.drawable.list_item_edge_mask);
				price.setVisibility(View.GONE);
			} else {
				priceMask.setImageResource(R.drawable.roomservice_item_price_mask);
				price.setText(String.format("%s%s", this.currency, item.getPriceString()));
				price.setVisibility(View.VISIBLE);
			}
			
			
			ImageView thumb = (ImageView) view.findViewById(R.id.RoomServiceListItemImage);
			// List rows use the small image variant, with blank shown for a missing URL, a failed
			// load or while loading.
			String imageUrl = item.getSmallImageUrl();
			thumb.setTag(imageUrl);
			imageLoader.displayImage(imageUrl, thumb, imageOptions);
		
		}		               
		
		return view;
	}
}
