// Stand-in for the Caldroid library's CaldroidListener (com.roomorama.caldroid), which no registry serves.
// Only the callbacks that CalendarCaldroidListener overrides; CaldroidFragment calls them.
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

/**
 * Receives the taps and month changes of a CaldroidFragment. Months are 1 to 12.
 */
public abstract class CaldroidListener {

	/** A day cell was tapped; date is that day at 00:00. */
	public abstract void onSelectDate(Date date, View view);

	/** A day cell was held down. */
	public void onLongClickDate(Date date, View view) {
	}

	/** The calendar shows another month (also once for the first month, when its view is made). */
	public void onChangeMonth(int month, int year) {
	}

	/** The calendar's views exist, so getLeftArrowButton() and the like can be used. */
	public void onCaldroidViewCreated() {
	}
}
