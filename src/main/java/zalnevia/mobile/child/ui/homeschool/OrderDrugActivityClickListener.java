/*
 * Binds one OrderDrugActivity_ at construction and ignores which view was clicked, so the same
 * handler runs for any view it is set on.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Forwards a click to the activity's add-drug handler.
 */
class OrderDrugActivityClickListener implements View.OnClickListener {
    final OrderDrugActivity_ activity;

    OrderDrugActivityClickListener(OrderDrugActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onAddDrugClick();
    }
}
