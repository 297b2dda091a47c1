/*
 * Hooks each RadioButton added directly to the group up to the group's shared check listener,
 * giving it its hashCode as id when it has none, and unhooks it on removal. Every add and remove,
 * for any child, is then passed on to the delegate if one is set.
 */
package zalnevia.mobile.child.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
	ViewGroup.OnHierarchyChangeListener delegate;
	final AutoRadioGroup group;
	
	
	ChildHierarchyListener(AutoRadioGroup group){
		this.group = group;
	}
	 
	@Override
	public void onChildViewAdded(View parent, View child) {
		if (parent == group && child instanceof RadioButton) {
			int id = child.getId();
			// generates an id if it's missing
			if (id == View.NO_ID) {
				id = child.hashCode();
				child.setId(id);
			}
			((RadioButton) child).setOnCheckedChangeListener(group.checkListener);
		}

		if (delegate != null) {
			delegate.onChildViewAdded(parent, child);
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		if (parent == group && child instanceof RadioButton) {
			((RadioButton) child).setOnCheckedChangeListener(null);
		}

		if (delegate != null) {
			delegate.onChildViewRemoved(parent, child);
		}
	}
}
