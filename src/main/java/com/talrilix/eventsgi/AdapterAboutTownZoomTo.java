/*
 * List adapter for choosing where the About Town view zooms to. It shows two fixed rows, the app
 * or company name and "Current Location", followed by one row per region.
 */
package com.talrilix.eventsgi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class AdapterAboutTownZoomTo extends BaseAdapter {
    private Context mContext;

    /**
     * Set by the caller; while it is null, only the two fixed rows are listed.
     */
    public List<APIRegion> items;

    public AdapterAboutTownZoomTo(Context c) {
        mContext = c;
    }

    @Override
    public int getCount() {
        return this.items == null ? 2 : this.items.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // The first region sits at position 2, so getItem returns null for both fixed rows.
        return this.items == null || position < 2 ? null : this.items.get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        String name = "";

        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout v;
        if (convertView == null) {
            v = (LinearLayout) li.inflate(R.layout.abouttownzoomtolistitem, parent, false);
        } else {
            v = (LinearLayout) convertView;
        }

        if(position > 1) {
            APIRegion region = this.items.get(position - 2);
            name = region.getTitle();
        } else if(position == 0) {
            // Row 0 shows the company name when a company is loaded and its name is not empty, and
            // the configured app name otherwise. The context is cast to L3App here, so the adapter
            // must be built with the application context.
            L3App c = (L3App) mContext;

            name = c.getConfig().getAppName();
            if(!(c.getAppCompany() == null || c.getAppCompany().getName().equalsIgnoreCase(""))) {
                name = c.getAppCompany().getName();
            }
        } else if(position == 1) {
            name = "Current Location";
        }

        tv = (TextView) v.findViewById(R.id.AboutTownZoomToListItemName);
        tv.setText(name);

        return v;
    }
}
