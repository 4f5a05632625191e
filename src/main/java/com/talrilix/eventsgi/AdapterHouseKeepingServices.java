/*
 * Binds a list of APIService objects to housekeeping rows. Each row shows the service name and a
 * toggle set from isServiceOn. A tap on the toggle passes its new checked state straight to
 * setServiceState on that row's service.
 */
package com.talrilix.eventsgi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.List;

/**
 * House keeping rows: the service's name and an on/off switch that sets the service's state.
 */
public class AdapterHouseKeepingServices extends ArrayAdapter<APIService> {

	public AdapterHouseKeepingServices(Context context, List<APIService> services) {
		super(context, R.layout.housekeepingitem, services);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final APIService service = getItem(position);
		// A recycled row is reused, so both the text and the click listener are set again on every
		// bind. The listener captures this position's service, so a reused row never writes to the
		// service it showed before.
		View v = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.housekeepingitem, parent, false);
		((TextView) v.findViewById(R.id.HouseKeepingListItemName)).setText(service.getName());
		ToggleButton onOff = (ToggleButton) v.findViewById(R.id.HouseKeepingListItemOnOff);
		onOff.setChecked(service.isServiceOn());
		onOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				service.setServiceState(((ToggleButton) view).isChecked());
			}
		});
		return v;
	}
}
