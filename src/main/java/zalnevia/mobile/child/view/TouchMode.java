/*
 * Gesture states of ZoomImageView: none, one-finger drag, two-finger zoom.
 */
package zalnevia.mobile.child.view;

/**
 * 触摸操作模式
 */
enum TouchMode {
	NONE, DRAG, ZOOM
}
