/*
 * Narrows the drug-name suggestions on each edit to history names that start with the current
 * text, then installs a new adapter with them. Only onTextChanged does any work.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.OrderDrug;

class OrderDrugTextWatcher implements TextWatcher {
    final OrderDrugActivity activity;

    OrderDrugTextWatcher(OrderDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The whole field text is the prefix, not just the changed part.
        String prefix = text.toString();
        this.activity.drugNames = null;
        this.activity.drugNames = new ArrayList();
        Iterator iterator = this.activity.historyDrugs.iterator();
        while (iterator.hasNext()) {
            OrderDrug drug = ((OrderDrug) iterator.next());
            // The match is case-sensitive, and empty text keeps every name because any string
            // starts with "". For example, "Vit" keeps "Vitamin C" but not "vitamin D".
            if (drug.getDrugName().startsWith(prefix)) {
                this.activity.drugNames.add(drug.getDrugName());
            }
        }
        // A new adapter is built on each change, and the rebuilt drugNames list replaces the one
        // used before.
        ArrayAdapter adapter = new ArrayAdapter(this.activity, R.layout.drug_his_item, this.activity.drugNames);
        this.activity.drugNameInput.setAdapter(adapter);
    }
}
