/*
 * Keeps two views, an id view and a content view, and sets their text directly through the two
 * data setters.
 */
package zalnevia.mobile.child.model;

import android.view.View;
import android.widget.TextView;

public class Holder {
    private View id;
    private View content;

    public View getContent() {
        return content;
    }

    public View getId() {
        return id;
    }

    public void setContent(View content) {
        this.content = content;
    }

    /**
     * Casts to TextView, so the content view must be set first and must be a TextView, or the call
     * throws.
     */
    public void setContentData(String content) {
        ((TextView) this.content).setText(content);
    }

    public void setId(View id) {
        this.id = id;
    }

    /**
     * The same rule holds here for the id view.
     */
    public void setIdData(String id) {
        ((TextView) this.id).setText(id);
    }
}
