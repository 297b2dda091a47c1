/*
 * Plays a chat voice clip when its row is tapped, using the adapter's shared MediaPlayer. A tap
 * marks the clip as playing, sets loading, resets the player and prepares it asynchronously.
 * onPrepared starts playback, and onCompletion clears the adapter's playing path. onError resets
 * the player and shows a notice.
 */
package zalnevia.mobile.child.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import de.keyboardsurfer.android.widget.crouton.Style;

import zalnevia.mobile.child.util.MessageUtils;

class ChatVoicePlayListener implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, View.OnClickListener {

	private String url;
	private ImageView voiceView;
	private MediaPlayer player;
	final ChatAdapter chatAdapter;
	

	public ChatVoicePlayListener(ChatAdapter chatAdapter, String url,
			ImageView voiceView,
			MediaPlayer player) {
		this.chatAdapter = chatAdapter;
		this.url = url;
		this.voiceView = voiceView;
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		// While another clip is still preparing, taps are ignored. The flag is cleared in
		// onPrepared or onError.
		if(!this.chatAdapter.loading){
			
			chatAdapter.setPlayingPath(url);
			
			player.setOnBufferingUpdateListener(this);
			player.setOnCompletionListener(this);
			player.setOnPreparedListener(this);
			player.setOnErrorListener(this);
			this.chatAdapter.loading = true;
			
			try {
				// reset() comes before setDataSource because the shared player may still hold an
				// earlier clip. A failure here goes straight to onError and skips prepareAsync.
				player.reset();
				player.setDataSource(url);
				Log.v("tag", "url==" + url);
			} catch (Exception e) {
				e.printStackTrace();
				onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
				return;
			}
			player.prepareAsync();
			
						
		}
		
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		player.start();
		// The loading flag is cleared here once playback has started, or in onError.
		this.chatAdapter.loading = false;
		Log.v("tag", "start");
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.v("tag", "completion");
		chatAdapter.setPlayingPath("");
	
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The adapter's context must be an Activity because of the cast. If the player itself
		// raised the error, returning false makes MediaPlayer call onCompletion, which clears
		// playingPath. The direct call from onClick does not trigger that.
		mp.reset();
		this.chatAdapter.loading = false;
		MessageUtils.showCroutonNoClear((Activity) this.chatAdapter.context, "播放异常", Style.INFO);
		return false;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		
	}
}
