/*
 * Hands the tapped row of the dialog built by createChildDialog to a PositionCallback as its
 * zero-based position. The view and row id are not passed on.
 */
package zalnevia.mobile.child.data;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener {

    final ChildDataService owner;

    final PositionCallback listener;

    DialogItemClickListener(ChildDataService owner, PositionCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        listener.onPosition(position);
    }
}
