/*
 * Shows the meeting selection screen: a navigation drawer, a themed toolbar, an optional search
 * box and a list driven by MeetingListAdapter. onCreate builds the views and the Realm-backed
 * storages, then loadInitialData fills the list in two steps: first the user's own meetings from
 * MyMeetingsLoader, then meetings fetched by MeetingsAsyncTask that the adapter does not already
 * hold. Typing in the search box replaces the list with filtered results, and clearing it brings
 * back the initial view. pendingAsyncTask holds the latest fetch and is cancelled before each new
 * one starts. initialDataDisplayed stops the initial load from repeating until a filtered search
 * resets it.
 */
package de.cyverix.app.meetings;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.R;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.common.ProgressBarDelayedStarter;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.Meeting;
import de.cyverix.app.common.storage.api.FavoritesStorage;
import de.cyverix.app.common.storage.api.LoginStorage;
import de.cyverix.app.common.storage.api.MeetingStorage;
import de.cyverix.app.common.task.api.MeetingsAsyncTask;
import de.cyverix.app.databinding.ActivityMeetingsBinding;
import de.cyverix.app.databinding.ToolbarBinding;
import de.cyverix.app.meetings.dom.MeetingItem;
import de.cyverix.app.realm.storage.FavoritesStorageRealmImpl;
import de.cyverix.app.realm.storage.LoginStorageRealmImpl;
import de.cyverix.app.realm.storage.MeetingStorageRealmImpl;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class MeetingsActivity extends BaseActivity {
	// ------------------------------------------------------------------------
	// FIELDS
	// ------------------------------------------------------------------------
	public ActivityMeetingsBinding binding;
	public ToolbarBinding toolbarBinding;
	public ActionBarDrawerToggle drawerToggle;
	public MikaApplication       application;
	public MeetingListAdapter    adapter;
	public FavoritesStorage      favoritesStorage;
	public LoginStorage          loginStorage;
	public MeetingStorage        meetingStorage;
	public ProgressBarDelayedStarter progressBarStarter;
	/**
	 * Created with the activity; the search box uses it to delay queries and drops its queued
	 * callbacks on each new keystroke.
	 */
	public final Handler handler = new Handler();

	/**
	 * Latest fetch started by this screen; each task callback sets it back to null when it
	 * finishes.
	 */
	public AsyncTask pendingAsyncTask;
	/**
	 * True while the list shows the initial view; loadInitialData does nothing while it is set,
	 * and loadFilteredMeetings clears it.
	 */
	public boolean   initialDataDisplayed;

	// ------------------------------------------------------------------------
	// CONSTRUCTORS
	// ------------------------------------------------------------------------
	public MeetingsActivity() {
		super();
		// Starts false so the first loadInitialData call in onCreate runs.
		this.initialDataDisplayed = false;
	}

	// ------------------------------------------------------------------------
	// METHODS
	// ------------------------------------------------------------------------

	private void cancelPendingAsyncTask() {
		// Nulling the field after cancel means a second call does nothing.
		if (this.pendingAsyncTask != null) {
			this.pendingAsyncTask.cancel(true);
			this.pendingAsyncTask = null;
		}
	}

	/**
	 * Linear search over the given items. StringUtils.equals treats two nulls as equal, so a null
	 * id matches an item with a null id. Returns null when nothing matches.
	 */
	private MeetingItem findMeetingItem(String meetingId,
			List<MeetingItem> meetingItems) {
		for (MeetingItem meetingItem : meetingItems) {
			if (org.apache.commons.lang3.StringUtils.equals(meetingId, meetingItem.getMeetingId())) {
				return meetingItem;
			}
		}

		return null;
	}

	/**
	 * The loader decides which stored meetings count as the user's own. The headline item is put
	 * first only when that list has entries, so an empty result gets no heading.
	 */
	private List<MeetingItem> getMyMeetings(boolean headline) {
		MyMeetingsLoader loader = new MyMeetingsLoader(
			AppUtils.areAppNotificationsEnabled(this, "de.cyverix.continental.push"),
			getGlobalConfig().getNumberRecentMeetings(),
			this.meetingStorage, this.favoritesStorage, this.loginStorage);
		List<MeetingItem> meetings = loader.load();
		if (headline && !meetings.isEmpty()) {
			meetings.add(0, new MeetingItem(application.getDefaultI18Nstring(I18N.Key.GLOBAL_HEADLINE_MYEVENTS)));
		}
		return meetings;
	}

	private void initDrawerToggle() {
		// Ties the drawer to the toolbar's home button; the listener must be added so the arrow
		// animates as the drawer slides.
		this.drawerToggle = new ActionBarDrawerToggle(this,
			this.binding.drawerLayout,
			toolbarBinding.toolbar,
			R.string.navigation_drawer_open,
			R.string.navigation_drawer_close);
		this.binding.drawerLayout.addDrawerListener(this.drawerToggle);
		
		// Update the drawer toggle's colors:
		Drawable drawable = this.drawerToggle.getDrawerArrowDrawable();
		drawable.setColorFilter(getGlobalConfig().getColor(1, Color.BLACK),
			PorterDuff.Mode.SRC_ATOP);
		// Sets the tinted arrow as the home indicator, so the configured color shows instead of
		// the default one.
		getSupportActionBar().setHomeAsUpIndicator(drawable);
	}

	private void initSearchBar() {
		Boolean isSearchbarEnabled = this.getGlobalConfig().getSearchbarEnabled();
		// A null flag from the config counts as disabled, so no icon and no query listener are set
		// up.
		if (isSearchbarEnabled != null && isSearchbarEnabled.booleanValue()) {
			String imgIconFilterPath = this.getGlobalConfig().getAssets().getImgIconFilter();
			String imgIconFilterUrl  = AppUtils.getImageUrl(imgIconFilterPath);
			// The filter icon is added only when the configured image resolves to a non-blank URL.
			if (org.apache.commons.lang3.StringUtils.isNotBlank(imgIconFilterUrl)) {
				// Casts the SearchView's first child to LinearLayout and appends the icon at its
				// end, with an 8 dp right margin.
				LinearLayout linearLayout = (LinearLayout) this.binding.meetingSearchbox.getChildAt(0);
				ImageView imageView = new ImageView(this);
				imageView.setBackgroundColor(Color.TRANSPARENT);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
				layoutParams.setMargins(0, 0, AppUtils.convertDpToPixel(8), 0);
				imageView.setLayoutParams(layoutParams);
				linearLayout.addView(imageView);

				RequestCreator request = Picasso.with(this).load(imgIconFilterUrl);
				request.noPlaceholder();
				request.into(imageView, null);
				
				// The click handler only writes a log line.
				imageView.setOnClickListener(view -> {
					Log.v("MIKA-PRL-527", "Search by date clicked ....");
				});
			}

			this.binding.meetingSearchbox.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				@Override
				public boolean onQueryTextSubmit(String query) {
					Log.v("MIKA-PRL-527", String.format("onQueryTextSubmit: %s", query));
					MeetingsActivity.this.loadFilteredMeetings(query,
							null, null);
					// Returning false leaves the SearchView's default submit handling in place.
					return false;
				}

				@Override
				public boolean onQueryTextChange(String query) {
					Log.v("MIKA-PRL-527", String.format("onQueryTextChange: '%s'", query));
					// Drops any search still waiting, so only the last change within a second
					// runs. Typing "abc" and then "abcd" within 1000 ms runs only the "abcd"
					// search, 1000 ms after that last change.
					MeetingsActivity.this.handler.removeCallbacksAndMessages(null);
					// Queries of one or two characters do nothing. A blank query such as three
					// spaces fails isNotBlank and is not empty, so it does nothing either. Only
					// the empty string restores the initial list.
					if (org.apache.commons.lang3.StringUtils.isNotBlank(query) && query.length() >= 3) {
						// Search only after the user stopped typing for a second
						MeetingsActivity.this.handler.postDelayed(() -> {
							onQueryTextSubmit(query);
						}, 1000);
					} else if (org.apache.commons.lang3.StringUtils.isEmpty(query)) {
						// Reloads only if a filtered search reset initialDataDisplayed; otherwise
						// the call does nothing.
						MeetingsActivity.this.loadInitialData();
					}
					return false;
				}
			});
		}
	}

	private void initTheme() {
		getSupportActionBar().setBackgroundDrawable(
			new ColorDrawable(this.getGlobalConfig().getColor(0, Color.WHITE))
		);

		// Sets the app background color
		this.binding.mainView.setBackgroundColor(this.getGlobalConfig().getColor(4, Color.GRAY));


		this.toolbarBinding.toolbarTitle.setText(application.getDefaultI18Nstring(I18N.Key.GLOBAL_HEADLINE));
		this.toolbarBinding.toolbarTitle.setTextColor(Color.BLACK);
		this.binding.meetingSearchbox.setBackgroundColor(this.getGlobalConfig().getColor(12, Color.BLACK));
		int searchBarTextColor = this.getGlobalConfig().getColor(14, Color.LTGRAY);
		EditText searchTextView = this.binding.meetingSearchbox.findViewById(R.id.search_src_text);
		searchTextView.setTextColor(searchBarTextColor);
		searchTextView.setHintTextColor(this.getGlobalConfig().getColor(13, Color.LTGRAY));
		ImageView searchCloseButton = this.binding.meetingSearchbox.findViewById(R.id.search_close_btn);
		searchCloseButton.setColorFilter(searchBarTextColor);
		this.binding.meetingSearchbox.setQueryHint(application.getDefaultI18Nstring(I18N.Key.GLOBAL_PLACEHOLDER_SEARCH));
		// Same rule as initSearchBar: a null flag hides the box.
		int visibility = (this.getGlobalConfig().getSearchbarEnabled() != null && this.getGlobalConfig().getSearchbarEnabled()) ? View.VISIBLE : View.GONE;
		this.binding.meetingSearchbox.setVisibility(visibility);

		this.setStatusBarColor(this.getGlobalConfig().getColor(17, Color.LTGRAY), false);
	}

	/**
	 * dateFrom and dateTo are passed straight to the task; the search box always passes null for
	 * both.
	 */
	private void loadFilteredMeetings(String filterText, String dateFrom, String dateTo) {
		// get the user's own meetings
	    final List<MeetingItem> myMeetings = getMyMeetings(false);

	    // Any earlier fetch, initial or filtered, is cancelled before the new one starts.
	    cancelPendingAsyncTask();
	    // Cleared so that emptying the search box later rebuilds the initial view.
	    initialDataDisplayed = false;
    	this.pendingAsyncTask = new MeetingsAsyncTask(meetings -> {
	    	// A null result leaves the list as it is.
	    	if (meetings != null) {
				final List<MeetingItem> meetingItems = new ArrayList<>();
				for (Meeting meeting : meetings.getMeetings()) {
					// A result that is also one of the user's own meetings reuses the loader's
					// item, which keeps its favorites, login and notification flags; other results
					// get a plain item.
					MeetingItem meetingItem = findMeetingItem(meeting.getIdMeeting(), myMeetings);
					if (meetingItem == null) {
						meetingItem = new MeetingItem(meeting);
					}
					meetingItems.add(meetingItem);
				}
				adapter.initData(meetingItems);
			}
			// Cleared on completion so a later cancelPendingAsyncTask does not touch a finished
			// task.
			this.pendingAsyncTask = null;
		}, getMikaApplication()).execute(filterText, dateFrom, dateTo);
	}

	private void loadInitialData() {
		if (!this.initialDataDisplayed) {
			// Set before any work, so further empty-query changes do not restart the load.
			this.initialDataDisplayed = true;
			List<MeetingItem> myMeetings = getMyMeetings(true);
			cancelPendingAsyncTask();
			// The user's own meetings appear at once; the server results are appended later by the
			// callback.
			this.adapter.initData(myMeetings);
			this.pendingAsyncTask = new MeetingsAsyncTask(meetings -> {
				if (meetings != null) {
					final List<MeetingItem> meetingItems = new ArrayList<>();
					for (Meeting meeting : meetings.getMeetings()) {
						// Meetings already in the adapter, from the own-meetings step, are skipped
						// so none is listed twice.
						if (!adapter.hasMeeting(meeting.getIdMeeting())) {
							meetingItems.add(new MeetingItem(meeting));
						}
					}
					// The "upcoming" headline is added only when at least one new meeting remains.
					if (!meetingItems.isEmpty()) {
						meetingItems.add(0, new MeetingItem(application.getDefaultI18Nstring(I18N.Key.GLOBAL_HEADLINE_UPCOMING)));
					}
					this.adapter.appendData(meetingItems);
				}
				this.pendingAsyncTask = null;
			}, getMikaApplication()).execute(null, null, null);
		}
	}

	// ------------------------------------------------------------------------
	// UI UPDATE OVERRIDE
	// ------------------------------------------------------------------------

	@Override
	public void initNavigationDrawer() {
		// 0. Call the parent method:
		super.initNavigationDrawer();

		// 1. Populate with the meetings:
		initNavigationDrawerMeetingEntries();

		// 2. Populate with the static entries:
		initNavigationDrawerStaticEntries();
	}

	@Override
	public String getScreenName() {
		// Fixed name this screen reports through getScreenName.
		return "MeetingSelection";
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Forwards the change to the drawer toggle, so the arrow matches the new configuration.
		super.onConfigurationChanged(newConfig);
		
		// Pass any configuration change to the drawer:
		this.drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// inflate and set the views
		this.binding = ActivityMeetingsBinding.inflate(this.getLayoutInflater());
		// The toolbar binding is bound to the main view of the already inflated layout, not
		// inflated separately.
		this.toolbarBinding = ToolbarBinding.bind(binding.mainView);
		setContentView(this.binding.getRoot());
		
		// initialize the Toolbar:
		setSupportActionBar(this.toolbarBinding.toolbar);
		// The title is shown in the custom toolbarTitle view set by initTheme.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// populate the list of meetings in the drawer
		initNavigationDrawer();

		// initialize the drawer toggle:
		initDrawerToggle();
		
		// initialize the activity
		this.application = getMikaApplication();

		// initialize the context (e.g. current meeting)
		this.application.resetMeetingId();

		// initialize the list
		this.adapter = new MeetingListAdapter(this);
		binding.meetingList.setAdapter(this.adapter);

		// initialize the storage objects
		this.favoritesStorage = new FavoritesStorageRealmImpl(this.mainThreadRealm, null);
		// All three storages share mainThreadRealm and must exist before loadInitialData below,
		// because getMyMeetings reads them; this.application must also be set first for the
		// headline text.
		this.meetingStorage   = new MeetingStorageRealmImpl(this.mainThreadRealm, null);
		this.loginStorage     = new LoginStorageRealmImpl(this.mainThreadRealm);

		// Retrieve data asynchronously
		loadInitialData();
		
		// Initialize searchbox
		initSearchBar();

		// init theme
		initTheme();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass any menu item selections to the drawer:
		if (this.drawerToggle.onOptionsItemSelected(item))
			return true;
		// Falls through to the base class only when the drawer toggle did not consume the item.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// syncState runs after restore so the arrow matches the drawer's restored open or closed
		// state.
		super.onPostCreate(savedInstanceState);
		
		// Sync the state of the drawer toggle:
		this.drawerToggle.syncState();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Back from an event: clear the selection as onCreate does, so a tap loads that event's config.
		this.application.resetMeetingId();
		// Through the listener set in initSearchBar, an empty query leads to loadInitialData,
		// which rebuilds the list only if a filtered search had reset initialDataDisplayed.
		this.binding.meetingSearchbox.setQuery("", false);
		this.binding.meetingList.requestFocus();
	}

	/**
	 * Starts the delayed progress indicator and returns true when no starter is set. Later calls
	 * return false until hideProgressBar drops the starter.
	 */
	public boolean showProgressBar() {
		if (this.progressBarStarter == null) {
			this.progressBarStarter = new ProgressBarDelayedStarter(binding.meetingsLoadIndicator);
			this.progressBarStarter.start();
			return true;
		}
		return false;
	}

	/**
	 * Can be called without an earlier showProgressBar; the indicator is still set to GONE, and
	 * the next showProgressBar starts a fresh starter.
	 */
	public void hideProgressBar() {
		if (this.progressBarStarter != null) {
			this.progressBarStarter.cancel();
			this.progressBarStarter = null;
		}
		binding.meetingsLoadIndicator.setVisibility(View.GONE);
	}
}
