/*
 * Opens actResult from Intents produced by the input screen's OK, or from a record tapped in the
 * archive tab. It compares what the screen shows with a hidenGaap built directly from the same
 * inputs. The tests also cover how longitude, whether taken from the extra or from the saved
 * preference, moves the hour pillar, and how Save writes, renames and reopens a single database
 * record. Share, the options menu and Back are checked, and so is the points-gated "show all"
 * flow. setUp fixes the default zone to Asia/Shanghai, so every chart is cast at +8 h.
 */
package cydavio.WondrousDoorHidenGaap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cydavio.I.hidenGaap;
import cydavio.myWheel.WheelView;

import java.io.File;
import java.util.Arrays;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import net.youmi.android.offers.PointsManager;
import net.youmi.android.offers.Points;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The result screen as opened from the input screen's OK or from an archived record. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	/**
	 * The database file that Save creates; tests check it is still absent after a refused save.
	 */
	private static final String DB = "cydavioWondrousDoorHidenGaapRecords.db3";
	private TimeZone zone;
	private actMain m;
	private Activity in;

	@Before
	public void setUp() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		m = AppHost.start();
		in = m.getLocalActivityManager().getActivity("DIV");
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** Sets 2024-02-10 at the given clock and longitude on the input screen, taps OK. */
	private Intent ok(String lon, int hour, int min) {
		int[] wheels = { R.id.year, R.id.tmonth, R.id.day, R.id.hour, R.id.minute };
		// Year item 160 is 2024 (1864 + 160), month item 1 is February and day item 9 is the 10th.
		int[] items = { 2024 - 1864, 1, 9, hour, min };
		for (int k = 0; k < 5; k++) ((WheelView) in.findViewById(wheels[k])).setCurrentItem(items[k]);
		((TextView) in.findViewById(R.id.edtLongitude)).setText(lon);
		AppHost.click(in.findViewById(R.id.btnOK));
		return AppHost.started(m);
	}

	private static actResult open(Intent i) {
		return AppHost.open(actResult.class, i);
	}

	private static hidenGaap chart(double lon, String utc, int method, int patt, byte atype) {
		// Builds the chart the screen should show for 2024-02-10 12:30. The month stays zero-based
		// here as well, matching the extras the input screen sends.
		return new hidenGaap(2024, (byte) 1, (byte) 10, (byte) 12, (byte) 30, lon, utc, (byte) method, false, (byte) patt, atype);
	}

	private static String pillars(hidenGaap hg) {
		StringBuilder s = new StringBuilder();
		// Pillar names are joined with single spaces, the same format as tvFourPolar.
		for (cydavio.I.columns c : hg.getFourPolars()) s.append(s.length() > 0 ? " " : "").append(c.getName());
		return s.toString();
	}

	private static String hourPillar(Activity r) {
		String[] p = AppHost.text(r, R.id.tvFourPolar).split(" ");
		// The fourth pillar is the hour pillar.
		return p[3];
	}

	@Test
	public void okOpensTheChartComputedForTheChosenInputs() {
		// Exceed sets time method 1, imgAtype sets FLY_TYPE, and popup row 3 sets pattern 3: the
		// same arguments later passed to chart.
		AppHost.click(in.findViewById(R.id.tvExceed));
		AppHost.click(in.findViewById(R.id.imgAtype));
		AppHost.click(in.findViewById(R.id.btnChoosePatt));
		ViewGroup popup = (ViewGroup) shadowOf(m.getApplication()).getLatestPopupWindow().getContentView();
		AppHost.click(popup.getChildAt(3));
		Intent i = ok("121.5", 12, 30);
		String utc = i.getStringExtra("UTC");
		assertEquals(8 * 3600000, TimeZone.getTimeZone(utc).getRawOffset());
		actResult r = open(i);
		hidenGaap hg = chart(121.5, utc, 1, 3, hidenGaap.FLY_TYPE);

		assertEquals("2024-02-10 12:30", AppHost.text(r, R.id.tvCalendar));
		assertEquals(pillars(hg), AppHost.text(r, R.id.tvFourPolar));
		// The term label is that solar term's name from the solarterms array, then the day cycle,
		// then "元".
		assertEquals(r.getResources().getStringArray(R.array.solarterms)[hg.getTermNo()] + hg.getDayCycle() + "元", AppHost.text(r, R.id.tvTerm));
		assertEquals("陰遁3局", AppHost.text(r, R.id.tvPattern));
		assertEquals(r.getString(R.string.exceed), AppHost.text(r, R.id.tvTimeMethod));
		// One row for each of houses 0, 4 and 8, listing the earth plate, heaven plate, door and
		// latent cells in that order.
		int[][] cells = { { R.id.tvEarthPlate0, R.id.tvHeavenPlate0, R.id.tvDoors0, R.id.tvLatent0 },
				{ R.id.tvEarthPlate4, R.id.tvHeavenPlate4, R.id.tvDoors4, R.id.tvLatent4 },
				{ R.id.tvEarthPlate8, R.id.tvHeavenPlate8, R.id.tvDoors8, R.id.tvLatent8 } };
		int[] house = { 0, 4, 8 };
		for (int k = 0; k < 3; k++) {
			int h = house[k];
			assertEquals(hg.getEarthPlate(h).getName(), AppHost.text(r, cells[k][0]));
			assertEquals(hg.getHeavenPlate(h).getName(), AppHost.text(r, cells[k][1]));
			// Door cells append "門" to the door name.
			assertEquals(hg.getDoor(h) + "門", AppHost.text(r, cells[k][2]));
			assertEquals(hg.getLatent(h).getName(), AppHost.text(r, cells[k][3]));
		}
		assertEquals(hg.getFourPolars()[3].getName() + "時陰遁三局", AppHost.text(r, R.id.tvOverall));
		// The text of house 1 is fixed and does not depend on the chart.
		assertEquals("坎一宮\n　　暫缺", AppHost.text(r, R.id.tvHouse1));
	}

	@Test
	public void westernAndCachedLongitudesShiftTheTrueSolarHour() {
		Intent east = ok("120", 12, 30);
		AppHost.click(in.findViewById(R.id.tvWest));
		// The same clock and longitude are sent again with only the side flipped, so any change in
		// the pillars comes from the side alone.
		Intent west = ok("120", 12, 30);
		assertEquals(1, east.getByteExtra("EW", (byte) 0));
		assertEquals(-1, west.getByteExtra("EW", (byte) 0));
		String utc = east.getStringExtra("UTC");
		actResult e = open(east), w = open(west);
		assertEquals(pillars(chart(120, utc, 0, 0, hidenGaap.ROTATE_TYPE)), AppHost.text(e, R.id.tvFourPolar));
		// West is passed to hidenGaap as a negative longitude.
		assertEquals(pillars(chart(-120, utc, 0, 0, hidenGaap.ROTATE_TYPE)), AppHost.text(w, R.id.tvFourPolar));
		assertTrue(hourPillar(e).endsWith("午"));
		// The zone's meridian is 8 × 15 = 120°E. At 120°E, 12:30 stays near noon (午). At 120°W the
		// place lies 240° = 16 h further west, so about 20:30, which falls in 戌 (19–21).
		assertTrue(hourPillar(w).endsWith("戌"));

		Intent noLon = new Intent(east);
		noLon.removeExtra("lon");
		// Without a "lon" extra the screen falls back to the saved LONGITUDE preference, as the
		// -75 case below shows.
		assertEquals(AppHost.text(e, R.id.tvFourPolar), AppHost.text(open(noLon), R.id.tvFourPolar));
		m.getSharedPreferences("WondrousDoorPreferences", 0).edit().putFloat("LONGITUDE", -75f).commit();
		actResult cached = open(noLon);
		assertEquals(pillars(chart(-75, utc, 0, 0, hidenGaap.ROTATE_TYPE)), AppHost.text(cached, R.id.tvFourPolar));
		// -75° is 195° = 13 h west of the meridian, so 12:30 becomes about 23:30, which falls in 子
		// (23–1).
		assertTrue(hourPillar(cached).endsWith("子"));
	}

	@Test
	public void saveKeepsOneRecordThatReopensFromTheArchive() {
		actResult r = open(ok("121.5", 12, 30));
		View save = r.findViewById(R.id.btnSave);
		AppHost.click(save);
		// Saving without a name is refused with tips08, and no database is created.
		assertEquals(r.getString(R.string.tips08), AppHost.toast());
		assertFalse(Arrays.asList(r.databaseList()).contains(DB));

		((TextView) r.findViewById(R.id.edtSaveName)).setText("Alpha");
		((TextView) r.findViewById(R.id.edtSaveDetail)).setText("line1\nline2");
		((TextView) r.findViewById(R.id.edtSaveFeedback)).setText("fb");
		AppHost.click(save);
		assertEquals(r.getString(R.string.tips12), AppHost.toast());
		Activity arc = AppHost.tab(m, R.id.tab_arc, "ARC");
		ListView lv = (ListView) arc.findViewById(R.id.list_items);
		assertEquals(1, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("Alpha", ((TextView) row.findViewById(R.id.tvItemName)).getText().toString());

		((TextView) r.findViewById(R.id.edtSaveName)).setText("Beta");
		int toasts = ShadowToast.shownToastCount();
		AppHost.click(save);
		// Saving again after a rename shows exactly one more toast, again tips12.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(r.getString(R.string.tips12), AppHost.toast());
		SQLiteDatabase db = r.openOrCreateDatabase(DB, 0, null);
		Cursor c = db.rawQuery("select NAME, REASON from estRecord", null);
		// The second save updates the first record instead of adding one, so the table still holds
		// a single row, now named Beta.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("Beta", c.getString(0));
		// Newlines are stored as "<br>" and turned back into newlines when the record is reopened.
		assertEquals("line1<br>line2", c.getString(1));
		c.close();
		// BOUGHT = 1 is what makes the reopened record show llHidden and hide llshow.
		db.execSQL("update estRecord set BOUGHT = 1");
		db.close();

		lv.performItemClick(row, 0, 0);
		// Tapping the archive row makes the archive activity start actResult for that record.
		actResult back = open(AppHost.started(arc));
		assertEquals("Beta", AppHost.text(back, R.id.edtSaveName));
		assertEquals("line1\nline2", AppHost.text(back, R.id.edtSaveDetail));
		assertEquals("fb", AppHost.text(back, R.id.edtSaveFeedback));
		assertEquals(AppHost.text(r, R.id.tvFourPolar), AppHost.text(back, R.id.tvFourPolar));
		assertEquals(View.VISIBLE, back.findViewById(R.id.llHidden).getVisibility());
		assertEquals(View.GONE, back.findViewById(R.id.llshow).getVisibility());
	}

	@Test
	public void shareBackAndTheMenuThatOffersThem() throws Exception {
		actResult r = open(ok("121.5", 12, 30));
		File jpg = new File("sdcard/DCIM/cydavio.wondrousdoor.share.screenshot.jpg");
		// The file is deleted first, so a non-empty, decodable JPEG proves that this tap wrote it.
		jpg.delete();
		AppHost.click(r.findViewById(R.id.btnShare));
		assertTrue(jpg.length() > 0);
		assertNotNull(ImageIO.read(jpg));
		Intent chooser = AppHost.started(r);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The shared text is built from the hour pillar and the pattern label.
		assertEquals("奇門遁甲起局：時柱" + hourPillar(r) + "，" + AppHost.text(r, R.id.tvPattern) + "。",
				send.getStringExtra(Intent.EXTRA_TEXT));

		// The menu has three items with ids Menu.FIRST, FIRST + 1 and FIRST + 2, for Save, Share
		// and Back in that order.
		RoboMenu menu = new RoboMenu(r);
		r.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		int[] titles = { R.string.save, R.string.share, R.string.back };
		for (int k = 0; k < 3; k++) assertEquals(r.getString(titles[k]), menu.findItem(Menu.FIRST + k).getTitle().toString());
		shadowOf(r).clickMenuItem(Menu.FIRST);
		// Save from the menu is refused the same way, because the name is still empty.
		assertEquals(r.getString(R.string.tips08), AppHost.toast());
		assertFalse(Arrays.asList(r.databaseList()).contains(DB));
		shadowOf(r).clickMenuItem(Menu.FIRST + 1);
		assertEquals(Intent.ACTION_CHOOSER, AppHost.started(r).getAction());
		// Share starts the chooser but leaves the screen open; only Back finishes it.
		assertFalse(r.isFinishing());
		shadowOf(r).clickMenuItem(Menu.FIRST + 2);
		assertTrue(r.isFinishing());

		actResult other = open(ok("121.5", 12, 30));
		// A second result screen is opened, because the first one is already finishing.
		AppHost.click(other.findViewById(R.id.btnResultBack));
		assertTrue(other.isFinishing());
	}

	@Test
	public void showAllNeedsSixPointsAndSpendsThem() {
		actResult r = open(ok("121.5", 12, 30));
		View hidden = r.findViewById(R.id.llHidden), show = r.findViewById(R.id.btnShowall);
		assertEquals(View.VISIBLE, show.getVisibility());
		AppHost.click(show);
		AlertDialog d = AppHost.dialog();
		// With 0 points, Show all offers to earn points. Confirming opens a second dialog and
		// leaves the hidden section gone and the balance at 0.
		assertEquals("積分餘額0，不足，是否賺取積分？", AppHost.message(d));
		AppHost.ok(d);
		assertNotSame(d, AppHost.dialog());
		assertEquals("No offers are available here.", AppHost.message(AppHost.dialog()));
		assertEquals(View.GONE, hidden.getVisibility());
		assertEquals(0, PointsManager.getInstance(r).queryPoints());

		// Six points is exactly the cost, so a successful spend leaves a balance of 0.
		Points.set(6);
		AppHost.click(show);
		d = AppHost.dialog();
		assertEquals("此操作需要6積分，是否繼續？", AppHost.message(d));
		AppHost.ok(d);
		assertEquals(View.VISIBLE, hidden.getVisibility());
		// Once the points are spent, llHidden appears and llshow, which holds the button, is
		// hidden.
		assertEquals(View.GONE, r.findViewById(R.id.llshow).getVisibility());
		assertEquals(0, PointsManager.getInstance(r).queryPoints());
	}
}
