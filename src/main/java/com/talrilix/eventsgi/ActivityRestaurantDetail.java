/*
 * onCreate reads the APIRestaurant from the "restaurant" extra and fills the name, cuisine, hours,
 * description and image. The screen lives inside the concierge group. Reserve starts
 * ActivityRestaurantReservation through ActivityGroupConcierge's manager and pushes its window,
 * dialogs are built on the parent activity, and Back pops the group's stack. The options menu is
 * rebuilt from the menu URL each time onCreateOptionsMenu runs.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the restaurant passed in the "restaurant" extra. Reserve, shown only when the restaurant
 * takes reservations, opens the reservation form in the concierge group; Call dials the restaurant
 * after a confirmation; the menu's View Menu opens the restaurant's menu page.
 */
public class ActivityRestaurantDetail extends Activity {
	public APIRestaurant restaurant;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restaurantdetail);

		restaurant = (APIRestaurant) getIntent().getSerializableExtra("restaurant");
		((TextView) findViewById(R.id.RestaurantDetailName)).setText(restaurant.getName());
		((TextView) findViewById(R.id.RestaurantDetailCuisine)).setText(restaurant.getCuisine());
		((TextView) findViewById(R.id.RestaurantDetailOpeningHours)).setText(restaurant.getBusinessHours());
		((TextView) findViewById(R.id.RestaurantDetailDescription)).setText(restaurant.getDescription());
		ImageLoader.getInstance().displayImage(restaurant.getImageUrl(), (ImageView) findViewById(R.id.RestaurantDetailImage));

		View reserve = findViewById(R.id.RestaurantDetailReserveButton);
		// The listener is attached whatever the flag; a GONE button can't be tapped.
		reserve.setVisibility(restaurant.isReservationEnabled() ? View.VISIBLE : View.GONE);
		reserve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The restaurant goes along as a serializable extra, the same way it arrived here.
				Intent i = new Intent(getParent(), ActivityRestaurantReservation.class).putExtra("restaurant", restaurant);
				// Putting the restaurant id in the activity id gives each restaurant its own
				// reservation activity in the manager.
				View view = ActivityGroupConcierge.manager.startActivity("Restaurant Reservation " + restaurant.getId(),
						i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)).getDecorView();
				ActivityGroupConcierge.group.replaceView(view, getString(R.string.RestaurantReservationHeaderText));
			}
		});

		findViewById(R.id.RestaurantDetailCallButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener call = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs only from the Yes button and dials the stored phone number after
						// tel: at once.
						startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + restaurant.getPhone())));
					}
				};
				// Built on getParent(), the group activity that hosts this screen.
				new AlertDialog.Builder(getParent())
						.setMessage(String.format("Do you want to call %s?\n\nTel: %s", restaurant.getName(), restaurant.getPhone()))
						.setPositiveButton("Yes", call)
						.setNegativeButton("No", null)
						.show();
			}
		});
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Cleared first so a restaurant without a menu URL shows no item.
		menu.clear();
		// View Menu is offered only when the restaurant has a menu page.
		if (!TextUtils.isEmpty(restaurant.getMenuUrl())) {
			getMenuInflater().inflate(R.menu.restaurantdetailcontextmenu, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.RestaurantDetailContextItemViewMenu:
				// The page opens in the app's own ActivityWebBrowser rather than through an
				// external viewer.
				startActivity(new Intent(this, ActivityWebBrowser.class).putExtra("url", restaurant.getMenuUrl()));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		ActivityGroupConcierge.group.back();
	}
}
