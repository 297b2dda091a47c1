/*
 * Opens the tapped drug row for editing by passing its list position to showDrugForEdit on
 * OrderDrugActivity_.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;
import android.widget.AdapterView;

class OrderDrugListItemClickListener implements
		AdapterView.OnItemClickListener {
	final OrderDrugActivity_ activity;

	OrderDrugListItemClickListener(OrderDrugActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		activity.showDrugForEdit(position);
	}

}
