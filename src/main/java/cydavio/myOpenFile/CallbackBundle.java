package cydavio.myOpenFile;

import android.os.Bundle;

/**
 * Receives the choice of a dialog, for openFileDialog the chosen file's full path under "path".
 */
public interface CallbackBundle {
	void callback(Bundle bundle);
}
