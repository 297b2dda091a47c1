/*
 * Routes broadcasts to HsMainFragment by action string. Each new-content action calls the matching
 * refresh method, and a child-selection action passes the chosen index to
 * HsMainFragment.callSelectChild. The checks are separate ifs on distinct strings, so each intent
 * runs at most one branch.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HsMainReceiver extends BroadcastReceiver{
	
	final HsMainFragment fragment;
	
	HsMainReceiver(HsMainFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("child.action.newmessage".equals(action)){
				// The message refresh is skipped while the fragment's messageBadge is null.
				if(fragment.messageBadge != null){
					fragment.refreshMessages();
				}
		}
		
		if("child.action.newnotice".equals(action)){
				fragment.refreshNotice();
		}
		
		if("child.action.newwork".equals(action)){
				fragment.refreshWork();
				// A new work item refreshes and then reloads using the current childCode.
				fragment.loadWorks(fragment.childCode);
		}
		
		if("child.action.newnutr".equals(action)){
				fragment.refreshNutrition();
		}
		
		if("child.action.newdiary".equals(action)){
				fragment.refreshDiary();
		}
		
		if("child.action.newability".equals(action)){
				fragment.refreshAbility();
		}
		
		if("child.openfire.success".equals(action)){
		}
		
		if("child.action.selectchild".equals(action)){
				// If the extra is missing, the index defaults to 0.
				int which = intent.getIntExtra("child.key.selectchild", 0);
				HsMainFragment.callSelectChild(fragment, which);
		}
		
	}

}
