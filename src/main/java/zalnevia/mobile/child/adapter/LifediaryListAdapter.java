/*
 * List adapter for life diary stages: each row shows record time, note, item names grouped by
 * parent code, an optional voice clip and, on the last row, a more button. One ProgressMediaPlayer
 * is shared by every row; each bind gives the play button a VoicePlayListener over it, while
 * refresh, pausePlayer and releasePlayer stop, reset or release it from outside. The player's path
 * names the loaded clip, an empty string meaning none.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.util.Log;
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
import zalnevia.mobile.child.model.rest.ChHsLifediaryStage;
import zalnevia.mobile.child.model.rest.ChHsLifediaryStageItem;
import zalnevia.mobile.child.util.ImageUtil;
import zalnevia.mobile.child.util.ProgressMediaPlayer;
import zalnevia.mobile.child.util.StringUtils;

public class LifediaryListAdapter extends BaseAdapter {
	/**
	 * Package-private so MoreClickListener and VoicePlayListener can use it for broadcasts and
	 * error dialogs.
	 */
	Context context;
	private List<ChHsLifediaryStage> stages;
	private ListView listView;
	private LayoutInflater inflater;
	/**
	 * Shared by all rows, so only one clip plays at a time.
	 */
	private ProgressMediaPlayer player = new ProgressMediaPlayer("");

	static final String TAG = LifediaryListAdapter.class.getSimpleName();

	public LifediaryListAdapter(List<ChHsLifediaryStage> stages, Context context,
			ListView listView) {
		this.context = context;
		this.stages = stages;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 界面销毁时，释放资源
	 */
	public void releasePlayer() {
		if (player != null) {
			Log.i(TAG, "外部退出释放录音");
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			// An empty path means no row's listener treats its clip as loaded.
			player.setPath("");
		}
	}
	
	/**
	 * 刷新界面
	 * @param newStages
	 */
	public void refresh(List<ChHsLifediaryStage> newStages){
		// The list is replaced before notifyDataSetChanged, so getCount and getView read the new
		// stages.
		this.stages = newStages;
		if(player != null){
			// 如果正在播放，不释放资源，只是停止播放状态
			if(player.isPlaying()){
				Log.i(TAG, "刷新界面，停止播放！");
				player.stop();
			}
			// 如果path值不为空，说明有播放语音，原值是一个段录音，新值是另一段录音
			// 则恢复初始值
			if(StringUtils.isNotEmpty(player.getPath())){
				Log.i(TAG, "刷新界面，恢复初值状态！");
				player.reset();
				player.setPath("");
			}
		}
		// Notify first, then scroll to the last row at newStages.size() - 1; an empty list passes
		// -1.
		notifyDataSetChanged();
		// 将光标挪到末尾
		listView.setSelection(newStages.size() - 1);
	}

	/**
	 * 暂停正在播放的音频文件
	 */
	public void pausePlayer() {
		// The path is kept, so a later click on the same row's button takes the start branch and
		// resumes.
		if (player != null) {
			if (player.isPlaying()) {
				Log.i(TAG, "外部暂停录音");
				player.pause();
			}
		}
	}

	@Override
	public int getCount() {
		return stages.size();
	}

	@Override
	public Object getItem(int position) {
		return stages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// 如果换成不存在，则新建布局
		if (convertView == null) {
			// The holder caches the row's views in its tag, so recycled rows skip these lookups;
			// the voice views below are found on every call.
			viewHolder = new ViewHolder(LifediaryListAdapter.this);
			convertView = inflater.inflate(R.layout.ability_new, null);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.date);
			viewHolder.interestView = (TextView) convertView.findViewById(R.id.inserest);
			viewHolder.languageView = (TextView) convertView.findViewById(R.id.language);
			viewHolder.moodView = (TextView) convertView.findViewById(R.id.mood);
			viewHolder.relationView = (TextView) convertView.findViewById(R.id.relation);
			viewHolder.eatView = (TextView) convertView.findViewById(R.id.eat);
			viewHolder.relieveView = (TextView) convertView.findViewById(R.id.relieve);
			viewHolder.spoonView = (TextView) convertView.findViewById(R.id.spoon);
			viewHolder.questionView = (TextView) convertView.findViewById(R.id.question);
			viewHolder.moreButton = (ImageView) convertView.findViewById(R.id.more);
			viewHolder.noteView = (TextView) convertView.findViewById(R.id.ability_note);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ChHsLifediaryStage webstage = stages.get(position);
		viewHolder.dateView.setText(webstage.getRecordTime());

		viewHolder.noteView.setText(webstage.getNote());

		// 对播放音频控件的组件处理，如果有音频数据需要下载，则显示控件按钮，否则隐藏
		final View voiceView = convertView.findViewById(R.id.ability_voice);
		// Hidden first so a recycled row that had a clip stops showing it; shown again only when
		// both group and file names are non-empty.
		voiceView.setVisibility(View.GONE);
		if (StringUtils.isNotEmpty(webstage.getGroupName()) & StringUtils.isNotEmpty(webstage.getFileName())) {
			ImageView playButton = (ImageView) convertView.findViewById(R.id.ability_voice_play);
			ProgressBar voiceProgress = (ProgressBar) convertView.findViewById(R.id.ability_voice_progress);
			// The clip location is built from group and file names, and each bind attaches a new
			// listener holding this path and the shared player.
			String savePath = ImageUtil.getFileUrl(webstage.getGroupName(),webstage.getFileName());
			voiceView.setVisibility(View.VISIBLE);
			playButton.setOnClickListener(new VoicePlayListener(LifediaryListAdapter.this, savePath, playButton, voiceProgress, player));
		}
		
		List<ChHsLifediaryStageItem> stageItems = webstage.getItemList();
		StringBuffer hobbySb = new StringBuffer();
		StringBuffer peoplesb = new StringBuffer();
		// Cleared first, because a recycled row still shows the previous stage's values.
		viewHolder.languageView.setText("");
		viewHolder.moodView.setText("");
		viewHolder.questionView.setText("");
		viewHolder.eatView.setText("");
		viewHolder.relieveView.setText("");
		viewHolder.spoonView.setText("");
		// Items with parent code 11010001 or 11010005 are joined with commas into two lists; for
		// every other code the matching view is set, so when several items share a code the last
		// one is shown.
		for (ChHsLifediaryStageItem item : stageItems) {
			if ("11010001".equals(item.getItemParentCode())) {
				hobbySb.append(item.getItemName());
				hobbySb.append(",");
			}
			if ("11010004".equals(item.getItemParentCode())) {
				viewHolder.languageView.setText(item.getItemName());
			}
			if ("11010006".equals(item.getItemParentCode())) {
				viewHolder.moodView.setText(item.getItemName());
			}
			if ("11010005".equals(item.getItemParentCode())) {
				peoplesb.append(item.getItemName());
				peoplesb.append(",");
			}
			if ("11010002".equals(item.getItemParentCode())) {
				viewHolder.questionView.setText(item.getItemName());
			}
			if ("110100030001".equals(item.getItemParentCode())) {
				viewHolder.eatView.setText(item.getItemName());
			}
			if ("110100030002".equals(item.getItemParentCode())) {
				viewHolder.relieveView.setText(item.getItemName());
			}
			if ("110100030003".equals(item.getItemParentCode())) {
				viewHolder.spoonView.setText(item.getItemName());
			}
		}
		
		// Drops the trailing comma: items A and B give "A,B," and then "A,B"; with no matches the
		// text stays empty.
		String hobby = hobbySb.toString();
		if(!StringUtil.isEmpty(hobby)){
			hobby = hobby.substring(0, hobby.length()-1);
		}		
		viewHolder.interestView.setText(hobby + "");
		
		String people = peoplesb.toString();
		if(!StringUtil.isEmpty(people)){
			people = people.substring(0, people.length()-1);
		}
		viewHolder.relationView.setText(people);
		
		// Only the last row shows the more button; other rows hide it because they may be recycled
		// from a former last row.
		if (position == stages.size() - 1) {
			viewHolder.moreButton.setVisibility(View.VISIBLE);
			viewHolder.moreButton.setOnClickListener(new MoreClickListener(LifediaryListAdapter.this));
		} else {
			viewHolder.moreButton.setVisibility(View.GONE);
		}
		return convertView;
	}
}
