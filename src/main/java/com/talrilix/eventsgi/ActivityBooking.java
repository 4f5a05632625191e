/*
 * Shows a booking screen whose content depends on settings fetched when the activity starts. A
 * background task loads the booking settings from the API feed and falls back to the cached copy
 * when the request fails. It then does one of three things: shows an "unavailable" alert, opens a
 * remote booking page in a WebView, or reveals the built-in form. The form has arrival and
 * departure dates set through a date picker, room, adult and child counts stepped by shared add
 * and minus listeners, and contact fields. Sending validates the form, posts it in a second
 * background task, and resets the form on success.
 */
package com.talrilix.eventsgi;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivityBooking extends L3Activity {
	/**
	 * Set by GetBookingSettingsTask from a fresh response or, after a failed request, from the
	 * cache; if neither yields data it keeps its previous value, and onPostExecute treats null as
	 * disabled.
	 */
	public APIBooking bookingSettings;
	
	public LinearLayout llDefaultForm;
	public ImageView ivHeader;
	
	public EditText etArrivalDate;
	public EditText etDepartureDate;
	
	public EditText etNumOfRooms;
	public EditText etNumOfAdults;
	public EditText etNumOfChildren;
	
	public EditText etFullName;
	public EditText etEmail;
	
	public Button butNumOfRoomsAdd;
	public Button butNumOfRoomsMinus;
	public Button butNumOfAdultsAdd;
	public Button butNumOfAdultsMinus;
	public Button butNumOfChildrenAdd;
	public Button butNumOfChildrenMinus;
	
	public Button butSend;
	public Button butReset;

	/**
	 * Static, so both tasks share it: each task assigns it in onPreExecute and dismisses it when
	 * it finishes or is cancelled.
	 */
	public static ProgressDialog progress;
	
	/**
	 * Result of the last send, written by SendBookingTask in the background and read in its
	 * onPostExecute.
	 */
	private APIMessageResult reply;
	/**
	 * One pattern is used both to display and to parse the date fields: full month name, two-digit
	 * day and four-digit year.
	 */
	private String _dateFormat = "MMMM dd, yyyy";

	/**
	 * A new instance per call means the UI thread and SendBookingTask's background thread never
	 * share one SimpleDateFormat, which is not thread-safe.
	 */
	private SimpleDateFormat getDateFormat() {
		return new SimpleDateFormat(_dateFormat);
	}
	
    /** Called when the activity is first created. */
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.booking);
        
		// The API feed URL and the cache key used by GetBookingSettingsTask are both derived from
		// these inherited fields, so they must be set before the task runs.
		section = L3App.Section.Booking;
		feature = L3App.Feature.Booking;
        
        // The form layout is only looked up here; setupDefaultForm is what makes it visible.
        llDefaultForm = (LinearLayout)findViewById(R.id.BookingDefaultLayout);
    	
        // Settings load asynchronously, so the form, the WebView or the alert appears only once
        // onPostExecute runs.
        new GetBookingSettingsTask().execute();
    }

    /**
     * Wires up the built-in form; it is called from onPostExecute only when booking is enabled and
     * has no remote page. A refresh that reaches that branch calls it again, which reattaches the
     * listeners and resets the form.
     */
    private void setupDefaultForm() {
    	llDefaultForm.setVisibility(View.VISIBLE);
    	
    	ivHeader = (ImageView)findViewById(R.id.BookingHeaderImage);
    	
    	// The header image is optional: if the asset cannot be opened, the image view is hidden
    	// instead.
    	try (InputStream is = context.getAssets().open("booking/booking_header.jpg")) {
 	        Drawable d = Drawable.createFromStream(is, null);
 	        ivHeader.setImageDrawable(d);
 	        ivHeader.setVisibility(View.VISIBLE);
    	} catch (IOException ex) {
    		ivHeader.setVisibility(View.GONE);
    	}

    	etArrivalDate = (EditText)findViewById(R.id.BookingArrivalDate);
    	etDepartureDate = (EditText)findViewById(R.id.BookingDepartureDate);

    	// Tapping either date field opens the picker; the mode string tells the picker which field
    	// to fill.
    	etArrivalDate.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View arg0) {
    			datePickerDialog("arrival");
    		}
    	});

    	etDepartureDate.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View arg0) {
    			datePickerDialog("departure");
    		}
    	});
    	
    	
    	etNumOfRooms = (EditText)findViewById(R.id.BookingNumOfRooms);
    	etNumOfAdults = (EditText)findViewById(R.id.BookingNumOfAdults);
    	etNumOfChildren = (EditText)findViewById(R.id.BookingNumOfChildren);
    	
    	etFullName = (EditText)findViewById(R.id.BookingFullName);
    	etEmail = (EditText)findViewById(R.id.BookingEmail);
    	
		butNumOfRoomsAdd = (Button)findViewById(R.id.BookingNumOfRoomsAddButton);
		butNumOfRoomsMinus = (Button)findViewById(R.id.BookingNumOfRoomsMinusButton);
		butNumOfAdultsAdd = (Button)findViewById(R.id.BookingNumOfAdultsAddButton);
		butNumOfAdultsMinus = (Button)findViewById(R.id.BookingNumOfAdultsMinusButton);
		butNumOfChildrenAdd = (Button)findViewById(R.id.BookingNumOfChildrenAddButton);
		butNumOfChildrenMinus = (Button)findViewById(R.id.BookingNumOfChildrenMinusButton);
		
		// Each plus or minus button carries its target field in its tag, so one shared add
		// listener and one shared minus listener can serve all three counters.
		butNumOfRoomsAdd.setTag(etNumOfRooms);
		butNumOfRoomsMinus.setTag(etNumOfRooms);
		
		butNumOfAdultsAdd.setTag(etNumOfAdults);
		butNumOfAdultsMinus.setTag(etNumOfAdults);
		
		butNumOfChildrenAdd.setTag(etNumOfChildren);
		butNumOfChildrenMinus.setTag(etNumOfChildren);
		
		View.OnClickListener addListener = Tools.getNumericAddListener();
		View.OnClickListener minusListener = Tools.getNumericMinusListener();
		
		butNumOfRoomsAdd.setOnClickListener(addListener);
		butNumOfRoomsMinus.setOnClickListener(minusListener);
		
		butNumOfAdultsAdd.setOnClickListener(addListener);
		butNumOfAdultsMinus.setOnClickListener(minusListener);
		
		butNumOfChildrenAdd.setOnClickListener(addListener);
		butNumOfChildrenMinus.setOnClickListener(minusListener);
		
		
    	butSend = (Button)findViewById(R.id.BookingSendButton);
    	butReset = (Button)findViewById(R.id.BookingResetButton);
    	
    	butSend.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// Validation happens in the task's onPreExecute, which cancels the task when the
    			// form is invalid.
    			new SendBookingTask().execute();
    		}
    	});

    	butReset.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// Only Yes resets the form; No just closes the dialog.
    			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
    			    @Override
    			    public void onClick(DialogInterface dialog, int which) {
    			        switch (which){
    			        case DialogInterface.BUTTON_POSITIVE:
    			            resetForm();
    			            dialog.dismiss();
    			            break;

    			        case DialogInterface.BUTTON_NEGATIVE:
    			            dialog.dismiss();
    			            break;
    			        }
    			    }
    			};

    			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityBooking.this);
    			builder.setMessage("Are you sure you want to reset the booking form?")
    				   .setPositiveButton("Yes", dialogClickListener)
    			       .setNegativeButton("No", dialogClickListener).show();
    		}
    	});
    	
    	// Fills in initial values so the picker and validateForm find parseable dates and numbers.
    	resetForm();
    }
    
    /**
     * Restores the defaults: both dates set to tomorrow, one room, one adult, no children and
     * empty contact fields. Used at setup, after a confirmed reset and after a successful send.
     */
    private void resetForm() {
    	Calendar c = Calendar.getInstance();
    	c.setTime(new Date());
    	c.add(Calendar.DATE, 1);
    	
    	String tomorrow = getDateString(c.getTime());
    	
		etArrivalDate.setText(tomorrow);
		etDepartureDate.setText(tomorrow);

		etNumOfRooms.setText("1");
		etNumOfAdults.setText("1");
		etNumOfChildren.setText("0");
		
		etFullName.setText("");
		etEmail.setText("");
    }
    
    /**
     * Checks the fields in order and stops at the first failure, showing one toast for it; returns
     * true only when every check passes. For example, rooms 2, adults 0 and children 0 fails on
     * the occupant check before the name is examined.
     */
    private boolean validateForm() {
    	boolean valid = false;

    	int numOfRooms = Integer.parseInt(etNumOfRooms.getText().toString());
		int numOfAdults = Integer.parseInt(etNumOfAdults.getText().toString());
		int numOfChildren = Integer.parseInt(etNumOfChildren.getText().toString());
		
    	if (numOfRooms <= 0)
    		Toast.makeText(context, "Number of rooms is 0!", Toast.LENGTH_SHORT).show();
		else if (numOfAdults == 0 && numOfChildren == 0)
			Toast.makeText(context, "You must have at least 1 adult or child in your booking.", Toast.LENGTH_LONG).show();
		else if (etFullName.getText().toString().equalsIgnoreCase(""))
			Toast.makeText(context, "Please enter a contact name.", Toast.LENGTH_SHORT).show();
		else if (etEmail.getText().toString().equalsIgnoreCase(""))
			Toast.makeText(context, "Please enter a contact e-mail address.", Toast.LENGTH_SHORT).show();
		else
			valid = true;
		
		return valid;
    }
    
	/**
	 * Formats with the shared pattern; a null date falls back to the current time.
	 */
	private String getDateString(Date date) {
		if (date == null)
			date = new Date();
		
		SimpleDateFormat format = getDateFormat();		
		return format.format(date.getTime());
	}

	/**
	 * Opens a picker preset to the chosen field's current date. If the arrival text fails to
	 * parse, the picker starts on today. In departure mode, an unparseable departure text leaves
	 * the picker on the arrival date, or on today if that also failed.
	 */
	private void datePickerDialog(final String mode) { 
    	/* setting up the date picker dialog, which allows the user to pick a
    	 * date with the help of a nice little date picker dialog
    	 */
    	final SimpleDateFormat format = getDateFormat();
    	
		Date current = new Date();
		
		try {
			current = format.parse(etArrivalDate.getText().toString());
		} catch (ParseException e1) {}
		
		String title = "Arrival Date";
		
		if (mode == "departure") {
			try {
				current = format.parse(etDepartureDate.getText().toString());
			} catch (ParseException e1) {}
			title = "Departure Date";
		}
		
		Calendar c = Calendar.getInstance();
		c.setTime(current);
		
		DatePickerDialog dp = new DatePickerDialog(this,
				0,
            	new DatePickerDialog.OnDateSetListener() {
                	public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
                		/* takes the year/month/day that the user picked
                		 * and sets the text of the date fields
                		 */                		
                		Calendar cp = Calendar.getInstance();
                		// Calendar.getInstance() starts at the current time of day, so the picked
                		// date carries the current clock time rather than midnight.
                		cp.set(year, monthOfYear, dayOfMonth);
                		Date pickedDate = cp.getTime();
                		
                		// Any date earlier than the current moment is rejected with a toast, and
                		// the fields stay unchanged.
                		if (pickedDate.getTime() < new Date().getTime()) {
                			Toast.makeText(context, "You cannot set a date in the past", Toast.LENGTH_SHORT).show();
                		}
                		else {
                			String picked = getDateString(pickedDate);
                			
                    		// A departure pick sets only the departure field; an arrival pick sets
                    		// both fields to the picked date.
                    		if (mode == "departure") {
                    			etDepartureDate.setText(picked);
                    			
                    			Date currentArrival = new Date();
                    			
                    			try {
                    				currentArrival = format.parse(etArrivalDate.getText().toString());
                    			} catch (ParseException ex) {}
                    			
                    			// Pulls arrival back when it would fall after departure. For
                    			// example, with arrival on the 10th, picking the 8th as departure
                    			// sets both fields to the 8th.
                    			if (pickedDate.getTime() < currentArrival.getTime())
                    				etArrivalDate.setText(picked);
                    		}
                    		else {
                    			etArrivalDate.setText(picked);
                    			etDepartureDate.setText(picked);
                    		}
                		}
                	}
            	},
            	c.get(Calendar.YEAR),
            	c.get(Calendar.MONTH),
            	c.get(Calendar.DAY_OF_MONTH)
		);

		dp.setTitle(title);
		dp.setCancelable(true);
		dp.show();
	}
	    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	// Removes any items already in the menu so only the booking menu is shown.
    	if (menu != null)
    		menu.clear();

    	inflater.inflate(R.menu.bookingcontextmenu, menu);
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId())
        {
            case R.id.BookingContextItemRefresh:
            	// Reruns the settings load, which can switch the screen between the alert, the
            	// form and the remote page.
            	new GetBookingSettingsTask().execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    protected void onResume()  {
    	// sets the tab header title
        TextView header = (TextView)getParent().findViewById(R.id.Header);
        // The header lives in the parent activity's layout; when the parent has no Header view,
        // the title step is skipped.
        if (header != null) {
        	header.setText(R.string.ActivityHeaderBooking);
        	header.setVisibility(View.VISIBLE);
        }

   		super.onResume();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
	private class GetBookingSettingsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Cancels only when there is neither cached data nor a connection. With a cache but no
			// network the task still runs, and its failed request falls back to the cache.
			if (!context.getCache().isCached(context, section, feature) && !Tools.Connectivity.isConnected(context)) {
			    Tools.Connectivity.getNoConnectivityError(context).show();
			    cancel(true);
			} else {
				progress = (ProgressDialog)Tools.getProgressDialog(ActivityBooking.this, "Loading...");
				progress.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// This runs off the UI thread. It only sets bookingSettings and reads or writes the cache;
			// views are touched in onPostExecute.
			RestClient client = new RestClient(context.getApiFeedUrl(feature));
			
			try
			{
				client.Execute(RestClient.RequestMethod.GET);

				String response = client.getResponse();
				
				// An empty response leaves bookingSettings unchanged and writes nothing to the
				// cache.
				if (!"".equals(response)) { 
					bookingSettings = APIBooking.serialize(response);
					
					// save it to the cache so we can reuse the data if the network is offline
					Cache.save(Cache.getDirectory(context), Cache.getCacheFileName(section, feature), response);
					context.getCache().add(new CacheItem(section, feature, context.getAppCompany()));
				}
			}
			catch (Exception ex)
			{
				// if we failed to retrieve data from the API, set the company to null so we won't cache it
				context.setAppCompany(null);
				// the cached settings, if any, stand in for the failed request
				if (context.getCache().isCached(context, section, feature))
					bookingSettings = APIBooking.serialize(Cache.load(Cache.getDirectory(context), Cache.getCacheFileName(section, feature)));
			}
			
			return null;
		}

		/**
		 * Runs instead of onPostExecute when onPreExecute has cancelled the task; it dismisses the
		 * shared dialog if one exists.
		 */
		protected void onCancelled() {
			if (progress != null)
				progress.dismiss();
			
			super.onCancelled();
		}
	
		protected void onPostExecute(Void v) {
			if (progress != null)
			    progress.dismiss();

			// Null or disabled settings show an alert; enabled settings without a remote page
			// build the native form; otherwise the remote page loads in the WebView.
			if (bookingSettings == null || !bookingSettings.isEnabled()) {
				Tools.showAlertDialog(ActivityBooking.this, "Booking unavailable", "This feature is not enabled", "Ok", false);
			}
			else if (!bookingSettings.hasRemoteBookingPage()) {
				setupDefaultForm();
			}
			else {
				WebView wv = (WebView)findViewById(R.id.BookingWebView);
				// Overview mode together with a wide viewport fits the remote page to the screen
				// width, and zoom controls let the user enlarge it.
				wv.getSettings().setLoadWithOverviewMode(true);
				wv.getSettings().setUseWideViewPort(true);
				wv.getSettings().setBuiltInZoomControls(true);
				wv.loadUrl(bookingSettings.getRemoteUrl());
				wv.setVisibility(View.VISIBLE);
			}
		}
	}

	private class SendBookingTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread; a failing check cancels the task before doInBackground, with
			// its reason already shown as a toast.
			if (!validateForm())
				cancel(true);
			else if (!Tools.Connectivity.isConnected(context)) {
			    Tools.Connectivity.getNoConnectivityError(context).show();
			    cancel(true);
			} else {
				progress = (ProgressDialog)Tools.getProgressDialog(ActivityBooking.this, "Submitting booking...");
				progress.show();
			}
		}

		/**
		 * Builds the message from the current field values and posts it; a date that fails to
		 * parse produces a failed result without sending anything.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			SimpleDateFormat format = getDateFormat();
			
			APIBookingMessage booking = new APIBookingMessage();
			
			booking.setFullName(etFullName.getText().toString());
			booking.setEmail(etEmail.getText().toString());
			booking.setNumOfRooms(Integer.parseInt(etNumOfRooms.getText().toString()));
			booking.setNumOfAdults(Integer.parseInt(etNumOfAdults.getText().toString()));
			booking.setNumOfChildren(Integer.parseInt(etNumOfChildren.getText().toString()));

			try {
				booking.setArrival(format.parse(etArrivalDate.getText().toString()));
				booking.setDeparture(format.parse(etDepartureDate.getText().toString()));
			} catch (ParseException e) {
				// A false result makes onPostExecute show the failure dialog and keep the form as
				// it is.
				reply = new APIMessageResult(false);
				return null;
			}
			
			APIBookingPost toSend = new APIBookingPost(booking);
			reply = toSend.send(context, feature);			
			
			return null;
		}

		protected void onCancelled() {
			if (progress != null)
				progress.dismiss();
			
			super.onCancelled();
		}
	
		protected void onPostExecute(Void v) {
			if (progress != null)
			    progress.dismiss();

			String dialogTitle = reply.getResult() ? "Booking received" : "Failed to send booking!";
			String s = reply.getResult() ? "Thank you, your booking has been received" : "Sorry, there was a problem when sending your booking. Please try again later.";
			
			Tools.showAlertDialog(ActivityBooking.this,
					              dialogTitle,
					              s,
					              "Ok",
					              false);
			
			// The form is cleared only after a successful send, so a failed booking can be sent
			// again unchanged.
			if (reply.getResult())
				resetForm();
		}
	}
}
