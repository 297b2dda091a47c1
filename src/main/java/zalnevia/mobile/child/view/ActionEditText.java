/*
 * An EditText that passes its current text to a TextActionListener when the Enter key is released,
 * or when a touch lifts near the end-side icon. The constructor sets that icon through
 * setCompoundDrawablesWithIntrinsicBounds, which goes through the overridden setCompoundDrawables
 * and stores it for the tap test.
 */
package zalnevia.mobile.child.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

@SuppressLint("ViewConstructor")
public class ActionEditText extends EditText {

	private Drawable endDrawable;

	private TextActionListener listener;

	public ActionEditText(Context context, int icon, TextActionListener listener) {
		super(context);
		this.listener = listener;
		setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			listener.onTextSubmitted(getText().toString());
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && endDrawable != null) {
			// Hit zone is twice the icon's width from the right edge: a 48-px icon in a
			// 600-px-wide field submits for x above 504.
			int width = endDrawable.getIntrinsicWidth();
			int measuredWidth = getMeasuredWidth();
			// A tap near the end drawable submits the text
			if (event.getX() > measuredWidth - width * 2) {
				listener.onTextSubmitted(getText().toString());
				// Turned into a cancel before being passed on, so the base view does not also
				// treat the release as a normal tap.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		if (right != null) {
			endDrawable = right;
		}

		super.setCompoundDrawables(left, top, right, bottom);
	}
}
