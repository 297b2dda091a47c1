/*
 * Keeps PictureActivity's page indicator text in step with the ViewPager; only page selection is
 * handled, and the scroll callbacks do nothing.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.support.v4.view.ViewPager;

import zalnevia.mobile.child.R;

class PictureActivityPageListener implements ViewPager.OnPageChangeListener {
	final PictureActivity activity;

	PictureActivityPageListener(PictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The zero-based position is shown one-based, e.g. the first of 5 pages passes 1 and 5 to
		// the viewpager_indicator format.
		String pageIndicator = activity.getString(R.string.viewpager_indicator,
				position + 1, activity.viewPager.getAdapter().getCount());
		activity.pageIndicator.setText(pageIndicator);
	}
}
