/*
 * Lists the drugs of an order, one row per OrderDrug, and highlights one selected row. Each row's
 * delete icon gets a DrugDeleteListener for its position, which asks for confirmation and then
 * broadcasts that position. The adapter does not remove anything itself.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.OrderDrug;

public class DrugAdapter extends BaseAdapter{
	
	/**
	 * -1 means no row is selected. It matches no position, so every row gets the transparent
	 * background. setDrugs resets it to -1 so the old index does not highlight a row of the new
	 * list.
	 */
	private int selectedPosition = -1;
	Context  context;
	private List<OrderDrug> drugs;
	
	public DrugAdapter(Context context,List<OrderDrug> drugs) {
		this.context = context;
		this.drugs = drugs;
	}
	
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public void setDrugs(List<OrderDrug> drugs) {
		this.drugs = drugs;
		this.selectedPosition = -1;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Unlike the list-backed adapters, this count has no null check, so drugs must be
		// non-null.
		return drugs.size();
	}

	@Override
	public Object getItem(int position) {
		return drugs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.order_drug_item, null);
		}
		
		TextView name = (TextView) convertView.findViewById(R.id.drug_item_name);
		TextView dose = (TextView) convertView.findViewById(R.id.drug_item_dose);
		TextView daytime = (TextView) convertView.findViewById(R.id.drug_item_daytime);
		TextView manufacturer = (TextView) convertView.findViewById(R.id.drug_item_manufacturer);
		ImageView remove = (ImageView) convertView.findViewById(R.id.delete);
		TextView line = (TextView) convertView.findViewById(R.id.drug_item_line);
		View llView =  convertView.findViewById(R.id.drug_item_ll);
		
		
		// The listener is rebuilt on every bind, so a recycled row always carries the position it
		// currently shows.
		remove.setOnClickListener(new DrugDeleteListener(this,position));
		
		name.setText(drugs.get(position).getDrugName()+","+drugs.get(position).getDrugWay());
		dose.setText(drugs.get(position).getOrderCount()+"次/日,"+drugs.get(position).getDrugDose()+"/次");
		daytime.setText(drugs.get(position).getDrugDaytime());
		manufacturer.setText(drugs.get(position).getDrugManufacturer());
		
		// The separator line is hidden only on the last row. With 3 drugs, position 2 hides it,
		// while positions 0 and 1 show it.
		if(position == drugs.size()-1){
			line.setVisibility(View.GONE);
		}else{
			line.setVisibility(View.VISIBLE);
		}
		
		// Both branches set a background, so a recycled row never keeps an earlier row's
		// highlight.
		if(selectedPosition == position){
			llView.setBackgroundColor(context.getResources().getColor(R.color.main_green));
		}else{
			llView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
		
		return convertView;
	}

}
