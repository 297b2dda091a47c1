/*
 * Grows a ZoomImageView's frame on a background thread. Each step widens the bounds given to
 * setBounds by stepX per side and stepY vertically, clamps them to the owner's first layout bounds
 * and posts them to the UI thread, sleeping 10 ms, until the tracked width exceeds screenWidth.
 */
package zalnevia.mobile.child.view;

import android.os.AsyncTask;

class ZoomAnimTask extends AsyncTask<Void,Integer,Void> {
	final ZoomImageView owner;


	private float baseStep = 8.0f; 
	
	private int screenWidth;
	
	private int currentWidth;
	
	private int currentHeight;
	
	private float aspectRatio;
	
	private float stepX;
	
	private float stepY;
	
	private int left;
	
	private int top;
	
	private int right;
	
	private int bottom;
	
	
	public ZoomAnimTask(ZoomImageView owner,int screenWidth,int currentWidth,int currentHeight) {
		this.owner = owner;
		this.screenWidth = screenWidth;
		this.currentWidth = currentWidth;
		this.currentHeight = currentHeight;
		
		// Keeps growth in proportion: width 400 and height 300 give stepY 6 against stepX 8.
		aspectRatio = (float)currentHeight / (float)currentWidth;
		stepX = baseStep;
		stepY = baseStep * aspectRatio;
	}

	protected Void animate(Void... params) {
		while(currentWidth <= screenWidth){					
			left = (int) (left - stepX);
			top = (int) (top - stepY);
			right = (int) (right + stepX);
			bottom = (int) (bottom + stepY);
			
			// Grows 16 px per step even when clamping holds the frame still, so from 600 toward a
			// screenWidth of 1080 the loop runs 31 steps.
			currentWidth = (int)(currentWidth + 2 * stepX);
			
			left = Math.max(left, owner.origLeft);
			top = Math.max(top, owner.origTop);
			right = Math.min(right, owner.origRight);
			bottom = Math.min(bottom, owner.origBottom);				
			
			updateFrame(left, top,right,bottom);
			
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}

	public void setBounds(int left,int top,int right,int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	protected void updateFrame(Integer... values) {
		super.onProgressUpdate(values);
		// Each step gets its own FrameUpdater holding that step's bounds array, since views may
		// only be changed on the UI thread.
		owner.activity.runOnUiThread(new FrameUpdater(this,values));
	}

	@Override
	protected Void doInBackground(Void... params) {
		return animate(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateFrame(values);
	}
}
