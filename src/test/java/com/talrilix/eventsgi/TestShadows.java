/*
 * Shadows for Activity, ActivityGroup, TabActivity, TabHost and TabSpec that add no behaviour
 * except getParent, so the real framework code runs, and child activities created by a real group
 * report that group as their parent.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test-only shadows (robolectric.properties) that let the real TabActivity, TabHost and
 * ActivityGroup create and resume their children, in place of Robolectric's recording fakes.
 */
public class TestShadows {

	@Implements(Activity.class)
	public static class RealParentActivity extends ShadowActivity {
		@RealObject Activity realActivity;

		@Implementation
		@Override
		protected Activity getParent() {
			// When the shadow knows no parent, falls back to the real activity's mParent field,
			// read by reflection.
			Activity parent = super.getParent();
			return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
		}
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends RealParentActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandboxActivities {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent is reported as not being an SDK sandbox activity intent.
			return false;
		}
	}
}
