/*
 * Robolectric shadows that let the main ActivityGroup host its tab activities. The TabHost and
 * TabSpec shadows have no @Implementation methods, so the framework's own code runs for those
 * classes. The sandbox shadow keeps activity starts off the SDK sandbox path. The Activity and
 * ActivityGroup shadows fall back to the real parent link and to the LocalActivityManager's
 * current activity.
 */
package cn.brirovia.securitymanager;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets an ActivityGroup host its tabs' activities under Robolectric as on a phone (listed in
 * robolectric.properties): the real TabHost, and the group and its children joined as the
 * framework joins them.
 */
public class HostShadows {
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		public static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Answers false for every intent, so no started activity is treated as a sandbox
			// activity.
			return false;
		}
	}

	@Implements(Activity.class)
	public static class ChildActivity extends ShadowActivity {
		@RealObject
		Activity real;

		@Implementation
		@Override
		protected Activity getParent() {
			// Robolectric's own parent is used when it has one; otherwise the parent comes from
			// the real Activity's mParent field, which is set when a group's LocalActivityManager
			// attaches the child.
			Activity parent = super.getParent();
			return parent != null ? parent : (Activity) ReflectionHelpers.getField(real, "mParent");
		}
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivityGroup {
		@RealObject
		ActivityGroup real;

		@Implementation
		@Override
		protected Activity getCurrentActivity() {
			// Reports the tab activity that the group's LocalActivityManager last made current,
			// not Robolectric's own record.
			return real.getLocalActivityManager().getCurrentActivity();
		}
	}
}
