/*
 * Empty package-private class with no fields, methods or behavior.
 */
package zalnevia.mobile.child.util;

class EmptyFileStub {
}
