/*
 * Declares an empty package-private class with no fields or methods.
 */
package zalnevia.mobile.child.view;

class UnusedPlaceholder {}
