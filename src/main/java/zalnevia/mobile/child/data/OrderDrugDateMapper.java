/*
 * Turns one order_drug cursor row into an OrderDrug for loadOrderDrugs, reading each column by
 * name, so column order in the table does not matter.
 */
package zalnevia.mobile.child.data;

import android.database.Cursor;

import zalnevia.mobile.child.db.RowMapper;
import zalnevia.mobile.child.model.OrderDrug;

class OrderDrugDateMapper implements RowMapper {

    final ChildDataService owner;

    OrderDrugDateMapper(ChildDataService owner) {
        this.owner = owner;
    }

    @Override
    public Object mapRow(Cursor cursor, int i) {
        return mapOrderDrug(cursor, i);
    }

    /**
     * getColumnIndex gives -1 for a missing column, and the read that follows fails, so every
     * column named here must exist in order_drug.
     */
    public OrderDrug mapOrderDrug(Cursor cursor, int i) {
        OrderDrug instance = new OrderDrug();
        instance.setChildCode(cursor.getString(cursor.getColumnIndex("childCode")));
        instance.setDrugName(cursor.getString(cursor.getColumnIndex("drugName")));
        instance.setDrugDose(cursor.getString(cursor.getColumnIndex("drugDose")));
        instance.setDrugDaytime(cursor.getString(cursor.getColumnIndex("drugDaytime")));
        instance.setDrugDate(cursor.getString(cursor.getColumnIndex("drugDate")));
        instance.setDrugWay(cursor.getString(cursor.getColumnIndex("drugWay")));
        // drugCount holds the value saveOrderDrugs wrote from getOrderCount, and it goes back into
        // the same property.
        instance.setOrderCount(cursor.getString(cursor.getColumnIndex("drugCount")));
        instance.setDrugManufacturer(cursor.getString(cursor.getColumnIndex("drugManufacturer")));
        return instance;
    }


}
