package com.talrilix.eventsgi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityHome extends L3Activity implements MenuBarScrollListener,SwipeInterface, ListenerL3AppCompanyLoaded {

	private WebView wv;
	private WebViewClient wvc;
	private GridView gridview;
	private ListView videoGallery;
	private AdapterImageGallery adapter;
	private AdapterVideoGallery videoAdapter;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        
        section = L3App.Section.Home;
        feature = L3App.Feature.Home;
        
        wv = (WebView)this.findViewById(R.id.HomeWebView);
        gridview = (GridView)findViewById(R.id.GalleryGridView);
        videoGallery = (ListView)findViewById(R.id.HomeVideoGalleryList);
        
        // Registers this activity as the company-loaded listener, and appCompanyLoaded handles
        // that callback.
        appCompanyLoadedListener = this;
        
        wvc = new WebViewClient()  {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)  {

				if (url.startsWith("tel://")) {
					
					//Get the number
					boolean isAbsoluteTel = false;
					if (url.length() > 6) isAbsoluteTel = true;
					
					String phoneNumber;
					if (isAbsoluteTel) {
						phoneNumber = url.substring(6);
					}
					else {
						// The configured number is used only once a company is loaded; before that
						// the number is empty and no dialog appears.
						if (context.getAppCompany() != null) {
							phoneNumber = context.getConfig().getAppPhone();
						}
						else {
							phoneNumber = "";
						}
					}
					
					if (!phoneNumber.equalsIgnoreCase("")) {
										
						
						// Copied into a final local so the anonymous click listener can capture
						// it.
						final String s1 = phoneNumber;
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which) {
						        switch (which){
						        case DialogInterface.BUTTON_POSITIVE:
						            //Yes button clicked
						        	String url = String.format("tel:%s", s1);
						            // ACTION_CALL places the call without the dialer asking first,
						            // so the Yes/No dialog above is the only confirmation.
						            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
									startActivityForResult(intent, 0);
						            break;
	
						        case DialogInterface.BUTTON_NEGATIVE:
						            //No button clicked
						        	dialog.dismiss();
						            break;
						        }
						    }
						};
						
						//Get the name
						String s = "";
						// The dialog shows the number itself for an explicit link and the app name
						// for the configured one; with no company loaded the name stays empty.
						if (isAbsoluteTel) {
							s = phoneNumber;
						}
						else {
							if (context.getAppCompany() != null) {
								s = context.getConfig().getAppName();   
							}
						}
						
						AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHome.this);
						builder.setMessage(String.format("Do you want to call %s?\n\nTel: %s",s, phoneNumber)).setPositiveButton("Yes", dialogClickListener)
						    .setNegativeButton("No", dialogClickListener).show();
					}
					
				}
				
				else if (url.startsWith("home://")) {
					int i;
					try {
						// Tab numbers in links are 1-based
						i = Integer.parseInt(url.substring(7)) - 1;
	
						loadTabContentByIndex(context, i);
					}
					catch (Exception e) { }
				}
				
				else if (url.startsWith("book:")) {
					// The host must be a TabActivity, because this cast throws otherwise; the
					// target tab is looked up by its mode name.
					TabActivity parent = (TabActivity)getParent();
					TabHost tabhost = parent.getTabHost();
					tabhost.setCurrentTab(context.getTabIndexByMode("Booking"));
				}
				
				else if (url.startsWith("abouttown:")) {
					TabActivity parent = (TabActivity)getParent();
					TabHost tabhost = parent.getTabHost();
					tabhost.setCurrentTab(context.getTabIndexByMode("AboutTown"));
				}
				
				else if (url.startsWith("news:")) {
					TabActivity parent = (TabActivity)getParent();
					TabHost tabhost = parent.getTabHost();
					tabhost.setCurrentTab(context.getTabIndexByMode("News"));
				}
				
				else if (url.startsWith("concierge:")) {
					TabActivity parent = (TabActivity)getParent();
					TabHost tabhost = parent.getTabHost();
					tabhost.setCurrentTab(context.getTabIndexByMode("Concierge"));
				}
				
				else if (url.startsWith("mailto:")) {
					Intent i = new Intent(android.content.Intent.ACTION_SEND);
					i.setType("text/plain");
					
					// The recipient comes from the config, or from the company when its email is
					// non-empty, and not from the link itself.
					String email = context.getConfig().getAppEmail();
					if (context.getAppCompany() != null && !context.getAppCompany().getEmail().equalsIgnoreCase("")) {
						email = context.getAppCompany().getEmail();
					}
					
					i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { email });
					
					try {
					    startActivity(Intent.createChooser(i, "Send mail..."));
					}
					catch (ActivityNotFoundException ex) {
					    Toast.makeText(ActivityHome.this, "There is no software installed that can send an e-mail.", Toast.LENGTH_SHORT).show();
					}
				}
				
				// Returning true for every URL keeps the WebView from navigating on any link
				// click, so unmatched links do nothing.
				return true;
				
			}

			@Override
			public void onLoadResource(WebView view, String url) {

			}


        };
       
        wv.setWebViewClient(wvc);
        // One gesture handler is shared by all three content views, so a swipe changes tabs
        // whichever view is showing.
        SwipeGesture s = new SwipeGesture(this,SwipeGesture.Mode.LeftRightOnly);
        wv.setOnTouchListener(s);
        gridview.setOnTouchListener(s);
        videoGallery.setOnTouchListener(s);
        
        MenuBar mb = (MenuBar) this.findViewById(R.id.MenuBarContainer);
        mb.setScrollViewListener(this);
        
        // The buttons must exist before content loads, because setButtonsSelected finds them by
        // their tags.
        loadTabs(context);
        loadTabContentByIndex(context, state.homeTabIndex);

    }
    
    
    
    /**
     * Gallery tabs are skipped when the company has no images or videos, or when no company is
     * loaded yet.
     */
    private void loadTabs(L3App app) {
    	
    	if (app != null && app.hasTabs()) {
    		LinearLayout bar = (LinearLayout)this.findViewById(R.id.MenuButtonBar);
    		// Clearing first lets appCompanyLoaded call this again without duplicating the
    		// buttons.
    		bar.removeAllViews();
  							
    		for (HomeTab tab : app.getTabs()) {
    			
    			if (app.getAppCompany() != null) {
    				if (tab.isImageGallery() && !app.getAppCompany().hasGallery()) continue;
        			if (tab.isVideoGallery() && !app.getAppCompany().hasVideos()) continue;
    			}
    			else {
    				if (tab.isImageGallery() | tab.isVideoGallery()) continue;
    			}
    			
    			
    			TextView tv = (TextView)getLayoutInflater().inflate(R.layout.homemenubutton, null);
    			tv.setText(tab.getName());
    			// The tag holds the tab's index in home.xml and is read back on click.
    			tv.setTag(app.getTabs().indexOf(tab));
    			
    			// The click parses the tag back to an int, so it uses the full-list index even
    			// when earlier tabs were skipped.
    			tv.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { loadTabContentByIndex(context, Integer.parseInt(v.getTag().toString())); }  });
    			
    			bar.addView(tv);
    			
    		}
    		

    		
    	}
    }

    
    /**
     * Clamps the index, records it, and shows the gallery grid, the video list or the tab's web
     * page. With 5 tabs, an index of 7 or -1 becomes 0, so out-of-range values go to the first tab
     * rather than wrapping to the last.
     */
    public void loadTabContentByIndex(L3App app, final int index) {
    	
    	if (app == null) return;
    	if (wv == null) return;
    	if (app.hasTabs() == false) return;
    	
    	int _index = index;
    	if (_index < 0) _index = 0;
    	if (_index > app.getTabs().size() - 1) _index = 0;
    	
    	HomeTab tab = app.getTabs().get(_index);
    	APICompany appCompany = app.getAppCompany(); 
    	
    	// The index is saved before the branches, so it is kept even when a gallery tab shows
    	// nothing because no company is loaded.
    	state.homeTabIndex = _index;
    	
    	// The header lives in the parent tab host's layout, not in this activity's.
    	TextView header = (TextView)getParent().findViewById(R.id.Header);

		
		if (tab.isImageGallery()) {
			
			if (appCompany != null) {
				
				if (header != null) header.setText(R.string.HomeImageGalleryTabHeaderText);
				
				progress = (ProgressDialog)Tools.getProgressDialog(this, "Loading gallery...");
				progress.show();
				
				// The adapter and its click listener are created on the first visit only and
				// reused on later visits.
				if (adapter == null) {
					
					adapter = new AdapterImageGallery(this);
					adapter.items = appCompany.getImageGallery();
					gridview.setAdapter(adapter);
				    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    	
				        @Override
				        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				            
				        	AdapterImageGallery a = (AdapterImageGallery)parent.getAdapter();
				        	
				        	Intent intent = new Intent(ActivityHome.this, ActivityImageViewer.class);
				            // The viewer reads these two extras as a string array under "items"
				            // and the start position under "current".
				            intent.putExtra("items", a.items);
				            intent.putExtra("current",position);
				            startActivity(intent);
				        }
				    });
					
				}

				

				wv.setVisibility(View.GONE);
				gridview.setVisibility(View.VISIBLE);
				videoGallery.setVisibility(View.GONE);
				
				progress.dismiss();

			}
			
		}
		
		else if (tab.isVideoGallery()) {
			
			if (appCompany != null) {
				
				// Returning here skips the view switch and setButtonsSelected, so the previous
				// content and highlight stay.
				if (appCompany.hasVideos() == false) {
					Toast.makeText(context, "There are currently no videos available", Toast.LENGTH_LONG).show();
					return;
				}

				if (header != null) header.setText(R.string.HomeVideoTabHeaderText);
				
				if (videoAdapter == null) {		
					
					videoAdapter = new AdapterVideoGallery(this);
					videoAdapter.items = app.getAppCompany().getVideoGallery();
					videoGallery.setAdapter(videoAdapter);
					
				    videoGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    	@Override
				        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				    		
				    		AdapterVideoGallery a = (AdapterVideoGallery)parent.getAdapter();
							APIVideo item = (APIVideo)a.getItem(position);
							
							if (item != null) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								// Hands the video URL to whichever installed app handles
								// ACTION_VIEW for it.
								intent.setData(Uri.parse(item.getUrl()));
								startActivity(intent);
							}
							
				    	}            
				    });
				    
				}
				
				wv.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
				videoGallery.setVisibility(View.VISIBLE);
				
			}
		}
		
		else {
			
			if (header != null) {
				header.setText(getHeaderText());
				header.setVisibility(View.VISIBLE);
			}
			
			String url = tab.getUrl();
			wv.loadUrl(url);
			wv.setVisibility(View.VISIBLE);
			gridview.setVisibility(View.GONE);
			videoGallery.setVisibility(View.GONE);
		}
		
		// Runs for every branch that did not return early, including the gallery branch when no
		// company is loaded.
		setButtonsSelected(_index);
			
	}
    
    /**
     * Only the button of tab index is selected. The menu bar scrolls so that button is fully visible
     * with a 35px margin.
     */
    private void setButtonsSelected(int index) {
    	
    	LinearLayout ll = (LinearLayout)this.findViewById(R.id.MenuButtonBar);
		if (ll != null) {
			for (int i = 0; i <= ll.getChildCount(); i++) {
		
				View o = ll.getChildAt(i);
				if (o instanceof TextView) {
					TextView t = (TextView)o;
					if (t != null) {
						// Tags are Integers, so equals(index) compares against the autoboxed int.
						t.setSelected(t.getTag().equals(index));
						if (t.getTag().equals(index)) {
							
							// Scroll the menu bar so the selected button is fully visible
							MenuBar mb = (MenuBar) this.findViewById(R.id.MenuBarContainer);
							// If the button starts within 35px of the left edge or beyond it, it
							// is aligned to a 35px margin; with left 100 and scrollX 80, 65 < 80,
							// so the bar scrolls to 65.
							if (t.getLeft() - 35 < mb.getScrollX()) {
								mb.scrollTo(t.getLeft() - 35, mb.getScrollY());
							}
							else if (t.getRight() + 35 > mb.getScrollX() + mb.getWidth()) {
								// Aligns the right edge with a 35px margin. With bar width 300,
								// scrollX 0, left 280 and width 60, the right edge 340 overflows.
								// The bar scrolls to 280-(300-60)+35 = 75, leaving 35px to the
								// right of the button.
								mb.scrollTo((t.getLeft() - (mb.getWidth() - t.getWidth())) + 35, mb.getScrollY());
							}
							
						}
					}
				}
			}
		}
		
    }
    
    
    /**
     * Uses the company name when a company is loaded and its name is non-empty, otherwise the
     * configured app name.
     */
    public String getHeaderText() {
    	
    	String header = context.getConfig().getAppName();
		if (context.getAppCompany() != null && !context.getAppCompany().getName().equalsIgnoreCase("")) header = context.getAppCompany().getName(); 
		return header;
    	
    }

	/**
	 * Shows the left and right arrows according to how far the menu bar can still scroll each way.
	 */
	@Override
	public void onScrollChanged(MenuBar menuBar, int x, int y, int oldx, int oldy) {
		
		ImageView left = (ImageView)this.findViewById(R.id.MenuBarArrowLeft);
		ImageView right = (ImageView)this.findViewById(R.id.MenuBarArrowRight);
		LinearLayout container = (LinearLayout)this.findViewById(R.id.MenuButtonBar);
		
		if (left != null && right != null && container != null) {


			int ARROW_OFFSET = 15;
			// Content width minus visible width; with 600 and 300 the range is 300. At x ≤ 15 only
			// the right arrow shows, at x ≥ 285 only the left, and in between both.
			int scrollRange = container.getWidth() - menuBar.getWidth();
			
			if (x <= ARROW_OFFSET) {
				if (left.getVisibility() == View.VISIBLE) left.setVisibility(View.GONE);
				if (right.getVisibility() == View.GONE) right.setVisibility(View.VISIBLE);
			}
			else if (x >= scrollRange - ARROW_OFFSET) {
				if (left.getVisibility() == View.GONE) left.setVisibility(View.VISIBLE);
				if (right.getVisibility() == View.VISIBLE) right.setVisibility(View.GONE);
			}
			else if (x >= ARROW_OFFSET && x < scrollRange - ARROW_OFFSET) {
				if (left.getVisibility() == View.GONE) left.setVisibility(View.VISIBLE);
				if (right.getVisibility() == View.GONE) right.setVisibility(View.VISIBLE);
			}
			
		}
		
	}




	
	@Override
	public void bottomToTop(View v, float distance) {}


	@Override
	public void leftToRight(View v,float distance) { 
		
		// A right swipe goes to the previous tab and a left swipe to the next, passing over tabs
		// that have no button. Both stop at the ends with no wraparound.
		int i = state.homeTabIndex - 1;
		while (i >= 0 && findViewById(R.id.MenuButtonBar).findViewWithTag(i) == null) i--;
		// From tab 3 with tab 2 hidden (no button), i stops at 1; if nothing lies below, no tab
		// loads.
		if (i >= 0) loadTabContentByIndex(context, i);
		
	}


	@Override
	public void rightToLeft(View v, float distance) {
		
		// Mirrors leftToRight, stepping up past tabs without a button and stopping at the tab
		// count.
		int i = state.homeTabIndex + 1;
		while (i < context.getTabs().size() && findViewById(R.id.MenuButtonBar).findViewWithTag(i) == null) i++;
		if (i < context.getTabs().size()) loadTabContentByIndex(context, i);
		
	}


	@Override
	public void topToBottom(View v, float distance) {}

	/**
	 * Gallery tabs depend on the company, so the buttons are rebuilt and the current tab is
	 * reloaded once it arrives.
	 */
	@Override
	public void appCompanyLoaded(APICompany appCompany) {
		
		TextView header = (TextView)getParent().findViewById(R.id.Header);
		if (header != null) {
			header.setText(getHeaderText());
			header.setVisibility(View.VISIBLE);
		}
		
		loadTabs(context);
	    loadTabContentByIndex(context, state.homeTabIndex);
	    
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    if (menu != null) menu.clear();
	    
	    inflater.inflate(R.menu.maincontextmenu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	    switch (item.getItemId()) {
            
	        case R.id.MainContextItemRefresh:

	        	// Sets the inherited refresh flag, then starts a new fetch of the app data in the
	        	// background task.
	        	refresh = true;
	        	new L3Activity.GetAppFromApiTask().execute();
	        	return true;
	        	
	        default:
	        	return super.onOptionsItemSelected(item);
	    }
	    
	}
	
	
	@Override
	protected void onResume() {
		
		// Restores the header text and button highlight when the user returns to this tab.
		TextView header = (TextView)getParent().findViewById(R.id.Header);
		if (header != null) {
			header.setText(getHeaderText());
			header.setVisibility(View.VISIBLE);
		}
		
		if (state != null) {
			setButtonsSelected(state.homeTabIndex);
		}
		
		super.onResume();
	}





}
