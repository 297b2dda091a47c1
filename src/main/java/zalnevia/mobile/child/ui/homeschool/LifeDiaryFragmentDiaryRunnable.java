package zalnevia.mobile.child.ui.homeschool;

import zalnevia.mobile.child.model.LifeDiary;

/**
 * Holds a LifeDiaryFragment_ and the LifeDiary to show, both fixed at construction, and hands them
 * to LifeDiaryFragment_.callSuperShowDiary when run, so the diary can be delivered later.
 */
class LifeDiaryFragmentDiaryRunnable implements Runnable {
    final LifeDiary diary;
    final LifeDiaryFragment_ fragment;

    LifeDiaryFragmentDiaryRunnable(LifeDiaryFragment_ fragment, LifeDiary diary) {
        this.fragment = fragment;
        this.diary = diary;
    }

    @Override
    public void run() {
        LifeDiaryFragment_.callSuperShowDiary(this.fragment, this.diary);
    }
}
