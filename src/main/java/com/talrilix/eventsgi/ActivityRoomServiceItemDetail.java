/*
 * Shows one room-service menu item passed in the intent. When the basket is enabled, it lets the
 * user pick a quantity and add that many copies of the item to the shared L3App.basket. onCreate
 * reads the "item" and "isBasketEnabled" extras, fills the name, description, price and image
 * views, and wires the plus, minus and add-to-basket buttons; when the intent has no item, none of
 * this wiring happens. Adding shows a confirmation and returns to the previous screen in the
 * concierge group.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityRoomServiceItemDetail extends Activity {
	
	/**
	 * Static and shared between instances; each onCreate replaces it with a new dialog.
	 */
	public static ProgressDialog progress;
	
	public Button butAddItem, butMinusItem, butAddToBasket;
	public EditText rsiNoToAdd;
	public TextView rsiName, rsiDescription, rsiPrice;
	public ImageView rsiImage;
	public LinearLayout basketControls;
	
	public APIMenuItem menuItem;
	public boolean isBasketEnabled;
	public L3State state;
	
	public SharedPreferences settings;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private L3App context;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.roomservicemenuitemdetail);
        
        this.context = ((L3App)this.getApplicationContext());
        progress = new ProgressDialog(this.context);
        
        this.imageLoader = ImageLoader.getInstance();
	    // The stub and empty-URL cases both show the notification-bar background, a failed load
	    // shows the blank drawable, and loaded images are cached in memory and on disc.
	    this.imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.background_notificationbar)
            .showImageForEmptyUri(R.drawable.background_notificationbar)
            .showImageOnFail(R.drawable.blank)
            .cacheInMemory()
            .cacheOnDisc()
            .build();
        
        // A retained L3State means this instance was recreated after a configuration change, and
        // the progress dialog is dismissed. Otherwise a fresh state is made;
        // onRetainNonConfigurationInstance later hands it to the next instance.
        this.state = (L3State)getLastNonConfigurationInstance();
        if (this.state == null) {
        	this.state = new L3State();
        } else {
        	progress.dismiss();
        }
        
        Intent i = getIntent();
        this.menuItem = (APIMenuItem)i.getSerializableExtra("item");
        // Defaults to false when the extra is absent, so the basket controls stay hidden unless
        // the menu screen passed true.
        this.isBasketEnabled = i.getBooleanExtra("isBasketEnabled", false);
        
        // we are displaying the item details
        if(this.menuItem != null) {
        	
            this.rsiName = (TextView)findViewById(R.id.RoomServiceMenuItemDetailName);
            this.rsiDescription =
            	(TextView)findViewById(R.id.RoomServiceMenuItemDetailDescription);
            this.rsiPrice = (TextView)findViewById(R.id.RoomServiceMenuItemDetailPrice);
            this.rsiImage = (ImageView)findViewById(R.id.RoomServiceMenuItemDetailImage);
            
            this.rsiNoToAdd = (EditText)
            	findViewById(R.id.RoomServiceMenuItemDetailNoToAdd);
            
            this.butAddItem =
            	(Button)findViewById(R.id.RoomServiceMenuItemDetailAddButton);
            this.butMinusItem =
            	(Button)findViewById(R.id.RoomServiceMenuItemDetailMinusButton);
            this.butAddToBasket =
            	(Button)findViewById(R.id.RoomServiceMenuItemDetailAddToBasketButton);
            
            this.basketControls = (LinearLayout)findViewById(R.id.RoomServiceMenuItemDetailRLButtons);
            // Hides the basket control row when the basket is disabled.
            this.basketControls.setVisibility((this.isBasketEnabled)
            		? View.VISIBLE : View.GONE);
            
            // Both buttons carry the quantity field as their tag, because the listeners attached
            // below come from Tools and do not refer to this field directly.
            this.butAddItem.setTag(this.rsiNoToAdd);
            this.butMinusItem.setTag(this.rsiNoToAdd);
            
            View.OnClickListener addListener = Tools.getNumericAddListener();
            View.OnClickListener minusListener = Tools.getNumericMinusListener();
            
            this.butAddItem.setOnClickListener(addListener);
            this.butMinusItem.setOnClickListener(minusListener);
            
            this.rsiName.setText(this.menuItem.getTitle());
            
            this.rsiDescription.setText(this.menuItem.getDescription());
            this.rsiDescription.setMovementMethod(new ScrollingMovementMethod());
            this.rsiPrice.setText(String.format(
            		"%s%s", this.context.getConfig().getCurrency(), this.menuItem.getPriceString()));
            
            // A price of zero or less hides the price line, so a free item shows no price text at
            // all.
            if (this.menuItem.getPrice() <= 0) {
            	this.rsiPrice.setVisibility(View.GONE);
            }	
            
            // An empty large-image URL skips loading and leaves the layout's own image. Otherwise
            // the URL is also stored as the view's tag before display starts.
            if (!this.menuItem.getLargeImageUrl().equalsIgnoreCase("")) {
            	String imageUrl = this.menuItem.getLargeImageUrl();
            	this.rsiImage.setTag(imageUrl);
            	this.imageLoader.displayImage(imageUrl, this.rsiImage,
            			this.imageOptions);
        	}
            
            this.butAddToBasket.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// add the order to the cart
					int numToAdd;
					try {
						// For the text "3" this yields 3, and the loop below calls addItem three
						// times, so the basket holds three separate entries of this item.
						numToAdd = Integer.valueOf(
                    		ActivityRoomServiceItemDetail.this.rsiNoToAdd.getText().toString());
					} catch (NumberFormatException e) {
						// empty or non-numeric input counts as nothing to add
						numToAdd = 0;
					}
                    
                    // Zero or negative counts, such as "-2", add nothing and show an error toast
                    // instead.
                    if (numToAdd > 0) {
                    	for(int i = 1; i <= numToAdd; i++) {
                    		L3App.basket.addItem(ActivityRoomServiceItemDetail.this.menuItem);
                    	}
                    	
                    	// reset the control
                    	ActivityRoomServiceItemDetail.this.rsiNoToAdd.setText("1");
                    	
                    	// show the confirmation dialog
                    	Tools.showAlertDialog(getParent(),
                			String.format(getString(R.string.RoomServiceMenuItemAddToBasketDialogTitle),
                    			String.valueOf(numToAdd)),
                    			getString(R.string.RoomServiceMenuItemAddToBasketDialogContent),
                    			"Ok", false);
                    	// The dialog is shown first and the quantity field was already reset to 1,
                    	// then the concierge group goes back to the previous screen.
                    	ActivityGroupConcierge.group.back();
                    } else {
                    	Toast.makeText(ActivityRoomServiceItemDetail.this.context,
                    			R.string.RoomServiceMenuItemAddEmptyBasketSubmitError,
                    			Toast.LENGTH_SHORT).show();
                    }
				}
            });
        	
        }
	}
	
	@Override
	public void onBackPressed() {
		// Back is handed to the concierge group, so its view stack decides what is shown next
		// instead of this activity finishing.
		ActivityGroupConcierge.group.back();
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		return this.state;
	}
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        if(menu != null) menu.clear();
        inflater.inflate(R.menu.roomservicecontextmenu, menu);
        return true;
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
		switch (item.getItemId()) {
            case R.id.RoomServiceContextMenuBasket:
            	handled = true;
                break;
            default:
            	// pass control
            	handled = super.onOptionsItemSelected(item);
                break;
        }
		return handled;
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
