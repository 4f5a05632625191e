/*
 * List adapter for the subcategories of one category, with an extra "Show All" row at position 0
 * that stands for the parent category itself. Each row shows a name and the category's icon. The
 * icon comes from a bundled drawable when the category has one; otherwise it is fetched from the
 * category's image URL through the shared image loader.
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

import java.util.List;

public class AdapterAboutTownListSubCategories extends BaseAdapter {
	private Context mContext;
	private APICompanyCategory parent;
	
	/**
	 * Set by the caller after construction; while it is null, the list still shows the single
	 * "Show All" row.
	 */
	public List<APICompanySubCategory> items;
	public ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	
	public AdapterAboutTownListSubCategories(Context c, APICompanyCategory parent) {
		this.mContext = c;
		this.parent = parent;
		this.imageLoader = ImageLoader.getInstance();
		this.imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.blank)
			.showImageForEmptyUri(R.drawable.blank)
			.showImageOnFail(R.drawable.blank)
			.cacheInMemory()
			.cacheOnDisc()
			.build();
	}

	public int getCount() {		
		// One more than the number of subcategories because of the leading "Show All" row; for
		// example, 3 subcategories give 4 rows.
		return this.items == null ? 1 : this.items.size() + 1;
	}

	public Object getItem(int position) {
		// Positions are shifted by one, so position 1 returns the first subcategory and position 0
		// returns null.
		return this.items == null || position == 0 ? null : this.items.get(position - 1);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String name = "";
		
		int resId;
		APICompanyCategory pc = null;
		APICompanySubCategory sc = null;
						
		LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		LinearLayout v;
		if (convertView == null) {
			v = (LinearLayout) li.inflate(R.layout.abouttownlistcategorylistitem, parent, false);
		} else {	
			v = (LinearLayout) convertView;
		}
		
		if(position == 0) {
			name = "Show All";
			pc = this.parent;
		} else {
			sc = this.items.get(position - 1);
			name = sc.getName();
			pc = sc.getParent();
		}
				
		TextView tv = (TextView) v.findViewById(R.id.AboutTownListCategoryListItemName);
		tv.setText(name);
			
		// The icon comes from the row's parent category, not from the subcategory. A resource id
		// of 0 means there is no bundled drawable, so the image URL is loaded instead and also
		// stored as the view's tag.
		resId = pc.getResId(mContext, false);		
		ImageView iv = (ImageView) v.findViewById(R.id.AboutTownListCategoryListItemImage);
		if(resId == 0) {
			iv.setTag(pc.getImageUrl());
            imageLoader.displayImage(pc.getImageUrl(), iv, imageOptions);
		} else {
			iv.setImageResource(resId);
		}		
									
		return v;
	}
}
