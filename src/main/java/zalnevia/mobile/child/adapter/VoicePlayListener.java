/*
 * Plays one row's voice clip on the player shared by every row and shows its state on that row's
 * button and progress bar. A click on the clip already loaded toggles pause and start. A click on
 * another clip stops and resets the player, registers this object for all its callbacks and
 * prepares the new source asynchronously. onPrepared then starts playback and records the path.
 * Completion and errors reset the player and clear the path.
 */
package zalnevia.mobile.child.adapter;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.ProgressListener;
import zalnevia.mobile.child.util.ProgressMediaPlayer;

/**
 * 生活日记记录播放音频点击控件时的回调事件、音频播放回调事件
 * 
 */
class VoicePlayListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, View.OnClickListener, ProgressListener {

	final LifediaryListAdapter adapter;
	private final String path;
	private ImageView playButton;
	private ProgressBar progressBar;
	private ProgressMediaPlayer player;

	public VoicePlayListener(LifediaryListAdapter adapter, final String path, ImageView playButton,
			ProgressBar progressBar, ProgressMediaPlayer player) {
		this.adapter = adapter;
		this.path = path;
		this.playButton = playButton;
		this.progressBar = progressBar;
		this.player = player;
	}

	/**
	 * These state callbacks swap the button between the play and pause images.
	 */
	@Override
	public void onStop() {
		playButton.setImageResource(R.drawable.voice_play);
	}

	@Override
	public void onProgress(int progress) {
		progressBar.setProgress(progress);
	}

	@Override
	public void onPause() {
		playButton.setImageResource(R.drawable.voice_play);
	}

	@Override
	public void onStart() {
		playButton.setImageResource(R.drawable.voice_pause);
	}

	@Override
	public void onClick(View buttonView) {
		// 如果path值等于播放器播放路径的值
		if (path.equals(player.getPath())) {
			if (player.isPlaying()) {
				Log.i(LifediaryListAdapter.TAG, "暂停录音");
				// 如果正在播放，则暂停播放
				player.pause();
			} else {
				Log.i(LifediaryListAdapter.TAG, "重新播放录音");
				// 如果没有播放，则重新开始播放
				player.start();
			}
		} else {
			// 如果播放的不是当前的录音，则判断是否有播放过语音，如果有则停止
			if (player.isPlaying()) {
				Log.i(LifediaryListAdapter.TAG, "以有播放录音，停止！");
				player.stop();
			}
			// 如果新的播放路径和当前播放路径不同，需要恢复初始化值；a clip still preparing has no path
			// yet, so the player is reset whatever its path
			Log.i(LifediaryListAdapter.TAG, "以有播放录音，重置！");
			player.reset();
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.setOnPreparedListener(this);
			player.setListener(this);
			try {
				Log.i(LifediaryListAdapter.TAG, "初始化录音:" + path);
				player.setDataSource(path);
				player.prepareAsync();
			} catch (IOException e) {
				ErrorReporter.showError(adapter.context, new SystemException("播放失败", e));
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Stop and reset return the player to idle, and the empty path makes the next click on
		// this row load the clip again.
		if (player != null) {
			player.stop();
			player.reset();
			player.setPath("");
			Log.i(LifediaryListAdapter.TAG, "录音播放完成");
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (player != null) {
			ErrorReporter.showError(adapter.context, "播放错误");
			player.reset();
			player.setPath("");
			playButton.setImageResource(R.drawable.voice_play);
		}
		// The error is handled here; returning false would also call onCompletion, whose stop() on
		// the reset player raises another error.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (player != null) {
			Log.i(LifediaryListAdapter.TAG, "播放录音");
			int curr = player.getCurrentPosition();
			Log.i(LifediaryListAdapter.TAG, "设置进度条的进度:" + curr);
			// A freshly prepared player reports position 0, so the bar's max becomes the duration;
			// a non-zero position only moves the bar.
			if (curr > 0) {
				progressBar.setProgress(player.getCurrentPosition());
			} else {
				progressBar.setMax(player.getDuration());
			}
			player.start();
			player.setPath(path);
		}
	}
};
