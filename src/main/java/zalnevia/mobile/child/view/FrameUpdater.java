/*
 * Applies one animation frame on the UI thread; bounds hold left, top, right and bottom for the
 * owner's setFrame.
 */
package zalnevia.mobile.child.view;

class FrameUpdater implements Runnable{
	
	final ZoomAnimTask task;
	
	final Integer[] bounds;
	
	FrameUpdater(ZoomAnimTask task, Integer[] bounds){
		this.task = task;
		this.bounds = bounds;
	}
	
	@Override
	public void run() {
		task.owner.setFrame(bounds[0],bounds[1],bounds[2],bounds[3]);
	}
	
}
