/*
 * Extends Ch_hs_lifediaryVO with a File field, so a single object carries both the inherited
 * record and a local file.
 */
package zalnevia.mobile.child.model;

import java.io.File;

import zalnevia.mobile.child.model.rest.Ch_hs_lifediaryVO;

public class LifeDiaryEdit extends Ch_hs_lifediaryVO {
    private File tempFile;

    public File getTempFile() {
        return tempFile;
    }

    public void setTempFile(File tempFile) {
        this.tempFile = tempFile;
    }
}
