/*
 * Removes a drug from the activity's current list when a "drug_delete" broadcast arrives. It
 * pushes the shortened list to the adapter and hides the list divider once nothing is left.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class OrderDrugDeleteReceiver extends BroadcastReceiver {
    final OrderDrugActivity activity;

    OrderDrugDeleteReceiver(OrderDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int position;
        // Broadcasts with any other action are ignored.
        if ("drug_delete".equals(intent.getAction())) {
            // -1 is the default for a missing extra and means nothing is removed; any other value
            // is used as an index into todayDrugs.
            position = intent.getIntExtra("delete", -1);
            if (position != -1) {
                this.activity.todayDrugs.remove(position);
                // The adapter is given the list again after the removal so the displayed rows
                // match todayDrugs.
                this.activity.drugAdapter.setDrugs(this.activity.todayDrugs);
                if (this.activity.todayDrugs.size() == 0) {
                    // INVISIBLE, so the container still takes up its space when empty.
                    this.activity.listDivider.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
