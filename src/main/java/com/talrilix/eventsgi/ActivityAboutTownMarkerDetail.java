/*
 * Fills a detail screen from the company that L3App.companyDetail holds when the screen is
 * created, so that field must be set before the activity starts. Gallery thumbnails launch
 * ActivityImageViewer with the full image list and the tapped index. The vouchers button is hidden
 * when there are no deals and otherwise opens a dialog with the deals text. onPrepareOptionsMenu
 * hides each menu action whose link, phone or e-mail is empty, and onOptionsItemSelected turns the
 * chosen action into an intent, with Map going through ActivityAboutTownList.showOnMap.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the company in L3App.companyDetail with its gallery and deals. The menu maps, opens,
 * calls or e-mails it.
 */
public class ActivityAboutTownMarkerDetail extends Activity {
	/**
	 * Read once in onCreate, so later changes to L3App.companyDetail don't reach a screen that is
	 * already open.
	 */
	private APICompany company;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abouttownmarkerdetail);

		company = L3App.companyDetail;
		ImageLoader imageLoader = ImageLoader.getInstance();

		imageLoader.displayImage(((L3App) getApplicationContext()).getCompanyImageUrl(company), (ImageView) findViewById(R.id.AboutTownMarkerDetailImage));
		((TextView) findViewById(R.id.AboutTownMarkerDetailName)).setText(company.getName());
		((TextView) findViewById(R.id.AboutTownMarkerDetailAddress)).setText(company.getAddress());
		((TextView) findViewById(R.id.AboutTownMarkerDetailDescription)).setText(company.getDescription());

		// Each thumbnail opens the full gallery at its own image.
		final String[] gallery = company.getImageGallery();
		LinearLayout galleryLayout = (LinearLayout) findViewById(R.id.AboutTownMarkerDetailGalleryLayout);
		// A null gallery adds no thumbnails, and the layout stays empty.
		for (int i = 0; gallery != null && i < gallery.length; i++) {
			// Copied into a final local so each click listener keeps its own index rather than the
			// loop variable.
			final int current = i;
			ImageView thumb = (ImageView) getLayoutInflater().inflate(R.layout.abouttownmarkerdetailimagethumb, galleryLayout, false);
			thumb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(ActivityAboutTownMarkerDetail.this, ActivityImageViewer.class);
					intent.putExtra("items", gallery);
					intent.putExtra("current", current);
					startActivity(intent);
				}
			});
			// The thumbnail shows the URL that getThumbImage derives from the entry, while the
			// viewer gets the entries as they are.
			imageLoader.displayImage(APICompany.getThumbImage(gallery[i]), thumb);
			galleryLayout.addView(thumb);
		}

		View vouchers = findViewById(R.id.AboutTownMarkerDetailVoucherButton);
		// The listener is set either way, but a GONE button can't be tapped.
		vouchers.setVisibility(!TextUtils.isEmpty(company.getDeals()) ? View.VISIBLE : View.GONE);
		vouchers.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				View deals = getLayoutInflater().inflate(R.layout.abouttownmarkerdetailvouchers, null);
				((TextView) deals.findViewById(R.id.AboutTownMarkerDetailVoucherDescription)).setText(company.getDeals());
				new AlertDialog.Builder(ActivityAboutTownMarkerDetail.this)
					.setTitle(R.string.AboutTownMarkerDetailVoucherDetailTitle)
					.setView(deals)
					.setNeutralButton("Ok", null)
					.show();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.abouttowndetailcontextmenu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time the menu opens, so the items follow the company's current fields.
		// TextUtils.isEmpty treats null and "" alike as missing.
		menu.findItem(R.id.AboutTownDetailContextItemExtra).setVisible(!TextUtils.isEmpty(company.getExtraNameLink()));
		menu.findItem(R.id.AboutTownDetailContextItemWebsite).setVisible(!TextUtils.isEmpty(company.getWebLink()));
		menu.findItem(R.id.AboutTownDetailContextItemCall).setVisible(!TextUtils.isEmpty(company.getPhone()));
		menu.findItem(R.id.AboutTownDetailContextItemEmail).setVisible(!TextUtils.isEmpty(company.getEmail()));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// In list launch mode this opens the map on top; otherwise it finishes this screen.
			case R.id.AboutTownDetailContextItemMap:
				ActivityAboutTownList.showOnMap(this, company);
				return true;

			case R.id.AboutTownDetailContextItemExtra:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(company.getExtraNameLink())));
				return true;

			case R.id.AboutTownDetailContextItemWebsite:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(company.getWebLink())));
				return true;

			case R.id.AboutTownDetailContextItemCall:
				// ACTION_CALL dials straight away, so it runs only after the user confirms.
				DialogInterface.OnClickListener call = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The stored phone number is appended after tel: as it is, with no
						// reformatting.
						startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + company.getPhone())));
					}
				};
				new AlertDialog.Builder(this)
					.setMessage(String.format("Do you want to call %s?\n\nTel: %s", company.getName(), company.getPhone()))
					.setPositiveButton("Yes", call)
					.setNegativeButton("No", null)
					.show();
				return true;

			case R.id.AboutTownDetailContextItemEmail:
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				// EXTRA_EMAIL takes an array of addresses, here holding only the company address;
				// the chooser lets the user pick the mail app.
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { company.getEmail() });
				startActivity(Intent.createChooser(i, "Send mail..."));
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
