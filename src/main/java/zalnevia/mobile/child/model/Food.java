/*
 * Holds one dish name and the list of Material ingredients it uses. Jackson ignores a
 * cookbookItemCode property in input and never writes one, so that key does not break binding.
 */
package zalnevia.mobile.child.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties("cookbookItemCode")
public class Food {
    private String cookbookItemName;
    private List<Material> materialList;

    public String getCookbookItemName() {
        return cookbookItemName;
    }

    public List<Material> getMaterialList() {
        return materialList;
    }

    public void setCookbookItemName(String cookbookItemName) {
        this.cookbookItemName = cookbookItemName;
    }

    public void setMaterialList(List<Material> materialList) {
        this.materialList = materialList;
    }
}
