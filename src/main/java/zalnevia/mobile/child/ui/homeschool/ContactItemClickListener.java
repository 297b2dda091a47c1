package zalnevia.mobile.child.ui.homeschool;

import android.view.View;
import android.widget.AdapterView;

import zalnevia.mobile.child.util.MessageUtils;

class ContactItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final HsMainFragment fragment;
	ContactItemClickListener(HsMainFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long item) {
		String tele = fragment.contactAdapter.getPhone(position);
		
		if (tele==null) {
			MessageUtils.showInfoCroutonNoClear(fragment.hostActivity, "联系人未注册");
		} else {
			String to = tele+"@openfire.kidsapp.example";
			String name = fragment.contactAdapter.getName(position);
			ChatActivity_.intentBuilder(fragment.hostActivity).setTo(to).setName(name).start();
			fragment.contactDialog.dismiss();
		}
	}
}
