/*
 * Bean for one NutrSubstance row: a name, a unit, and the values recommendintake, rni and
 * substanceintake, all kept as strings.
 */
package zalnevia.mobile.child.model;

public class NutrSubstance {
	/**
	 * Every amount here is a String, so any arithmetic or comparison on these values needs parsing
	 * first, and values come back exactly as supplied.
	 */
	private String recommendintake;
	private String rni;
	private String substanceintake;
	private String substancename;
	private String substanceunit;

	public String getRecommendintake() {
		return recommendintake;
	}

	public String getRni() {
		return rni;
	}

	public String getSubstanceintake() {
		return substanceintake;
	}

	public String getSubstancename() {
		return substancename;
	}

	public String getSubstanceunit() {
		return substanceunit;
	}

	public void setRecommendintake(String recommendintake) {
		this.recommendintake = recommendintake;
	}

	public void setRni(String rni) {
		this.rni = rni;
	}

	public void setSubstanceintake(String substanceintake) {
		this.substanceintake = substanceintake;
	}

	public void setSubstancename(String substancename) {
		this.substancename = substancename;
	}

	public void setSubstanceunit(String substanceunit) {
		this.substanceunit = substanceunit;
	}

}
