package de.cyverix.app.tracking.tutorial;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.dom.TrackingModule;
import de.cyverix.app.common.dom.TutorialScreen;
import de.cyverix.app.databinding.ActivityTutorialBinding;
import de.cyverix.app.databinding.ToolbarBinding;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows the tutorial screens of a tracking module
 */
public class TutorialActivity extends MeetingBaseActivity {

 public static final String KEY_TUTORIAL_PAGE = TutorialActivity.class.getName() + ".TUTORIAL_PAGE";
 public static final String KEY_TUTORIAL_LIST = TutorialActivity.class.getName() + ".TUTORIAL_LIST";

 public ActivityTutorialBinding binding;
 public ToolbarBinding toolbarBinding;

 public ArrayList<TutorialScreen> tutorialScreenList = new ArrayList<>();
 public FragmentStatePagerAdapter tutorialPagerAdapter;
 public TrackingModule module;

 @Override
 public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	binding = ActivityTutorialBinding.inflate(getLayoutInflater());
	toolbarBinding = ToolbarBinding.bind(binding.mainScreen);

	setContentView(binding.getRoot());

	setSupportActionBar(toolbarBinding.toolbar);
	getSupportActionBar().setDisplayShowTitleEnabled(false);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	getSupportActionBar().setDisplayShowHomeEnabled(true);

	// The cast assumes the module configured under this name is a TrackingModule. Any other type
	// throws ClassCastException here.
	module = (TrackingModule)getMeetingConfig().getModuleByName(moduleName);

	// Build device string matching the tutorial screens' filter patterns
	String deviceString = StringUtils.replace(Build.MANUFACTURER + "-"
	                                     + Build.MODEL + "-"
	                                     + Build.VERSION.SDK_INT, " ", "").toLowerCase();

	//	Add Screens to list, that matches current Android Device
	if (module.getContent().getTutorialScreens() != null) {
	 // Screens keep their configured order. The list must be complete before initPager runs,
	 // because the adapter fixes its count at construction.
	 for (TutorialScreen screen : module.getContent().getTutorialScreens()) {

		Log.d("MIKA-PRL-527", "My Device String: " + deviceString);
		Log.d("MIKA-PRL-527", "REGEX: " + screen.getFilterAndroid());

		// A screen whose filter satisfies StringUtils.isBlank is added on every device, without any regex check.
		if (StringUtils.isBlank(screen.getFilterAndroid())) {
		 tutorialScreenList.add(screen);
		} else {
		 // Pattern.matches requires the whole lowercased device string to match, so filters need
		 // .* wherever only part of it matters. A filter that is not a valid regex throws
		 // PatternSyntaxException, and nothing here catches it.
		 if (Pattern.matches(screen.getFilterAndroid(), deviceString)) {
			tutorialScreenList.add(screen);
		 }
		}
	 }
	}

	initNavigationDrawer();

	// Apply theme
	initTheme();
 }

 /**
  * Color index 21 sets both the background and the tab dots, with different fallback colors.
  */
 private void initTheme() {
	// Background color
	binding.mainScreen.setBackgroundColor(module.getColor(21, Color.LTGRAY));

	// Header theme
	getSupportActionBar().setBackgroundDrawable(new ColorDrawable(module.getColor(26, Color.LTGRAY)));
	toolbarBinding.toolbarTitle.setText(getI18Nstring(module.getCaptionTile(), "*** Tutorial ***"));
	toolbarBinding.toolbarTitle.setTextColor(module.getColor(22, Color.DKGRAY));

	// Tab Indicators:
	binding.tutorialTabDots.setBackgroundColor(module.getColor(21, Color.DKGRAY));

	// Status bar color, with light or dark icons as configured by the module
	setStatusBarColor(module.getColor(28, Color.LTGRAY), module.getLightStatusbar());
	// initPager is called from here, so initTheme has to stay after the screen list is filled in
	// onCreate.
	initPager(module);
 }

 private void initPager(TrackingModule module) {
	tutorialPagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), module, tutorialScreenList);
	binding.tutorialPager.setAdapter((TutorialPagerAdapter)tutorialPagerAdapter);
	binding.tutorialTabDots.setupWithViewPager(binding.tutorialPager);
 }

 /**
  * Step to next Fragment
  */
 public void showNextPage() {
	binding.tutorialPager.setCurrentItem(binding.tutorialPager.getCurrentItem() + 1);
 }

 /**
  * Set whether we don't need to show the tutorial screen anymore
  */
 public void setTutorialDisabled(boolean disabled) {
	// Stored per meeting id, so disabling affects only this meeting's tutorial.
	loginStorage.setTutorialDisabled(getMeetingId(), disabled);
 }


 @Override
 public String getScreenName() {
	return "Tutorial";
 }

 @Override
 public void initNavigationIcons() {
	initNavigationIcons(module.getColor(29, Color.WHITE));
 }

 @Override
 public void onBackPressed() {
	if (binding.tutorialPager.getCurrentItem() == 0) {
	 // If the user is currently looking at the first step, allow the system to handle the
	 // Back button. This calls finish() on this activity and pops the back stack.
	 super.onBackPressed();
	} else {
	 // Otherwise, select the previous step.
	 binding.tutorialPager.setCurrentItem(binding.tutorialPager.getCurrentItem() - 1);
	}
 }

 /**
  * A pager adapter that represents multiple tutorial pages, each one handled by a {@link TutorialPagerFragment}
  */
 public static final class TutorialPagerAdapter extends FragmentStatePagerAdapter {
	public final TrackingModule module;
	/**
	 * The count is fixed at construction. Screens added to the list later are reachable through
	 * getItem but never counted.
	 */
	public final int numItems;
	public final ArrayList<TutorialScreen> tutorialScreenList;

	public TutorialPagerAdapter(FragmentManager fm, TrackingModule module, ArrayList<TutorialScreen> tutorialScreenList) {
	 super(fm);
	 this.module = module;

	 this.numItems = tutorialScreenList.size();
	 this.tutorialScreenList = tutorialScreenList;
	}

	@Override
	public int getCount() {
	 return numItems;
	}

	@Override
	public Fragment getItem(int position) {
	 // Each page gets the whole list plus its position, rather than a single screen.
	 return TutorialPagerFragment.newInstance(position, module, tutorialScreenList);
	}

	@Override
	public CharSequence getPageTitle(int position) {
	 // Pages have empty titles.
	 return "";
	}
 }

}
