/*
 * Opens a chat with the tapped contact. If the row has no phone number, a "not registered" notice
 * is shown. Otherwise it builds an XMPP address, starts the chat screen with that address and the
 * contact's name, then closes the contact dialog.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;
import android.widget.AdapterView;

import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.XmppConnectionHolder;

class ContactItemClickListener implements
		AdapterView.OnItemClickListener {
	final HsMainFragment fragment;
	ContactItemClickListener(HsMainFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long item) {
		String tele = fragment.contactAdapter.getPhoneNumberAt(position);
		
		if (tele==null) {
			MessageUtils.showInfoCroutonNoClear(fragment.hostActivity, "联系人未注册");
		} else {
			// For example, a number 12345 becomes "12345@" followed by the shared DOMAIN constant.
			String to = tele+"@"+XmppConnectionHolder.DOMAIN;
			String name = fragment.contactAdapter.getNameAt(position);
			ChatActivity_.newBuilder(fragment.hostActivity).setTo(to).setName(name).start();
			fragment.contactDialog.dismiss();
		}
	}
}
