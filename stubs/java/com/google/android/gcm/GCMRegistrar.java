// Stand-in for the GCM client's GCMRegistrar: keeps the registration id and server flag in its own prefs; no push service is reached.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {
	private static final String REG_ID = "regId";
	private static final String ON_SERVER = "onServer";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	public static void checkDevice(Context context) {}

	public static void checkManifest(Context context) {}

	/**
	 * Does nothing in this stub, unlike GCM, whose register sends a registration request to the
	 * push service.
	 */
	public static void register(Context context, String... senderIds) {}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(REG_ID, "");
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(REG_ID, regId).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(ON_SERVER, flag).commit();
	}
}
