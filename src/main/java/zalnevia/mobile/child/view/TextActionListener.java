/*
 * Receives text submitted by ActionEditText through Enter or its end icon.
 */
package zalnevia.mobile.child.view;

public interface TextActionListener {

	void onTextSubmitted(String text);
}
