/*
 * Forwards a click on a menu row to the fragment's onMenuItemClick, passing only the row position
 * and ignoring the view and row id.
 */
package zalnevia.mobile.child.ui;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MenuFragment_ fragment;

    MenuItemClickListener(MenuFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.onMenuItemClick(position);
    }
}
