/*
 * Orders files by last-modified time, oldest first. Sorting with it puts the stalest cache files
 * at the front, where ImageFileCache deletes them.
 */
package zalnevia.mobile.child.util;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareModified((File) o1, (File) o2);
    }

    public int compareModified(File file1, File file2) {
        if (file1.lastModified() > file2.lastModified()) {
            return 1;
        } else if (file1.lastModified() == file2.lastModified()) {
            return 0;
        } else {
            return -1;
        }
    }
}
