/*
 * When the drug-name field gains focus, fills its suggestions with every name from the activity's
 * history and opens the drop-down right away. Losing focus does nothing.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.Iterator;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.OrderDrug;

class OrderDrugFocusListener implements View.OnFocusChangeListener {
    final OrderDrugActivity activity;

    OrderDrugFocusListener(OrderDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The cast requires this listener to be set only on an AutoCompleteTextView.
        AutoCompleteTextView input = ((AutoCompleteTextView) view);
        if (hasFocus) {
            this.activity.drugNames = null;
            this.activity.drugNames = new ArrayList();
            // No filtering is done here, and a name that appears in several history entries is
            // listed once for each entry.
            Iterator iterator = this.activity.historyDrugs.iterator();
            while (iterator.hasNext()) {
                this.activity.drugNames.add(((OrderDrug) iterator.next()).getDrugName());
            }
            ArrayAdapter adapter = new ArrayAdapter(this.activity, R.layout.drug_his_item, this.activity.drugNames);
            this.activity.drugNameInput.setAdapter(adapter);
            // The drop-down is opened on the view that received focus, which is expected to be
            // drugNameInput since that is where the adapter was set.
            input.showDropDown();
        }
    }
}
