/*
 * Builds the knowledge-base home tab: a fixed grid of six books, a search box styled into the top
 * bar, and hot terms loaded in the background. onCreateView inflates the layout, binds views and
 * click listeners, then calls initBooks. initBooks fills the grid, creates the search button and
 * starts the hot-term load. A book tap either opens a search directly or opens the book's category
 * screen. onDestroy cancels pending hot-term work.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.adapter.BookAdapter;
import zalnevia.mobile.child.data.SearchPresenter;
import zalnevia.mobile.child.model.Book;
import zalnevia.mobile.child.model.KnowledgeCategory;
import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.ui.BaseFragment;
import zalnevia.mobile.child.view.ActionEditText;
import zalnevia.mobile.child.view.AutoLineFeedLayout;

/**
 * 知识库 fragment
 */
@EFragment
public class KnowledgeFragment extends BaseFragment {
	static final String TAG = KnowledgeFragment.class.getSimpleName();

	@Bean
	SearchPresenter bookService;

	TextView retryText;
	ProgressBar progressBar;

	AutoLineFeedLayout hotLayout;
	private LinearLayout topLayout;
	ActionEditText searchButton;

	private GridView bookGrid;

	/**
	 * Turns the given view into a white hot-term tag that shows the category's search key and has
	 * a click listener tied to this fragment. The view must be a TextView or the cast fails.
	 */
	final TextView bindCategoryView(KnowledgeCategory category, View view) {

		TextView itemView = (TextView) view;
		itemView.setText(category.getSearchKey());
		itemView.setTextColor(getActivity().getResources().getColor(
				R.color.white));
		itemView.setOnClickListener(new KnowledgeFragmentTagClickListener(this));
		return itemView;
	}

	/**
	 * 初始化知识库
	 */
	void initBooks() {
		List<Book> books = new ArrayList<Book>();

		books.add(new Book("幼儿常见疾病", "CA10066",
				R.drawable.kl_main_book_common_ailment, false));
		books.add(new Book("幼儿饮食营养", "CA10073",
				R.drawable.kl_main_book_food_nutrition, false));
		books.add(new Book("幼儿运动游戏", "CA10079",
				R.drawable.kl_main_book_sports_play, true));
		books.add(new Book("幼儿安全", "CA10081",
				R.drawable.kl_main_book_security, false));
		books.add(new Book("幼儿行为习惯", "CA10080",
				R.drawable.kl_main_book_action_custom, true));
		books.add(new Book("幼儿心理", "CA10087", R.drawable.kl_main_book_heart,
				true));

		BookAdapter adapter = new BookAdapter(getActivity(), books);

		bookGrid.setAdapter(adapter);

		// searchButton is only created here, and onBookItemClick passes it to openSearch, so book
		// taps depend on initBooks having run.
		searchButton = new ActionEditText(getActivity(),
				R.drawable.kl_search_btn,
				new KnowledgeFragmentSearchListener(this));

		bookService.styleSearchView(topLayout, searchButton);

		loadHotKnowledge();

	}

	void onBookItemClick(int position) {
		BookAdapter adapter = (BookAdapter) bookGrid.getAdapter();
		Book book = adapter.getItems().get(position);
		// When isOne is true, a search opens straight away with a bean titled by the book text and
		// the id BOOK. Otherwise the category screen opens carrying the whole book.
		if (book.isOne()) {

			SearchBean sbean = new SearchBean(book.getText());
			sbean.setId("BOOK");
			bookService.openSearch(searchButton, sbean);
		} else {
			KnowledgeBookActivity_.intentBuilder_(getActivity()).setBook(book).start();
		}
	}

	/**
	 * 加载热点词条
	 */
	void loadHotKnowledge() {
		// The retry text is hidden and the spinner shown before each request, so every call starts
		// from the loading state.
		retryText.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		bookService.loadHotKnowledge(new KnowledgeFragmentHotWordCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// When restoring from saved state, no view is built and null is returned, so initBooks and
		// the listeners are skipped.
		if (savedInstanceState != null) {
			return null;
		}
		View view = inflater.inflate(R.layout.knowledge_main, container, false);
		retryText = (TextView) view.findViewById(R.id.kl_main_hot_retry);
		progressBar = (ProgressBar) view.findViewById(R.id.kl_main_hot_progress);

		bookGrid = (GridView) view.findViewById(R.id.kl_main_book_grid);
		topLayout = (LinearLayout) view.findViewById(R.id.kl_main_search_top_layout);
		hotLayout = (AutoLineFeedLayout) view.findViewById(R.id.kl_main_hot);

		bookGrid.setOnItemClickListener(new KnowledgeFragmentItemClickListener(
				this));

		retryText.setOnClickListener(new KnowledgeFragmentClickListener(this));

		initBooks();

		return view;
	}

	@Override
	public void onDestroy() {
		// Cancels background tasks with the id getHotKnowledge and interrupts any that are
		// running, before the fragment is torn down.
		BackgroundExecutor.cancelAll("getHotKnowledge", true);
		super.onDestroy();
	}

}
