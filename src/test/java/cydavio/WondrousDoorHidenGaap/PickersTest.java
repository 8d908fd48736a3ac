/*
 * Tests the three pickers reached from the input screen: the Chinese city list, the list of cities
 * abroad, and the time zone list. Each test sets the default Locale before starting the app,
 * because the locale decides which city list a press opens and which names the wheels show. A
 * picker is opened from the Intent the input screen started. Its finish state and result are read
 * through Robolectric shadows, and deliver passes them to the input screen's onActivityResult to
 * check the longitude field, the east and west marks, or the UTC bar. Wheel positions kept between
 * openings are checked under the same and a different locale.
 */
package cydavio.WondrousDoorHidenGaap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cydavio.myWheel.WheelAdapter;
import cydavio.myWheel.WheelView;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The pickers the input screen opens: cities in China, cities abroad, time zones. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
	/**
	 * Tests change the default Locale, so the value from before each test is kept here and put
	 * back afterwards.
	 */
	private Locale saved;
	private actMain m;
	private Activity in;

	@Before
	public void save() { saved = Locale.getDefault(); }

	@After
	public void restore() { Locale.setDefault(saved); }

	@Test
	public void chineseCityFillsLongitudeEast() {
		// Under zh_CN a normal press opens actCities; under Locale.US it opens actNationalCities.
		Intent i = press(start(new Locale("zh", "CN")), R.id.btnCity);
		assertEquals(actCities.class.getName(), i.getComponent().getClassName());
		AppHost.click(in.findViewById(R.id.tvWest)); // so the result has to move the mark east
		actCities c = AppHost.open(actCities.class, i);
		assertEquals("广东省", item(c, R.id.Provinces, 1));
		assertEquals(1, wheel(c, R.id.Provinces).getCurrentItem());
		assertEquals("广州", item(c, R.id.Cities, 0));
		// tvLL shows "longitude,latitude" for the selected city.
		assertEquals("113.27,23.13", AppHost.text(c, R.id.tvLL));
		wheel(c, R.id.Cities).setCurrentItem(3);
		wheel(c, R.id.Provinces).setCurrentItem(2); // 北京市 refills the cities from its first
		// Changing province resets the city wheel to its first item, even though item 3 was chosen
		// before.
		assertEquals(0, wheel(c, R.id.Cities).getCurrentItem());
		assertEquals("天安门", item(c, R.id.Cities, 0));
		assertEquals("116.38,39.9", AppHost.text(c, R.id.tvLL));
		wheel(c, R.id.Provinces).setCurrentItem(1);
		assertEquals("113.27,23.13", AppHost.text(c, R.id.tvLL));
		AppHost.click(c.findViewById(R.id.btnCityOK));
		Intent r = result(c, Activity.RESULT_OK);
		// The coordinates come back as float extras, so they are compared with a 0.01 tolerance.
		assertEquals(113.27f, r.getFloatExtra("long", 0), 0.01f);
		assertEquals(23.13f, r.getFloatExtra("lat", 0), 0.01f);
		assertEquals(0, r.getIntExtra("id", -1));
		deliver(c);
		// Only a prefix is checked, since the field shows the longitude as converted by the input
		// screen.
		assertTrue(AppHost.text(in, R.id.edtLongitude).startsWith("113.26"));
		assertWest(false);
	}

	@Test
	public void traditionalNamesAndCancelKeepsWheels() {
		actCities c = AppHost.open(actCities.class, press(start(new Locale("zh", "TW")), R.id.btnCity));
		assertEquals("廣東省", item(c, R.id.Provinces, 1));
		assertEquals("廣州", item(c, R.id.Cities, 0));
		wheel(c, R.id.Provinces).setCurrentItem(3); // 福建省
		wheel(c, R.id.Cities).setCurrentItem(2); // 漳州
		// Cancel finishes with RESULT_CANCELED, yet the picker keeps both wheel positions for the
		// next opening.
		AppHost.click(c.findViewById(R.id.btnCityCancel));
		result(c, Activity.RESULT_CANCELED);
		c = AppHost.open(actCities.class, press(in, R.id.btnCity));
		assertEquals(3, wheel(c, R.id.Provinces).getCurrentItem());
		assertEquals(2, wheel(c, R.id.Cities).getCurrentItem());
		assertEquals("漳州", item(c, R.id.Cities, 2));
		// The restored position also brings back that city's coordinates.
		assertEquals("117.65,24.52", AppHost.text(c, R.id.tvLL));
	}

	@Test
	public void cityAbroadFillsLongitudeWest() {
		Intent i = press(start(Locale.US), R.id.btnCity);
		assertEquals(actNationalCities.class.getName(), i.getComponent().getClassName());
		actNationalCities c = AppHost.open(actNationalCities.class, i);
		wheel(c, R.id.Provinces).setCurrentItem(2);
		assertEquals("North America", item(c, R.id.Provinces, 2));
		// The tvLL reading gives Nuuk's longitude of -51.72.
		assertEquals("-51.72,64.18", AppHost.text(c, R.id.tvLL)); // Nuuk, its first city
		wheel(c, R.id.Cities).setCurrentItem(8);
		assertEquals("New York", item(c, R.id.Cities, 8));
		assertEquals("-74.01,40.71", AppHost.text(c, R.id.tvLL));
		AppHost.click(c.findViewById(R.id.btnCityOK));
		Intent r = result(c, Activity.RESULT_OK);
		// A negative longitude marks a western city.
		assertEquals(-74.01f, r.getFloatExtra("long", 0), 0.001f);
		assertEquals(0, r.getIntExtra("id", -1));
		deliver(c);
		// The input field shows the absolute value, 74.01, and the side is carried by the West
		// mark instead.
		assertEquals("74.01", AppHost.text(in, R.id.edtLongitude));
		assertWest(true);
	}

	@Test
	public void longPressOpensOtherListAndCancelKeepsLongitude() {
		start(Locale.US);
		// A long press opens the list the normal press would not: the Chinese list under
		// Locale.US.
		assertEquals(actCities.class.getName(), longPress().getComponent().getClassName());
		// The locale is changed without restarting the app, so the choice is made from the locale
		// at the time of the press.
		Locale.setDefault(new Locale("zh", "CN"));
		Intent i = longPress();
		assertEquals(actNationalCities.class.getName(), i.getComponent().getClassName());
		String before = AppHost.text(in, R.id.edtLongitude);
		actNationalCities c = AppHost.open(actNationalCities.class, i);
		wheel(c, R.id.Provinces).setCurrentItem(2);
		AppHost.click(c.findViewById(R.id.btnCityCancel));
		// A cancelled picker leaves no result Intent, and delivering it must change neither the
		// longitude nor the East mark.
		assertNull(result(c, Activity.RESULT_CANCELED));
		deliver(c);
		assertEquals(before, AppHost.text(in, R.id.edtLongitude));
		assertWest(false);
	}

	@Test
	public void timeZoneMovesUtcBar() {
		Intent i = press(start(Locale.US), R.id.btnCountry);
		assertEquals(actTZone.class.getName(), i.getComponent().getClassName());
		actTZone t = AppHost.open(actTZone.class, i);
		TextView num = t.findViewById(R.id.edtTZnum);
		// A blank offset is refused with tips01; the picker stays open and sets no result.
		num.setText(" ");
		AppHost.click(t.findViewById(R.id.btnTZOK));
		assertEquals(t.getString(R.string.tips01), AppHost.toast());
		assertFalse(t.isFinishing());
		assertNull(shadowOf(t).getResultIntent());
		wheel(t, R.id.Country).setCurrentItem(5); // Pakistan
		// The number field follows the country wheel, so choosing a country writes its offset.
		assertEquals("5.0", num.getText().toString());
		wheel(t, R.id.Continent).setCurrentItem(5); // Oceania, first Eniwetok Island
		// Changing continent resets the country to its first item and rewrites the field to -12.0.
		assertEquals(0, wheel(t, R.id.Country).getCurrentItem());
		assertEquals("-12.0", num.getText().toString());
		wheel(t, R.id.Country).setCurrentItem(3); // central Australia
		assertEquals("9.5", num.getText().toString());
		AppHost.click(t.findViewById(R.id.btnTZOK));
		Intent r = result(t, Activity.RESULT_OK);
		// The offset goes back as the field's text in the "tz" extra.
		assertEquals("9.5", r.getStringExtra("tz"));
		assertEquals(1, r.getIntExtra("id", -1));
		deliver(t);
		// The bar maps offsets in half-hour steps: progress = (9.5 + 12) × 2 = 43.
		assertEquals(43, ((SeekBar) in.findViewById(R.id.barTimeZone)).getProgress());
		assertEquals("UTC+9.5", AppHost.text(in, R.id.tvUTC));
	}

	@Test
	public void timeZoneSavedUnderAnotherLanguageStartsAtTheContinentsFirstCountry() {
		actTZone t = AppHost.open(actTZone.class, press(start(new Locale("zh", "TW")), R.id.btnCountry));
		wheel(t, R.id.Continent).setCurrentItem(3);
		wheel(t, R.id.Country).setCurrentItem(49); // the last of 50; the English list holds 49
		// Cancel still keeps continent 3 and country 49 for the next opening.
		AppHost.click(t.findViewById(R.id.btnTZCancel));
		Locale.setDefault(Locale.US);
		t = AppHost.open(actTZone.class, press(in, R.id.btnCountry));
		assertEquals(3, wheel(t, R.id.Continent).getCurrentItem());
		// Index 49 is past the end of the 49-item English list, which holds items 0 to 48, so the
		// country falls back to 0. The continent is kept, and the field shows that first country's
		// -3.0.
		assertEquals(0, wheel(t, R.id.Country).getCurrentItem());
		assertEquals("-3.0", AppHost.text(t, R.id.edtTZnum));
	}

	/**
	 * Sets the locale before starting so that the screen and its pickers are built under it, and
	 * keeps actMain and the input activity for the helpers.
	 */
	private Activity start(Locale l) {
		Locale.setDefault(l);
		m = AppHost.start();
		return in = m.getLocalActivityManager().getActivity("DIV");
	}

	private Intent press(Activity a, int button) {
		AppHost.click(a.findViewById(button));
		// Returns the Intent the press made actMain start, which is what the assertions and
		// AppHost.open use.
		return AppHost.started(m);
	}

	private Intent longPress() {
		in.findViewById(R.id.btnCity).performLongClick();
		AppHost.idle();
		return AppHost.started(m);
	}

	private static WheelView wheel(Activity a, int id) {
		return (WheelView) a.findViewById(id);
	}

	private static String item(Activity a, int id, int n) {
		// The wheel's adapter is read from its private "adapter" field by reflection, to get the
		// text of an item that may not be on screen.
		WheelAdapter ad = ReflectionHelpers.getField(a.findViewById(id), "adapter");
		return ad.getItem(n);
	}

	private static Intent result(Activity picker, int code) {
		assertTrue(picker.isFinishing());
		assertEquals(code, shadowOf(picker).getResultCode());
		// The result Intent can be null, as it is after a cancel.
		return shadowOf(picker).getResultIntent();
	}

	/** Hands the picker's result to the input screen as the framework does. */
	private void deliver(Activity picker) {
		((actInput) in).onActivityResult(0, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		AppHost.idle();
	}

	private void assertWest(boolean west) {
		// The chosen side's label is dark (0xFF121212) and the other is grey (0xFFABABAB); only
		// the chosen side's check image holds a drawable.
		assertEquals(west ? 0xFF121212 : 0xFFABABAB, ((TextView) in.findViewById(R.id.tvWest)).getCurrentTextColor());
		assertEquals(west ? 0xFFABABAB : 0xFF121212, ((TextView) in.findViewById(R.id.tvEast)).getCurrentTextColor());
		assertEquals(west, ((ImageView) in.findViewById(R.id.imgWestChk)).getDrawable() != null);
		assertEquals(!west, ((ImageView) in.findViewById(R.id.imgEastChk)).getDrawable() != null);
	}
}
