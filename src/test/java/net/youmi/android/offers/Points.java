package net.youmi.android.offers;

/** Test-only: sets the stand-in's points balance, which nothing in the app raises. */
public class Points {
	public static void set(int balance) {
		PointsManager.points = balance;
	}
}
