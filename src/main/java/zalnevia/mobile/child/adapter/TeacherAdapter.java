package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jodd.util.StringUtil;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.Teacher;

/**
 * Teacher list with an unread count shown per teacher, matched by phone number.
 */
public class TeacherAdapter extends BaseAdapter {
	private List<Teacher> teachers;
	private Context context;
	private Map<String, Integer> unreadCounts;
	
	public TeacherAdapter(Context context, List<Teacher> teachers) {
		this.context = context;
		this.teachers = teachers;
		this.unreadCounts = new HashMap<String, Integer>();
	}

	/**
	 * 获取联系人的电话号码
	 * @param position
	 * @return
	 */
	public String getPhoneNumberAt(int position){
		return teachers.get(position).getPhoneNumber();
	}
	
	/**
	 * 刷新联系人列表
	 * @param unreadCounts
	 */
	public void setUnreadCounts(Map<String, Integer> unreadCounts){
		// The map passed in replaces the current one, not merged, and the list redraws at once.
		this.unreadCounts = unreadCounts;
		this.notifyDataSetChanged();
	}
	
	public String getNameAt(int position){
		return teachers.get(position).getTeacherName();
	}
	@Override
	public int getCount() {
		return teachers.size();
	}

	@Override
	public Object getItem(int position) {
		return teachers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.dialog_view_item,null);
		}
		TextView note = (TextView)view.findViewById(R.id.item_note);
		TextView name = (TextView)view.findViewById(R.id.item_name);
		// An empty note clears the text, so a recycled row does not keep the previous teacher's note.
		if(!StringUtil.isEmpty(teachers.get(position).getTeacherNote())){
			note.setText(teachers.get(position).getTeacherNote() + ":");
		}else{
			note.setText("");
		}
		name.setText(teachers.get(position).getTeacherName());
		
		TextView unread = (TextView)view.findViewById(R.id.unread_count);
		// A key matches when it contains the teacher's phone number; the first match with a
		// non-zero count shows it and stops the loop. With no such key the badge stays hidden.
		unread.setVisibility(View.GONE);
		Set<String> keySet = unreadCounts.keySet();
		for(String key:keySet){	
			if (!key.contains(teachers.get(position).getPhoneNumber())) {
				unread.setVisibility(View.GONE);
			} else {
				if (unreadCounts.get(key) != 0) {
					unread.setVisibility(View.VISIBLE);
					unread.setText("" + String.valueOf(unreadCounts.get(key)));
					break;
				} else {
					unread.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}
}
