/*
 * Fills the drug order form from history when a suggestion is picked. The clicked row's text is
 * matched against historyDrugs, and each entry whose name equals it writes its name, dose, route,
 * manufacturer, count and times of day into the form's fields.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Iterator;

import zalnevia.mobile.child.model.OrderDrug;

class OrderDrugSuggestionClickListener implements AdapterView.OnItemClickListener {
    final OrderDrugActivity activity;

    OrderDrugSuggestionClickListener(OrderDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row is cast to TextView, which the drug_his_item layout used by the
        // suggestion adapters must provide.
        String name = ((TextView) view).getText().toString();
        Iterator iterator = this.activity.historyDrugs.iterator();
        // The loop does not stop at the first match, so when several history entries share a name,
        // the last one in historyDrugs decides what the form shows.
        while (iterator.hasNext()) {
            OrderDrug drug = ((OrderDrug) iterator.next());
            if (drug.getDrugName().equals(name)) {
                this.activity.drugNameInput.setText(drug.getDrugName());
                this.activity.doseInput.setText(drug.getDrugDose());
                // wayOneButton ends up checked only when the stored route text equals that
                // button's label exactly, and cleared otherwise.
                if (!drug.getDrugWay().equals(this.activity.wayOneButton.getText().toString())) {
                    this.activity.wayOneButton.setChecked(false);
                } else {
                    this.activity.wayOneButton.setChecked(true);
                }
                this.activity.manufacturerInput.setText(drug.getDrugManufacturer());
                this.activity.countInput.setText(drug.getOrderCount());
                String daytime = drug.getDrugDaytime();
                // All four boxes are cleared first so that boxes checked by an earlier pick do not
                // stay checked.
                this.activity.daytimeBox1.setChecked(false);
                this.activity.daytimeBox2.setChecked(false);
                this.activity.daytimeBox3.setChecked(false);
                this.activity.daytimeBox4.setChecked(false);
                // A box is checked when its label occurs anywhere in the stored text; for example,
                // with labels "A", "B", "C", "D" and daytime "A,C", boxes 1 and 3 end up checked.
                if (daytime.contains(this.activity.daytimeBox1.getText())) {
                    this.activity.daytimeBox1.setChecked(true);
                }
                if (daytime.contains(this.activity.daytimeBox2.getText())) {
                    this.activity.daytimeBox2.setChecked(true);
                }
                if (daytime.contains(this.activity.daytimeBox3.getText())) {
                    this.activity.daytimeBox3.setChecked(true);
                }
                if (daytime.contains(this.activity.daytimeBox4.getText())) {
                    this.activity.daytimeBox4.setChecked(true);
                }
                // Puts the cursor after the filled-in name.
                this.activity.drugNameInput.setSelection(name.length());
            }
        }
    }
}
