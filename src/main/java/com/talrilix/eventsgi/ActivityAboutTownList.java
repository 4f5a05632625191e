/*
 * Runs a three-level drill-down inside one screen. Once TaskMapData finishes, onTaskComplete fills
 * the category list from L3App.Categories. A category tap builds its sub-category rows from the
 * companies L3App.CategoryMarkers returns, a sub-category tap lists companies, and a company tap
 * hands that company to showOnMap. All three lists share one header, and Back walks up the levels
 * before leaving. category and companies hold the current selection, so an earlier tap must set
 * them before a later list's listeners read them.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the About Town categories, then a category's sub-categories, then their companies. A
 * company picked here is shown on the map.
 */
public class ActivityAboutTownList extends Activity implements ListenerTaskActions {
	private L3App context;
	private TextView header;
	private ListView categories;
	private ListView subCategories;
	private ListView markers;
	/**
	 * Set by showSubCategories. It is read when Show All is tapped and when Back returns from the
	 * company list to the sub-category list.
	 */
	private APICompanyCategory category;
	/**
	 * Holds the list behind the company rows in the same order, so a row position indexes it
	 * directly.
	 */
	private List<APICompany> companies;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abouttownlist);

		context = (L3App) getApplicationContext();
		header = (TextView) findViewById(R.id.AboutTownListHeader);
		categories = (ListView) findViewById(R.id.AboutTownListCategoriesListView);
		subCategories = (ListView) findViewById(R.id.AboutTownListSubCategoriesListView);
		markers = (ListView) findViewById(R.id.AboutTownListMarkersListView);

		categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				showSubCategories((APICompanyCategory) parent.getItemAtPosition(pos));
			}
		});

		subCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				APICompanySubCategory sc = (APICompanySubCategory) parent.getItemAtPosition(pos);
				// "Show All" has no sub-category and lists the whole category.
				if (sc == null) {
					showMarkers(category.getName(), L3App.CategoryMarkers(category.getId(), false));
				} else {
					showMarkers(sc.getName(), L3App.CategoryMarkers(sc.getId(), true));
				}
			}
		});

		markers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				showOnMap(ActivityAboutTownList.this, companies.get(pos));
			}
		});

		// Starts the load with false, where Refresh passes true. This activity is passed as the
		// listener, so onTaskComplete fills the categories when the load ends.
		new TaskMapData(context, this, false, this).execute();
	}

	/**
	 * Sets the list marker for the map to zoom to. In list launch mode a map opens for it (one
	 * already open below is closed first); otherwise the caller closes onto the map tab.
	 */
	public static void showOnMap(Activity activity, APICompany company) {
		L3App.ListMarker = company;

		// The launch mode is compared ignoring case, so "List" or "LIST" also start the map; any
		// other value finishes this activity instead.
		if (((L3App) activity.getApplicationContext()).getConfig().getAboutTownLaunchMode().equalsIgnoreCase("list")) {
			activity.startActivity(new Intent(activity, ActivityAboutTown.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else {
			activity.finish();
		}
	}

	public void onTaskStarted() {}

	public void onTaskComplete() {
		if (L3App.Categories != null) {
			// With no categories loaded the list gets no adapter, but it is still shown below.
			// Resource id 0 is fine here because getView is overridden and inflates its own row
			// layout.
			categories.setAdapter(new ArrayAdapter<APICompanyCategory>(this, 0, L3App.Categories) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// Reuses a recycled row when one is given and inflates a fresh row only
					// otherwise.
					View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.abouttownlistcategorylistitem, parent, false);
					APICompanyCategory c = getItem(position);
					((TextView) v.findViewById(R.id.AboutTownListCategoryListItemName)).setText(c.getName());

					// Without a bundled icon the category's image is downloaded.
					ImageView iv = (ImageView) v.findViewById(R.id.AboutTownListCategoryListItemImage);
					int resId = c.getResId(ActivityAboutTownList.this, false);
					if (resId == 0) {
						ImageLoader.getInstance().displayImage(c.getImageUrl(), iv);
					} else {
						iv.setImageResource(resId);
					}
					return v;
				}
			});
		}
		show(categories, getString(R.string.ActivityHeaderAboutTownListCategories));
	}

	private void showSubCategories(APICompanyCategory c) {
		category = c;
		AdapterAboutTownListSubCategories adapter = new AdapterAboutTownListSubCategories(this, c);
		adapter.items = new ArrayList<APICompanySubCategory>();

		// One row for each sub-category id among the category's companies.
		Set<Integer> ids = new HashSet<Integer>();
		for (APICompany company : L3App.CategoryMarkers(c.getId(), false)) {
			// Set.add returns false for an id already seen. For example, companies with
			// sub-category ids 4, 7, 4 give two rows, in first-seen order.
			if (ids.add(company.getSubCategoryId())) {
				adapter.items.add(new APICompanySubCategory(c, company));
			}
		}

		subCategories.setAdapter(adapter);
		show(subCategories, c.getName());
	}

	private void showMarkers(String title, List<APICompany> list) {
		companies = list;
		List<String> names = new ArrayList<String>();
		for (APICompany c : list) {
			names.add(c.getName());
		}
		// The rows show names only; the click listener maps a position back into companies.
		markers.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		show(markers, title);
	}

	/**
	 * Shows one of the three lists under the given header.
	 */
	private void show(ListView list, String title) {
		header.setText(title);
		// Comparing by reference keeps exactly one list visible, whichever list is passed.
		categories.setVisibility(list == categories ? View.VISIBLE : View.GONE);
		subCategories.setVisibility(list == subCategories ? View.VISIBLE : View.GONE);
		markers.setVisibility(list == markers ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Checks the deepest level first: the company list goes back to sub-categories,
		// sub-categories go back to categories, and only the category list lets the activity
		// close.
		if (markers.getVisibility() == View.VISIBLE) {
			show(subCategories, category.getName());
		} else if (subCategories.getVisibility() == View.VISIBLE) {
			show(categories, getString(R.string.ActivityHeaderAboutTownListCategories));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.abouttownlistcontextmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.AboutTownListContextItemRefresh) {
			return super.onOptionsItemSelected(item);
		}
		// Passes true here, where onCreate passes false; onTaskComplete then rebuilds the category
		// list and returns to it.
		new TaskMapData(context, this, true, this).execute();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On a tab the header sits in the tab host.
		if (getParent() != null) {
			((TextView) getParent().findViewById(R.id.Header)).setText(R.string.ActivityHeaderAboutTownList);
		}
	}
}
