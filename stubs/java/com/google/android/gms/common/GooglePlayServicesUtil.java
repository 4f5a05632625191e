// Stand-in for Google Play Services' availability check: the services always count as present here.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	/**
	 * Always SUCCESS here, unlike Play Services, which checks the install.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
