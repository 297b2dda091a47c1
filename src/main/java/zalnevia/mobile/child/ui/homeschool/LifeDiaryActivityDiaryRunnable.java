/*
 * Holds a LifeDiaryActivity_ and the LifeDiary to show, both fixed at construction, and hands them
 * to LifeDiaryActivity_.callSuperShowDiary when run, so the diary can be delivered later.
 */
package zalnevia.mobile.child.ui.homeschool;

import zalnevia.mobile.child.model.LifeDiary;

class LifeDiaryActivityDiaryRunnable implements Runnable {
    final LifeDiary diary;
    final LifeDiaryActivity_ activity;

    LifeDiaryActivityDiaryRunnable(LifeDiaryActivity_ activity, LifeDiary diary) {
        this.activity = activity;
        this.diary = diary;
    }

    @Override
    public void run() {
        LifeDiaryActivity_.callSuperShowDiary(this.activity, this.diary);
    }
}
