/*
 * Hosts the concierge screens as a stack of views in a single activity group. Static group and
 * manager let embedded activities push a view with replaceView and pop one with back. Each pushed
 * view is kept with its manager id, and its header is stored as the view's tag and shown in the
 * parent's Header text view. Creation starts ActivityConcierge as "ParentActivity" and pushes it
 * as the first entry. Menu callbacks go to the manager's current activity.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class ActivityGroupConcierge extends ActivityGroup {

	/**
	 * Set in onCreate, so it points at the most recently created group.
	 */
	public static ActivityGroupConcierge group;
	/**
	 * Parallel to ids: replaceView and back always add or remove from both, so index i in each
	 * refers to the same screen.
	 */
	private ArrayList<View> history;
	/**
	 * The manager's id of each history view's activity.
	 */
	private ArrayList<String> ids;
	public static LocalActivityManager manager;
	public L3App.Section section = L3App.Section.Concierge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		history = new ArrayList<>();
		ids = new ArrayList<>();
		manager = getLocalActivityManager();
		group = this;

		View view = manager.startActivity("ParentActivity", new Intent(this, ActivityConcierge.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();

		replaceView(view, section.toString());
	}

	/**
	 * Stores manager.getCurrentId() with v, so it must be called right after manager.startActivity
	 * for v's own activity. An empty header falls back to the section name, and a null header
	 * throws at equals.
	 */
	public void replaceView(View v, String header) {
		if (header.equals("")) {
			header = section.toString();
		}
		v.setTag(header);
		history.add(v);
		ids.add(manager.getCurrentId());
		setContentView(v);
		refreshHeader(header);
	}

	/**
	 * With two entries, the top is dropped and the remaining one is restarted and shown. With one
	 * entry or none, the group finishes.
	 */
	public void back() {
		if (history.size() > 0) {
			history.remove(history.size() - 1);
			ids.remove(ids.size() - 1);
			if (history.size() <= 0) {
				finish();
			} else {
				View view = history.get(history.size() - 1);
				// The view's activity is made current again, so menus and onResume reach the
				// screen shown. Without CLEAR_TOP the manager resumes it as it is.
				String id = ids.get(ids.size() - 1);
				// A copy of the activity's original intent with its flags cleared, so CLEAR_TOP or
				// REORDER_TO_FRONT from the first start is not applied again.
				manager.startActivity(id, new Intent(manager.getActivity(id).getIntent()).setFlags(0));
				setContentView(view);
				if (view.getTag() != null) {
					refreshHeader(view.getTag().toString());
				}
			}
		} else {
			finish();
		}
	}
	// to change the context menu
	public void setContextMenu(Menu menu) {
	}

	public void refreshHeader(String header) {

		if (header == null) {
			header = "";
		}

		// The header view lives in the parent's layout. If it is absent, the header is silently
		// not shown.
		TextView tvHeader = (TextView) getParent().findViewById(R.id.Header);
		if (tvHeader != null) {
			tvHeader.setText(header);
			tvHeader.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Shown screens such as the settings screen return true here, so the menu is prepared
		// without items of its own.
		Activity activity = manager.getCurrentActivity();
		Log.i("THA", "PARENT onPrepareOptionsMenu - " + activity.getTitle());
		return activity.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Activity activity = manager.getCurrentActivity();
		Log.i("THA", "PARENT onCreateOptionsMenu - " + activity.getTitle());

		return activity.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Activity activity = manager.getCurrentActivity();
		Log.i("THA", "PARENT onMenuItemSelected - " + activity.getTitle());

		return activity.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onBackPressed() {
		ActivityGroupConcierge.group.back();
	}

	@Override
	protected void onResume() {
		// The top view's tag is shown again on resume, so the parent's header matches the screen
		// on show.
		if (history.size() > 0) {
			View view = history.get(history.size() - 1);
			if (view.getTag() != null) {
				refreshHeader(view.getTag().toString());
			}
		}
		super.onResume();
	}

}
