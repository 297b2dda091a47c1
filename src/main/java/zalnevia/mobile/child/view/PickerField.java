/*
 * Chooses which field row StepDatePickerDialog hides; NO keeps all three rows visible.
 */
package zalnevia.mobile.child.view;

public enum PickerField {
	NO, YEAR, MONTH, DAY
}
