/*
 * Tests the medicine order form, which builds a list of drugs for a child to take the next day and
 * submits that list. fill and add act as a user would: they enter a drug and press save. row reads
 * a text from a row view built by the adapter, and answer presses a button in an alert dialog
 * after checking its title. The first test opens the form from the hub, then adds, edits, deletes
 * and submits rows. It then reopens the form to see the submitted row and the name suggestions.
 * The other two tests check the validation messages in turn, the ten-drug limit, and the question
 * asked on leaving with rows not yet submitted.
 */
package zalnevia.mobile.child.ui.homeschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.R;

@RunWith(AppTestRunner.class)
public class OrderDrugTest {

    /** Fills the form as a person would: name, way 口服, dose, maker, count and the time boxes by label. */
    static void fill(OrderDrugActivity_ form, String name, String dose, String maker, String count, String... times) {
        form.drugNameInput.setText(name);
        // fill always chooses the first way button; the case that needs no way chosen clears the
        // group after filling.
        form.wayOneButton.performClick();
        form.doseInput.setText(dose);
        form.manufacturerInput.setText(maker);
        form.countInput.setText(count);
        for (android.widget.CheckBox box : new android.widget.CheckBox[] { form.daytimeBox1, form.daytimeBox2,
                form.daytimeBox3, form.daytimeBox4 }) {
            // A box ends up checked exactly when its label is among the given times, so earlier
            // choices are undone. An empty string matches no label and leaves every box unchecked.
            box.setChecked(java.util.Arrays.asList(times).contains(box.getText().toString()));
        }
    }

    static void add(OrderDrugActivity_ form) {
        form.findViewById(R.id.save).performClick();
        // The short idle lets the save's effects run before the next check.
        AppDriver.idle(100);
    }

    static String row(OrderDrugActivity_ form, int position, int id) {
        // The view is built from the adapter rather than taken from the screen, so rows that are
        // not on screen can be read too.
        ListAdapter rows = form.drugListView.getAdapter();
        return ((TextView) rows.getView(position, null, form.drugListView).findViewById(id)).getText().toString();
    }

