package cydavio.WondrousDoorHidenGaap.host;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host arrangements for the Robolectric host: these shadows take Robolectric's fake tab host out
 * of the way, so the real TabHost, TabActivity and LocalActivityManager create the tab activities
 * as on a device.
 */
public class HostShadows {
	@Implements(android.app.Activity.class)
	public static class Activity extends ShadowActivity {
		@RealObject android.app.Activity real;

		/** Tab children have a real parent; Robolectric's own answer is null. */
		@Implementation
		protected android.app.Activity getParent() {
			return ReflectionHelpers.getField(real, "mParent");
		}
	}

	@Implements(android.app.ActivityGroup.class)
	public static class ActivityGroup extends Activity {
	}

	@Implements(android.app.TabActivity.class)
	public static class TabActivity extends ActivityGroup {
	}

	@Implements(android.widget.TabHost.class)
	public static class TabHost extends ShadowViewGroup {
	}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class TabSpec {
	}

	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class SandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
