package zalnevia.mobile.child.model;

/**
 * A day of a week: its name (周一…周日) and its date "yyyy-MM-dd".
 */
public class Weekday {
	private String weekday;
	private String date;

	public String getDate() {
		return date;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}
}
