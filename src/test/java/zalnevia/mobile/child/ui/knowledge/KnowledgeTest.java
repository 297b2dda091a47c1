/*
 * Drives the knowledge-base screens end to end through `AppDriver`. The flows go from the side
 * menu's hot words and book grid to the search list, a book's categories and the article page. The
 * article page renders its HTML through `TemplateRenderer`. `knowledgeHome` opens menu entry 0 and
 * waits for the hot words; `followToList` then starts whichever activity the app last requested
 * and waits for its list's adapter. Every step that hits the server is asynchronous, so results
 * are awaited with `waitFor` or `waitForText`, each for up to 20 seconds. `names` turns any of the
 * three adapter item types into the strings the assertions compare. The tests also cover empty or
 * blank queries, search misses, unknown or missing article ids, and an article without content.
 */
package zalnevia.mobile.child.ui.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.Book;
import zalnevia.mobile.child.model.KnowledgeCategory;
import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.ui.MainActivity_;
import zalnevia.mobile.child.util.TemplateRenderer;

@RunWith(AppTestRunner.class)
public class KnowledgeTest {

    /** Opens the knowledge entry of the side menu and waits for its hot words. */
    private static View knowledgeHome(MainActivity_ main) {
        AppDriver.openMenu(main, 0);
        View root = main.getWindow().getDecorView();
        // `shown` returns null until the view is visible, so this waits for the hot-word panel to
        // finish loading.
        AppDriver.waitFor(() -> AppDriver.shown(root, R.id.kl_main_hot) != null, 20000);
        return root;
    }

    /** Starts the activity the app asked for and waits until its list has an adapter. */
    private static <T extends Activity> T followToList(int listId) {
        // `follow` consumes the pending started activity; the list gets its adapter only after the
        // query answers, hence the wait.
        Activity next = AppDriver.follow();
        AdapterView<?> list = (AdapterView<?>) next.findViewById(listId);
        AppDriver.waitFor(() -> list.getAdapter() != null, 20000);
        @SuppressWarnings("unchecked")
        T typed = (T) next;
        return typed;
    }

