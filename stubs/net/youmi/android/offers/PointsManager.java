// Stand-in for the ad SDK's points account (net.youmi.android): the balance starts at 0 and
// nothing in the app raises it, so every points check answers unpaid.
package net.youmi.android.offers;

import android.content.Context;

public class PointsManager {
	private static final PointsManager instance = new PointsManager();
	static int points = 0;

	public static PointsManager getInstance(Context context) {
		return instance;
	}

	public int queryPoints() {
		return points;
	}

	public boolean spendPoints(int amount) {
		if (amount > points) return false;
		points -= amount;
		return true;
	}
}
