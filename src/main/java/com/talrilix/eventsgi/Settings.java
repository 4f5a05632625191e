/*
 * Static helpers over SharedPreferences and the platform secure settings. The device id comes from
 * ANDROID_ID. Concierge guest details are written as four keys by setConciergeUser and read back
 * into a ConciergeUserSettings by getConciergeUser, which can refuse expired details.
 */
package com.talrilix.eventsgi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings: the device id and the concierge guest details.
 */
public class Settings {

	/**
	 * Never null: a device without an id gives "".
	 */
	public static String getUniqueDeviceId(Context context) {
		String id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static void saveSetting(SharedPreferences settings, String key, String value) {
		// commit writes synchronously, so the value is stored before this returns.
		settings.edit().putString(key, value).commit();
	}

	/**
	 * Null when no guest is stored, or when the config checks the details and they have expired.
	 */
	public static ConciergeUserSettings getConciergeUser(L3Config config, SharedPreferences settings) {
		// The full-name key alone marks a stored guest. The other three keys fall back to "" or 0
		// if they are absent.
		if (!settings.contains(ConciergeUserSettings.PREFS_CUS_FULLNAME)) return null;
		ConciergeUserSettings user = new ConciergeUserSettings(
				settings.getString(ConciergeUserSettings.PREFS_CUS_FULLNAME, ""),
				settings.getString(ConciergeUserSettings.PREFS_CUS_ROOMID, ""),
				settings.getString(ConciergeUserSettings.PREFS_CUS_TEL, ""),
				settings.getLong(ConciergeUserSettings.PREFS_CUS_CREATED, 0));
		// Expiry is tested only when a config is given and it asks for the check. A null config
		// always returns the stored guest.
		if (config != null && config.doConciergeDetailsCheck() && user.expired(config)) return null;
		return user;
	}

	/**
	 * A null user clears the stored details.
	 */
	public static void setConciergeUser(SharedPreferences settings, ConciergeUserSettings user) {
		SharedPreferences.Editor editor = settings.edit();
		if (user == null) {
			// All four keys are removed, so a later getConciergeUser, which tests the full-name
			// key, returns null.
			editor.remove(ConciergeUserSettings.PREFS_CUS_FULLNAME).remove(ConciergeUserSettings.PREFS_CUS_ROOMID)
					.remove(ConciergeUserSettings.PREFS_CUS_TEL).remove(ConciergeUserSettings.PREFS_CUS_CREATED);
		} else {
			// The created time is stored as epoch milliseconds with putLong, matching the getLong
			// read in getConciergeUser.
			editor.putString(ConciergeUserSettings.PREFS_CUS_FULLNAME, user.getFullname())
					.putString(ConciergeUserSettings.PREFS_CUS_ROOMID, user.getRoomId())
					.putString(ConciergeUserSettings.PREFS_CUS_TEL, user.getTel())
					.putLong(ConciergeUserSettings.PREFS_CUS_CREATED, user.getCreated().getTime());
		}
		editor.commit();
	}
}
