package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

/**
 * Forwards a click to the activity's add-drug handler.
 */
class OrderDrugAddClickListener implements View.OnClickListener {
    final OrderDrugActivity_ activity;

    OrderDrugAddClickListener(OrderDrugActivity_ activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onClick(View view) {
        this.activity.onAddDrugClick();
        return;
    }
}
