/*
 * Checks the three-tab shell that actMain builds, with tabs tagged DIV, ARC and ABO. Tapping each
 * tab image must make its tab current, open the expected activity and raise that image to the top
 * of its parent. The About page must contain the app name, version, contents and email strings,
 * found by walking its view tree recursively with texts.
 */
package cydavio.WondrousDoorHidenGaap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void theTabImagesSwitchTheThreeTabs() {
		actMain m = AppHost.start();
		TabHost host = m.getTabHost();
		assertEquals(3, host.getTabWidget().getTabCount());
		assertEquals("DIV", host.getCurrentTabTag());
		// The app opens on the input tab, and its activity is an actInput.
		assertTrue(m.getLocalActivityManager().getActivity("DIV") instanceof actInput);

		// AppHost.tab taps the image with the given id and returns the activity of the tab with
		// that tag.
		assertTrue(AppHost.tab(m, R.id.tab_arc, "ARC") instanceof actArchive);
		assertEquals("ARC", host.getCurrentTabTag());
		assertOnTop(m.findViewById(R.id.tab_arc));

		Activity about = AppHost.tab(m, R.id.tab_abo, "ABO");
		assertEquals("ABO", host.getCurrentTabTag());
		assertOnTop(m.findViewById(R.id.tab_abo));
		String page = texts(about.getWindow().getDecorView());
		// Each string only has to appear somewhere in the page's text, not in a particular view.
		for (int id : new int[] { R.string.app_name, R.string.version, R.string.aboutcontent1, R.string.aboutcontent3, R.string.email })
			assertTrue(page.contains(about.getString(id)));

		AppHost.tab(m, R.id.tab_div, "DIV");
		assertEquals("DIV", host.getCurrentTabTag());
		assertOnTop(m.findViewById(R.id.tab_div));
	}

	/** The chosen image is raised above the shadow and the other two images. */
	private static void assertOnTop(View image) {
		ViewGroup parent = (ViewGroup) image.getParent();
		// The last child is drawn last, so it sits above its siblings, including the shadow.
		assertEquals(parent.getChildCount() - 1, parent.indexOfChild(image));
	}

	private static String texts(View v) {
		// Buttons and EditTexts are TextView subclasses too, so their text counts. Each piece ends
		// with a newline, so texts from neighbouring views are not joined together.
		if (v instanceof TextView) return ((TextView) v).getText() + "\n";
		String s = "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}
}
