/*
 * Declares an empty package-private class with no fields or methods.
 */
package zalnevia.mobile.child.data;

class ReservedStub {
}
