/*
 * Drives the input tab, the "DIV" activity that actMain hosts, through Robolectric. The tests
 * check that the date wheels keep the day in range and the lunar label in step, and that OK packs
 * every choice into an Intent for actResult. They also check that a blank longitude or an
 * impossible offset is refused, that a half-hour zone shows correctly at start, and that Quit
 * saves settings the next start restores. Each test pins the default zone to Asia/Shanghai before
 * starting the app and restores it afterwards, because the screen's first UTC offset comes from
 * that default.
 */
package cydavio.WondrousDoorHidenGaap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cydavio.I.hidenGaap;
import cydavio.myWheel.WheelView;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
	/**
	 * JUnit builds a new instance for each test, so this captures the default zone before startIn
	 * changes it.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private actMain main;
	private Activity in;

	@Before
	public void startIn() {
		// This must run before AppHost.start, because the offset label and the "UTC" extra are
		// read when the screen is built; the +8 h assertions rely on it.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		main = AppHost.start();
		in = main.getLocalActivityManager().getActivity("DIV");
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void theDayWheelAndLunarLabelFollowTheDateWheels() {
		// Index 0 of the year wheel is 1864, so 2024 - 1864 = 160 selects 2024. Day items are
		// zero-based: item 30 is the 31st and item 9 is the 10th.
		WheelView years = wheel(R.id.year), months = wheel(R.id.tmonth), days = wheel(R.id.day);
		years.setCurrentItem(2024 - 1864);
		months.setCurrentItem(0);
		days.setCurrentItem(30);
		drag(months, 1); // January 31st to February: the day wheel holds 29 days in 2024
		assertEquals(1, months.getCurrentItem());
		// The 31st cannot exist in February 2024, so the day is clamped to the last one: day 29,
		// item 28.
		assertEquals(28, days.getCurrentItem());
		assertEquals("農曆：正月二十", AppHost.text(in, R.id.tvLunarCalendar));
		drag(years, -1); // 2023 has 28
		// Going back to 2023 clamps again, from the 29th to the 28th, which is item 27.
		assertEquals(27, days.getCurrentItem());
		assertEquals("農曆：二月初九", AppHost.text(in, R.id.tvLunarCalendar));
	}

	@Test
	public void okOpensTheResultWithEveryChoice() {
		wheel(R.id.year).setCurrentItem(2024 - 1864);
		wheel(R.id.tmonth).setCurrentItem(1);
		wheel(R.id.day).setCurrentItem(9);
		wheel(R.id.hour).setCurrentItem(12);
		wheel(R.id.minute).setCurrentItem(30);
		((EditText) in.findViewById(R.id.edtLongitude)).setText("73.5");
		// Each tap sets one extra: tvWest makes "EW" -1, tvTao makes "timeMethod" 2, and imgAtype
		// makes "atype" FLY_TYPE.
		AppHost.click(in.findViewById(R.id.tvWest));
		AppHost.click(in.findViewById(R.id.tvTao));
		AppHost.click(in.findViewById(R.id.imgAtype));
		AppHost.click(in.findViewById(R.id.btnChoosePatt));
		// The pattern menu is a popup whose content is a LinearLayout with one child per entry;
		// tapping child 12 puts the text of pattchoose[12] on the button and sends 12 as
		// "choosePatt".
		LinearLayout menu = (LinearLayout) shadowOf(in.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(20, menu.getChildCount());
		AppHost.click(menu.getChildAt(12));
		assertEquals(in.getResources().getStringArray(R.array.pattchoose)[12], ((Button) in.findViewById(R.id.btnChoosePatt)).getText());

		AppHost.click(in.findViewById(R.id.btnOK));
		Intent i = AppHost.started(main);
		assertEquals(actResult.class.getName(), i.getComponent().getClassName());
		assertEquals(2024, i.getIntExtra("year", 0));
		// The month extra stays at the wheel index, so February is 1, while the day extra is item
		// + 1, giving 10.
		assertEquals(1, i.getByteExtra("month", (byte) 0));
		assertEquals(10, i.getByteExtra("day", (byte) 0));
		assertEquals(12, i.getByteExtra("hour", (byte) 0));
		assertEquals(30, i.getByteExtra("min", (byte) 0));
		assertEquals(73.5, i.getDoubleExtra("lon", 0), 0);
		assertEquals(-1, i.getByteExtra("EW", (byte) 0));
		// "UTC" holds a zone name, so the test checks its raw offset, 8 h = 28,800,000 ms, rather
		// than a particular id.
		assertEquals(8 * 3600000, TimeZone.getTimeZone(i.getStringExtra("UTC")).getRawOffset());
		assertEquals(2, i.getByteExtra("timeMethod", (byte) 0));
		assertEquals(12, i.getByteExtra("choosePatt", (byte) 0));
		assertEquals(hidenGaap.FLY_TYPE, i.getByteExtra("atype", (byte) 0));
	}

	@Test
	public void okRefusesAnEmptyLongitudeAndAnOffsetNoZoneCanHave() {
		((EditText) in.findViewById(R.id.edtLongitude)).setText(" ");
		// A longitude of only a space is refused with tips02, and no activity starts.
		AppHost.click(in.findViewById(R.id.btnOK));
		assertEquals(in.getString(R.string.tips02), AppHost.toast());
		assertNull(AppHost.started(main));

		((EditText) in.findViewById(R.id.edtLongitude)).setText("120");
		setOffsetThroughTheZonePicker("15");
		// The label accepts +15, yet OK refuses it with tips03 because no zone has that offset.
		assertEquals("UTC+15.0", AppHost.text(in, R.id.tvUTC));
		AppHost.click(in.findViewById(R.id.btnOK));
		assertEquals(in.getString(R.string.tips03), AppHost.toast());
		assertNull(AppHost.started(main));

		// No zone id has +2:30, so the chart is cast for utcTools' own name for it.
		setOffsetThroughTheZonePicker("2.5");
		AppHost.click(in.findViewById(R.id.btnOK));
		Intent i = AppHost.started(main);
		assertEquals(utcTools.getUTCname(2.5f), i.getStringExtra("UTC"));
		// 2.5 h × 3,600,000 ms = 9,000,000 ms, so the name produced for the offset resolves back
		// to +2:30.
		assertEquals(9000000, TimeZone.getTimeZone(i.getStringExtra("UTC")).getRawOffset());
		actResult r = AppHost.open(actResult.class, i);
		// The result screen must still draw all four pillars for a chart cast under that name.
		assertEquals(4, AppHost.text(r, R.id.tvFourPolar).split(" ").length);
	}

	@Test
	public void theFirstOffsetLabelKeepsHalfHours() {
		// Kolkata is +5:30, and the screen is restarted so that it reads the new default.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		in = AppHost.start().getLocalActivityManager().getActivity("DIV");
		assertEquals("UTC+5.5", AppHost.text(in, R.id.tvUTC));
		// The bar maps offsets in half-hour steps: progress = (offset + 12) × 2, so (5.5 + 12) × 2
		// = 35.
		assertEquals(35, ((SeekBar) in.findViewById(R.id.barTimeZone)).getProgress());
	}

	@Test
	public void quitSavesTheSettingsThatTheNextStartRestores() {
		((EditText) in.findViewById(R.id.edtLongitude)).setText("74.25");
		AppHost.click(in.findViewById(R.id.tvWest));
		AppHost.click(in.findViewById(R.id.tvExceed));
		((SeekBar) in.findViewById(R.id.barTimeZone)).setProgress(14);
		AppHost.click(in.findViewById(R.id.btnQuit));
		SecurityManager before = System.getSecurityManager();
		// Confirming Quit ends the process with an exit. checkExit turns that into a
		// SecurityException so the test JVM survives, and checkPermission allows every other
		// check.
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(java.security.Permission p) {}
			@Override public void checkExit(int status) { throw new SecurityException("exit"); }
		});
		try {
			AppHost.ok(AppHost.dialog());
			// Reached only if confirming the dialog returned without trying to exit.
			throw new AssertionError("quit did not exit");
		} catch (SecurityException exited) {
		} finally {
			// The previous manager is restored whether or not the exit happened, so later tests
			// are unaffected.
			System.setSecurityManager(before);
		}
		// The values are checked in the preference file right after the attempted exit: longitude
		// as a float, sides and time method as ints, and the offset as a float.
		SharedPreferences sp = in.getSharedPreferences("WondrousDoorPreferences", 0);
		assertEquals(74.25f, sp.getFloat("LONGITUDE", 0), 0);
		assertEquals(-1, sp.getInt("EW", 0));
		assertEquals(-5f, sp.getFloat("UTC", 0), 0);
		assertEquals(1, sp.getInt("timeMethod", 0));

		in = AppHost.start().getLocalActivityManager().getActivity("DIV");
		assertEquals("74.25", AppHost.text(in, R.id.edtLongitude));
		// 0xFF121212 is the dark colour of a chosen option, as PickersTest's assertWest also
		// shows, so West and Exceed come back selected.
		assertEquals(0xFF121212, ((TextView) in.findViewById(R.id.tvWest)).getCurrentTextColor());
		assertEquals("UTC-5.0", AppHost.text(in, R.id.tvUTC));
		assertEquals(0xFF121212, ((TextView) in.findViewById(R.id.tvExceed)).getCurrentTextColor());
	}

	/**
	 * Opens the zone picker from btnCountry, types an offset, confirms it, and then delivers the
	 * picker's result to the input screen itself with request code 0.
	 */
	private void setOffsetThroughTheZonePicker(String offset) {
		AppHost.click(in.findViewById(R.id.btnCountry));
		actTZone tz = AppHost.open(actTZone.class, AppHost.started(main));
		((EditText) tz.findViewById(R.id.edtTZnum)).setText(offset);
		AppHost.click(tz.findViewById(R.id.btnTZOK));
		((actInput) in).onActivityResult(0, shadowOf(tz).getResultCode(), shadowOf(tz).getResultIntent());
	}

	private WheelView wheel(int id) {
		return (WheelView) in.findViewById(id);
	}

	/** A finger drag of whole rows: positive moves to later items. */
	private static void drag(WheelView w, int rows) {
		// A row is taken as a ninth of the wheel's height, and the touch starts at its middle.
		// Moving the finger up by rows × row scrolls toward later items, so rows = -1 moves the
		// finger down one row.
		float row = w.getHeight() / 9f, y = w.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// DOWN, MOVE and UP share the down time t and are spaced 50 ms apart, so the wheel sees
		// one continuous gesture.
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
		AppHost.idle();
	}
}
