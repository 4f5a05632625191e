/*
 * onCreate starts ActivityNews through the local activity manager under the id "News" and pushes
 * its window as the first view. Later screens call replaceView to push, and back to pop, each view
 * together with its header. refreshHeader writes that header into the parent's Header view. Menu
 * creation and selection are forwarded to the activity stored under "News".
 */
package com.talrilix.eventsgi;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the news screens as views in one activity, as ActivityGroupConcierge does for the
 * concierge. history is a stack of decor views, each tagged with its header text. The options menu
 * is the list's and shows only while the list is on top.
 */
public class ActivityGroupNews extends ActivityGroup {
	/**
	 * Static so the news screens can reach the group; it is set again on each onCreate.
	 */
	public static ActivityGroupNews group;
	public static LocalActivityManager manager;
	private ArrayList<View> history = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		manager = getLocalActivityManager();
		replaceView(manager.startActivity("News", new Intent(this, ActivityNews.class)).getDecorView(), L3App.Section.News.toString());
	}

	public void replaceView(View v, String header) {
		// The header is stored as the view's tag so back and onResume can restore it without a
		// separate list.
		v.setTag(header);
		history.add(v);
		setContentView(v);
		refreshHeader(header);
	}

	/**
	 * Pops the top view and shows the one below; once the stack is empty the whole group finishes.
	 */
	public void back() {
		history.remove(history.size() - 1);
		if (history.isEmpty()) {
			finish();
		} else {
			View view = history.get(history.size() - 1);
			setContentView(view);
			refreshHeader(view.getTag().toString());
		}
	}

	public void refreshHeader(String header) {
		// A parent without a Header view leaves the text unchanged.
		TextView tvHeader = (TextView) getParent().findViewById(R.id.Header);
		if (tvHeader != null) {
			tvHeader.setText(header);
			tvHeader.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return manager.getActivity("News").onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return history.size() == 1;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return manager.getActivity("News").onMenuItemSelected(featureId, item);
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onResume() {
		// Another tab may have changed the shared header.
		refreshHeader(history.get(history.size() - 1).getTag().toString());
		super.onResume();
	}
}
