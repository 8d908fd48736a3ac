package cydavio.WondrousDoorHidenGaap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cydavio.WondrousDoorHidenGaap.host.NamespaceAwareSax;

import java.io.File;

import net.youmi.android.offers.Points;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app as a user meets it under Robolectric: started from actMain, with the host's part done
 * first (the app's data folder at /data/data, sdcard/DCIM under the working directory for the share
 * picture, mounted external storage, Android's SAX behaviour).
 */
class AppHost {
	static final String DATA = "/data/data/cydavio.WondrousDoorHidenGaap";

	static actMain start() {
		new File(DATA).mkdirs();
		new File(DATA + "/databases/analysis.db3").delete();
		new File("sdcard/" + Environment.DIRECTORY_DCIM).mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.setProperty("javax.xml.parsers.SAXParserFactory", NamespaceAwareSax.class.getName());
		Points.set(0);
		return Robolectric.buildActivity(actMain.class).setup().get();
	}

	/** Taps the tab image and returns the tab's activity. */
	static Activity tab(actMain main, int image, String tag) {
		click(main.findViewById(image));
		return main.getLocalActivityManager().getActivity(tag);
	}

	static void click(View v) {
		v.performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity the app asked to start last (from any screen), or null. */
	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	/** Taps the dialog's OK button. */
	static void ok(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
