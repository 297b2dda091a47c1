/*
 * Drives the home-school hub through the main activity, using the helpers HubTest inherits from
 * HsDriver to log in, find views by id, send pushes and open screens. The first test follows one
 * account through several steps: the hub's child header and photo strip, the badges that pushes
 * raise, the notice screen whose badge is gone after the hub resumes, and the teacher dialog that
 * starts a chat. The second test switches between two children with the action-bar picker and
 * expects the photos and teachers to reload for each child. The third uses an account whose
 * kindergarten has no content and checks the empty screens and the refused nutrition plan.
 */
package zalnevia.mobile.child.ui.homeschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.ui.MainActivity_;

/** The home-school hub (menu entry 2). */
@RunWith(AppTestRunner.class)
public class HubTest extends HsDriver {

    @Test
    public void hubShowsTheChildWithBadgesPhotosAndTeachers() {
        // The first seeded account shows its child at once, so the name and state can be read
        // without picking a child.
        MainActivity_ main = openHub("13800000001", "123456");
        assertEquals("张小明", text(main, R.id.hs_child_name));
        assertEquals("今日已入园", text(main, R.id.hs_child_state));
        GridView photos = (GridView) view(main, R.id.hs_photo_grid);
        // Photos load asynchronously, so the test waits up to ten seconds for the grid's adapter
        // before counting.
        AppDriver.waitFor(() -> photos.getAdapter() != null, 10000);
        assertEquals(4, photos.getAdapter().getCount()); // three class photos and the album cell
        // The test expects view to give null while the notice badge has nothing to show.
        assertNull(view(main, R.id.hs_notice_badge));

        // After these two pushes the notice and work badges both read 1 and the nutrition badge
        // stays absent.
        push("1.C101", "家长会通知");
        push("5.CH01", "晨检结果");
        waitShown(main, R.id.hs_work_badge);
        waitShown(main, R.id.hs_notice_badge);
        assertEquals("1", text(main, R.id.hs_notice_badge));
        assertEquals("1", text(main, R.id.hs_work_badge));
        assertNull(view(main, R.id.hs_nutr_badge));

        Activity notices = tap(main, R.id.hs_notice);
        assertTrue(notices instanceof PublicMsgActivity_);
        // The hub is paused and resumed so it shows its counters again. Opening the notice screen
        // set the notice counter to zero (see NoticeCalendarTest), so only that badge goes away.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // Lets the resume work run before the badges are checked.
        AppDriver.idle(100);
        assertNull(view(main, R.id.hs_notice_badge));
        assertEquals("1", text(main, R.id.hs_work_badge));

        view(main, R.id.hs_contact).performClick();
        // The contact button shows a dialog, and the latest dialog is that one.
        Dialog contacts = ShadowDialog.getLatestDialog();
        ListView teachers = (ListView) contacts.findViewById(R.id.dialog_lv);
        assertEquals(2, teachers.getAdapter().getCount());
        // The second row is built straight from the adapter so that its view can be handed to
        // performItemClick.
        View second = teachers.getAdapter().getView(1, null, teachers);
        assertEquals("李老师", ((TextView) second.findViewById(R.id.item_name)).getText().toString());
        // Position 1 with id 1 picks the second teacher. The chat intent's "to" starts with that
        // account's number and '@', "name" carries the teacher's name, and the dialog is
        // dismissed.
        teachers.performItemClick(second, 1, 1);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity_.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra("to").startsWith("13900000002@"));
        assertEquals("李老师", chat.getStringExtra("name"));
        assertFalse(contacts.isShowing());
    }

    @Test
    public void pickingAnotherChildReloadsTheHub() {
        // The second account starts with no child chosen, so the name stays empty until the picker
        // is used.
        MainActivity_ main = openHub("13800000002", "654321");
        assertEquals("", text(main, R.id.hs_child_name));
        // Choosing the first child reloads the state, the name and the four photo cells; the waits
        // cover that reload.
        pickChild(main, 0);
        AppDriver.waitFor(() -> text(main, R.id.hs_child_state).equals("今日未入园"), 10000);
        assertEquals("刘小红", text(main, R.id.hs_child_name));
        GridView photos = (GridView) view(main, R.id.hs_photo_grid);
        AppDriver.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 4, 10000);

        // The second child's class has a single photo and a single teacher, so the strip shrinks
        // and the dialog lists one entry.
        pickChild(main, 1);
        AppDriver.waitFor(() -> text(main, R.id.hs_child_name).equals("刘小刚"), 10000);
        AppDriver.waitFor(() -> photos.getAdapter().getCount() == 2, 10000); // class C201's one photo and the album cell
        view(main, R.id.hs_contact).performClick();
        ListView teachers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
        assertEquals(1, teachers.getAdapter().getCount());
        assertEquals("赵老师", ((TextView) teachers.getAdapter().getView(0, null, teachers).findViewById(R.id.item_name)).getText().toString());
    }

    /** Picks a child with the action bar's child picker. */
    static void pickChild(MainActivity_ main, int index) {
        // menuItem finds the action-bar entry by its title inside the decor view; clicking it
        // opens the dialog that lists the children.
        menuItem(main.getWindow().getDecorView(), "选择幼儿").performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
        // The index is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    @Test
    public void aKindergartenWithNothingYetShowsEmptyScreensAndNoNutritionPlan() {
        // The third account's kindergarten has no photos, notices or plan, so the strip holds only
        // the album cell.
        MainActivity_ main = openHub("13800000003", "123456");
        assertEquals("陈小东", text(main, R.id.hs_child_name));
        assertEquals(1, ((GridView) view(main, R.id.hs_photo_grid)).getAdapter().getCount()); // the album cell alone

        // With no nutrition plan the tap starts no activity. After half a second a message is
        // shown instead.
        view(main, R.id.hs_next_plan).performClick();
        AppDriver.idle(500);
        assertNull(shadowOf(main).getNextStartedActivity());
        AppDriver.waitForText(main, "幼儿园未开通营养计划");

        Activity notices = tap(main, R.id.hs_notice);
        // The notice screen reaches its no-content view with an empty list.
        waitShown(notices, R.id.no_content);
        assertEquals(0, ((ListView) notices.findViewById(R.id.msg_lv)).getCount());

        // The ability screen also reaches its no-content view and its end-of-list text.
        Activity ability = tap(main, R.id.hs_ability);
        waitShown(ability, R.id.no_content);
        AppDriver.waitForText(ability, "无更多内容");
    }
}
