/*
 * Lists public notices for a class. After the views are bound, setupViews takes classCode and
 * childCode from the first user in the application's list when the extras left them empty. It then
 * starts loadMessages and resets the stored unread-notice count to 0. loadMessages fetches on a
 * background thread and hands the result, or null on failure, to showMessages, which updates the
 * list on the UI thread.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import jodd.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.adapter.PublicMsgAdapter;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.model.PublicMsg;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.ErrorReporter;

@EActivity(R.layout.public_msg)
public class PublicMsgActivity extends BaseActivity {

	@ViewById
	ListView listView;
	@ViewById
	ProgressBar progressBar;
	@ViewById
	TextView emptyText;
	@Extra
	String classCode;
	@Extra
	String childCode;
	
	@App
	MApplication app;
	@Bean
	ChildDataService service;
	
	@AfterViews
	void setupViews(){
		setTitleText("公告");
		
		if(StringUtil.isEmpty(classCode)){
			classCode = app.getUserList().get(0).getClasscode();
		}
		
		if(StringUtil.isEmpty(childCode)){
			childCode = app.getUserList().get(0).getChildcode();
		}
		
		loadMessages(classCode);
		
		//清空公告计数
		SharedPreferences sp = getSharedPreferences("ui.MainActivity__SharedManager", MODE_PRIVATE);
		// commit writes synchronously, so the cleared count is stored before setupViews returns.
		sp.edit().putInt("unReadNotice", 0).commit();
	}
	
	@UiThread
	void showMessages(List<PublicMsg> list){
		progressBar.setVisibility(View.GONE);
		// Only null selects the empty text; an empty list still gets an adapter with no rows.
		if(list == null){
			emptyText.setVisibility(View.VISIBLE);
			return;
		}
		PublicMsgAdapter adapter = new PublicMsgAdapter(this, list);
		listView.setAdapter(adapter);
	}
	
	@Background
	void loadMessages(String classcode){
		
		try {
			// The classcode argument picks the class, while childCode is read from the field that
			// setupViews filled.
			showMessages(service.fetchPublicMsgs(classcode, childCode));
		} catch (SystemException e) {
			ErrorReporter.showErrorAlert(this, e);
			showMessages(null);
		}
	
	}

}
