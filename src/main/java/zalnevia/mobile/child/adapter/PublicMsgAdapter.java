/*
 * List adapter for public messages: each row shows the message text, title and creation date, with
 * an icon chosen by message type.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.PublicMsg;

public class PublicMsgAdapter extends BaseAdapter {
	private List<PublicMsg> messages;
	private Context context;
	
	public PublicMsgAdapter(Context context, List<PublicMsg> messages) {
		this.context = context;
		this.messages = messages;
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item IDs are the positions themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only new rows are inflated; the four child views are found again on every call because
		// no holder is cached.
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.public_msg_item,null);
		}
		ImageView img = (ImageView)view.findViewById(R.id.msg_icon);
		TextView type = (TextView)view.findViewById(R.id.msg_type);
		TextView date = (TextView)view.findViewById(R.id.msg_date);
		TextView content = (TextView)view.findViewById(R.id.msg_content);
		
		PublicMsg msg = messages.get(position);
		content.setText(msg.getMessage());
		type.setText(msg.getTitle());
		date.setText(msg.getCreateDate());
		
		// Types 1 to 4 each pick their own icon, for example type 3 sets the health icon; for any
		// other type setImageResource is not called.
		if (msg.getMessageType() == 1)
			img.setImageResource(R.drawable.class_msg_icon);
		else if (msg.getMessageType() == 3)
			img.setImageResource(R.drawable.health_msg_icon);
		else if (msg.getMessageType() == 4)
			img.setImageResource(R.drawable.vacc_msg_icon);
		else if (msg.getMessageType() == 2)
			img.setImageResource(R.drawable.school_msg_icon);
		return view;
	}

}
