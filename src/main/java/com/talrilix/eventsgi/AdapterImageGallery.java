/*
 * Feeds a grid with centre-cropped thumbnails of a fixed dimension-resource size. items holds
 * image names set by the caller, and getCount and getItem read it null-safely. getView maps each
 * name through APICompany.getThumbImage and hands the result to the shared ImageLoader, using
 * display options built once in the constructor.
 */
package com.talrilix.eventsgi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid adapter showing the company's gallery images as thumbnails. Callers set items.
 */
public class AdapterImageGallery extends BaseAdapter {
	private Context mContext;

	/**
	 * A null array counts as zero items, so the grid shows nothing until a caller assigns it.
	 */
	public String[] items;

	private DisplayImageOptions imageOptions;

	public AdapterImageGallery(Context context) {
		mContext = context;

		// Cells show the blank drawable while loading or for an empty URI, and dead_image when
		// loading fails. Images are kept in the memory and disc caches, so scrolling back to a
		// cell need not fetch again.
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.blank)
		.showImageForEmptyUri(R.drawable.blank)
		.showImageOnFail(R.drawable.dead_image)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
	}

	@Override
	public int getCount() {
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
		ImageView view;

		// Recycled cells are reused rather than created again.
		if (convertView == null) {
			view = new ImageView(mContext);
			view.setLayoutParams(new AbsListView.LayoutParams(
					mContext.getResources().getDimensionPixelSize(R.dimen.listimagewidth),
					mContext.getResources().getDimensionPixelSize(R.dimen.listimageheight)));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			view = (ImageView) convertView;
		}

		// Unlike getItem, this indexes items without a null check. It is only reached for
		// positions below getCount, which is zero when items is null.
		ImageLoader.getInstance().displayImage(APICompany.getThumbImage(items[position]), view, imageOptions);
		return view;
	}
}