    static void answer(String title, int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The title is asserted first, so a different dialog fails here instead of having its
        // button pressed.
        assertEquals(title, org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        AppDriver.idle(100);
    }

    static OrderDrugActivity_ waitForTimes(OrderDrugActivity_ form) {
        // The time boxes get their labels once the day's times have loaded. A third label of 15:00
        // marks that load as done, with a limit of twenty seconds.
        AppDriver.waitFor(() -> "15:00".equals(form.daytimeBox3.getText().toString()), 20000);
        return form;
    }

    /** The form opened straight from its intent, for the rules below. */
    static OrderDrugActivity_ openForm() {
        // kgCode, childCode and childName are passed as extras so the form can open without going
        // through the hub.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDrugActivity_.class)
                .putExtra("kgCode", "KG001").putExtra("childCode", "CH01").putExtra("childName", "张小明");
        // setup takes the activity through create, start and resume before the wait for the times.
        return waitForTimes(Robolectric.buildActivity(OrderDrugActivity_.class, intent).setup().get());
    }

    @Test
    public void drugsForTomorrowAreAddedEditedDeletedCommittedAndShownAgain() {
        // PhotoAlbumTest's openHub returns the hub fragment, whose order button is clicked next.
        HsMainFragment_ hub = PhotoAlbumTest.openHub("13800000001", "123456");
        hub.getView().findViewById(R.id.hs_order_drug).performClick();
        // follow returns the activity that the click started.
        OrderDrugActivity_ form = waitForTimes((OrderDrugActivity_) AppDriver.follow());
        assertEquals("预约服药", form.getSupportActionBar().getTitle());
        assertEquals("张小明", form.childNameView.getText().toString());
        // The order is for the day after today, shown as an ISO date.
        assertEquals("服药时间: " + LocalDate.now().plusDays(1), form.dateView.getText().toString());
        assertEquals("09:30", form.daytimeBox1.getText().toString());
        assertEquals("11:30", form.daytimeBox2.getText().toString());
        // This kindergarten uses three time boxes, so the fourth is hidden.
        assertEquals(View.VISIBLE, form.daytimeBox3.getVisibility());
        assertEquals(View.GONE, form.daytimeBox4.getVisibility());

        fill(form, "板蓝根", "1包", "白云山", "2", "09:30", "15:00");
        add(form);
        fill(form, "维生素C", "1片", "养生堂", "1", "11:30");
        add(form);
        // The newest row comes first, so the later drug is at position 0. The earlier drug's times
        // are joined in box order.
        assertEquals(2, form.drugListView.getAdapter().getCount());
        assertEquals("维生素C,口服", row(form, 0, R.id.drug_item_name));
        assertEquals("09:30,15:00", row(form, 1, R.id.drug_item_daytime));
        // Saving clears the form for the next drug.
        assertEquals("", form.drugNameInput.getText().toString());

        // a tapped row comes back into the form; saving it changes that row
        form.drugListView.performItemClick(null, 1, 1);
        assertEquals("板蓝根", form.drugNameInput.getText().toString());
        assertTrue(form.daytimeBox1.isChecked() && !form.daytimeBox2.isChecked() && form.daytimeBox3.isChecked());
        form.doseInput.setText("2包");
        add(form);
        // Saving an edited row replaces it, so the count stays 2. The dose text joins the count
        // per day (2) and the dose per time (2包).
        assertEquals(2, form.drugListView.getAdapter().getCount());
        assertEquals("2次/日,2包/次", row(form, 1, R.id.drug_item_dose));

        // The delete button is in the row view built from the adapter, and clicking it asks for
        // confirmation.
        form.drugListView.getAdapter().getView(0, null, form.drugListView).findViewById(R.id.delete).performClick();
        // Pressing the negative button here is followed by the row count dropping to 1.
        answer("是否删除？", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, form.drugListView.getAdapter().getCount());
        assertEquals("板蓝根,口服", row(form, 0, R.id.drug_item_name));

        // The menu handler is called directly with the commit item, wrapped for the action-bar
        // menu type.
        form.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.commit)));
        answer("是否提交？", DialogInterface.BUTTON_NEGATIVE);
        AppDriver.waitForText(form, "上传成功");
        // After a successful submit, the back key finishes the form without asking.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(form.isFinishing());

        hub.getView().findViewById(R.id.hs_order_drug).performClick();
        // The reopened form loads the submitted row with its edited dose.
        OrderDrugActivity_ again = waitForTimes((OrderDrugActivity_) AppDriver.follow());
        assertEquals(1, again.drugListView.getAdapter().getCount());
        assertEquals("2次/日,2包/次", row(again, 0, R.id.drug_item_dose));
        // the names ordered before are offered while typing
        again.drugNameInput.requestFocus();
        again.drugNameInput.setText("板");
        assertEquals(1, again.drugNameInput.getAdapter().getCount());
        assertEquals("板蓝根", again.drugNameInput.getAdapter().getItem(0));
    }

    @Test
    public void eachFieldIsCheckedInTurnWithItsMessage() {
        OrderDrugActivity_ form = openForm();
        // Each case holds name, dose, maker, count and time, followed by the expected message.
        // Each case breaks one rule; a 16-character text is over the 15-character limit.
        String[][] cases = {
            { "", "1包", "白云山", "1", "09:30", "药物名称为空" },
            { "一二三四五六七八九十一二三四五六", "1包", "白云山", "1", "09:30", "药物名称超过15个字符" },
            { "板蓝根", "", "白云山", "1", "09:30", "药物剂量为空" },
            { "板蓝根", "一二三四五六七八九十一二三四五六", "白云山", "1", "09:30", "药物剂量超过15个字符" },
            { "板蓝根", "1包", "", "1", "09:30", "生产厂商为空" },
            { "板蓝根", "1包", "一二三四五六七八九十一二三四五六", "1", "09:30", "生产厂商超过15个字符" },
            { "板蓝根", "1包", "白云山", "", "09:30", "服药次数为空" },
            { "板蓝根", "1包", "白云山", "1", "", "请选择服药时间" },
            { "板蓝根", "1包", "白云山", "100", "09:30", "服药次数过多" },
            { "板蓝根", "1包", "白云山", "2", "09:30", "服药次数与服药时间不一致" },
        };
        // the way is checked before the dose: nothing chosen yet
        fill(form, "板蓝根", "1包", "白云山", "1", "09:30");
        // With no way chosen, the way message is shown even though every other field is valid.
        form.wayGroup.clearCheck();
        add(form);
        AppDriver.waitForText(form, "服用方式未选择");
        // The cases run on the same form one after another, and each refused save leaves the list
        // empty, as the count check after the loop confirms.
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], c[3], c[4]);
            add(form);
            AppDriver.waitForText(form, c[5]);
        }
        assertEquals(0, form.drugListView.getAdapter().getCount());
        // Submitting an empty list is refused with its own message.
        form.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.commit)));
        AppDriver.waitForText(form, "没有添加药品");
    }

    @Test
    public void tenDrugsADayAtMostAndLeavingWithUnsavedRowsAsksToSubmit() {
        OrderDrugActivity_ form = openForm();
        // When there are no rows, back finishes the form at once.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(form.isFinishing());

        form = openForm();
        // Ten saves reach the day's limit, so the eleventh is refused and the count stays 10.
        for (int i = 1; i <= 10; i++) {
            fill(form, "药" + i, "1片", "药厂", "1", "09:30");
            add(form);
        }
        fill(form, "药11", "1片", "药厂", "1", "09:30");
        add(form);
        AppDriver.waitForText(form, "每天最多预约10种药");
        assertEquals(10, form.drugListView.getAdapter().getCount());
        // an edit is no addition
        form.drugListView.performItemClick(null, 0, 0);
        form.doseInput.setText("2片");
        add(form);
        assertEquals("1次/日,2片/次", row(form, 0, R.id.drug_item_dose));

        // With rows not yet submitted, back does not finish the form; the positive button of the
        // question that follows then finishes it.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(form.isFinishing());
        answer("药品尚未提交，是否提交？", DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
    }
}
