/*
 * Holds one ingredient of a Food: its name, its measure and its unit. All three are Strings, so
 * the measure is kept as text and not parsed as a number.
 */
package zalnevia.mobile.child.model;

public class Material {
    private String materialName;
    private String materialMeasure;
    private String materialUnit;

    public String getMaterialMeasure() {
        return materialMeasure;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialUnit() {
        return materialUnit;
    }

    public void setMaterialMeasure(String materialMeasure) {
        this.materialMeasure = materialMeasure;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialUnit(String materialUnit) {
        this.materialUnit = materialUnit;
    }
}
