/*
 * Shows companies from the application's shared lists as pins on a Google map, with a scrolling
 * bar of category buttons that show or hide pins by category, and a menu to refresh, open the list
 * screen or zoom to a place. onCreate obtains the map and starts TaskMapData, passing this
 * activity as its ListenerTaskActions. When onTaskComplete runs, it reads L3App.Categories and
 * L3App.Markers, adds the first company's pin at once, and starts LoadCategoryTask and
 * LoadMarkerTask. Those tasks fetch icons off the main thread and attach buttons and pins in their
 * onPostExecute. Pins are stored on the APICompany objects, so show, hide and remove all walk
 * L3App.Markers rather than the map, and a company chosen in the list screen arrives through
 * L3App.ListMarker.
 */
package com.talrilix.eventsgi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Implements MenuBarScrollListener so the category bar's scroll position drives the arrow hints,
 * and ListenerTaskActions so the map data task can report back to it.
 */
public class ActivityAboutTown extends FragmentActivity implements MenuBarScrollListener, ListenerTaskActions {

    /**
     * Static, so onCreate and LoadMarkerTask share one dialog; LoadMarkerTask replaces it with one
     * built on the tab host or on this activity before showing it.
     */
    public static ProgressDialog progress;

    private L3App context;
    public SharedPreferences settings;
    public L3State state;
    private GoogleMap mMap;
    /**
     * The pin for the device position; zoomToCurrent keeps at most one by removing the previous
     * pin before adding a new one.
     */
    private Marker currentLocation;
    /**
     * Screen density in dpi, read in onCreate; adjustImage scales downloaded pin bitmaps to this
     * value.
     */
    protected int mDpi = 0;
    private LinearLayout categoryBar;
    private MenuBar mb;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private LocationManager locationManager;

    /**
     * The first entry of L3App.Markers, added to the map in onTaskComplete before the others;
     * LoadMarkerTask skips it so its pin is not added twice.
     */
    private APICompany appMarker;

    // Listener for GPS
    final LocationListener locationListener = new LocationListener() {
        // Handles only the first fix: it adds and zooms to the location pin, then unregisters
        // itself, so a request from the zoom dialog yields a single camera move.
        public void onLocationChanged(Location location) {
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            zoomToCurrent(position);
            locationManager.removeUpdates(this);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {}
        public void onProviderEnabled(String provider) {}
        public void onProviderDisabled(String provider) {}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abouttown);

        context = (L3App) getApplicationContext();
        settings = getSharedPreferences(getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
        progress = new ProgressDialog(getApplicationContext());

        // retain activity state from orientation change
        state = (L3State) getLastNonConfigurationInstance();

        imageLoader = ImageLoader.getInstance();

        imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.blank)
            .showImageForEmptyUri(R.drawable.blank)
            .showImageOnFail(R.drawable.blank)
            .cacheInMemory()
            .cacheOnDisc()
            .build();

        mDpi = getResources().getDisplayMetrics().densityDpi;
        categoryBar = (LinearLayout) findViewById(R.id.AboutTownCategoryBar);

        mb = (MenuBar) findViewById(R.id.AboutTownCategoryBarContainer);
        // Scroll events on the bar container come back to onScrollChanged, which toggles the arrow
        // hints.
        mb.setScrollViewListener(this);

        // only create a new state if none was retained
        if (state == null) {
            state = new L3State();
        } else {
            progress.dismiss();
        }

        // true lets setupMapIfNeeded warn once when Play Services are missing; onResume passes
        // false.
        setupMapIfNeeded(true);

        if (isMapAvailable()) {
            // Markers load only when the map exists: the reset clears pins from an earlier run,
            // then the data task starts without forcing a refresh.
            resetMap();
            loadMarkers(false);
        } else {
            // clear any list marker references that are no longer on the map
            L3App.ListMarker = null;
        }
    }

    @Override
    protected void onStart () {
        super.onStart();
        // Until onStart runs the manager is null, which isGPSEnabled treats as GPS being off.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean isMapAvailable() {
        // Needs both a map instance and working Play Services; most map operations in this class
        // check it before touching mMap.
        return mMap != null && GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS;
    }

