// Stand-in for the ad SDK's offers wall (net.youmi.android): no offers can be had here, so the
// wall is a plain dialog that says so and awards nothing.
package net.youmi.android.offers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class OffersManager {
	private static final OffersManager instance = new OffersManager();

	public static OffersManager getInstance(Context context) {
		return instance;
	}

	public void onAppLaunch() {
	}

	public void onAppExit() {
	}

	public void showOffersWallDialog(Activity activity) {
		new AlertDialog.Builder(activity)
			.setMessage("No offers are available here.")
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}
}
