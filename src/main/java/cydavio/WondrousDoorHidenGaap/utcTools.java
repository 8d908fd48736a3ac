package cydavio.WondrousDoorHidenGaap;

/**
 * Helpers for the UTC offset chosen on the input screen.
 */
public class utcTools {

	/**
	 * True for an offset a zone can have, from -12 to +14 hours inclusive.
	 */
	static boolean isAvailable(float utc) {
		return utc >= -12 && utc <= 14;
	}

	/**
	 * A custom zone id that java.util.TimeZone accepts for the offset in hours, e.g. 5.75 gives
	 * "GMT+05:45", -11.5 gives "GMT-11:30" and 0 gives "GMT+00:00". Built by hand, not with
	 * String.format, so the digits stay ASCII in every locale.
	 */
	static String getUTCname(float utc) {
		int mins = Math.round(Math.abs(utc) * 60);
		int hh = mins / 60;
		int mm = mins % 60;
		return "GMT" + ((utc < 0) ? "-" : "+") + ((hh < 10) ? "0" : "") + hh + ":" + ((mm < 10) ? "0" : "") + mm;
	}
}
