/*
 * Turns one order_drug cursor row into an OrderDrug for loadOrderDrugsByChild, whose list
 * saveOrderDrugs compares by drug name and date to skip duplicates.
 */
package zalnevia.mobile.child.data;

import android.database.Cursor;

import zalnevia.mobile.child.db.RowMapper;
import zalnevia.mobile.child.model.OrderDrug;

class OrderDrugListMapper implements RowMapper {

    final ChildDataService owner;

    OrderDrugListMapper(ChildDataService owner) {
        this.owner = owner;
    }

    @Override
    public Object mapRow(Cursor cursor, int i) {
        return mapOrderDrug(cursor, i);
    }

    /**
     * Columns are looked up by name. A missing column gives index -1, and the read fails.
     */
    public OrderDrug mapOrderDrug(Cursor cursor, int i) {
        OrderDrug r = new OrderDrug();
        r.setChildCode(cursor.getString(cursor.getColumnIndex("childCode")));
        r.setDrugName(cursor.getString(cursor.getColumnIndex("drugName")));
        r.setDrugDose(cursor.getString(cursor.getColumnIndex("drugDose")));
        r.setDrugDaytime(cursor.getString(cursor.getColumnIndex("drugDaytime")));
        r.setDrugDate(cursor.getString(cursor.getColumnIndex("drugDate")));
        r.setDrugWay(cursor.getString(cursor.getColumnIndex("drugWay")));
        // The drugCount column goes back into orderCount, mirroring how saveOrderDrugs stores it.
        r.setOrderCount(cursor.getString(cursor.getColumnIndex("drugCount")));
        r.setDrugManufacturer(cursor.getString(cursor.getColumnIndex("drugManufacturer")));
        return r;
    }

}
