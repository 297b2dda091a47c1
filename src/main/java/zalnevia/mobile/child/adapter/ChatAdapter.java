/*
 * Renders chat messages and plays voice clips through a single MediaPlayer. That player is shared
 * by every row's ChatVoicePlayListener. playingPath marks the clip that is currently playing, and
 * changing it redraws the list so that row shows the alternate voice icon. loading is set and
 * cleared by the listener and stops a second clip from starting while one is still preparing.
 * earpieceMode tracks the AudioManager mode that this adapter last set.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import jodd.util.StringUtil;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.ChatMessage;

public class ChatAdapter extends BaseAdapter {
	
	/**
	 * Starts false and is flipped only by toggleEarpieceMode, which keeps it matched to whether
	 * this adapter last set MODE_IN_CALL or MODE_NORMAL.
	 */
	public boolean earpieceMode = false;
	boolean loading = false;
	LayoutInflater inflater;
	List<ChatMessage> messages;	
	Context context;
	ListView listView;
	String userName;
	Bitmap avatar;
	MediaPlayer mediaPlayer;
	String playingPath;
	private AudioManager audioManager;
	
	public ChatAdapter(Context context,List<ChatMessage> messages,ListView listView,String userName,Bitmap avatar) {
		this.context = context;
		this.messages = messages;
		this.listView = listView;
		this.userName = userName;
		this.avatar = avatar;
		this.mediaPlayer = new MediaPlayer();	
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * Redraws every row, so the row whose file path equals the new value gets the playing icon.
	 * Passing "" matches no voice message and resets every row to the idle icon.
	 */
	void setPlayingPath(String playingPath){
		this.playingPath = playingPath;
		notifyDataSetChanged();
	}	
	

	/**
	 * Release must come after stop. A player that has never played anything is in a state where
	 * stop throws IllegalStateException, and that exception is swallowed so release still runs.
	 */
	public void releasePlayer(){
		if(mediaPlayer != null){
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				// a player that never played a clip has nothing to stop
			}
			mediaPlayer.release();
		}
	}
	
	/**
	 * The list must be non-null because size() is called on it. After the refresh the selection
	 * jumps to the last message, which keeps the newest message in view. An empty list gives
	 * selection -1.
	 */
	public void setMessages(List<ChatMessage> messages) {
		this.messages = messages;	
		notifyDataSetChanged();
		listView.setSelection(messages.size()-1);
	}


	/**
	 * Each call switches between MODE_IN_CALL and MODE_NORMAL. Two calls in a row restore the mode
	 * this adapter started from.
	 */
	public void toggleEarpieceMode() {
		if(earpieceMode){
			audioManager.setMode(AudioManager.MODE_NORMAL);
			earpieceMode = false;
		}else{
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			earpieceMode = true;
		}
	}
		
	@Override
	public int getCount() {
		return messages == null ?0:messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row from chat_in or chat_out, picked by msgType, and never
		// reuses convertView. A row of one direction is therefore never recycled into the other
		// direction.
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		ChatMessage entity = messages.get(position);
		// 0 marks an incoming message
		if(entity.getMsgType() == 0){
			convertView = inflater.inflate(R.layout.chat_in, null);
		}else{
			convertView = inflater.inflate(R.layout.chat_out, null);
		}
		
		TextView userNameView = (TextView) convertView.findViewById(R.id.formclient_row_userid);		
		TextView dateView = (TextView) convertView.findViewById(R.id.formclient_row_date);		
		TextView messageView = (TextView) convertView.findViewById(R.id.formclient_row_msg);
		ProgressBar voiceStatus = (ProgressBar) convertView.findViewById(R.id.voice_status);
		TextView voiceFlag = (TextView) convertView.findViewById(R.id.voice_flag);
		ImageView voiceView = (ImageView) convertView.findViewById(R.id.voice_msg);
		ImageView portraitView = (ImageView) convertView.findViewById(R.id.msg_portrait);
		View msgView =  convertView.findViewById(R.id.msg_view);
		// The failure flag starts hidden and is shown again only below, for an outgoing voice
		// message whose receive status is the read-failed value.
		voiceFlag.setVisibility(View.GONE);
		if(entity.getMsgType() == 0){
    		userNameView.setText(userName);
		}else{
    		userNameView.setText("我");
    		if(avatar != null){
    			portraitView.setImageBitmap(avatar);
    		}
    	}		
		dateView.setText(messages.get(position).getTime());
		String msg = messages.get(position).getContent();
		
		if(entity.getType().equals(ChatMessage.TYPE[1])){			
			// The status indicators apply only to outgoing messages (msgType not 0) that have a
			// non-empty receive status. Any other status leaves the progress bar as the layout
			// defines it.
			if(entity.getMsgType() != 0 && !StringUtil.isEmpty(entity.getReceiveStatus())){
				if(ChatMessage.RECEIVE_STATUS[0].equals(entity.getReceiveStatus())){//接收成功
					voiceStatus.setVisibility(View.GONE);
				}else if(ChatMessage.RECEIVE_STATUS[3].equals(entity.getReceiveStatus())){//正在读取中
					voiceStatus.setVisibility(View.VISIBLE);
				}else if(ChatMessage.RECEIVE_STATUS[2].equals(entity.getReceiveStatus())){//读取失败
					voiceStatus.setVisibility(View.GONE);
					voiceFlag.setVisibility(View.VISIBLE);
				}
				
			}
			voiceView.setVisibility(View.VISIBLE);
			voiceView.setImageResource(R.drawable.voice_msg_bg1);
			// Voice messages need a non-null file path. The row shows the playing icon only when
			// its path equals playingPath, for example right after its listener calls
			// setPlayingPath(url).
			if(entity.getFilePath().equals(playingPath)){
				voiceView.setImageResource(R.drawable.voice_msg_bg2);
			}
			messageView.setText("  "+entity.getVoiceTime()+"”");
			// Every bind creates a new listener bound to this row's file path and the shared
			// player. A tap replaces the player's listeners with this row's listener.
			msgView.setOnClickListener(new ChatVoicePlayListener(this,entity.getFilePath(),voiceView, mediaPlayer));
			
		}else{
			messageView.setText(msg);
			voiceView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
}
