/*
 * Drives the archive tab end to end under Robolectric. Each test starts the app through AppHost
 * and saves charts by pressing OK on the input tab and Save on the result screen, then works the
 * list, search bar, context menu, clear-all button and the points-gated XML export and import.
 * Results are checked through the names the rows render, direct SQL on the records database, and
 * the latest toast or dialog. Points are set before each gated action and read back from
 * PointsManager to see what it charged.
 */
package cydavio.WondrousDoorHidenGaap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.youmi.android.offers.Points;
import net.youmi.android.offers.PointsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {
	/**
	 * Set by archiveStart; save and the tab helpers use it, so a test calls archive or
	 * archiveStart first.
	 */
	private actMain m;
	/**
	 * Set only by relink, so cleanUp skips it in tests that never import.
	 */
	private Path tmp;

	/** External storage is a per-test Robolectric temp dir; Points and the link are not. */
	@After
	public void cleanUp() throws Exception {
		Points.set(0);
		// Reverse order deletes children before folders; Files.walk does not follow the link, so
		// deleting it removes only the link, not the databases folder it points to.
		if (tmp != null) Files.walk(tmp).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
	}

	@Test
	public void listsNewestFirstAndSearchesByName() {
		actArchive a = archive();
		// A fresh, empty archive shows tips05.
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoRecord).getVisibility());
		assertEquals(a.getString(R.string.tips05), AppHost.text(a, R.id.tvNoRecord));
		save("alpha", "");
		save("beta", "");

		AppHost.click(a.findViewById(R.id.imgIcon3));
		assertEquals(View.VISIBLE, a.findViewById(R.id.llSearch).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.llBanner).getVisibility());
		((EditText) a.findViewById(R.id.edtSearch)).setText("et");
		// "et" matches beta but not alpha, so search matches part of a name.
		AppHost.click(a.findViewById(R.id.imgSearch));
		assertEquals(Arrays.asList("beta"), names(a));
		assertEquals(View.GONE, a.findViewById(R.id.tvNoRecord).getVisibility());

		// Going back drops the filter, restores the banner and lists all rows, newest first.
		AppHost.click(a.findViewById(R.id.imgArBack));
		assertEquals(Arrays.asList("beta", "alpha"), names(a));
		assertEquals(View.GONE, a.findViewById(R.id.llSearch).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.llBanner).getVisibility());
	}

	@Test
	public void tappingARowOpensItsChartAgain() {
		Intent input = archiveStart("alpha");
		actArchive a = (actArchive) AppHost.tab(m, R.id.tab_arc, "ARC");
		ListView lv = a.findViewById(R.id.list_items);
		// Tapping the only row asks the main activity to start actResult with the row's ID and
		// byRecord set.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Intent i = AppHost.started(m);
		assertEquals(actResult.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("ID", 0));
		assertTrue(i.getBooleanExtra("byRecord", false));
		// The reopened chart must carry the date, time method and zone extras the input screen
		// first sent; the -1 defaults make a missing extra fail.
		assertEquals(input.getIntExtra("year", 0), i.getIntExtra("year", -1));
		for (String k : new String[] { "month", "day", "hour", "min", "timeMethod" })
			assertEquals(k, input.getByteExtra(k, (byte) 0), i.getByteExtra(k, (byte) -1));
		assertEquals(input.getStringExtra("UTC"), i.getStringExtra("UTC"));
	}

	@Test
	public void renamesAndDeletesRows() {
		actArchive a = archive("alpha", "beta");
		// Item 3 renames row 0, the newest (beta), so the list shows gamma first while ID order in
		// the table stays alpha, gamma.
		context(a, 3, 0, "gamma");
		assertEquals(Arrays.asList("gamma", "alpha"), names(a));
		assertEquals(Arrays.asList("alpha", "gamma"), query(a, "select NAME from estRecord order by ID"));
		// An empty name is refused with tips07, leaving list and table unchanged.
		context(a, 3, 0, "");
		assertEquals(a.getString(R.string.tips07), AppHost.toast());
		assertEquals(Arrays.asList("gamma", "alpha"), names(a));
		assertEquals(Arrays.asList("alpha", "gamma"), query(a, "select NAME from estRecord order by ID"));

		// Item 1 deletes row 0; null text confirms the dialog without typing.
		context(a, 1, 0, null);
		assertEquals(Arrays.asList("alpha"), names(a));
		assertEquals(Arrays.asList("alpha"), query(a, "select NAME from estRecord"));
		context(a, 1, 0, null);
		assertEquals(Arrays.asList(), names(a));
		assertEquals(Arrays.asList(), query(a, "select NAME from estRecord"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoRecord).getVisibility());
		// After the last delete the list shows tips06, not the tips05 of a fresh archive.
		assertEquals(a.getString(R.string.tips06), AppHost.text(a, R.id.tvNoRecord));
	}

	@Test
	public void clearsAllAndRestartsIds() {
		actArchive a = archive("alpha", "beta");
		AppHost.click(a.findViewById(R.id.imgIcon0));
		AppHost.ok(AppHost.dialog());
		assertEquals(Arrays.asList(), names(a));
		assertEquals(Arrays.asList(), query(a, "select NAME from estRecord"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoRecord).getVisibility());
		assertEquals(a.getString(R.string.tips05), AppHost.text(a, R.id.tvNoRecord));
		save("gamma", "");
		AppHost.click(a.findViewById(R.id.imgArBack));
		assertEquals(Arrays.asList("gamma"), names(a));
		// IDs start again at 1 after clearing.
		assertEquals(Arrays.asList("1"), query(a, "select ID from estRecord"));
	}

	@Test
	public void exportsTheChartsForPoints() throws Exception {
		actArchive a = archive("alpha", "beta");
		// Export costs 89 points: 100 leaves 11.
		Points.set(100);
		export(a, "charts");
		assertEquals(a.getString(R.string.tips13), AppHost.toast());
		assertEquals(11, points());
		String xml = new String(Files.readAllBytes(xmlFile("charts").toPath()), "UTF-8");
		assertTrue(xml, xml.contains("<export-database name=\""));
		assertTrue(xml, xml.contains("<table name=\"estRecord\">"));
		assertTrue(xml, xml.contains("<col name=\"NAME\"><![CDATA[alpha]]></col>"));
		assertTrue(xml, xml.contains("<col name=\"NAME\"><![CDATA[beta]]></col>"));

		// An empty file name is refused with tips08: no points are taken and the folder still
		// holds only charts.xml.
		Points.set(89);
		export(a, "");
		assertEquals(a.getString(R.string.tips08), AppHost.toast());
		assertEquals(89, points());
		assertEquals(Arrays.asList("charts.xml"), Arrays.asList(xmlFile("").getParentFile().list()));
	}

	@Test
	public void importsAnExportOfThisDatabaseOnly() throws Exception {
		// Characters XML must escape, plus a newline; the saved REASON holds <br> in place of the
		// newline, before and after the round trip.
		String odd = "x&y\n<z> \"q\" 'r'";
		archiveStart("a&b");
		save("<c>", odd);
		actArchive a = (actArchive) AppHost.tab(m, R.id.tab_arc, "ARC");
		// Pays for the export and the first import at 89 each, leaving the 89 checked after that
		// import.
		Points.set(89 * 3);
		export(a, "charts");
		File own = xmlFile("charts"), foreign = xmlFile("foreign");
		// The copy keeps the exported database name, while charts.xml is relinked to the path the
		// database can be opened at.
		Files.copy(own.toPath(), foreign.toPath());
		relink(a, own);

		importFile(a, "charts.xml");
		// Both rows are added again and list first, so the imported rows got higher IDs.
		assertEquals(Arrays.asList("<c>", "a&b", "<c>", "a&b"), names(a));
		assertEquals(counts(a, 2, 0, 0), AppHost.toast());
		assertEquals(Arrays.asList(odd.replace("\n", "<br>"), odd.replace("\n", "<br>")),
				query(a, "select REASON from estRecord where NAME='<c>'"));
		assertEquals(89, points());

		// foreign.xml still names the original database, so no rows are added; the toast gives 0
		// rows, 1 table and 2 row errors by counts' parameter names.
		importFile(a, "foreign.xml");
		assertEquals(4, names(a).size());
		assertEquals(4, query(a, "select ID from estRecord").size());
		assertEquals(counts(a, 0, 1, 2), AppHost.toast());

		// The same export indented, a name as plain text with an entity, and an unlisted table after estRecord.
		String s = new String(Files.readAllBytes(own.toPath()), "UTF-8").replaceAll("<(/?row>|/?table|col )", "\n  <$1")
				.replace("<![CDATA[a&amp;b]]>", "a&amp;b").replace("</export-database>",
						"<table name=\"other\"><row><col name=\"NAME\">z</col></row></table></export-database>");
		// This copy has line breaks and indentation before row, table and col tags, a&b as an
		// escaped entity instead of CDATA, and an extra table after estRecord; both rows must
		// still import, and the toast gives 2, 1 and 1.
		Files.write(xmlFile("indented").toPath(), s.getBytes("UTF-8"));
		Points.set(89);
		importFile(a, "indented.xml");
		assertEquals(Arrays.asList("<c>", "a&b", "<c>", "a&b", "<c>", "a&b"), names(a));
		assertEquals(Arrays.asList(odd.replace("\n", "<br>"), odd.replace("\n", "<br>"), odd.replace("\n", "<br>")),
				query(a, "select REASON from estRecord where NAME='<c>'"));
		assertEquals(counts(a, 2, 1, 1), AppHost.toast());

		// A file cut short after its first row keeps that row and counts its table as an error.
		Files.write(xmlFile("cut").toPath(), s.substring(0, s.indexOf("</row>") + 6).getBytes("UTF-8"));
		// cut.xml ends just after the first row's closing tag (indexOf plus the six characters of
		// </row>), so only a&b is added, giving 2+2+0+2+1 = 7 rows in all.
		Points.set(89);
		importFile(a, "cut.xml");
		assertEquals(counts(a, 1, 1, 0), AppHost.toast());
		assertEquals(Arrays.asList("a&b", "<c>"), names(a).subList(0, 2));
		assertEquals(7, query(a, "select ID from estRecord").size());
	}

	@Test
	public void exportAndImportNeedPoints() {
		actArchive a = archive("alpha");
		// With zero points the gate message shows 0 in place of AA.
		String gate = a.getString(R.string.ad03s).replace("AA", "0");
		AppHost.click(a.findViewById(R.id.imgIcon2));
		AlertDialog d = AppHost.dialog();
		assertEquals(gate, AppHost.message(d));
		AppHost.click(a.findViewById(R.id.imgIcon1));
		assertNotSame(d, d = AppHost.dialog());
		assertEquals(gate, AppHost.message(d));
		a.onOptionsItemSelected(new RoboMenuItem(1));
		AppHost.idle();
		assertNotSame(d, d = AppHost.dialog());
		assertEquals(gate, AppHost.message(d));
		// No HGaap folder exists, so none of the gated actions wrote a file.
		assertFalse(xmlFile("").getParentFile().exists());
	}

	// ---- helpers ----

	private actArchive archive(String... names) {
		archiveStart(names);
		return (actArchive) AppHost.tab(m, R.id.tab_arc, "ARC");
	}

	/** Starts the app and saves a chart under each name; returns the input screen's last intent. */
	private Intent archiveStart(String... names) {
		m = AppHost.start();
		Intent last = null;
		for (String n : names) last = save(n, "");
		return last;
	}

	private Intent save(String name, String detail) {
		// The input tab is registered as DIV; pressing OK asks the main activity to start
		// actResult, which Robolectric records but does not launch, so it is built here from that
		// intent.
		Activity in = m.getLocalActivityManager().getActivity("DIV");
		AppHost.click(in.findViewById(R.id.btnOK));
		Intent i = AppHost.started(m);
		actResult r = AppHost.open(actResult.class, i);
		((EditText) r.findViewById(R.id.edtSaveName)).setText(name);
		((EditText) r.findViewById(R.id.edtSaveDetail)).setText(detail);
		AppHost.click(r.findViewById(R.id.btnSave));
		return i;
	}

	/** The names the list rows show, top to bottom. */
	private static List<String> names(actArchive a) {
		ListView lv = a.findViewById(R.id.list_items);
		ListAdapter ad = lv.getAdapter();
		List<String> out = new ArrayList<>();
		// A null adapter counts as an empty list.
		for (int i = 0; ad != null && i < ad.getCount(); i++)
			out.add(((TextView) ad.getView(i, null, lv).findViewById(R.id.tvItemName)).getText().toString());
		return out;
	}

	private static List<String> query(actArchive a, String sql) {
		// Reads the records database directly, taking the first column of each row as a string.
		SQLiteDatabase db = a.openOrCreateDatabase("cydavioWondrousDoorHidenGaapRecords.db3", 0, null);
		List<String> out = new ArrayList<>();
		try (Cursor c = db.rawQuery(sql, null)) {
			while (c.moveToNext()) out.add(c.getString(0));
		}
		db.close();
		return out;
	}

	/** Picks a context menu item on a row; answers its dialog with the given text (rename) and OK. */
	private static void context(actArchive a, int item, int pos, String text) {
		ListView lv = a.findViewById(R.id.list_items);
		// The row's view and position stand in for a long press; the overridden getMenuInfo hands
		// them to onContextItemSelected.
		ContextMenuInfo info = new AdapterContextMenuInfo(lv.getAdapter().getView(pos, null, lv), pos, pos);
		a.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		AlertDialog d = AppHost.dialog();
		// The rename dialog's view is its text field; null skips typing for the delete
		// confirmation.
		if (text != null) ((EditText) shadowOf(d).getView()).setText(text);
		AppHost.ok(d);
	}

	private static void export(actArchive a, String name) {
		AppHost.click(a.findViewById(R.id.imgIcon2));
		AlertDialog d = AppHost.dialog();
		// The name field is the second child of the first child of the export dialog's view.
		ViewGroup row = (ViewGroup) ((ViewGroup) shadowOf(d).getView()).getChildAt(0);
		((EditText) row.getChildAt(1)).setText(name);
		AppHost.ok(d);
	}

	/** Imports HGaap/<file> through the file dialog and confirms. */
	private static void importFile(actArchive a, String file) {
		AppHost.click(a.findViewById(R.id.imgIcon1));
		// The import dialog is a file list: tapping the folder, then the file, opens a
		// confirmation naming the 89-point cost.
		ListView lv = (ListView) shadowOf(AppHost.dialog()).getView();
		tap(lv, "HGaap");
		tap(lv, file);
		AlertDialog d = AppHost.dialog();
		assertEquals(a.getString(R.string.ad02).replace("AA", "89"), AppHost.message(d));
		AppHost.ok(d);
	}

	private static void tap(ListView lv, String name) {
		ListAdapter ad = lv.getAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			// Items are Files matched by name; a name not found fails the test.
			if (((File) ad.getItem(i)).getName().equals(name)) {
				lv.performItemClick(ad.getView(i, null, lv), i, i);
				AppHost.idle();
				return;
			}
		}
		fail(name + " not listed");
	}

	/**
	 * Host's part: XML2DB wants the database named by the app's /data/data path and opens that name,
	 * so link such a path to Robolectric's databases folder and name it in the file.
	 */
	private void relink(actArchive a, File xml) throws Exception {
		tmp = Files.createTempDirectory(Paths.get(System.getProperty("java.io.tmpdir")), "arc");
		Path dbs = tmp.resolve("data/data/cydavio.WondrousDoorHidenGaap/databases");
		Files.createDirectories(dbs.getParent());
		// The link has the app's /data/data path and points at Robolectric's real databases
		// folder.
		Files.createSymbolicLink(dbs, a.getDatabasePath("x").getParentFile().toPath());
		// replaceFirst rewrites only the first name="..." attribute, the database name that XML2DB
		// opens.
		String s = new String(Files.readAllBytes(xml.toPath()), "UTF-8").replaceFirst("name=\"[^\"]*\"",
				"name=\"" + dbs + "/cydavioWondrousDoorHidenGaapRecords.db3\"");
		Files.write(xml.toPath(), s.getBytes("UTF-8"));
	}

	private static String counts(actArchive a, int rows, int tables, int rowErrors) {
		// Builds the expected import toast: tips09 with NN as the row count, a newline, then
		// tips10 with MM and OO filled.
		return a.getString(R.string.tips09).replace("NN", "" + rows) + "\n" + a.getString(R.string.tips10)
				.replace("MM", "" + tables).replace("OO", "" + rowErrors);
	}

	private static File xmlFile(String name) {
		// Exports go to HGaap under external storage, a per-test folder here.
		return new File(Environment.getExternalStorageDirectory(), "HGaap/" + name + ".xml");
	}

	private static int points() {
		// Reads the balance back to check what an action charged.
		return PointsManager.getInstance(null).queryPoints();
	}
}
