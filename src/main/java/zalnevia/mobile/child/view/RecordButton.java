/*
 * Push-to-talk button that records an MP3 while held. A press builds a new timestamped file path
 * in the record cache directory, starts the recorder, shows a dialog with a mic image and starts a
 * SoundLevelThread; dragging above the button marks the take for cancelling. On release the dialog
 * is dismissed and the take is cancelled or finished: finished takes of 2 to 60 seconds go to the
 * RecordResultListener with their length in seconds, and other takes are deleted.
 */
package zalnevia.mobile.child.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.buihha.audiorecorder.Mp3Recorder;

import java.io.File;
import java.io.IOException;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.ImageFileCache;
import zalnevia.mobile.child.util.MessageUtils;

/**
 * 录音按钮
 */
@SuppressLint("NewApi")
public class RecordButton extends Button {
	
	private static final String TAG = RecordButton.class.getSimpleName(); 
	private String savePath = null;
	private boolean recording = false;
    private String cacheDir;
    private long startTime;
    private boolean cancelPending;
    private RecordResultListener finishedListener;
    private Dialog recordDialog;
    private SoundLevelThread micAnimator;
    static int[] micIcons = new int[] {R.drawable.mic_2, R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5};
    Mp3Recorder recorder;
    static ImageView micImage;
	Handler handler;
	
	public RecordButton(Context context) {
		super(context);
		init(context);
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private DialogInterface.OnDismissListener dismissListener 
    = new RecordButtonDismissListener(this);
	
	private void init(Context ctx) {
		handler = new VolumeHandler();
		cacheDir = ImageFileCache.getRecordDir(ctx);
		recorder = new Mp3Recorder();
	}
	
	/**
	 * A failure to start recording is only logged; the timer, dialog and thread are still set up.
	 */
	private void startRecord() {
        setBackgroundResource(R.color.blue);
        recorder.setMp3File(new File(savePath));
        try{
        	recorder.startRecording();
        } catch (IOException e) {
        	Log.v("tag", "start-error");
        }
        // Taken after the recorder starts; finishRecord measures the take's length from it.
        startTime = System.currentTimeMillis();    
        recordDialog = new Dialog(getContext(),R.style.voice_dialog);
        micImage = new ImageView(getContext());
        micImage.setImageResource(R.drawable.mic_2);
        recordDialog.setContentView(micImage, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        recordDialog.setOnDismissListener(dismissListener);
        WindowManager.LayoutParams lp = recordDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        startMicAnimation();
        recordDialog.show();
	}
	
	private void finishRecord() {
		recordDialog.dismiss();
		// The dismiss listener runs later; the file must be complete before it is handed on.
		recorder.stopRecording();
        long recordTime = System.currentTimeMillis() - startTime;
        // Both bounds belong to the accepted range, so 2000 ms and 60000 ms pass; 5432 ms, for
        // example, is reported as 5 seconds because the division truncates.
        if(recordTime < 2000){
        	MessageUtils.showInfoCroutonNoClear((Activity)getContext(),"时间太短！");
            File file = new File(savePath);
            file.delete();
        } else if (recordTime > 1 * 60 * 1000){
        	MessageUtils.showInfoCroutonNoClear((Activity)getContext(),"时间太长！");
        	File file = new File(savePath);
        	file.delete();
        } else {
            MessageUtils.showInfoCroutonNoClear((Activity)getContext(),"发送录音！");
            if(finishedListener!=null)
                finishedListener.onResult(savePath,(int)(recordTime/1000));
        }
	}
	
	/**
	 * Deletes the file and does not call the result listener.
	 */
	private void cancelRecord() {
		recordDialog.dismiss();
        MessageUtils.showInfoCroutonNoClear((Activity)getContext(),"取消发送！");
        File file = new File(savePath);
        file.delete();
	}
	
	private void startMicAnimation() {
		micAnimator = new SoundLevelThread(this);
        micAnimator.start();
	}
	
	/**
	 * Undoes startRecord: restores the idle background, clears recording, stops and drops the
	 * thread, and stops the recorder.
	 */
	final void resetState() {
		setBackgroundResource(R.color.white);
        recording = false;
        if(micAnimator!=null) {
        	micAnimator.stopRunning();
        	micAnimator = null;
        }
        if(recorder != null) {
        	recorder.stopRecording();
        }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:{
				// A debounced press returns false, so this button gets none of the gesture's later
				// events and nothing is recorded.
				cancelPending = false;
				if(CommonUtils.isDebounced()) {
					return false;
				}
				float y = event.getY();
				Log.i(TAG, "def-y:"+y);
				recording = true;
				// A new name on every press, so any path given through setSavePath is replaced
				// here.
				savePath = cacheDir + "/" + System.currentTimeMillis() + ".mp3.cach";
				setText("松开发送");
				startRecord();
				break;
			} case MotionEvent.ACTION_UP:{
				setText("按住说话");
				if(recording){
					// Release acts only while recording is set.
					if(cancelPending) {
						cancelRecord();
				    } else {
				    	finishRecord();
				    }
				}
                break;
			} case MotionEvent.ACTION_MOVE:{
				float y = event.getY();
				// y is relative to the button, so a negative value means the finger is above its
				// top edge; moving back down clears the pending cancel.
				if(y < 0){
					setText("放弃发送");
					cancelPending = true;
				}else{
					setText("松开发送");
					cancelPending = false;
				}
                break;
			}
		}

		// The base class still sees every event, so normal button press handling runs too.
		return super.onTouchEvent(event);
	}

	public void setOnFinishedRecordListener(RecordResultListener listener) {
		
		finishedListener = listener;
	}
	
	public void setSavePath(String path){
		savePath = path;
	}

}
