/*
 * Holds one named score or comment inside an assessment, tied back to it by estimateCode.
 */
package zalnevia.mobile.child.model.rest;

// 能力评估项 类似 数学能力
public class ChHaBcEstimateAbility {
	// 评估id
	private String estimateCode;
	// 评估名称
	private String typeName;
	// 评估分数或者评价
	private String typeValue;
	// 是数值还是字符
	private short valueType;

	public String getEstimateCode() {
		return estimateCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getTypeValue() {
		return typeValue;
	}

	/**
	 * Primitive short, so it reads 0 when never set; typeValue stays a String in either case.
	 */
	public short getValueType() {
		return valueType;
	}

	public void setEstimateCode(String estimateCode) {
		this.estimateCode = estimateCode;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}

	public void setValueType(short valueType) {
		this.valueType = valueType;
	}

}
