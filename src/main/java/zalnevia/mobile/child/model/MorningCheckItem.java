/*
 * Bean for one entry of a MorningCheck item list, holding a name, a result and a temperature, all
 * as strings with no parsing or range check.
 */
package zalnevia.mobile.child.model;

public class MorningCheckItem {
	private String result;
	private String rtiItemName;
	private String temperature;

	public String getResult() {
		return result;
	}

	public String getRtiItemName() {
		return rtiItemName;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setRtiItemName(String rtiItemName) {
		this.rtiItemName = rtiItemName;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

}