    private boolean isGPSEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Gets the map from the layout's SupportMapFragment only once and attaches the click listeners
     * at that point; later calls do nothing while mMap is set. When Play Services are missing, the
     * alert appears only for firstLoad, so onResume never repeats it.
     */
    private void setupMapIfNeeded (boolean firstLoad) {

        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS) {

            if (mMap == null) {
                mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.AboutTownMap)).getMap();

                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                    // Returning false for visible pins lets the map run its default click
                    // handling, such as opening the info window.
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // consume clicks on hidden markers
                        return !marker.isVisible();
                    }
                });

                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                    @Override
                    public void onInfoWindowClick(Marker marker) {

                        // Only pins with a non-empty title are looked up.
                        if (marker != null && !marker.getTitle().equalsIgnoreCase("")) {

                            APICompany clicked = null;

                            // The company is found by matching both name and snippet, ignoring
                            // case; the first match wins, so two companies sharing a name and
                            // snippet both open the first one.
                            for (APICompany c : L3App.Markers) {
                                if (c.getName().equalsIgnoreCase(marker.getTitle())
                                        && c.getSnippet().equalsIgnoreCase(marker.getSnippet())) {
                                    clicked = c;
                                    break;
                                }
                            }

                            // disallow app company entries
                            if (clicked != null && !clicked.isAppCompany() && clicked.getId() != 0) {
                                // The detail screen receives the chosen company through the static
                                // L3App.companyDetail, not through the intent.
                                Intent intent = new Intent(ActivityAboutTown.this, ActivityAboutTownMarkerDetail.class);
                                L3App.companyDetail = clicked;
                                startActivity(intent);
                            }
                        }
                    }
                });
            }

        } else if (firstLoad) {
            Tools.showAlertDialog(
                ActivityAboutTown.this,
                "Maps unavailable",
                "You must install Google Play Services, or update it, in order to use this feature. This can be done via the Google Play Store.",
                "Ok",
                false
            );
        }
    }

    /**
     * mMap.clear() takes every pin off the map; removeMarkers(null) then drops the companies'
     * stale Marker references so later show and hide calls skip them.
     */
    private void resetMap() {
        if (isMapAvailable()) {
            mMap.clear();
            removeMarkers(null);
        }
    }

    /**
     * Rescales a bitmap from its own density to the screen's, rounding to the nearest pixel.
     * Example: a 48-pixel-wide bitmap marked 240 dpi on a 160 dpi screen gives (48*160+120)/240 =
     * 32 pixels; on a 320 dpi screen it gives (15360+120)/240 = 64. A bitmap already at mDpi is
     * returned unchanged.
     */
    protected Bitmap adjustImage(Bitmap image) {
        int dpi = image.getDensity();
        if (dpi != mDpi) {
            final int width = (image.getWidth() * mDpi + dpi/2) / dpi;
            final int height = (image.getHeight() * mDpi + dpi/2) / dpi;
            image = Bitmap.createScaledBitmap(image, width, height, true);
            image.setDensity(mDpi);
        }
        return image;
    }

    /**
     * Makes visible the pins of one category, or all pins when category is null; companies without
     * a Marker are skipped. It never hides anything, so other categories keep their current state.
     */
    private void showMarkers (APICompanyCategory category) {

        if (L3App.Markers != null && L3App.Markers.size() > 0) {

            for (APICompany am : L3App.Markers) {
                Marker m = am.getMarker();

                if (m != null) {
                    // if no category was supplied, show all
                    if (category == null) {
                        m.setVisible(true);
                    } else if (category.getId() == am.getCategoryId()) {
                        m.setVisible(true);
                    }
                }
            }
        }
    }

    /**
     * Mirror of showMarkers: hides the pins of the given category, or all of them when category is
     * null, leaving them on the map.
     */
    private void hideMarkers (APICompanyCategory category) {

        if (L3App.Markers != null) {

            for (APICompany am : L3App.Markers) {
                Marker m = am.getMarker();

                if (m != null) {
                    // if no category was supplied, hide all
                    if (category == null) {
                        m.setVisible(false);
                    } else if (category.getId() == am.getCategoryId()) {
                        m.setVisible(false);
                    }
                }
            }
        }
    }

    /**
     * Takes pins off the map and clears the reference on each company, so show, hide and zoom
     * treat that company as having no pin until one is added again.
     */
    private void removeMarkers (APICompanyCategory category) {

        if (L3App.Markers != null) {

            for (APICompany am : L3App.Markers) {
                Marker m = am.getMarker();

                if (m != null) {
                    // if no category was supplied, remove all
                    if (category == null) {
                        am.getMarker().remove();
                        am.setMarker(null);
                    } else if (category.getId() == am.getCategoryId()) {
                        am.getMarker().remove();
                        am.setMarker(null);
                    }
                }
            }
        }
    }

    /**
     * Builds the options and stores them on the company without adding a pin; callers add it to
     * the map. With no icon the generic pin is used, and nothing is stored when company is null or
     * the map is unavailable.
     */
    private void setMarkerOptions (APICompany company, BitmapDescriptor icon) {

        if (company != null && isMapAvailable()) {

            // set default image if none was provided
            if (icon == null) {
                icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_basic_generic);
            }

            MarkerOptions mo = new MarkerOptions();
            mo.draggable(false);

            LatLng pos = company.getPosition();
            mo.position(pos);
            mo.title(company.getName());
            mo.snippet(company.getSnippet());
            mo.icon(icon);

            company.setMarkerOptions(mo);
        }
    }

    /**
     * Uses Tools.DEFAULT_ZOOM_LEVEL.
     */
    private void zoomToCompany (APICompany company, boolean hideOthers) {
        zoomToCompany(company, hideOthers, Tools.DEFAULT_ZOOM_LEVEL);
    }

    /**
     * Animates the camera to the company even when it has no pin yet. With hideOthers, each
     * category button is deselected and selectCheck hides its category, so pins of every category
     * in the bar are hidden before this pin is shown with its info window open.
     */
    private void zoomToCompany (APICompany company, boolean hideOthers, float zoomLevel) {

        if (company != null && isMapAvailable()) {

            if (company.getMarker() != null) {
                if (hideOthers) {
                    // de-select all items in the category bar
                    int count = 0;
                    ImageView ib;

                    while (count < categoryBar.getChildCount()) {
                        ib = (ImageView) categoryBar.getChildAt(count);
                        ib.setSelected(false);
                        selectCheck(ib);
                        count++;
                    }
                }

                company.getMarker().setVisible(true);
                company.getMarker().showInfoWindow();
            }

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(company.getPosition(), zoomLevel));
        }
    }

    /**
     * A region zoom level above 1 becomes a map zoom of 52 divided by it: 4 gives 13.0 and 2 gives
     * 26.0. Levels of 1 or less fall back to the default zoom.
     */
    private void zoomToRegion (APIRegion region) {

        if (region != null && isMapAvailable()) {
            float zoom = Tools.DEFAULT_ZOOM_LEVEL;

            if (region.getZoomLevel() > 1.0f) {
                zoom = 52.0f / region.getZoomLevel();
            }

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(region.getPosition(), zoom));
        }
    }

    private void zoomToPosition (LatLng position) {
        if (isMapAvailable()) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, Tools.DEFAULT_ZOOM_LEVEL));
        }
    }

    /**
     * A fixed, non-draggable pin with the current-location icon and no title or snippet.
     */
    private MarkerOptions getCurrentLocationMarker (LatLng location) {
        MarkerOptions mo = new MarkerOptions();
        mo.draggable(false);
        mo.position(location);
        mo.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_current_location));
        return mo;
    }

    /**
     * Replaces the location pin and zooms to it; a null location does nothing.
     */
    private void zoomToCurrent (LatLng location) {
        if (location != null) {

            // remove the prior current location marker
            if (currentLocation != null) {
                currentLocation.remove();
            }

            currentLocation = mMap.addMarker(getCurrentLocationMarker(location));
            zoomToPosition(location);
        }
    }

    /**
     * Applies a category button's selected state to the map. The button's tag holds its
     * APICompanyCategory: a deselected button fades to alpha 125 and hides that category's pins,
     * and a selected one returns to 255 and shows them.
     */
    private void selectCheck (ImageView ib) {

        if (ib != null) {

            APICompanyCategory c = (APICompanyCategory) ib.getTag();

            if (!ib.isSelected()) {

                // fade the image if it is set (doesn't support default)
                if (ib.getBackground() != null) {
                    ib.setAlpha(125);
                }

                hideMarkers(c);
            } else {

                // un-fade the image if it is set (doesn't support default)
                if (ib.getBackground() != null) {
                    ib.setAlpha(255);
                }

                showMarkers(c);
            }
        }
    }

    /**
     * Hides the whole bar container when there are no categories; otherwise shows it and builds
     * the buttons in LoadCategoryTask.
     */
    private void loadCategoryBar () {

        RelativeLayout container = (RelativeLayout) findViewById(R.id.AboutTownCategoryBarLayout);

        categoryBar.removeAllViews();

        if (L3App.Categories == null) {
            container.setVisibility(View.GONE);
        } else if (L3App.Categories.size() == 0) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            new LoadCategoryTask().execute();
        }
    }

    /**
     * This activity is passed both as the context and as the listener. onCreate passes refresh as
     * false and the Refresh menu item passes true.
     */
    private void loadMarkers (boolean refresh) {
        new TaskMapData(context, this, refresh, this).execute();
    }

    public void onTaskStarted () {}

    /**
     * ListenerTaskActions callback; it reads L3App.Categories and L3App.Markers. The two are
     * handled independently, so markers without categories still get pins but no bar.
     */
    public void onTaskComplete () {

        // once self-contained data is received, parse it and add markers
        if (L3App.Categories != null) {
            loadCategoryBar();
        }

        if (L3App.Markers != null) {

            // the first marker is the application marker
            appMarker = L3App.Markers.get(0);

            if (appMarker != null) {
                // Its pin is added now with the app icon, so the camera can move there while the
                // other icons are still loading.
                setMarkerOptions(appMarker, BitmapDescriptorFactory.fromResource(R.drawable.pin_app));
                appMarker.setMarker(mMap.addMarker(appMarker.getMarkerOptions()));

                zoomToCompany(appMarker, false, context.getConfig().getAboutTownAppZoomLevel());
            }

            // run async task to load images and add markers per category
            new LoadMarkerTask().execute();
        }
    }

    /**
     * Zooms to the company picked in the list screen, matched by id. Every pin is hidden first,
     * and ListMarker is cleared so the zoom happens only once. Returns false when nothing is
     * pending or no company matches.
     */
    private boolean showListMarker () {
        if (L3App.ListMarker != null) {

            APICompany found = null;

            for (APICompany m : L3App.Markers) {
                if (m.getId() == L3App.ListMarker.getId()) {
                    found = m;
                    break;
                }
            }

            if (found != null) {
                hideMarkers(null);
                zoomToCompany(found, true);
                L3App.ListMarker = null;
                return true;
            }
        }

        return false;
    }

    /**
     * List positions 0 and 1 are the app company and the current location; any other position maps
     * to region which-2 in L3App.Regions, so region 0 is at position 2.
     */
    private void showRegionDialog() {

        AdapterAboutTownZoomTo adapter = new AdapterAboutTownZoomTo(context);
        adapter.items = L3App.Regions;

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAboutTown.this);
        builder.setTitle("Zoom To:").setAdapter(adapter,
            new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    switch (which) {

                        // application launch marker
                        case 0:
                            // Uses context.getAppCompany(), not appMarker.
                            zoomToCompany(context.getAppCompany(), false);
                            break;

                        // current location
                        case 1:
                            // Without GPS the user is offered the location settings screen and no
                            // zoom happens.
                            if (!isGPSEnabled()) {

                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                Intent settingsIntent  = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivity(settingsIntent);
                                                dialog.dismiss();
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                dialog.dismiss();
                                                break;
                                        }
                                    }
                                };

                                new AlertDialog.Builder(ActivityAboutTown.this).setMessage("GPS on your device is currently not enabled. Would you like to enable it now?")
                                        .setTitle("GPS Unavailable")
                                        .setPositiveButton("Yes", dialogClickListener)
                                        .setNegativeButton("No", dialogClickListener).show();
                                return;
                            }

                            // The best provider for fine accuracy is chosen among all providers,
                            // enabled or not, and its last known fix is used when one exists.
                            Criteria criteria = new Criteria();
                            criteria.setAccuracy(Criteria.ACCURACY_FINE);

                            String provider = locationManager.getBestProvider(criteria, false);
                            Location loc = locationManager.getLastKnownLocation(provider);

                            if (loc != null) {
                                zoomToCurrent(new LatLng(loc.getLatitude(), loc.getLongitude()));
                            } else {
                                // With no cached fix, GPS updates are requested every 10 seconds
                                // or 10 metres; locationListener removes itself after the first
                                // fix, and onStop removes it as well.
                                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000L, 10.0f, locationListener);
                            }

                            break;

                        // all others
                        default:
                            if (L3App.Regions != null) {
                                zoomToRegion(L3App.Regions.get(which - 2));
                            }
                            break;
                    }

                    dialog.dismiss();
                }

            }
        );

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows or hides the arrow hints from the scroll offset. scrollRange is the part of the
     * category row that does not fit: an 800-pixel row in a 480-pixel bar gives 320. Then x up to
     * 15 shows only the right arrow, x from 305 shows only the left, and anything in between shows
     * both.
     */
    public void onScrollChanged(MenuBar menuBar, int x, int y, int oldx, int oldy) {

        ImageView left = (ImageView) findViewById(R.id.AboutTownCategoryBarArrowLeft);
        ImageView right = (ImageView) findViewById(R.id.AboutTownCategoryBarArrowRight);
        LinearLayout container = (LinearLayout) findViewById(R.id.AboutTownCategoryBar);
        final int ARROW_OFFSET = 15;

        if (left != null && right != null && container != null) {

            final int scrollRange = container.getWidth() - menuBar.getWidth();

            if (x <= ARROW_OFFSET) {
                if (left.getVisibility() == View.VISIBLE) {
                    left.setVisibility(View.GONE);
                }

                if (right.getVisibility() == View.GONE) {
                    right.setVisibility(View.VISIBLE);
                }
            } else if (x >= scrollRange - ARROW_OFFSET) {
                if (left.getVisibility() == View.GONE) {
                    left.setVisibility(View.VISIBLE);
                }

                if (right.getVisibility() == View.VISIBLE) {
                    right.setVisibility(View.GONE);
                }
            } else if (x >= ARROW_OFFSET && x < scrollRange - ARROW_OFFSET) {
                if (left.getVisibility() == View.GONE) {
                    left.setVisibility(View.VISIBLE);
                }

                if (right.getVisibility() == View.GONE) {
                    right.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * In list launch mode the map screen closes with finish() instead of the default back
     * handling.
     */
    @Override
    public void onBackPressed () {

        // in list launch mode, close this activity directly
        if (context.getConfig().getAboutTownLaunchMode().equalsIgnoreCase("list")) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        MenuInflater inflater = getMenuInflater();

        if (menu != null) {
            menu.clear();
        }

        inflater.inflate(R.menu.abouttowncontextmenu, menu);

        // in list launch mode, hide the list menu item
        if (context.getConfig().getAboutTownLaunchMode().equalsIgnoreCase("list")) {
            menu.findItem(R.id.AboutTownContextItemList).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.AboutTownContextItemRefresh:
                // Pins are cleared first so the reloaded data does not add duplicates on top of
                // them.
                resetMap();
                // as in onCreate, markers load only onto an available map
                if (isMapAvailable()) {
                    loadMarkers(true);
                }
                break;

            case R.id.AboutTownContextItemList:
                Intent intent = new Intent(this, ActivityAboutTownList.class);
                startActivity(intent);
                break;

            case R.id.AboutTownContextItemZoomTo:
                showRegionDialog();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onResume() {

        // Standing alone, the activity shows its own subheader; inside a tab host it writes into
        // the parent's Header view and hides the subheader.
        TextView subheader = (TextView) findViewById(R.id.AboutTownMapHeader);

        // determine if this activity is being launched in its own or being launched on a tab
        if (this.getParent() == null) {
            subheader.setText(R.string.ActivityHeaderAboutTownMap);
            subheader.setVisibility(View.VISIBLE);
        } else {
            TextView header = (TextView) this.getParent().findViewById(R.id.Header);
            header.setText(R.string.ActivityHeaderAboutTown);
            header.setVisibility(View.VISIBLE);
            subheader.setVisibility(View.GONE);

            // Inside a tab a pending list selection is shown here; standing alone, LoadMarkerTask
            // shows it once pins exist.
            showListMarker();
        }

        // false keeps the missing Play Services alert from showing on every resume, while still
        // picking up the map if it has become available.
        setupMapIfNeeded(false);

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // remove the location listener if it has not already been removed
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one ImageView per category. The image comes from a local resource when getResId finds
     * one; otherwise it comes from the loader's memory cache, then its disc cache file, then a
     * download. Only downloads are put into the memory cache. A category with no image URL, or
     * whose image fails with IOException, gets no button.
     */
    private class LoadCategoryTask extends AsyncTask<Void, ArrayList<ImageView>, ArrayList<ImageView>> {

        @Override
        protected void onPreExecute() {
            categoryBar.removeAllViews();
        }

        @Override
        protected ArrayList<ImageView> doInBackground(Void... params) {

            int resId;
            ArrayList<ImageView> buttons = new ArrayList<ImageView>();

            for (APICompanyCategory category : L3App.Categories) {
                resId = category.getResId(context, true);
                // Inflated with no parent; the buttons are attached only in onPostExecute on the
                // main thread.
                ImageView ib = (ImageView) getLayoutInflater().inflate(R.layout.abouttowncategorybutton, null);

                // no resource id was found locally, download it
                if (resId == 0) {
                    try {
                        String imgUrl = category.getImageUrl();

                        if (imgUrl == null) {
                            continue;
                        }

                        Bitmap bmp = imageLoader.getMemoryCache().get(imgUrl);
                        if (bmp == null) {
                            File imgFile = imageLoader.getDiscCache().get(imgUrl);

                            if (!imgFile.exists()) {
                                URL url = new URL(imgUrl);
                                try (InputStream is = url.openConnection().getInputStream()) {
                                    bmp = BitmapFactory.decodeStream(is);
                                }
                                imageLoader.getMemoryCache().put(imgUrl, bmp);
                            } else {
                                try (InputStream is = new FileInputStream(imgFile)) {
                                    bmp = BitmapFactory.decodeStream(is);
                                }
                            }
                        }

                        if (bmp != null) {

                            // Downloaded images are treated as high density, and BitmapDrawable
                            // scales them to the resources' density.
                            bmp.setDensity(DisplayMetrics.DENSITY_HIGH);

                            ib.setImageDrawable(
                                new BitmapDrawable(
                                    getResources(), bmp
                                )
                            );

                            ib.setBackgroundColor(getResources().getColor(R.color.transparent));
                        }
                    } catch (IOException e) {
                        // skip categories whose image can't be loaded
                        continue;
                    }
                } else {
                    ib.setImageResource(resId);
                }

                ib.setContentDescription(category.getName());
                ib.setTag(category);
                // Every button starts selected, matching all pins being visible.
                ib.setSelected(true);

                ib.setOnClickListener(new ImageView.OnClickListener() {

                    public void onClick(View v) {
                        ImageView ib = (ImageView) v;
                        // Each tap toggles the state, and selectCheck then shows or hides that
                        // category's pins.
                        ib.setSelected(!v.isSelected());
                        selectCheck(ib);
                    }
                });

                buttons.add(ib);
            }

            return buttons;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(ArrayList<ImageView> buttons) {

            if (buttons != null) {
                for (ImageView ib : buttons) {
                    categoryBar.addView(ib);
                }

                // force on-scroll to set the initial arrow state
                onScrollChanged(mb, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Links companies to categories, then builds each company's MarkerOptions and pin icon off the
     * main thread. Back on the main thread it adds the pins to the map while a progress dialog is
     * shown.
     */
    private class LoadMarkerTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            // iterate markers and set the category referenced to them, when the feed has categories
            if (L3App.Categories != null) {
                // Nested loop over all categories and companies; a company whose categoryId
                // matches no category keeps whatever category it had.
                for (APICompanyCategory category : L3App.Categories) {
                    for (APICompany company : L3App.Markers) {
                        if (category.getId() == company.getCategoryId()) {
                            company.setCategory(category);
                        }
                    }
                }
            }

            // The dialog is built on the parent (tab host) activity, or on this one standing alone.
            progress = (ProgressDialog) Tools.getProgressDialog(getParent() != null ? getParent() : ActivityAboutTown.this, "Adding markers...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            int resId;
            Bitmap bmp;
            BitmapDescriptor bd;

            // Icon choice runs from the company's pin resource, to a cached or downloaded image
            // scaled by adjustImage, to the generic pin. A null URL or an IOException skips
            // setMarkerOptions, so the company keeps any options it had, and if it had none it
            // gets no pin.
            for (APICompany company : L3App.Markers) {

                resId = company.getPinResourceId(context);
                bd = BitmapDescriptorFactory.fromResource(R.drawable.pin_basic_generic);

                if (resId == 0) {
                    try {
                        String imgUrl = company.getPinImageUrl();

                        if (imgUrl == null) {
                            continue;
                        }

                        bmp = imageLoader.getMemoryCache().get(imgUrl);

                        if (bmp == null) {
                            File imgFile = imageLoader.getDiscCache().get(imgUrl);

                            if (!imgFile.exists()) {
                                URL url = new URL(imgUrl);
                                try (InputStream is = url.openConnection().getInputStream()) {
                                    bmp = BitmapFactory.decodeStream(is);
                                }
                                imageLoader.getMemoryCache().put(imgUrl, bmp);
                            } else {
                                try (InputStream is = new FileInputStream(imgFile)) {
                                    bmp = BitmapFactory.decodeStream(is);
                                }
                            }
                        }

                        if (bmp != null) {
                            // Marked as 240 dpi so adjustImage scales it to the screen: 48 pixels
                            // become 32 on a 160 dpi screen.
                            bmp.setDensity(DisplayMetrics.DENSITY_HIGH);

                            bd = BitmapDescriptorFactory.fromBitmap(
                                adjustImage(bmp)
                            );
                        }
                    } catch (IOException e) {
                        // image not found
                        continue;
                    }
                } else {
                    bd = BitmapDescriptorFactory.fromResource(resId);
                }

                setMarkerOptions(company, bd);

            }

            return null;
        }

        @Override
        protected void onCancelled() {
            // onPostExecute does not run after cancellation, so the dialog shown in onPreExecute
            // is closed here.
            progress.dismiss();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void v) {

            // Only companies that have MarkerOptions are added. Each new Marker is stored on its
            // company so show, hide and zoom can reach it.
            for (APICompany marker : L3App.Markers) {
                // the application marker is already on the map
                if (marker.getMarkerOptions() != null && marker != appMarker) {
                    marker.setMarker(mMap.addMarker(marker.getMarkerOptions()));
                }
            }

            // Standing alone, a pending list selection can be shown only now that the pins exist;
            // in a tab, onResume handles it.
            if (getParent() == null) {
                showListMarker();
            }

            progress.dismiss();
        }
    }
}
