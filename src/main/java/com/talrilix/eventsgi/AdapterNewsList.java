/*
 * Supplies a list view with one row per news item in the public feed list, which callers fill
 * before refreshing the list. Each row is either inflated from the news item layout or reused from
 * a recycled row. It is then filled with the item's image, its HTML-stripped headline and an
 * optional summary. Images load asynchronously through the shared image loader, using options
 * built once in the constructor.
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

public class AdapterNewsList extends BaseAdapter  {
	private Context mContext;
	
	public  ArrayList<APINewsItem>  feed;
	
	
	public  ImageLoader 				imageLoader;
	private DisplayImageOptions 		imageOptions;	

	public AdapterNewsList(Context context) {
		mContext 		= context;
		feed 			= new ArrayList<APINewsItem>();

		// The loader is the library's shared singleton and must have been initialised with a
		// configuration before any row is displayed.
		imageLoader     = ImageLoader.getInstance();
    	
    	// A blank stub shows while loading, and the RSS icon replaces an empty URL or a failed
    	// load. Loaded images are kept in memory and on disk.
    	imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.blank)
		.showImageForEmptyUri(R.drawable.icon_rss)
		.showImageOnFail(R.drawable.icon_rss)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
	}

	@Override
	public int getCount() {
		return (feed == null ? 0 : feed.size());
	}

	@Override
	public Object getItem(int position) {
		return (feed == null ? null : feed.get(position));
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the feed list is reordered or edited.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view;
		
		// Only a null convertView costs an inflation. Because rows are reused, every field below
		// is set on each call so that no old values remain.
		if (convertView == null) {
			view = (LinearLayout) inflater.inflate(R.layout.newslistitem, parent, false);
		} else {
			view = (LinearLayout) convertView;
		}
		
		APINewsItem item = (APINewsItem)this.getItem(position);
		
		// A missing URL shows the RSS icon, in place of what a recycled row still holds.
		ImageView iv = (ImageView) view.findViewById(R.id.NewsListItemImage);
		iv.setTag(item.getImageUrl());
		imageLoader.displayImage(item.getImageUrl(), iv, imageOptions);
		
		TextView headline = (TextView) view.findViewById(R.id.NewsListItemHeadline);
		headline.setText(Tools.stripHtml(item.getTitle()));

		TextView summary = (TextView) view.findViewById(R.id.NewsListItemSummary);			
		// An empty subtitle hides the summary so the headline takes its space. The else branch has
		// to make it visible again, since a recycled row may have it hidden.
		if(item.getSubTitle().equalsIgnoreCase("")) {
			summary.setVisibility(View.GONE);
		} else {
			summary.setVisibility(View.VISIBLE);
			summary.setText(Tools.stripHtml(item.getSubTitle()));
		}
		
		return view;
	}
}
