/*
 * Tests for two home-school screens reached from the hub tiles after a parent logs in through
 * HsDriver.openHub. The ability screen starts with the newest stage, and each row's "more" button
 * fetches one earlier stage until the server has none left. The life diary pages through seven
 * days ending today; each day loads its items, note and optional voice clip, and a calendar dialog
 * moves the window's end date. Both screens must reset their unread counter in the shared
 * preferences when opened.
 */
package zalnevia.mobile.child.ui.homeschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.ui.MainActivity_;
import zalnevia.mobile.child.util.ImageUtil;

/** The ability assessment, stage by stage, and the life diary's seven days. */
@RunWith(AppTestRunner.class)
public class AbilityDiaryTest extends HsDriver {

    /**
     * Reads a TextView's text inside a list row or page rather than the whole window.
     */
    static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void abilityLoadsOneStageAtATimeUntilThereIsNoMore() {
        MainActivity_ main = openHub("13800000001", "123456");
        // The unread counter is set to 1 beforehand so the test can see the screen reset it to 0.
        counters().edit().putInt("unReadAbility", 1).commit();
        AbilityActivity ability = (AbilityActivity) tap(main, R.id.hs_ability);
        ListView stages = (ListView) ability.findViewById(R.id.ability_lv);
        AppDriver.waitFor(() -> stages.getAdapter() != null, 10000);
        assertEquals(0, counters().getInt("unReadAbility", -1));
        View latest = stages.getAdapter().getView(0, null, stages);
        // The newest stage is dated 10 days before today, so the expected date follows the test's
        // own clock.
        assertEquals(LocalDate.now().minusDays(10).toString(), field(latest, R.id.date));
        assertEquals("画画,唱歌", field(latest, R.id.inserest));
        assertEquals("能完整讲故事|愉快|能自己吃饭|本阶段进步明显。", field(latest, R.id.language) + "|" + field(latest, R.id.mood)
                + "|" + field(latest, R.id.eat) + "|" + field(latest, R.id.ability_note));

        // Each "more" click appends exactly one earlier stage, 40 days back here, and hides the
        // button on the row above it.
        latest.findViewById(R.id.more).performClick();
        AppDriver.waitFor(() -> stages.getAdapter().getCount() == 2, 10000);
        View earlier = stages.getAdapter().getView(1, null, stages);
        assertEquals(LocalDate.now().minusDays(40).toString(), field(earlier, R.id.date));
        assertEquals("喜欢和小朋友玩|能自己如厕|", field(earlier, R.id.relation) + "|" + field(earlier, R.id.relieve) + "|" + field(earlier, R.id.language));
        assertEquals(View.GONE, stages.getAdapter().getView(0, null, stages).findViewById(R.id.more).getVisibility());

        earlier.findViewById(R.id.more).performClick();
        AppDriver.waitFor(() -> stages.getAdapter().getCount() == 3, 10000);
        View first = stages.getAdapter().getView(2, null, stages);
        assertEquals("爱提问|会用勺子", field(first, R.id.question) + "|" + field(first, R.id.spoon));
        // The oldest stage's "more" finds nothing further: a message appears and the list stays at
        // 3 rows.
        first.findViewById(R.id.more).performClick();
        AppDriver.waitForText(ability, "无更多内容");
        assertEquals(3, stages.getAdapter().getCount());
        assertNull(view(ability, R.id.no_content));
    }

    /** The day's page, swiped to. */
    static View page(LifeDiaryActivityNew diary, int index) {
        diary.viewPager.setCurrentItem(index, false);
        AppDriver.idle(100);
        View page = diary.fragments.get(index).getView();
        AppDriver.waitFor(() -> page.findViewById(R.id.life_diary_loading).getVisibility() == View.GONE, 10000);
        return page;
    }

