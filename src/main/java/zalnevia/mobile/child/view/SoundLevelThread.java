/*
 * Polls the RecordButton's recorder about every 200 ms and posts a volume step from 0 to 3 as an
 * empty message to the button's handler, stopping once stopRunning clears the flag or the recorder
 * is null.
 */
package zalnevia.mobile.child.view;

class SoundLevelThread extends Thread {

	final RecordButton button;

	/**
	 * Volatile so a stopRunning call from another thread is seen by the loop.
	 */
	private volatile boolean running = true;

	SoundLevelThread(RecordButton button) {
		super();
		this.button = button;
	}

	public void stopRunning() {
		this.running = false;
	}

	@Override
	public void run() {
		while (running) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (button.recorder == null || !running) {
				break;
			}
			int db = (int) button.recorder.getSoundDb();
			// Zero readings send nothing, so the icon keeps its last step.
			if (db == 0) {
				continue;
			}
			// Map the sound level to one of four volume steps
			if (db < 26) {
				button.handler.sendEmptyMessage(0);
			} else if (db < 32) {
				button.handler.sendEmptyMessage(1);
			} else if (db < 38) {
				button.handler.sendEmptyMessage(2);
			} else {
				button.handler.sendEmptyMessage(3);
			}
		}
	}
	
}
