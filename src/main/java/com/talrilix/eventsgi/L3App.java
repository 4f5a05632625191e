/*
 * Application object holding process-wide data: the parsed config, home tabs and concierge buttons
 * from bundled XML assets, a cache and the current company. Static fields share map data, the
 * registration error and the room-service basket between screens. It also builds every feed and
 * post URL from the config's base URL, API key and app id, plus the device id. onCreate must
 * finish before any of this is read, because it sets up the image loader, the cache, the config
 * and RegistrationError.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class L3App extends Application {
	
	
	/**
	 * Empty means registered; GCMIntentService.onError writes a message here, and onCreate resets
	 * it to "".
	 */
	public static String RegistrationError;


	private APICompany _appCompany;

	private Cache _cache;

	private L3Config _config;
	
	private List<HomeTab> _tabs;
	
	private List<ConciergeButton> _conButtons;
	

	public static List<APIRegion> Regions;
	public static List<APICompanyCategory> Categories;
	public static List<APICompany> Markers;

	public static APICompany companyDetail;
	public static APICompany ListMarker;
	
	/**
	 * Filters Markers, which must already be set, by subcategory id when subcategory is true and
	 * by category id otherwise. With markers in categories 3, 5 and 3, category_id 3 gives a new
	 * list of two.
	 */
	public static List<APICompany> CategoryMarkers(int category_id, boolean subcategory)
	{
		List<APICompany> markers = new ArrayList<APICompany>();
		for (APICompany am : Markers)
		{
			int id = (subcategory) ? am.getSubCategoryId() : am.getCategoryId();
			
			if (id == category_id) { markers.add(am); }
		}
		return markers;
	}
	
	
	public List<HomeTab> getTabs() {
		return _tabs;
	}
	
	public boolean hasTabs(){
		return _tabs != null && !_tabs.isEmpty();
	}

	public APICompany getAppCompany() {
		return _appCompany;
	}

	public void setAppCompany(APICompany appCompany) {
		_appCompany = appCompany;
	}

	public Cache getCache() {
		return _cache;
	}


	/**
	 * Shows an alert only when an error is pending and an activity is given, and returns true when
	 * there is no error.
	 */
	public static boolean RegistrationCheck(Activity context) {
    	if(context != null && !RegistrationError.equalsIgnoreCase("")) {
			String body = "Your device failed to register with our server because:\n\n" + RegistrationError + "\n\nFunctionality will be restricted until it has successfully registered. Registration will be re-attempted on next launch.";
			Tools.showAlertDialog(context, "Device not registered", body, "Ok", false);
		}
    	return RegistrationError.equalsIgnoreCase("");
    }
	
	/**
	 * Matches case-insensitively: "Home" gives "home", "CONCIERGE" gives "concierge", and null or
	 * anything else gives "".
	 */
	public static String getAssetDir(String name){
		if(name == null)
        	return "";
        else if(name.toLowerCase().equals("home"))
        	return "home";
        else if(name.toLowerCase().equals("concierge"))
        	return "concierge";
        else
        	return "";
	}

	public static enum Feature {
		Home, ImageGallery, VideoGallery, Booking, AboutTownMap, AboutTownList, AboutTownDetail, News, FrontDesk, 
		RoomService, Taxi, HouseKeeping, CheckBill, Restaurant, RestaurantReservation, More, 
		CommentCard, Notification, ConciergeSettings
	}
	
	public static enum Section {
		Home, Booking, AboutTown, News, Concierge
	}
	
	/**
	 * Builds a GET feed URL; features with no case here, such as Taxi's siblings FrontDesk or
	 * CheckBill, get an empty path. For News with an empty device id the result is
	 * apiUrl/feeds/manualNewsFeed.ashx?platform=android&apikey=KEY&hotelID=ID, and the udid
	 * parameter is left out.
	 */
	public String getApiFeedUrl(Feature feature){
		if(feature == null)
			return "";
		
		String path = "";
		switch(feature){
		case Home:
			path = "hotelFeed.ashx";
			break;
		case ImageGallery:
			path = "hotelFeed.ashx";
			break;
		case VideoGallery:
			path = "hotelFeed.ashx";
			break;
		case Booking:
			path = "bookingFeed.ashx";
			break;
		case AboutTownMap:
			path = "mapFeed.ashx";
			break;
		case AboutTownList:
			path = "mapFeed.ashx";
			break;
		case News:
			path = "manualNewsFeed.ashx";
			break;
		case RoomService:
			path = "roomServiceFeed.ashx";
			break;
		case Taxi:
			path = "taxiFeed.ashx";
			break;
		case HouseKeeping:
			path = "HouseKeepingFeed.ashx";
			break;
		case Restaurant:
			path = "restaurantFeed.ashx";
			break;
		case More:
			path = "moreinfo.ashx";
			break;
		case Notification:
			path = "notifFeed.ashx";
			break;
		default:
			break;
		}

		String udid = Settings.getUniqueDeviceId(getApplicationContext());
		// The two middle %s slots add "&udid=" and the id only when the id is non-empty.
		String url = String.format("%s/%s/%s?platform=android%s%s&apikey=%s&hotelID=%s",
				_config.getApiUrl(), _config.getApiPath(false), path, !udid.equals("") ? "&udid=" : "",
				udid, _config.getApiKey(), _config.getAppId());
		return url;
	}

	/**
	 * Unlike feed URLs, the udid parameter is always present here, even when empty. The caller's
	 * parameters, already encoded, are appended after a final '&'.
	 */
	public String getApiPostUrl(Feature feature, String parameters) {
		if (feature == null)
			return "";

		if (parameters == null)
			return "";

		String path = "";
		switch (feature) {
		case Booking:
			path = "booking.ashx";
			break;
		case RoomService:
		// These concierge request types all post to the same message endpoint.
		case FrontDesk:
		case HouseKeeping:
		case CheckBill:
		case RestaurantReservation:
		case CommentCard:
			path = "con_message.ashx";
			break;
		default:
			break;
		}

		
		String url = String.format("%s/%s/%s?platform=android&udid=%s&apikey=%s&hotelID=%s&%s",
				_config.getApiUrl(), _config.getApiPath(true), path,
				Settings.getUniqueDeviceId(getApplicationContext()), _config.getApiKey(),
				_config.getAppId(), parameters);

		return url;
	}

	/**
	 * Returns null when there is no company or it has no image name, so callers must handle null.
	 */
	public String getCompanyImageUrl(APICompany company) {
		if (company != null && company.getImageUrl() != null)
			return String.format("%s/images/logos/%s", _config.getApiUrl(), company.getImageUrl());
		else
			return null;
	}

	public L3Config getConfig() {
		return _config;
	}
	
	public List<ConciergeButton> getConciergeButtons(){
		return _conButtons;
	}
	
	/**
	 * Finds the position of the first config tab whose mode matches case-insensitively: with modes
	 * home, news and map, "NEWS" gives 1. A null or empty mode gives 0.
	 */
	public int getTabIndexByMode(String mode){
		int index = 0;
		if(mode == null || mode.equalsIgnoreCase(""))
			return index;
		ArrayList<L3Tab> tabs = getConfig().getTabs();
		if(tabs != null)
			for(L3Tab tab : tabs){
				if(tab.getMode().equalsIgnoreCase(mode)){
					return index;
				}
				++index;
			}
		// no tab with this mode: fall back to the first tab
		return 0;
	}
	
	public static RoomServiceBasket basket;

	@Override
	public void onCreate() {
		// Set before anything else, because RegistrationCheck calls equalsIgnoreCase on it and
		// needs it non-null.
		RegistrationError = "";

		// Images are cached in memory and on disk by default for every ImageLoader display call.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.defaultDisplayImageOptions(defaultOptions)
		.build();
		ImageLoader.getInstance().init(config);

		_cache = new Cache(getApplicationContext());
		try {
			// On a read failure the config stays null, so every URL builder and getConfig caller
			// would then see null.
			_config = SAXParser.parseConfig(getAssets().open("config.xml"));
		} catch (IOException e1) {
			_config = null;
			Log.e("THA", "Failed to load config.xml. Check the contents of the file, and try again.");
		}
		
		try {
			// Tabs and concierge buttons likewise become null on failure; hasTabs treats null as
			// no tabs.
			_tabs = SAXParser.parseTabs(getAssets().open("home.xml"));
		} catch (IOException e1) {
			_tabs = null;
			Log.e("THA", "Failed to load home.xml. Check the contents of the file, and try again.");
		}

		try {
			_conButtons = SAXParser.parseConcierge(getAssets().open("concierge.xml"));
		} catch (IOException e1) {
			_conButtons = null;
			Log.e("THA", "Failed to load concierge.xml. Check the contents of the file, and try again.");
		}
		

		basket = new RoomServiceBasket();
		super.onCreate();
	}

}
