/*
 * Shows one day's nutrition plan: a meal list and, when the day's items carry images, a one-row
 * gallery of square thumbnails. Once the views are bound, init sizes the grid and starts loadDay.
 * loadDay fetches the day by kgCode and date off the main thread and hands the result to bindDay
 * on the UI thread. A missing day or a SystemException falls back to showPlaceholder, which binds
 * five named but empty meal entries.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;
import com.jess.ui.TwoWayGridView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.adapter.GalleryAdapter;
import zalnevia.mobile.child.adapter.MealAdapter;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.model.Image;
import zalnevia.mobile.child.model.NutrDay;
import zalnevia.mobile.child.model.NutrDayItem;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.DensityUtils;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.view.ListViewForScroll;

@EFragment(R.layout.nutr_fragment_new)
public class NextPlanFragment extends SherlockFragment {
	
	@ViewById
	TwoWayGridView feedbackGrid;
	@ViewById
	ListViewForScroll mealList;
	@ViewById
	ProgressBar progressBar;
	@FragmentArg
	String date;
	@FragmentArg
	String kgCode;
	@FragmentArg
	String gradeCode;
	int itemSize;
	@App
    MApplication app;
	@Bean
    ChildDataService dataService;
	
	@AfterViews
    void init() {
		// Row height, column width and grid height are all set to this one value, which gives
		// square cells in a single row.
		itemSize = DensityUtils.calcColumnWidth(getActivity(), 4, 5);
		feedbackGrid.setRowHeight(itemSize);
		feedbackGrid.setColumnWidth(itemSize);
		ViewGroup.LayoutParams lp = feedbackGrid.getLayoutParams();
		lp.height = itemSize;
		feedbackGrid.setLayoutParams(lp);
		loadDay();
	}
	
	@UiThread
	void bindDay(NutrDay nutrDay){
		
		progressBar.setVisibility(View.GONE);
		List<NutrDayItem> items = nutrDay.getCookBookItem();
		MealAdapter mealAdapter = new MealAdapter(items, getSherlockActivity());
		mealList.setAdapter(mealAdapter);
		List<Image> images = CommonUtils.filterImagesWithGroup(items);
		
		// The gallery adapter and click listener are set only when there is at least one image;
		// otherwise the grid is left as it was.
		if(images!=null && images.size()>0){
			GalleryAdapter galleryAdapter = new GalleryAdapter(getSherlockActivity(), images, itemSize);
			feedbackGrid.setAdapter(galleryAdapter);
			feedbackGrid.setOnItemClickListener(new NextPlanFragmentItemClickListener(this, images));
		}

	}
	
	@UiThread
	void showPlaceholder(){
		// Only names are set, so the meal list shows the five meal slots with no dishes in them.
		NutrDayItem dayItem1 = new NutrDayItem();
		dayItem1.setName("早餐");
		NutrDayItem dayItem2 = new NutrDayItem();
		dayItem2.setName("早点");
		NutrDayItem dayItem3 = new NutrDayItem();
		dayItem3.setName("午餐");
		NutrDayItem dayItem4 = new NutrDayItem();
		dayItem4.setName("午点");
		NutrDayItem dayItem5 = new NutrDayItem();
		dayItem5.setName("晚餐");
		List<NutrDayItem> items = new ArrayList<NutrDayItem>();
		items.add(dayItem1);
		items.add(dayItem2);
		items.add(dayItem3);
		items.add(dayItem4);
		items.add(dayItem5);
		NutrDay nutrDay = new NutrDay();
		nutrDay.setCookBookItem(items);
		bindDay(nutrDay);
		progressBar.setVisibility(View.GONE);
	}
	
	@Background
	void loadDay(){
		
		try {
			NutrDay nutrDay = dataService.fetchNutrDay(kgCode, date);
			if(nutrDay!=null){
				bindDay(nutrDay);
			}else{
				showPlaceholder();
			}
		} catch (SystemException e) {
			// On failure the error is reported and the placeholder is still shown, so the progress
			// bar is hidden on each of the three paths.
			ErrorReporter.showErrorAlert(getSherlockActivity(), e);
			showPlaceholder();
		}
		
	}
	
}
