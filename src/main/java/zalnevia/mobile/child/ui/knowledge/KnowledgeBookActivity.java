/*
 * Shows one knowledge book: its image and text, plus a list of sub-categories requested through
 * the search presenter using the book's code. Picking a category starts the search screen with a
 * search bean titled by the category name and given the id BOOK. The progress window feature is
 * requested after injection. Views are filled only once they are bound.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Window;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.adapter.KnowledgeCategoryAdapter;
import zalnevia.mobile.child.data.SearchPresenter;
import zalnevia.mobile.child.model.Book;
import zalnevia.mobile.child.model.KnowledgeCategory;
import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.ui.BaseActivity;

@EActivity(R.layout.knowledge_book)
public class KnowledgeBookActivity extends BaseActivity {

	static final String TAG = KnowledgeBookActivity.class
			.getSimpleName();

	@ViewById(R.id.kl_book_list)
	ListView listView;

	@ViewById(R.id.kl_book_text)
	TextView textView;

	@ViewById(R.id.kl_book_img)
	ImageView imageView;

	@Bean
	SearchPresenter bookService;

	@Extra
	Book book;

	/**
	 * requestWindowFeature only works before any content view is set, so this must run before the
	 * layout is attached.
	 */
	@AfterInject
	void initWindow() {
		// 支持进度条
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	}

	@AfterViews
	void initViews() {
		setTitleText("知识库分类");

		// book comes from the intent extra and must be present, since its image, text and code are
		// read here without a null check.
		imageView.setImageResource(book.getImg());
		textView.setText(book.getText());
		KnowledgeCategory category = new KnowledgeCategory(book.getCode());
		bookService.loadSecondMenu(category, new KnowledgeBookCallback(this));
	}

	@ItemClick(R.id.kl_book_list)
	void onCategoryItemClick(int position) {
		KnowledgeCategoryAdapter adapter = (KnowledgeCategoryAdapter) listView
				.getAdapter();
		// The tapped position indexes the adapter's items directly to find the category.
		KnowledgeCategory category = adapter.getItems().get(position);
		SearchBean sbean = new SearchBean(category.getCatName());
		sbean.setId("BOOK");
		KnowledgeSearchActivity_.intentBuilder(this).searchBean(sbean).start();
	}
}
