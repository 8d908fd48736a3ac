package cydavio.WondrousDoorHidenGaap.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cydavio.WondrousDoorHidenGaap.actMain;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches actMain under Robolectric with the app's own manifest, resources and classes
 * and writes a picture of its screen to target/start.png (mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		new File("/data/data/cydavio.WondrousDoorHidenGaap").mkdirs();
		actMain main = Robolectric.buildActivity(actMain.class).setup().get();
		View root = main.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
