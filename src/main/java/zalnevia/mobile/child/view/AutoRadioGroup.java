/*
 * Makes the wrapping row layout a single-choice group of RadioButtons, keeping the checked
 * button's id in checkedId, or -1 for none. RadioCheckListener updates it on each check change,
 * ChildHierarchyListener attaches that listener to RadioButton children, and GroupCheckedListener
 * is told of each new id.
 */
package zalnevia.mobile.child.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * 可自动换行的单选布局
 */
public class AutoRadioGroup extends AutoLineFeedLayout {

	int checkedId = -1;
	
	/**
	 * Raised while the group toggles a button itself, so RadioCheckListener skips the callback
	 * that toggle fires.
	 */
	boolean ignoreCheck = false;
	
	private GroupCheckedListener checkedChangeListener;
	
	private ChildHierarchyListener hierarchyListener;
	
	CompoundButton.OnCheckedChangeListener checkListener;
	

	public AutoRadioGroup(Context context) {
		super(context);
		initListeners();
	}
	
	public AutoRadioGroup(Context context,AttributeSet attrs) {
		super(context,attrs);
		initListeners();
	}
	
	private void initListeners() {
		checkListener = new RadioCheckListener(this);
		hierarchyListener = new ChildHierarchyListener(this);
		// The inner listener goes straight to the superclass because the override below only
		// stores a caller's listener as its delegate.
		super.setOnHierarchyChangeListener(hierarchyListener);
	}
	

	/**
	 * Does nothing when no view with this id is in the group's subtree or it is not a RadioButton.
	 */
	final void setButtonChecked(int id, boolean checked) {
		View radio = findViewById(id);
		if (radio != null && radio instanceof RadioButton) {
			((RadioButton) radio).setChecked(checked);
		}
	}

	final void setCheckedId(int id) {
		checkedId = id;
		if (checkedChangeListener != null) {
			checkedChangeListener.onGroupChecked(this, checkedId);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child instanceof RadioButton) {
			final RadioButton button = (RadioButton) child;
			// A button that arrives checked replaces the current choice, so the last checked
			// button added wins.
			if (button.isChecked()) {
				// 确保一次只选中一个
				ignoreCheck = true;
				if (checkedId != -1) {
					setButtonChecked(checkedId, false);
				}
				ignoreCheck = false;
				// the id the hierarchy listener would give it later, so the group records it now
				if (button.getId() == View.NO_ID) {
					button.setId(button.hashCode());
				}
				setCheckedId(button.getId());
			}
		}
		super.addView(child, index, params);
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Re-checks the recorded button with callbacks muted, then reports its id once inflation
		// has finished.
		if (checkedId != -1) {
			ignoreCheck = true;
			setButtonChecked(checkedId, true);
			ignoreCheck = false;
			setCheckedId(checkedId);
		}
	}
	
	public void setOnCheckedChangeListener(GroupCheckedListener listener) {
		this.checkedChangeListener = listener;
	}

	@Override
	public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
		hierarchyListener.delegate = listener;
	}
}