    static void assertDays(LifeDiaryActivityNew diary, LocalDate last) {
        assertEquals(7, diary.viewPager.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            // Page i shows the day 6 - i days before the last one. For example, if the last day is
            // a Wednesday, page 0 shows the Thursday six days earlier.
            LocalDate day = last.minusDays(6 - i);
            assertEquals(day.toString(), diary.pagerAdapter.weekdays.get(i).getDate());
            // Page titles are full weekday names in the Chinese locale, and the pager rests on the
            // last day.
            assertEquals(day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA), diary.viewPager.getAdapter().getPageTitle(i));
        }
        assertEquals(6, diary.viewPager.getCurrentItem());
    }

    @Test
    public void lifeDiaryShowsSevenDaysEachWithItsItemsNoteAndVoice() throws Exception {
        MainActivity_ main = openHub("13800000001", "123456");
        counters().edit().putInt("unReadDiary", 1).commit();
        LifeDiaryActivityNew diary = (LifeDiaryActivityNew) tap(main, R.id.hs_life_diary);
        LocalDate today = LocalDate.now();
        assertDays(diary, today);
        assertEquals(0, counters().getInt("unReadDiary", -1));

        // Page 0 has no entries, so its empty view is shown; yesterday has items but no voice
        // control.
        assertEquals(View.VISIBLE, page(diary, 0).findViewById(R.id.life_diary_empty).getVisibility());
        View yesterday = page(diary, 5);
        assertEquals("午餐：吃了一半  不爱吃青菜\n午睡：入睡慢", field(yesterday, R.id.life_diary_items));
        assertEquals(View.GONE, yesterday.findViewById(R.id.life_diary_voice).getVisibility());

        View todays = page(diary, 6);
        assertEquals("午餐：全部吃完\n午睡：睡得好  12:30-14:30\n情绪：愉快", field(todays, R.id.life_diary_items));
        assertEquals("今天午睡很好，吃饭很香。", field(todays, R.id.life_diary_note));
        String clip = ImageUtil.getFileUrl("group1", "M00/00/01/diary-voice-1.mp3");
        try (InputStream served = new URL(clip).openStream()) {
            // The clip's length of 40 × 417 bytes is checked at the file host, independently of
            // the player.
            assertEquals(40 * 417, served.readAllBytes().length); // the teacher's clip, as the file host serves it
        }
        // Robolectric's media player only plays sources registered with media info; this one is
        // 1045 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1045, 0));
        todays.findViewById(R.id.life_diary_play).performClick();
        MediaPlayer player = ((LifeDiaryFragment) diary.fragments.get(6)).mediaPlayer;
        assertTrue(player.isPlaying());
        ProgressBar progress = (ProgressBar) todays.findViewById(R.id.life_diary_progress);
        // Idling inside the poll lets the player's scheduled updates run, so the progress bar can
        // advance.
        AppDriver.waitFor(() -> {
            AppDriver.idle(100);
            return progress.getProgress() > 0;
        }, 5000);
        // A second tap pauses the clip and switches the button back to the play image.
        todays.findViewById(R.id.life_diary_play).performClick();
        assertTrue(!player.isPlaying());
        assertEquals(R.drawable.voice_play, shadowOf(((android.widget.ImageView) todays.findViewById(R.id.life_diary_play)).getDrawable()).getCreatedFromResId());

        shadowOf(diary).clickMenuItem(R.id.calendar);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The calendar dialog is filled with yesterday's date, so the seven days must now end
        // yesterday and the last page shows that day's note.
        LocalDate end = today.minusDays(1);
        ((EditText) picker.findViewById(R.id.date_picker_year)).setText(String.valueOf(end.getYear()));
        ((EditText) picker.findViewById(R.id.date_picker_month)).setText(String.valueOf(end.getMonthValue()));
        ((EditText) picker.findViewById(R.id.date_picker_day)).setText(String.valueOf(end.getDayOfMonth()));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(500);
        assertDays(diary, end);
        assertEquals("和小朋友一起做游戏。", field(page(diary, 6), R.id.life_diary_note));
    }
}
