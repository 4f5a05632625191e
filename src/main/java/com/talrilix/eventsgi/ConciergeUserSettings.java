/*
 * Holds the guest's concierge details, which are a name, a room and a phone number, plus the time
 * they were entered. isValid checks that all three are filled in. expired compares the creation
 * time with an hour limit taken from the app config. A static helper shows a dialog offering to
 * open the concierge settings screen when details are needed.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;

public class ConciergeUserSettings {
	// ========================================================================
	// Consts
	// ========================================================================
	public static final String PREFS_CUS_CREATED    = "PrefsCUSCreated";
	
	public static final String PREFS_CUS_FULLNAME	= "PrefsCUSFullname";
	public static final String PREFS_CUS_ROOMID		= "PrefsCUSRoomId";
	public static final String PREFS_CUS_TEL		= "PrefsCUSTel";

	// ========================================================================
	// Private Class Members
	// ========================================================================
	private Date   created;
	private String fullname;
	private String roomId;
	private String tel;

	// ========================================================================
	// Getters/Setters
	// ========================================================================
	public Date getCreated() {
		return created;
	}
	
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getRoomId() {
		return roomId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	// ========================================================================
	// Constructors
	// ========================================================================
	public ConciergeUserSettings(String fullname, String roomId, String tel) {
		this.fullname	= fullname;
		this.roomId		= roomId;
		this.tel		= tel;
		this.created	= new Date();
	}
	
	/**
	 * Restores a saved record with its original creation time given in milliseconds since the
	 * epoch, so expiry counts from when the details were first entered.
	 */
	public ConciergeUserSettings(String fullname, String roomId, String tel, long createDateAsMilis) {
		this.fullname	= fullname;
		this.roomId		= roomId;
		this.tel		= tel;
		this.created	= new Date(createDateAsMilis);
	}
	
	// ========================================================================
	// Public class methods
	// ========================================================================
	public boolean expired(L3Config config) {
		boolean ret = false;
		
		
		// A null config, a null creation date or a negative hour limit means the details never
		// expire. A limit of zero expires them as soon as any time has passed.
		if(config != null && this.created != null) {
			if(config.getConciergeDetailsExpirationHours() >= 0) {
				Calendar c = Calendar.getInstance(); 
				c.setTime(this.created); 
				// For details created at 09:00 with a limit of 24 hours, the deadline is 09:00 the
				// next day, and the method returns true once the current time passes it.
				c.add(Calendar.HOUR, config.getConciergeDetailsExpirationHours());
				
				Date now = new Date();
				
				if(now.getTime() > c.getTime().getTime()) {
					ret = true;
				}
			}
		}
	
		return ret;
	}
	
	public boolean isValid() {
		boolean ret = false;
		
		// The null checks come first, so the equals calls below run only when all fields are
		// non-null. Empty strings also fail the check.
		ret = (this.fullname != null && this.roomId != null && this.tel != null);
		ret = ret && (!this.fullname.equals("") && !this.roomId.equals("") && !this.tel.equals(""));
		
		return ret;
	}
	
	// ========================================================================
	// Public static class methods
	// ========================================================================
	public static void showInvalidSettingsWarning(final Activity activity) {
		 // Yes opens the concierge settings screen in the concierge group and No closes the dialog.
		 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            switch (which){
		            case DialogInterface.BUTTON_POSITIVE:
		                //Yes button clicked
		            	Intent intent = new Intent(activity, ActivityConciergeSettings.class);
	                    // The settings activity is started through the concierge group's static
	                    // manager under the id "ConciergeSettings". Its window then replaces the
	                    // group's current view, titled with the settings header.
	                    ActivityGroupConcierge.group.replaceView(ActivityGroupConcierge.manager.startActivity("ConciergeSettings", intent).getDecorView(), activity.getString(R.string.ActivityHeaderConciergeSettings));
		                break;

		            case DialogInterface.BUTTON_NEGATIVE:
		                //No button clicked
		            	dialog.dismiss();
		                break;
		            }
		        }
		    };

		    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		    // Both buttons share one listener, which tells them apart by the which value it
		    // receives.
		    builder.setMessage("You have to provide your information to use this feature. Do you wish to do that now?").setPositiveButton("Yes", dialogClickListener)
		        .setNegativeButton("No", dialogClickListener).show();
	}
}
