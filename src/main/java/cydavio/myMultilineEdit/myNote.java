package cydavio.myMultilineEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The multi-line note field of the result screen, inflated from the layout.
 */
public class myNote extends EditText {
	public myNote(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
