/*
 * Shows a reservation form for the restaurant passed in the launching intent and sends the booking
 * to the concierge service as a text message. The date and time are kept only as text in fixed
 * formats. getPickedDate joins and parses that text again, so every picker, validation and send
 * step reads the form through it. SendReservationTask runs in three steps: onPreExecute validates
 * the form and checks the user and connectivity, doInBackground posts the message into reply, and
 * onPostExecute reports the result. Dialogs are built on getParent(), and back navigation goes
 * through ActivityGroupConcierge.group, so the screen expects to run as a child of that group.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivityRestaurantReservation extends Activity {
	private L3App context;
	/**
	 * Written by SendReservationTask.doInBackground and read only in its onPostExecute.
	 */
	private APIMessageResult reply;
	private L3App.Feature feature = L3App.Feature.RestaurantReservation;
	private ConciergeUserSettings conciergeUser;
	public SharedPreferences settings;
	
	public L3State state;
	
	public APIRestaurant restaurant;
	
	public EditText etNumOfDiners;
	public Button butNumOfDinersAdd;
	public Button butNumOfDinersMinus;
	public EditText etDate;
	public EditText etTime;
	public Button butSend;
	public Button butReset;
	
	/**
	 * Static, so the task's callbacks can reach the dialog after onPreExecute has stored it here.
	 */
	public static ProgressDialog progress;
	
	/**
	 * Full month name, two-digit day and four-digit year, in the device's default locale for both
	 * formatting and parsing.
	 */
	private String _dateFormat = "MMMM dd, yyyy";
	/**
	 * Holds only hours and minutes, so any time parsed back from the field has zero seconds.
	 */
	private String _timeFormat = "HH:mm"; // 24h format
	
	/**
	 * Each call builds a fresh formatter, because SimpleDateFormat keeps mutable state and
	 * getPickedDate is also called from the background thread.
	 */
	private SimpleDateFormat getDateFormat() {
		return new SimpleDateFormat(_dateFormat);
	}
	
	private SimpleDateFormat getTimeFormat() {
		return new SimpleDateFormat(_timeFormat);
	}
	
	/**
	 * Matches the text getPickedDate builds by joining the date field and the time field with a
	 * single space.
	 */
	private SimpleDateFormat getDateTimeFormat() {
		return new SimpleDateFormat(String.format("%s %s",  _dateFormat, _timeFormat));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.restaurantreservation);
	    
	    context = (L3App)this.getApplicationContext();
	    
	    settings = getSharedPreferences(getString(R.string.PREFS_NAME), Activity.MODE_PRIVATE);
		// May return null, and the send task then cancels without showing any message.
		conciergeUser = Settings.getConciergeUser(context.getConfig(), settings);
    	// Restores the object handed back by onRetainNonConfigurationInstance when the activity is
    	// recreated after a configuration change.
    	state = (L3State)this.getLastNonConfigurationInstance();    	
    	
		restaurant = (APIRestaurant)getIntent().getSerializableExtra("restaurant");

		// Views are bound and listeners attached only when the intent carries a restaurant.
		if (restaurant != null) {
	    	if (state == null) {
	    		state = new L3State();
	    	}
			
			setupForm();
			// Runs after setupForm, so the diner count starts at "1" and the date and time start
			// at the current moment.
			resetForm();
		}
	}
	
	private void setupForm() {		
		this.etNumOfDiners = (EditText) findViewById(R.id.RestaurantReservationNumOfDiners);
		this.butNumOfDinersAdd = (Button) findViewById(R.id.RestaurantReservationNumOfDinersAddButton);
		this.butNumOfDinersMinus = (Button) findViewById(R.id.RestaurantReservationNumOfDinersMinusButton);
		
		View.OnClickListener addListener = Tools.getNumericAddListener();
		View.OnClickListener minusListener = Tools.getNumericMinusListener();
		
		// Each button is tagged with the diner field before the shared listeners from Tools are
		// attached.
		this.butNumOfDinersAdd.setTag(etNumOfDiners);
		this.butNumOfDinersMinus.setTag(etNumOfDiners);
		
		this.butNumOfDinersAdd.setOnClickListener(addListener);
		this.butNumOfDinersMinus.setOnClickListener(minusListener);
		
		this.etDate = (EditText) findViewById(R.id.RestaurantReservationDate);
		this.etTime = (EditText) findViewById(R.id.RestaurantReservationTime);
		
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		
		etDate.setText(this.getDateString(c.getTime()));
		
		this.etDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datePickerDialog();
			}
		});

		etTime.setText(this.getTimeString(c.getTime()));
		this.etTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timePickerDialog();
			}
		});
		
		this.butSend = (Button) findViewById(R.id.RestaurantReservationSendButton);
		this.butReset = (Button) findViewById(R.id.RestaurantReservationResetButton);
		
		// A new task is created on each click, because an AsyncTask instance can be executed only
		// once.
		this.butSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SendReservationTask task = new SendReservationTask();
				task.execute();
			}
		});

		this.butReset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        // Only the Yes and No buttons are handled, and any other value of which
				        // leaves the dialog open.
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				            ActivityRestaurantReservation.this.resetForm();
				        	dialog.dismiss();
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				        	dialog.dismiss();
				            break;
				        }
				    }
				};

				// Built on the parent activity, like every other dialog on this screen.
				AlertDialog.Builder builder = new AlertDialog.Builder(ActivityRestaurantReservation.this.getParent());
				builder.setMessage("Are you sure you want to reset the booking form?").setPositiveButton("Yes", dialogClickListener)
				    .setNegativeButton("No", dialogClickListener).show();
			}
		});
	}
	
	/**
	 * Puts the form back to one diner at the current date and time, as shown in the field formats.
	 */
	private void resetForm() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		
		this.etNumOfDiners.setText("1");
		this.etDate.setText(this.getDateString(c.getTime()));
		this.etTime.setText(this.getTimeString(c.getTime()));
	}
	
	/**
	 * Returns true only when the diner count is positive and the parsed date and time are not
	 * earlier than the current moment. A diner field that is not a whole number makes parseInt
	 * throw NumberFormatException.
	 */
	private boolean validateForm() {
		boolean valid = false;
		
		int n = Integer.parseInt(etNumOfDiners.getText().toString()); 
		
		if (n <= 0) {
			Toast.makeText(context, getString(R.string.RestaurantReservationNumOfDinersText) + " is 0!", Toast.LENGTH_SHORT).show();
		} else {
			Date d = this.getPickedDate();
			// A null date means the fields could not be parsed, and the form is then invalid with
			// no toast.
			if (d != null) {
				// The check is to the millisecond, so a minute earlier than the current clock is
				// rejected.
				if (d.getTime() < new Date().getTime()) {
					Toast.makeText(context, "You cannot set a time period in the past", Toast.LENGTH_SHORT).show();								
				} else {
					valid = true;
				}
			}
		}
		return valid;
	}
	
	/**
	 * Used by both pickers: null gives false silently, a moment before now shows a toast and gives
	 * false.
	 */
	private boolean checkDate(Date d) {
		boolean valid = false;
		if (d != null) {
			if (d.getTime() < new Date().getTime()) {
				Toast.makeText(context, "You cannot set a date in the past", Toast.LENGTH_SHORT).show();								
			} else {
				valid = true;
			}
		}
		return valid;
	}
	
	/**
	 * Returns null when the combined text does not match the pattern, because the parse error is
	 * swallowed.
	 */
	private Date getPickedDate() {
		SimpleDateFormat sdf = getDateTimeFormat();
		Date d = null;
		
		try {
			d = sdf.parse(String.format("%s %s",  etDate.getText().toString(), etTime.getText().toString()));
		} catch (ParseException e) {
			// ignore
		}
		
		return d;
	}

	private String getDateString(Date d) {
		if (d == null) {
			d = new Date();			
		}
		SimpleDateFormat sdf = this.getDateFormat();
		// format receives the millisecond Long, which DateFormat accepts as a Number. A null date
		// argument falls back to the current moment.
		String date = sdf.format(d.getTime());
		return date;
	}
	
    /**
     * Opens the picker on the date currently in the fields, read back through getPickedDate.
     */
    private void datePickerDialog() {
    	Date d = getPickedDate();
    	String title = "Date";
    	
    	Calendar c = Calendar.getInstance();
    	c.setTime(d);

    	DatePickerDialog dp = new DatePickerDialog(this.getParent(), 0,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, 
							int year,
							int monthOfYear,
							int dayOfMonth) {
						
						Calendar cp = Calendar.getInstance();
						// Only year, month and day are set, so the remaining fields keep the clock
						// time from getInstance. monthOfYear is zero-based like Calendar.MONTH, so
						// 0 means January.
						cp.set(year, monthOfYear, dayOfMonth);
						
						Date d = cp.getTime();
						// The date field changes only when the chosen day passes checkDate.
						// Otherwise the old text stays.
						if (checkDate(d)) {
							etDate.setText(getDateString(d));
						}
					}
		

				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DATE));

		dp.setTitle(title);
		dp.setCancelable(true);
		dp.show();
    }
	
	private String getTimeString(Date d) {
		if (d == null) {
			d = new Date();			
		}
		SimpleDateFormat sdf = this.getTimeFormat();
		String time = sdf.format(d.getTime());
		return time;
	}	

    /**
     * Starts the picker at the hour and minute in the fields. The clock style follows the system
     * setting, but the field is always written in HH:mm.
     */
    private void timePickerDialog() {
    	Date d = getPickedDate();
    	String title = "Time";
    	
    	Calendar c = Calendar.getInstance();
		c.setTime(d);
		
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);

    	TimePickerDialog tp = new TimePickerDialog(getParent(), 
        		new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

						// Reads the date field again when the user confirms, so the picked hour
						// and minute are joined to whatever date is shown at that moment.
						Date d = getPickedDate();
						Calendar c = Calendar.getInstance();
						c.setTime(d);
						
						Calendar cp = Calendar.getInstance();
						// For example, if the date field shows day D and 14:30 is picked, cp
						// becomes D at 14:30 and is then checked against now.
						cp.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hourOfDay, minute);
						
						Date d2 = cp.getTime();
						if (checkDate(d2)) {
							etTime.setText(getTimeString(d2));
						}
					}
				}, 
				hour, min, android.text.format.DateFormat.is24HourFormat(this.getParent()));
        
        tp.setTitle(title);
        tp.setCancelable(true);
        tp.show();
    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)  {
		return true;
	}
	
	/**
	 * Navigation is delegated to the group rather than finishing this activity.
	 */
	@Override
	public void onBackPressed() {
		ActivityGroupConcierge.group.back();
		return;
	}
	
	@Override	
	protected void onResume() {
		// refresh conciergeUser 
    	this.conciergeUser = Settings.getConciergeUser(this.context.getConfig(), this.settings);
		super.onResume();		
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		return state;
	}

	private class SendReservationTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Calling cancel(true) here, before the task runs, means doInBackground is skipped and
			// onCancelled is called instead of onPostExecute.
			if (!ActivityRestaurantReservation.this.validateForm()) {
				cancel(true);
			} else if (ActivityRestaurantReservation.this.conciergeUser == null) {
				cancel(true);
			} else if (!Tools.Connectivity.isConnected(ActivityRestaurantReservation.this.context)) {
	    		Tools.Connectivity.getNoConnectivityError(ActivityRestaurantReservation.this.context).show();
	    		cancel(true);
	    	} else {
				// Stored in the static field so onCancelled and onPostExecute can dismiss it.
				ActivityRestaurantReservation.progress = (ProgressDialog) Tools.getProgressDialog(ActivityRestaurantReservation.this.getParent(), "Sending reservation...");
				ActivityRestaurantReservation.progress.show();
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			String fmt = "Reservation Request for restaurant: %s at time: %s %s for number of people: %s";
			
			// Gives, for example, "Reservation Request for restaurant: X at time: <date> <time>
			// for number of people: 2". Each getter falls back to the current moment if the fields
			// no longer parse.
			String message = String.format(fmt, 
					ActivityRestaurantReservation.this.restaurant.getName(),
					ActivityRestaurantReservation.this.getDateString(ActivityRestaurantReservation.this.getPickedDate()),
							ActivityRestaurantReservation.this.getTimeString(ActivityRestaurantReservation.this.getPickedDate()),
									ActivityRestaurantReservation.this.etNumOfDiners.getText().toString());
					
			APIMessagePost toSend = new APIMessagePost(
					ActivityRestaurantReservation.this.conciergeUser,
					message,
					APIMessageType.ServiceBooking
					);

			// The reply is kept on the activity for onPostExecute, which calls getResult on it.
			ActivityRestaurantReservation.this.reply = toSend.send(ActivityRestaurantReservation.this.context, ActivityRestaurantReservation.this.feature);
			return null;
		}
		
		@Override
		protected void onCancelled() {
			// The field may still be null if no earlier send ever reached showing the dialog.
			if (ActivityRestaurantReservation.progress != null) {
				ActivityRestaurantReservation.progress.dismiss();
			}
			super.onCancelled();
		}

		protected void onPostExecute(Void param) {
			if (ActivityRestaurantReservation.progress != null) {
				ActivityRestaurantReservation.progress.dismiss();
			}
			String title = "";
			String msg = "";
			
			// Title and message follow the same result. On success the form is reset and the group
			// goes back; on failure the form keeps its values for another try.
			if (ActivityRestaurantReservation.this.reply.getResult()) {
				title = "Reservation received";
			} else {
				title = "Failed to send reservation!";
			}
			
			msg = ActivityRestaurantReservation.this.reply.getResult()
					? "Thank you, your reservation has been received"
					: "Sorry, there was a problem when sending your reservation. Please try again later.";
				
			Tools.showAlertDialog(ActivityRestaurantReservation.this.getParent(), title, msg, "Ok", false);
			if (ActivityRestaurantReservation.this.reply.getResult()) {
				ActivityRestaurantReservation.this.resetForm();

				ActivityGroupConcierge.group.back();
			}
		}
	}
	
}