    private static void click(AdapterView<?> list, int position) {
        // Builds a fresh row with a null convert view and passes the position as the item id,
        // which is enough to fire the list's click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static List<String> names(Adapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Any item that is neither a `SearchBean` nor a `Book` is cast to `KnowledgeCategory`,
            // so an adapter of another type throws here.
            names.add(item instanceof SearchBean ? ((SearchBean) item).getItemName() : item instanceof Book
                    ? ((Book) item).getText() : ((KnowledgeCategory) item).getCatName());
        }
        return names;
    }

    private static EditText searchField(Activity activity, int panelId) {
        // The search panels are expected to hold their `EditText` as child 0.
        return (EditText) ((ViewGroup) activity.getWindow().getDecorView().findViewById(panelId)).getChildAt(0);
    }

    /** Types the text and submits it with the Enter key. */
    private static void submit(EditText field, String text) {
        field.setText(text);
        // Only the key-up event is sent, so the field must act on `ACTION_UP` of Enter.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Lets the main looper run the work posted by the submit before the caller checks results.
        AppDriver.idle(100);
    }

    @Test
    public void hotWordSearchesAndAResultOpensItsArticle() {
        MainActivity_ main = AppDriver.startMain();
        View root = knowledgeHome(main);

        AdapterView<?> books = (AdapterView<?>) AppDriver.shown(root, R.id.kl_main_book_grid);
        assertEquals(List.of("幼儿常见疾病", "幼儿饮食营养", "幼儿运动游戏", "幼儿安全", "幼儿行为习惯", "幼儿心理"),
                names(books.getAdapter()));
        ViewGroup hot = (ViewGroup) AppDriver.shown(root, R.id.kl_main_hot);
        assertEquals(3, hot.getChildCount());
        assertEquals("发烧", ((TextView) hot.getChildAt(0)).getText().toString());
        // The hot words' progress indicator must be hidden once they have loaded.
        assertNull(AppDriver.shown(root, R.id.kl_main_hot_progress));

        hot.getChildAt(0).performClick();
        KnowledgeSearchActivity_ search = followToList(R.id.kl_search_list);
        assertEquals("知识搜索", search.getSupportActionBar().getTitle());
        assertEquals("发烧", searchField(search, R.id.kl_search_top_layout).getText().toString());
        assertEquals(List.of("孩子发烧怎么办"), names(search.resultList.getAdapter()));

        click(search.resultList, 0);
        // The article is fetched before its activity starts, so this peeks until the start appears
        // without consuming it for `follow`.
        AppDriver.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null, 20000);
        KnowledgeInfoActivity_ info = (KnowledgeInfoActivity_) AppDriver.follow();
        assertEquals("孩子发烧怎么办", info.getSupportActionBar().getTitle());
        String html = shadowOf((WebView) info.findViewById(R.id.kl_webview)).getLastLoadDataWithBaseURL().data;
        // `(?s)` lets `.` span line breaks, so the article paragraph only has to sit inside the
        // data div; the HTML itself is the failure message.
        assertTrue(html, html.matches("(?s).*<div id=\"data\">\\s*<p>体温超过38.5℃时应及时就医，多喝水，注意休息。</p>\\s*</div>.*"));
        assertTrue(html.contains("<title>知识库</title>"));
    }

    @Test
    public void bookOpensItsCategoriesOrSearchesDirectlyLoggedIn() {
        MainActivity_ main = AppDriver.startMain();
        AppDriver.login(main, "13800000001", "123456");
        View root = knowledgeHome(main);
        AdapterView<?> books = (AdapterView<?>) AppDriver.shown(root, R.id.kl_main_book_grid);

        click(books, 0);
        KnowledgeBookActivity_ book = followToList(R.id.kl_book_list);
        assertEquals("知识库分类", book.getSupportActionBar().getTitle());
        assertEquals("幼儿常见疾病", book.textView.getText().toString());
        assertEquals(List.of("感冒发烧", "腹泻"), names(book.listView.getAdapter()));

        click(book.listView, 0);
        KnowledgeSearchActivity_ category = followToList(R.id.kl_search_list);
        assertEquals(List.of("孩子发烧怎么办", "预防感冒的小方法"), names(category.resultList.getAdapter()));

        // The main window's grid is still live under the other screens, so it can be clicked
        // again.
        click(books, 2);
        KnowledgeSearchActivity_ direct = followToList(R.id.kl_search_list);
        assertEquals("幼儿运动游戏", searchField(direct, R.id.kl_search_top_layout).getText().toString());
        assertEquals(List.of("跳房子游戏"), names(direct.resultList.getAdapter()));

        // a query typed on a category's results searches by keyword, not by category
        submit(searchField(category, R.id.kl_search_top_layout), "挑食");
        AppDriver.waitFor(() -> names(category.resultList.getAdapter()).equals(List.of("孩子挑食怎么办")), 20000);
    }

    @Test
    public void typedQueryIsRefusedWhenEmptyAndAMissEmptiesTheList() {
        MainActivity_ main = AppDriver.startMain();
        knowledgeHome(main);
        EditText home = searchField(main, R.id.kl_main_search_top_layout);
        submit(home, "");
        AppDriver.waitForText(main, "请输入搜索关键字");
        // An empty query shows only the prompt; nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // a tap on the search icon submits as Enter does, and the home field is cleared
        home.setText("感冒");
        // A touch-up two pixels inside the field's right edge lands on the search icon.
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, home.getWidth() - 2, 5, 0));
        assertEquals("", home.getText().toString());
        KnowledgeSearchActivity_ search = followToList(R.id.kl_search_list);
        assertEquals(List.of("预防感冒的小方法"), names(search.resultList.getAdapter()));
        AppDriver.idle(100);
        // After idling, the single result has been laid out as one row.
        assertEquals(1, search.resultList.getChildCount());
        EditText field = searchField(search, R.id.kl_search_top_layout);

        submit(field, "");
        AppDriver.waitForText(search, "请输入搜索关键字");

        submit(field, "没有这个词");
        AppDriver.waitForText(search, "没有搜索到内容");
        // A miss replaces the adapter with an empty one and removes every row, not just showing
        // the message.
        assertEquals(0, search.resultList.getAdapter().getCount());
        assertEquals(0, search.resultList.getChildCount());

        // only blanks pass the app's check and are sent empty: the server's refusal is shown
        submit(field, "   ");
        AppDriver.waitForText(search, "关键字为空");
    }

    @Test
    public void articleSearchesAgainAndIsRefusedWithoutContentOrAKnownItem() {
        MainActivity_ main = AppDriver.startMain();
        ((ViewGroup) AppDriver.shown(knowledgeHome(main), R.id.kl_main_hot)).getChildAt(2).performClick();
        KnowledgeSearchActivity_ search = followToList(R.id.kl_search_list);
        SearchBean item = (SearchBean) search.resultList.getAdapter().getItem(0);
        assertEquals("家中用电安全", item.getItemName());

        // a result the server doesn't know, then one it sent without an id
        item.setId("K999");
        click(search.resultList, 0);
        AppDriver.waitForText(search, "内部错误！");
        item.setId(null);
        click(search.resultList, 0);
        AppDriver.waitForText(search, "得到知识内容数据错误!");
        assertNull(shadowOf(search).getNextStartedActivity());

        // With an id the server answers, the click finally starts the article activity.
        item.setId("K007");
        click(search.resultList, 0);
        AppDriver.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null, 20000);
        KnowledgeInfoActivity_ info = (KnowledgeInfoActivity_) AppDriver.follow();
        // The article page has its own search panel, and submitting there opens a new search
        // activity.
        submit(searchField(info, R.id.kl_info_top_layout), "习惯");
        KnowledgeSearchActivity_ again = followToList(R.id.kl_search_list);
        assertEquals(List.of("养成按时睡觉的习惯"), names(again.resultList.getAdapter()));

        // an article without content is refused
        SearchBean empty = new SearchBean("安全");
        empty.setTitle("家中用电安全");
        // Starts the article screen directly with a bean that has a title but no content; the
        // activity must finish itself and show the error toast.
        KnowledgeInfoActivity_.intentBuilder_(info).setSearchData(empty).start();
        Activity refused = AppDriver.follow();
        assertTrue(refused.isFinishing());
        assertEquals("内部错误！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachArticleReplacesTheLastOneInTheTemplate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TemplateRenderer.renderTemplate(context, "<p>第一篇</p>");
        // Renders twice in a row; the second result must hold only the second article, so the
        // template is not reused with earlier content left in it.
        String html = TemplateRenderer.renderTemplate(context, "<p>第二篇</p>");
        assertTrue(html, html.matches("(?s).*<div id=\"data\">\\s*<p>第二篇</p>\\s*</div>.*"));
        assertFalse(html.contains("第一篇"));
    }
}
