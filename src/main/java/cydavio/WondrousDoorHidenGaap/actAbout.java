package cydavio.WondrousDoorHidenGaap;

import android.app.Activity;
import android.os.Bundle;

/**
 * The "ABO" tab of actMain: shows the about layout and nothing else.
 */
public class actAbout extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
